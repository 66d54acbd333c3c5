/*
 * Holds a course-list reply as a three-level tree: the top object carries a status number and a
 * DataBean, the DataBean carries a list, and each ListBean describes one course. A reader walks
 * getData().getList() and then reads each item's getters. Each getter returns its stored field as
 * is, and each setter overwrites it with no checks, so any field never set reads as null, 0 or
 * false.
 */
package com.braralor.model;

import java.util.List;

/** Reply of ListRecommendCourse, parsed with Gson in the Kemu*Fragment pages. */
public class KechengModel {
    /** 0 means success. */
    private int code;
    /**
     * Null until set, so a caller must check getData() before calling getList() on it.
     */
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
         * getList hands back this very list, not a copy, so changes a caller makes to it show up
         * in the bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** One recommended course. */
        public static class ListBean {
            private String id;
            private String name;
            /** Cover image URL. */
            private String background1;
            /** Total length in minutes. */
            private int duration;
            /** Price text, shown after a currency sign. */
            private String price;
            /** Number of lessons. */
            private int subCourseNum;
            /** View count. */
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

            public String getBackground1() {
                return background1;
            }

            public void setBackground1(String background1) {
                this.background1 = background1;
            }

            /**
             * Returns 0 when the value was never set, the same as a real length of zero.
             */
            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            /**
             * Kept as text rather than a number, so any arithmetic or reformatting is left to the
             * caller; may be null.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getSubCourseNum() {
                return subCourseNum;
            }

            public void setSubCourseNum(int subCourseNum) {
                this.subCourseNum = subCourseNum;
            }

            /**
             * An int, so it reads 0 when unset and cannot hold a count above 2147483647.
             */
            public int getView() {
                return view;
            }

            public void setView(int view) {
                this.view = view;
            }
        }
    }
}
