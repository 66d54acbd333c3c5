/*
 * Models an error notebook shaped like the sample JSON in the field comments: a removed knowledge
 * point count and three MasteringBean lists for not mastered, repeated errors and mastered points.
 * Every value is kept as a String, including counts and scores, so callers must parse these before
 * doing arithmetic. toString prints all four fields, and each list element prints through
 * MasteringBean's own toString.
 */
package com.braralor.model;

import java.util.List;

/**
 * Notation 记录本实体类:
 * Notation：为误差、不同、错误、错误记录
 */
public class ErrorNoteBean {
    /**
     * removeKnoPointCount : 3
     * notMaster : [{"pointName":"代数vwvwvwbswjjdjdj式","pointId":"1","loseScore":"18.90","wrongQuestCount":"5"}]
     * repeatError : [{"pointName":"函数的应用","pointId":"2","loseScore":"5.00","wrongQuestCount":"3"}]
     * mastered : [{"pointName":"统计案例","pointId":"4","loseScore":"0.00","wrongQuestCount":"0"}]
     */

    private String removeKnoPointCount;
    /**
     * 未掌握
     */
    private List<MasteringBean> notMaster;
    /**
     * 重复出错
     */
    private List<MasteringBean> repeatError;
    /**
     * 已掌握
     */
    private List<MasteringBean> mastered;

    /**
     * Returns the count as text, such as "3", so convert it with Integer.parseInt before comparing
     * it with a number.
     */
    public String getRemoveKnoPointCount() {
        return removeKnoPointCount;
    }

    public void setRemoveKnoPointCount(String removeKnoPointCount) {
        this.removeKnoPointCount = removeKnoPointCount;
    }

    /**
     * Returns null if the list was never set, which is a different state from an empty list.
     */
    public List<MasteringBean> getNotMaster() {
        return notMaster;
    }

    public void setNotMaster(List<MasteringBean> notMaster) {
        this.notMaster = notMaster;
    }

    public List<MasteringBean> getRepeatError() {
        return repeatError;
    }

    public void setRepeatError(List<MasteringBean> repeatError) {
        this.repeatError = repeatError;
    }

    public List<MasteringBean> getMastered() {
        return mastered;
    }

    public void setMastered(List<MasteringBean> mastered) {
        this.mastered = mastered;
    }

    @Override
    public String toString() {
        // Each list prints through List.toString, which calls MasteringBean.toString on every
        // element; a list that was never set prints as null.
        return "ErrorNoteBean{" +
                "notMaster=" + notMaster +
                ", repeatError=" + repeatError +
                ", mastered=" + mastered +
                ", removeKnoPointCount='" + removeKnoPointCount + '\'' +
                '}';
    }

    /**
     * One knowledge point in any of the three lists. pointId, loseScore and wrongQuestCount are
     * strings, such as "1", "18.90" and "5".
     */
    public static class MasteringBean {
        /**
         * pointName : 代数vwvwvwbswjjdjdj式
         * pointId : 1
         * loseScore : 18.90
         * wrongQuestCount : 5
         */

        private String pointName;
        private String pointId;
        /**
         * Kept as text with two decimals, such as "18.90"; Double.parseDouble turns it into 18.9,
         * which drops the trailing zero if it is formatted again.
         */
        private String loseScore;
        private String wrongQuestCount;

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getLoseScore() {
            return loseScore;
        }

        public void setLoseScore(String loseScore) {
            this.loseScore = loseScore;
        }

        public String getWrongQuestCount() {
            return wrongQuestCount;
        }

        public void setWrongQuestCount(String wrongQuestCount) {
            this.wrongQuestCount = wrongQuestCount;
        }

        @Override
        public String toString() {
            // Each field is wrapped in single quotes, so a field that was never set prints as
            // 'null'.
            return "MasteringBean{" +
                    "pointName='" + pointName + '\'' +
                    ", pointId='" + pointId + '\'' +
                    ", loseScore='" + loseScore + '\'' +
                    ", wrongQuestCount='" + wrongQuestCount + '\'' +
                    '}';
        }
    }
}
