/*
 * Maps one ListCheckAnswer element through result, data and list down to flat answer-sheet rows.
 * Each row carries both the project and the subject ids and names, so rows of one project can be
 * gathered by projectId and the subjects listed under it. The code sits inside result rather than
 * at the top level, so the success check reads getResult().getCode() and needs result to be
 * non-null first.
 */
package com.braralor.model;

import java.util.List;

/**
 * One element of the CheckAnswerMainActivity multiple_data reply (ListCheckAnswer), parsed with
 * Gson.
 */
public class CABean {
    /**
     * Stays null when the element has no result key, because Gson leaves missing fields at their
     * defaults.
     */
    private ResultModel result;

    public ResultModel getResult() {
        return result;
    }

    public void setResult(ResultModel result) {
        this.result = result;
    }

    public static class ResultModel {
        /** 0 means success. */
        private int code;
        /**
         * Null when the data key is absent, even if code is 0.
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
             * Null when the list key is absent; an empty array gives an empty list.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /** One answer sheet of a subject in a project (exam). */
            public static class ListBean {
                /** Answer sheet id, passed to AnswerImagesActivity. */
                private String id;
                private String projectId;
                private String projectName;
                private String subjectId;
                private String subjectName;
                /**
                 * Date and time arrive as two separate strings and are kept as text; nothing here
                 * parses or joins them.
                 */
                private String publishDate;
                private String publishTime;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getProjectId() {
                    return projectId;
                }

                public void setProjectId(String projectId) {
                    this.projectId = projectId;
                }

                public String getProjectName() {
                    return projectName;
                }

                public void setProjectName(String projectName) {
                    this.projectName = projectName;
                }

                public String getSubjectId() {
                    return subjectId;
                }

                public void setSubjectId(String subjectId) {
                    this.subjectId = subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }

                public String getPublishDate() {
                    return publishDate;
                }

                public void setPublishDate(String publishDate) {
                    this.publishDate = publishDate;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public void setPublishTime(String publishTime) {
                    this.publishTime = publishTime;
                }
            }
        }
    }
}
