/*
 * Holds one subject's figures for an exam paper: class and school ranks, totals, paperDfclty, and
 * class and grade averages. Every value except showRank is kept as text, so the bean does no
 * parsing, and callers must convert and null-check before comparing scores or ranks. It implements
 * Serializable, and since every field is a String or an int, instances can be written with Java
 * serialization without extra handling.
 */
package com.braralor.model.jsonbean;

import java.io.Serializable;

public class ExampagerSubjectBean implements Serializable {

    private String rankClassIndex;
    private String rankSchoolIndex;
    private String subjectId;
    private String totalPaperScore;
    private String subjectName;
    private String totalScore;
    private String paperDfclty;
    private String gradeScoreAvg;
    private String classScoreAvg;
    /**
     * The only numeric field. As an int it reads 0 when never set, and nothing in this class
     * interprets its values.
     */
    private int showRank;

    public int getShowRank() {
        return showRank;
    }

    public void setShowRank(int showRank) {
        this.showRank = showRank;
    }

    public String getPaperDfclty() {
        return paperDfclty;
    }

    public String getTotalPaperScore() {
        return totalPaperScore;
    }

    public void setTotalPaperScore(String totalPaperScore) {
        this.totalPaperScore = totalPaperScore;
    }

    public void setPaperDfclty(String paperDfclty) {
        this.paperDfclty = paperDfclty;
    }

    public String getGradeScoreAvg() {
        return gradeScoreAvg;
    }

    public void setGradeScoreAvg(String gradeScoreAvg) {
        this.gradeScoreAvg = gradeScoreAvg;
    }

    public String getClassScoreAvg() {
        return classScoreAvg;
    }

    public void setClassScoreAvg(String classScoreAvg) {
        this.classScoreAvg = classScoreAvg;
    }

    public String getRankClassIndex() {
        return rankClassIndex;
    }

    public void setRankClassIndex(String rankClassIndex) {
        this.rankClassIndex = rankClassIndex;
    }

    public String getRankSchoolIndex() {
        return rankSchoolIndex;
    }

    public void setRankSchoolIndex(String rankSchoolIndex) {
        this.rankSchoolIndex = rankSchoolIndex;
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

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Prints every field except showRank, each wrapped in single quotes, so a null value appears
     * as 'null'.
     */
    @Override
    public String toString() {
        return "ExampagerSubjectBean{" +
                "rankClassIndex='" + rankClassIndex + '\'' +
                ", rankSchoolIndex='" + rankSchoolIndex + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", totalPaperScore='" + totalPaperScore + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", paperDfclty='" + paperDfclty + '\'' +
                ", gradeScoreAvg='" + gradeScoreAvg + '\'' +
                ", classScoreAvg='" + classScoreAvg + '\'' +
                '}';
    }
}
