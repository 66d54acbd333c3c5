/*
 * Groups two sets of counters, WrongQuestBean and PracticeBean, under one object reached through
 * getWrongQuest and getPractice. Every counter is a plain int with no range check, so a value that
 * was never set reads as 0 and cannot be told apart from a real zero. Both nested objects stay
 * null until their setters run, so callers must check them before reading any count.
 */
package com.braralor.model.jsonbean;

public class CloudBean {


    private WrongQuestBean wrongQuest;
    private PracticeBean practice;

    public PracticeBean getPractice() {
        return practice;
    }

    public void setPractice(PracticeBean practice) {
        this.practice = practice;
    }

    public WrongQuestBean getWrongQuest() {
        return wrongQuest;
    }

    public void setWrongQuest(WrongQuestBean wrongQuest) {
        this.wrongQuest = wrongQuest;
    }

    /**
     * Carries the same four counter names as ErrorBigDataBean.MasterBean, but as int rather than
     * String, so no parsing is needed to compare or add them.
     */
    public static class WrongQuestBean {

        private int notMasterPointsCount;
        private int masterPointsCount;
        private int repeatErrorPointsCount;
        private int errorPointCount;

        public int getNotMasterPointsCount() {
            return notMasterPointsCount;
        }

        public void setNotMasterPointsCount(int notMasterPointsCount) {
            this.notMasterPointsCount = notMasterPointsCount;
        }

        public int getMasterPointsCount() {
            return masterPointsCount;
        }

        public void setMasterPointsCount(int masterPointsCount) {
            this.masterPointsCount = masterPointsCount;
        }

        public int getRepeatErrorPointsCount() {
            return repeatErrorPointsCount;
        }

        public void setRepeatErrorPointsCount(int repeatErrorPointsCount) {
            this.repeatErrorPointsCount = repeatErrorPointsCount;
        }

        public int getErrorPointCount() {
            return errorPointCount;
        }

        public void setErrorPointCount(int errorPointCount) {
            this.errorPointCount = errorPointCount;
        }
    }

    /**
     * Keeps practice counts and print counts separately for the custom side and the recommend
     * side. Any total, for example customPracticeCount 3 plus recommendPracticeCount 2 giving 5,
     * is left to callers, since the bean exposes only the four raw values.
     */
    public static class PracticeBean {

        private int customPracticeCount;
        private int customPrintCount;
        private int recommendPracticeCount;
        private int recommendPrintCount;

        public int getCustomPracticeCount() {
            return customPracticeCount;
        }

        public void setCustomPracticeCount(int customPracticeCount) {
            this.customPracticeCount = customPracticeCount;
        }

        public int getCustomPrintCount() {
            return customPrintCount;
        }

        public void setCustomPrintCount(int customPrintCount) {
            this.customPrintCount = customPrintCount;
        }

        public int getRecommendPracticeCount() {
            return recommendPracticeCount;
        }

        public void setRecommendPracticeCount(int recommendPracticeCount) {
            this.recommendPracticeCount = recommendPracticeCount;
        }

        public int getRecommendPrintCount() {
            return recommendPrintCount;
        }

        public void setRecommendPrintCount(int recommendPrintCount) {
            this.recommendPrintCount = recommendPrintCount;
        }
    }
}
