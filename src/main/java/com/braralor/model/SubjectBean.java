/*
 * Holds one exam subject as three strings, subjectId, subjectName and answerId, each null until
 * set; nothing here requires answerId to be present alongside the other two.
 */
package com.braralor.model;

/**
 * A subject of an exam in the answer-check list.
 */
public class SubjectBean {
    private String subjectId;
    private String subjectName;
    private String answerId;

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

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}
