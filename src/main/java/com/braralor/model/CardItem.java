package com.braralor.model;

import android.content.Context;

/**
 * One subject card of the YjfxActivity card stack. The swipe settings (dismissDir,
 * fastDismissAllowed) come from BaseCardItem.
 */
public class CardItem extends BaseCardItem {
    private String projectId;
    private String projectName;
    private String subjectId;
    private String subjectName;
    /** The subject score as the server sends it (YjfxModel examSubjects[].score). */
    private String score;

    public CardItem(Context context) {
        super(context);
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
