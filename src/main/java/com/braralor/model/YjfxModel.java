/*
 * Maps the per-project subject reply: project id and name, then examSubjects with one entry per
 * subject giving its id, name and score. Callers read getExamSubjects(), which is null if the key
 * was absent.
 */
package com.braralor.model;

import java.util.List;

/**
 * Reply of {@code /original_paper/subjects}: the subjects of a project with their scores.
 */
public class YjfxModel {
    private String projectId;
    private String projectName;
    private List<ExamSubjectsBean> examSubjects;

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

    public List<ExamSubjectsBean> getExamSubjects() {
        return examSubjects;
    }

    public void setExamSubjects(List<ExamSubjectsBean> examSubjects) {
        this.examSubjects = examSubjects;
    }

    public static class ExamSubjectsBean {
        private String subjectId;
        private String subjectName;

        /** Score as text. */
        private String score;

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
         * Returned as received, so a caller that adds or compares scores must parse it and handle
         * null or non-numeric text. For example, "85.5" parses as a double, but Integer.parseInt
         * throws NumberFormatException on it.
         */
        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
