/*
 * Stores eight figures, covering averages, rank trends, rate, totals and paperDfclty, all as
 * Strings with no parsing or checks. Seven of these fields share their names with
 * MainSoreBean.ProjectScoreBean, where the same figures are double or int. Moving values between
 * the two therefore needs explicit conversion, for example Double.parseDouble turning "88.5" into
 * 88.5, with null and non-numeric text handled by the caller.
 */
package com.braralor.model.jsonbean;

/**
 * 分数相关的类
 */

public class ScoreBean {

    private String classScoreAvg;
    private String gradeScoreAvg;
    private String paperDfclty;
    /**
     * The trend fields are text here but int in ProjectScoreBean, and nothing in this class checks
     * their form.
     */
    private String rankClassTrend;
    private String rankSchoolTrend;
    private String scoreRate;
    private String totalPaperScore;
    private String totalScore;

    public String getClassScoreAvg() {
        return classScoreAvg;
    }

    public void setClassScoreAvg(String classScoreAvg) {
        this.classScoreAvg = classScoreAvg;
    }

    public String getGradeScoreAvg() {
        return gradeScoreAvg;
    }

    public void setGradeScoreAvg(String gradeScoreAvg) {
        this.gradeScoreAvg = gradeScoreAvg;
    }

    public String getPaperDfclty() {
        return paperDfclty;
    }

    public void setPaperDfclty(String paperDfclty) {
        this.paperDfclty = paperDfclty;
    }

    public String getRankClassTrend() {
        return rankClassTrend;
    }

    public void setRankClassTrend(String rankClassTrend) {
        this.rankClassTrend = rankClassTrend;
    }

    public String getRankSchoolTrend() {
        return rankSchoolTrend;
    }

    public void setRankSchoolTrend(String rankSchoolTrend) {
        this.rankSchoolTrend = rankSchoolTrend;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

    public String getTotalPaperScore() {
        return totalPaperScore;
    }

    public void setTotalPaperScore(String totalPaperScore) {
        this.totalPaperScore = totalPaperScore;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Quotes each value, so an unset field prints as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "ScoreBean{" +
                "classScoreAvg='" + classScoreAvg + '\'' +
                ", gradeScoreAvg='" + gradeScoreAvg + '\'' +
                ", paperDfclty='" + paperDfclty + '\'' +
                ", rankClassTrend='" + rankClassTrend + '\'' +
                ", rankSchoolTrend='" + rankSchoolTrend + '\'' +
                ", scoreRate='" + scoreRate + '\'' +
                ", totalPaperScore='" + totalPaperScore + '\'' +
                ", totalScore='" + totalScore + '\'' +
                '}';
    }
}
