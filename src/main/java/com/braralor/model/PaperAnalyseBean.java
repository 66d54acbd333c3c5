/*
 * Holds a reply that lists subjects, where each SubjectsBean pairs an id with a display name; the
 * outer object holds only the list, which getSubjects returns by reference.
 */
package com.braralor.model;

import java.util.List;

/**
 * Reply of ListProjectSubject: the subjects of a project.
 */
public class PaperAnalyseBean {
    /**
     * Null until set, so a caller must check it before looping over the subjects.
     */
    private List<SubjectsBean> subjects;

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
    }

    public static class SubjectsBean {
        private String subjectId;
        private String subjectName;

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
    }
}
