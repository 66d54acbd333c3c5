/*
 * Maps the scholar-tip list reply: code, then data with a list of entries carrying only id, title
 * and intro, with no counters. It shares its layout with SupportStudent, which adds view, like and
 * collect, so code moved between the two must not expect counts here.
 */
package com.braralor.model;

import java.util.List;

/**
 * Reply of ListScholarTip: {@code {"code":0,"data":{"list":[{id, title, intro}]}}}.
 */
public class SupportStudentFragmentModel {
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
         * Null if data had no list key; the list may also be empty.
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
            private String title;
            private String intro;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }
    }
}
