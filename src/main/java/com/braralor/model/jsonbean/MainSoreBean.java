/*
 * Pairs one project-level ProjectScoreBean with a list of per-subject ListSubjectScoreBean
 * entries. Unlike ScoreBean and ExampagerSubjectBean, the figures here are numeric: scores,
 * averages and percents are double, while ranks and trends are int, so they can be compared
 * directly without parsing. A missing number reads as 0 or 0.0 and looks the same as a real zero,
 * while the two top-level fields stay null until set. None of the classes derives one value from
 * another; each getter returns what its setter stored.
 */
package com.braralor.model.jsonbean;

import java.util.List;

public class MainSoreBean {

    private ProjectScoreBean projectScore;
    /**
     * Null until setListSubjectScore runs. getListSubjectScore hands back the same list, so edits
     * made through it change this bean's contents.
     */
    private List<ListSubjectScoreBean> listSubjectScore;

    public ProjectScoreBean getProjectScore() {
        return projectScore;
    }

    public void setProjectScore(ProjectScoreBean projectScore) {
        this.projectScore = projectScore;
    }

    public List<ListSubjectScoreBean> getListSubjectScore() {
        return listSubjectScore;
    }

    public void setListSubjectScore(List<ListSubjectScoreBean> listSubjectScore) {
        this.listSubjectScore = listSubjectScore;
    }


    /**
     * Prints the subject list first and the project score second, each through its own toString,
     * so one call dumps the whole structure.
     */
    @Override
    public String toString() {
        return "MainSoreBean{" +
                "listSubjectScore=" + listSubjectScore +
                ", projectScore=" + projectScore +
                '}';
    }

    /**
     * scoreRate is an int, so it holds only whole numbers: a caller setting a rate from a score of
     * 45.5 out of 50 must pass 91, not 91.0 or 0.91. The class never derives the rate from score
     * and totalScore itself.
     */
    public static class ListSubjectScoreBean {

        private double score;
        private int scoreRate;
        private String subjectId;
        private String subjectName;
        private double totalScore;

        public int getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(int scoreRate) {
            this.scoreRate = scoreRate;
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

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        /**
         * Prints doubles in Java's default form, so a score of 90 shows as score=90.0, while
         * scoreRate shows without a decimal point.
         */
        @Override
        public String toString() {
            return "ListSubjectScoreBean{" +
                    "score=" + score +
                    ", scoreRate=" + scoreRate +
                    ", subjectId='" + subjectId + '\'' +
                    ", subjectName='" + subjectName + '\'' +
                    ", totalScore=" + totalScore +
                    '}';
        }
    }

    /**
     * Mixes int ranks and trends with double averages, percents and totals. subjectCount is a
     * double too, so a count of 3 is stored and printed as 3.0.
     */
    public static class ProjectScoreBean {

        private double classScoreAvg;
        private double gradeScoreAvg;
        /**
         * rankClassIndex and rankSchoolIndex are int here, whereas ExampagerSubjectBean keeps its
         * rank fields as Strings, so values moved between the two need conversion.
         */
        private int rankClassIndex;
        private double rankClassPercent;
        private int rankClassTrend;
        private int rankSchoolIndex;
        private double rankSchoolPercent;
        private int rankSchoolTrend;
        private double scoreRate;
        private double subjectCount;
        private double totalPaperScore;
        private double totalScore;

        public double getClassScoreAvg() {
            return classScoreAvg;
        }

        public void setClassScoreAvg(double classScoreAvg) {
            this.classScoreAvg = classScoreAvg;
        }

        public double getGradeScoreAvg() {
            return gradeScoreAvg;
        }

        public void setGradeScoreAvg(double gradeScoreAvg) {
            this.gradeScoreAvg = gradeScoreAvg;
        }

        public double getRankClassPercent() {
            return rankClassPercent;
        }

        public void setRankClassPercent(double rankClassPercent) {
            this.rankClassPercent = rankClassPercent;
        }

        public int getRankClassIndex() {
            return rankClassIndex;
        }

        public void setRankClassIndex(int rankClassIndex) {
            this.rankClassIndex = rankClassIndex;
        }

        public int getRankClassTrend() {
            return rankClassTrend;
        }

        public void setRankClassTrend(int rankClassTrend) {
            this.rankClassTrend = rankClassTrend;
        }

        public int getRankSchoolIndex() {
            return rankSchoolIndex;
        }

        public void setRankSchoolIndex(int rankSchoolIndex) {
            this.rankSchoolIndex = rankSchoolIndex;
        }

        public int getRankSchoolTrend() {
            return rankSchoolTrend;
        }

        public void setRankSchoolTrend(int rankSchoolTrend) {
            this.rankSchoolTrend = rankSchoolTrend;
        }

        public double getRankSchoolPercent() {
            return rankSchoolPercent;
        }

        public void setRankSchoolPercent(double rankSchoolPercent) {
            this.rankSchoolPercent = rankSchoolPercent;
        }

        public double getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }

        public double getSubjectCount() {
            return subjectCount;
        }

        public void setSubjectCount(double subjectCount) {
            this.subjectCount = subjectCount;
        }

        public double getTotalPaperScore() {
            return totalPaperScore;
        }

        public void setTotalPaperScore(double totalPaperScore) {
            this.totalPaperScore = totalPaperScore;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        /**
         * Prints all twelve fields in declaration order without quotes, since none of them is a
         * String.
         */
        @Override
        public String toString() {
            return "ProjectScoreBean{" +
                    "classScoreAvg=" + classScoreAvg +
                    ", gradeScoreAvg=" + gradeScoreAvg +
                    ", rankClassIndex=" + rankClassIndex +
                    ", rankClassPercent=" + rankClassPercent +
                    ", rankClassTrend=" + rankClassTrend +
                    ", rankSchoolIndex=" + rankSchoolIndex +
                    ", rankSchoolPercent=" + rankSchoolPercent +
                    ", rankSchoolTrend=" + rankSchoolTrend +
                    ", scoreRate=" + scoreRate +
                    ", subjectCount=" + subjectCount +
                    ", totalPaperScore=" + totalPaperScore +
                    ", totalScore=" + totalScore +
                    '}';
        }
    }
}
