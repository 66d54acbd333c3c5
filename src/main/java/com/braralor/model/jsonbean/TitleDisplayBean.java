/*
 * Pairs a page image with the questions drawn on it; each question keeps its number, page, unit
 * and box as text, so any layout code converts the coordinates itself before placing them over the
 * image.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * One page of QueryJFBookAndSummerWorkUnitPage: its image and the questions boxed on it.
 */
public class TitleDisplayBean {

    private String img;

    /**
     * Null until set; an empty list gives no boxes to place on the page.
     */
    private List<QuestionsBean> questions;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    public static class QuestionsBean {

        private String questionNum;
        /**
         * Text, like questionNum; compare these as strings or parse them first.
         */
        private String questionPage;
        private String unitId;
        /** Box of the question on the page: x1, y1, x2, y2. */
        private List<String> coord;

        public String getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(String questionNum) {
            this.questionNum = questionNum;
        }

        public String getQuestionPage() {
            return questionPage;
        }

        public void setQuestionPage(String questionPage) {
            this.questionPage = questionPage;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        /**
         * Returns the list itself, so changes a caller makes to it show in this bean.
         */
        public List<String> getCoord() {
            return coord;
        }

        public void setCoord(List<String> coord) {
            this.coord = coord;
        }
    }
}
