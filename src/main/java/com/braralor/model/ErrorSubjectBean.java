/*
 * Holds one subject's summary of wrong-question data: its id and name plus the number of knowledge
 * points and of wrong questions, filled by a JSON parser.
 */
package com.braralor.model;

/** One subject of ErrorBigDataBean.listWrongQuestSubject. */
public class ErrorSubjectBean {
    private String subjectId;
    private String subjectName;
    /** Number of knowledge points. */
    private int pointCount;
    /** Number of wrong questions. */
    private int wrongQuestCount;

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

    /**
     * Both counts are ints and read 0 when their keys are missing, so 0 cannot tell an absent
     * field from an empty subject.
     */
    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public int getWrongQuestCount() {
        return wrongQuestCount;
    }

    public void setWrongQuestCount(int wrongQuestCount) {
        this.wrongQuestCount = wrongQuestCount;
    }
}
