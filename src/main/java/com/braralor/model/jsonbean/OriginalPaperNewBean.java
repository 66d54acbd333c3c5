/*
 * Describes an answer card. CardSlicesBean holds two page strings, paper_positive and
 * paper_reverse, a total score, a hasPaperPosition flag and a list of SubjectiveListBean. Each
 * subjective item carries its score, its full score and a list of RectsBean, and every rect gives
 * an x, a y and a page index as text. Item scores are doubles while totalScore is a String, so the
 * two need conversion before they can be compared.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * Reply of /v1/paper/student_card_slices.
 */
public class OriginalPaperNewBean {

    private CardSlicesBean cardSlices;

    public CardSlicesBean getCardSlices() {
        return cardSlices;
    }

    public void setCardSlices(CardSlicesBean cardSlices) {
        this.cardSlices = cardSlices;
    }

    public static class CardSlicesBean {

        private String paper_positive;
        private String paper_reverse;
        /**
         * Text, unlike the double scores below. To compare it with them, parse it first, so that
         * "7.5" becomes 7.5, and handle null before parsing.
         */
        private String totalScore;
        /**
         * A primitive, so it is false when never set. Nothing here links it to whether any rects
         * are present.
         */
        private boolean hasPaperPosition;
        private List<SubjectiveListBean> subjectiveList;

        public String getPaper_positive() {
            return paper_positive;
        }

        public void setPaper_positive(String paper_positive) {
            this.paper_positive = paper_positive;
        }

        public String getPaper_reverse() {
            return paper_reverse;
        }

        public void setPaper_reverse(String paper_reverse) {
            this.paper_reverse = paper_reverse;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public boolean isHasPaperPosition() {
            return hasPaperPosition;
        }

        public void setHasPaperPosition(boolean hasPaperPosition) {
            this.hasPaperPosition = hasPaperPosition;
        }

        public List<SubjectiveListBean> getSubjectiveList() {
            return subjectiveList;
        }

        public void setSubjectiveList(List<SubjectiveListBean> subjectiveList) {
            this.subjectiveList = subjectiveList;
        }

        public static class SubjectiveListBean {

            /**
             * score and fullScore are doubles, so values such as 2.5 out of 4.0 are held exactly.
             * Nothing checks that score does not exceed fullScore.
             */
            private double score;
            private double fullScore;
            private List<RectsBean> rects;

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public double getFullScore() {
                return fullScore;
            }

            public void setFullScore(double fullScore) {
                this.fullScore = fullScore;
            }

            public List<RectsBean> getRects() {
                return rects;
            }

            public void setRects(List<RectsBean> rects) {
                this.rects = rects;
            }

            public static class RectsBean {

                /**
                 * All three rect values are Strings, so using them as numbers needs parsing. For
                 * example, Float.parseFloat("120.5") gives 120.5, but it throws
                 * NumberFormatException on non-numeric text and NullPointerException on null.
                 */
                private String coordinateX;
                private String coordinateY;
                /**
                 * Nothing here checks this value against the two page strings in CardSlicesBean.
                 */
                private String pageIndex;

                public String getCoordinateX() {
                    return coordinateX;
                }

                public void setCoordinateX(String coordinateX) {
                    this.coordinateX = coordinateX;
                }

                public String getCoordinateY() {
                    return coordinateY;
                }

                public void setCoordinateY(String coordinateY) {
                    this.coordinateY = coordinateY;
                }

                public String getPageIndex() {
                    return pageIndex;
                }

                public void setPageIndex(String pageIndex) {
                    this.pageIndex = pageIndex;
                }
            }
        }
    }
}
