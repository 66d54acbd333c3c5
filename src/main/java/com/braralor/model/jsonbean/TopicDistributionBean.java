/*
 * Holds one question type's name, question count, full score and the student's score, all as text.
 */
package com.braralor.model.jsonbean;

/**
 * One question type of /v1/paper/detail (questTypeScoreList).
 */
public class TopicDistributionBean {

    private String name;
    /**
     * Counts and scores are Strings, so sums or ratios such as studentTotalScore over totalScore
     * need parsing first; a null or non-numeric value makes Integer.parseInt or Float.parseFloat
     * throw.
     */
    private String totalCount;
    private String totalScore;
    private String studentTotalScore;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getStudentTotalScore() {
        return studentTotalScore;
    }

    public void setStudentTotalScore(String studentTotalScore) {
        this.studentTotalScore = studentTotalScore;
    }
}
