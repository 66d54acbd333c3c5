/*
 * Maps the answer-sheet detail reply: a top-level code and data, with data holding one item rather
 * than a list. The item gives the names to show, the PDF address to load and the stored estimate
 * score. A caller checks code, then walks getData().getItem(), and each step may be null when its
 * key is missing.
 */
package com.braralor.model;

/** Reply of QueryCheckAnswerById, parsed with fastjson in AnswerImagesActivity. */
public class CADetailBean {
    /** 0 means success. */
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
         * Null when the reply has no item key.
         */
        private ItemBean item;

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public static class ItemBean {
            private String id;
            private String projectName;
            private String subjectName;
            /** URL of the answer sheet PDF. */
            private String answerUrl;
            /** -1 when no estimate has been stored. */
            private int estimateScore;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getAnswerUrl() {
                return answerUrl;
            }

            public void setAnswerUrl(String answerUrl) {
                this.answerUrl = answerUrl;
            }

            /**
             * As a primitive int this reads 0, not -1, when the key is missing entirely, so a 0
             * can mean either a real score or an absent field.
             */
            public int getEstimateScore() {
                return estimateScore;
            }

            public void setEstimateScore(int estimateScore) {
                this.estimateScore = estimateScore;
            }
        }
    }
}
