/*
 * Maps one recommended-course reply in two layers: the outer object keeps only result, and
 * ResultBean holds the status code and a data object whose list gives one ListBean per course.
 * Callers reach a course through getResult().getData().getList(), and every step may be null if
 * its key was absent. The same ResultBean type is also read directly when the reply is not
 * wrapped, so both reply shapes end up in identical objects.
 */
package com.braralor.model;

import java.util.List;

/**
 * 推荐课程 (ListRecommendCourse): one element of the {@code multiple_data} reply,
 * {@code {"result":{"code":0,"data":{"list":[...]}}}}.
 */
public class RecommendCourseModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The {@code {code, data}} part; also parsed on its own from a {@code single} reply.
     */
    public static class ResultBean {
        /**
         * Reads 0 when the key is absent, the same as the value in the sample reply.
         */
        private int code;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * Null when data has no list key, and possibly empty, so callers must handle both
             * before indexing.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String id;
                private String name;
                private String gradeName;
                private String subjectName;
                /**
                 * Kept as the raw string from the reply; nothing here checks its form.
                 */
                private String background1;
                /**
                 * As an int it reads 0 both for an absent key and for a real zero.
                 */
                private int view;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getGradeName() {
                    return gradeName;
                }

                public void setGradeName(String gradeName) {
                    this.gradeName = gradeName;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }

                public String getBackground1() {
                    return background1;
                }

                public void setBackground1(String background1) {
                    this.background1 = background1;
                }

                public int getView() {
                    return view;
                }

                public void setView(int view) {
                    this.view = view;
                }
            }
        }
    }
}
