/*
 * Holds one project's id, name, times, statuses and two scores, all as Strings, plus a boolean
 * ischecked flag. Nothing is parsed or validated, so status and time values keep whatever text was
 * set. The flag starts false.
 */
package com.braralor.model.jsonbean;

public class MainProjectBean{

    private String id;
    private String createTime;
    /**
     * totalScore and paperTotalScore are separate fields. Any ratio between them, for example 72
     * over 100, must be computed by callers after parsing both.
     */
    private String totalScore;
    private String examCloseStatus;
    private String scoreUtime;
    private String scoreStatus;
    private String name;
    private String paperTotalScore;//总分
    /**
     * The accessor isIschecked follows the boolean getter pattern, so bean tools see a property
     * named ischecked. It is the only field that toString leaves out.
     */
    private boolean ischecked;

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getExamCloseStatus() {
        return examCloseStatus;
    }

    public void setExamCloseStatus(String examCloseStatus) {
        this.examCloseStatus = examCloseStatus;
    }

    public String getScoreUtime() {
        return scoreUtime;
    }

    public void setScoreUtime(String scoreUtime) {
        this.scoreUtime = scoreUtime;
    }

    public String getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(String scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public String getPaperTotalScore() {
        return paperTotalScore;
    }

    public void setPaperTotalScore(String paperTotalScore) {
        this.paperTotalScore = paperTotalScore;
    }

    /**
     * Quotes every String field, so an unset id prints as id='null' rather than being skipped.
     */
    @Override
    public String toString() {
        return "MainProjectBean{" +
                "id='" + id + '\'' +
                ", createTime='" + createTime + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", examCloseStatus='" + examCloseStatus + '\'' +
                ", scoreUtime='" + scoreUtime + '\'' +
                ", scoreStatus='" + scoreStatus + '\'' +
                ", name='" + name + '\'' +
                ", paperTotalScore='" + paperTotalScore + '\'' +
                '}';
    }
}
