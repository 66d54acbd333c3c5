/*
 * Maps the course-detail data as DataBean, whose result holds the course name and its list of
 * videos; the outer class only groups the types. Each video row carries its name, its play time
 * and a select flag that marks the playing entry and stays false until set.
 */
package com.braralor.model;

import java.util.List;

/** Course detail (QueryRecommendCourseById): the course and its videos. */
public class KechengInfo {
    /** The gateway's data: the course under "result". */
    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {
            private String name;
            /**
             * Null when absent; the list keeps the order of the JSON array.
             */
            private List<ListSubCourseBean> listSubCourse;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ListSubCourseBean> getListSubCourse() {
                return listSubCourse;
            }

            public void setListSubCourse(List<ListSubCourseBean> listSubCourse) {
                this.listSubCourse = listSubCourse;
            }

            /** One video of a course. */
            public static class ListSubCourseBean {
                private String name;
                /** Play time text. */
                private String playTime;
                /** True for the entry being played. */
                private boolean select;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPlayTime() {
                    return playTime;
                }

                public void setPlayTime(String playTime) {
                    this.playTime = playTime;
                }

                public boolean isSelect() {
                    return select;
                }

                /**
                 * Setting one row does not clear the others; keeping a single selected row is up
                 * to the caller.
                 */
                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
