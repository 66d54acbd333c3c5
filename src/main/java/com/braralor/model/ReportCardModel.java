/*
 * Models a report card as one project-level summary plus a list of per-subject score rows, each
 * held in its own nested static class. The classes only store and return values. The only logic is
 * in getProjectName and getSubjectRankLevel, which handle null Strings on the way out, while every
 * other getter returns its field unchanged. None of these classes implements Serializable or
 * Parcelable.
 */
package com.braralor.model;

import com.braralor.utils.CheckUtils;

import java.util.List;

public class ReportCardModel {

    /**
     * Null until setProjectScoreDetail is called, so callers reaching through
     * getProjectScoreDetail() must handle that case.
     */
    private ProjectScoreDetailBean projectScoreDetail;
    /**
     * The getter returns the stored reference, not a copy, and it is null until set.
     */
    private List<ListSubjectScoreBean> listSubjectScore;

    public ProjectScoreDetailBean getProjectScoreDetail() {
        return projectScoreDetail;
    }

    public void setProjectScoreDetail(ProjectScoreDetailBean projectScoreDetail) {
        this.projectScoreDetail = projectScoreDetail;
    }

    public List<ListSubjectScoreBean> getListSubjectScore() {
        return listSubjectScore;
    }

    public void setListSubjectScore(List<ListSubjectScoreBean> listSubjectScore) {
        this.listSubjectScore = listSubjectScore;
    }

    /**
     * Summary figures for one project; rank, percent and trend values are stored as given, with no
     * range checks.
     */
    public static class ProjectScoreDetailBean {

        private String projectName;
        private int rankClassIndex;
        private int rankSchoolTrend;
        private int rankSchoolPercent;
        /**
         * An int while totalScore is a double; nothing here derives scoreRate from the two, e.g.
         * 90 out of 120 does not yield 0.75 unless a caller sets it.
         */
        private int totalPaperScore;
        private int rankClassPercent;
        private double totalScore;
        /**
         * A double, so grade-wide averages keep fractions such as 78.25.
         */
        private double gradeScoreAvg;
        private double scoreRate;
        /**
         * An int, while gradeScoreAvg is a double, so a class average such as 85.5 must be rounded
         * or truncated by the caller before setClassScoreAvg accepts it.
         */
        private int classScoreAvg;
        private int rankSchoolIndex;
        private int rankClassTrend;
        private int subjectCount;
        private String projectRankLevel;
        /**
         * The one field toString does not print, so it never shows in that output.
         */
        private int showRank;

        public int getShowRank() {
            return showRank;
        }

        public void setShowRank(int showRank) {
            this.showRank = showRank;
        }

        public String getProjectRankLevel() {
            return projectRankLevel;
        }

        public void setProjectRankLevel(String projectRankLevel) {
            this.projectRankLevel = projectRankLevel;
        }

        /**
         * This passes the stored name through CheckUtils.nullToEmpty instead of returning the
         * field, so the value read back may differ from what setProjectName stored. toString
         * prints the raw field.
         */
        public String getProjectName() {
            return CheckUtils.nullToEmpty(projectName);
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public int getRankClassIndex() {
            return rankClassIndex;
        }

        public void setRankClassIndex(int rankClassIndex) {
            this.rankClassIndex = rankClassIndex;
        }

        public int getRankSchoolTrend() {
            return rankSchoolTrend;
        }

        public void setRankSchoolTrend(int rankSchoolTrend) {
            this.rankSchoolTrend = rankSchoolTrend;
        }

        public int getRankSchoolPercent() {
            return rankSchoolPercent;
        }

        public void setRankSchoolPercent(int rankSchoolPercent) {
            this.rankSchoolPercent = rankSchoolPercent;
        }

        public int getTotalPaperScore() {
            return totalPaperScore;
        }

        public void setTotalPaperScore(int totalPaperScore) {
            this.totalPaperScore = totalPaperScore;
        }

        public int getRankClassPercent() {
            return rankClassPercent;
        }

        public void setRankClassPercent(int rankClassPercent) {
            this.rankClassPercent = rankClassPercent;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public double getGradeScoreAvg() {
            return gradeScoreAvg;
        }

        public void setGradeScoreAvg(double gradeScoreAvg) {
            this.gradeScoreAvg = gradeScoreAvg;
        }

        public double getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }

        public int getClassScoreAvg() {
            return classScoreAvg;
        }

        public void setClassScoreAvg(int classScoreAvg) {
            this.classScoreAvg = classScoreAvg;
        }

        public int getRankSchoolIndex() {
            return rankSchoolIndex;
        }

        public void setRankSchoolIndex(int rankSchoolIndex) {
            this.rankSchoolIndex = rankSchoolIndex;
        }

        public int getRankClassTrend() {
            return rankClassTrend;
        }

        public void setRankClassTrend(int rankClassTrend) {
            this.rankClassTrend = rankClassTrend;
        }

        public int getSubjectCount() {
            return subjectCount;
        }

        public void setSubjectCount(int subjectCount) {
            this.subjectCount = subjectCount;
        }

        @Override
        public String toString() {
            // Doubles print in Java's default form, e.g. a totalScore of 90 shows as 90.0.
            return "ProjectScoreDetailBean{" +
                    "projectName='" + projectName + '\'' +
                    ", rankClassIndex=" + rankClassIndex +
                    ", rankSchoolTrend=" + rankSchoolTrend +
                    ", rankSchoolPercent=" + rankSchoolPercent +
                    ", totalPaperScore=" + totalPaperScore +
                    ", rankClassPercent=" + rankClassPercent +
                    ", totalScore=" + totalScore +
                    ", gradeScoreAvg=" + gradeScoreAvg +
                    ", scoreRate=" + scoreRate +
                    ", classScoreAvg=" + classScoreAvg +
                    ", rankSchoolIndex=" + rankSchoolIndex +
                    ", rankClassTrend=" + rankClassTrend +
                    ", subjectCount=" + subjectCount +
                    ", projectRankLevel='" + projectRankLevel + '\'' +
                    '}';
        }
    }

    /**
     * One subject's score row; only subjectRankLevel is null-guarded on read, so getSubjectId,
     * getLibCardId and getSubjectName can still return null.
     */
    public static class ListSubjectScoreBean {
        private String subjectRankLevel;

        /**
         * Returns the empty string when no level has been set or null was set, and the stored
         * String otherwise; e.g. after setSubjectRankLevel(null) this yields "".
         */
        public String getSubjectRankLevel() {
            return subjectRankLevel == null?"":subjectRankLevel;
        }

        public void setSubjectRankLevel(String subjectRankLevel) {
            this.subjectRankLevel = subjectRankLevel;
        }

        /**
         * These fields are declared after the subjectRankLevel accessors; the placement has no
         * effect, since all are plain fields with default values.
         */
        private String subjectId;
        private String libCardId;
        private String subjectName;
        /**
         * An int total set beside a float studentScore, so a score like 87.5 out of 100 fits, but
         * the total cannot hold a fraction.
         */
        private int totalScore;
        private float studentScore;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getLibCardId() {
            return libCardId;
        }

        public void setLibCardId(String libCardId) {
            this.libCardId = libCardId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public float getStudentScore() {
            return studentScore;
        }

        public void setStudentScore(float studentScore) {
            this.studentScore = studentScore;
        }

        @Override
        public String toString() {
            // Prints the raw subjectRankLevel, so a null level shows as subjectRankLevel='null'
            // here while the getter would give an empty string.
            return "ListSubjectScoreBean{" +
                    "subjectId='" + subjectId + '\'' +
                    ", libCardId='" + libCardId + '\'' +
                    ", subjectName='" + subjectName + '\'' +
                    ", totalScore=" + totalScore +
                    ", studentScore=" + studentScore +
                    ", subjectRankLevel='" + subjectRankLevel + '\'' +
                    '}';
        }
    }
}
