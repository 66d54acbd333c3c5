package com.braralor.model;

import java.util.List;

/**
 * A project (exam) with its published answer sheets, built by CheckAnswerMainActivity from CABean
 * items.
 */
public class ExamBean {
    private String examId;
    private String examName;
    /** Null until set. */
    private List<SubjectBean> subjectBeanList;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public List<SubjectBean> getSubjectBeanList() {
        return subjectBeanList;
    }

    public void setSubjectBeanList(List<SubjectBean> subjectBeanList) {
        this.subjectBeanList = subjectBeanList;
    }
}
