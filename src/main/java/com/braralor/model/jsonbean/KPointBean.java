/*
 * Describes one point's scoring: id and name, question count, and total and student score as text,
 * plus an average and a rate as float. The float fields read 0.0 when never set, while the String
 * fields read null, so callers must check each kind differently.
 */
package com.braralor.model.jsonbean;

public class KPointBean {

    private String pointId;
    private String pointName;
    private String questionCount;
    /**
     * scoreAvg and scoreRate are the only numeric fields here. Every other figure stays a String
     * and must be parsed before it can be combined with them.
     */
    private float scoreAvg;
    private float scoreRate;
    private String scoreTotal;
    private String studentScore;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public float getScoreAvg() {
        return scoreAvg;
    }

    public void setScoreAvg(float scoreAvg) {
        this.scoreAvg = scoreAvg;
    }

    public float getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(float scoreRate) {
        this.scoreRate = scoreRate;
    }

    public String getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(String scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public String getStudentScore() {
        return studentScore;
    }

    public void setStudentScore(String studentScore) {
        this.studentScore = studentScore;
    }

    /**
     * Wraps the float fields in quotes just like the strings, so a scoreRate of 0.5f prints as
     * scoreRate='0.5'.
     */
    @Override
    public String toString() {
        return "KPointBean{" +
                "pointId='" + pointId + '\'' +
                ", pointName='" + pointName + '\'' +
                ", questionCount='" + questionCount + '\'' +
                ", scoreAvg='" + scoreAvg + '\'' +
                ", scoreRate='" + scoreRate + '\'' +
                ", scoreTotal='" + scoreTotal + '\'' +
                ", studentScore='" + studentScore + '\'' +
                '}';
    }
}
