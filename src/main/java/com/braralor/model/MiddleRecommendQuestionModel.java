/*
 * Holds a recommended-question reply as a chain: the outer object wraps a ResultBean, the
 * ResultBean carries a status number and a DataBean, and the DataBean's list holds one ListBean
 * per question with id, name, subject name and creation time. Callers walk
 * getResult().getData().getList(), and any level that was never set reads as null.
 */
package com.braralor.model;

import java.util.List;

/**
 * 题目推荐 (ListMiddleRecommendQuestion): one element of the {@code multiple_data} reply,
 * {@code {"result":{"code":0,"data":{"list":[...]}}}}.
 */
public class MiddleRecommendQuestionModel {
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
         * Reads 0 if never set.
         */
        private int code;
        /**
         * Null until set; check it before calling getList().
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
             * The getter hands back this very list, so edits made through it change the bean.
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
                private String subjectName;

                /** Time stamp in milliseconds. */
                private long createTime;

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

                public String getSubjectName() {
                    return subjectName;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }

                /**
                 * Returns 0 when unset, which as a millisecond count is the start of the Unix
                 * epoch rather than a missing value.
                 */
                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
