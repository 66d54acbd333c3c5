/*
 * Holds the two filter lists of the search-condition reply, subjects and publishers, each as its
 * own nested type; the beans only store values, and both lists stay null until set, so callers
 * check them before looping.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * Reply of /v1/sta/books/searchCondition.
 */
public class SearchConditionBean {

    /**
     * Subject entries keep their id as a String, while publisher ids below are ints; using the two
     * in one lookup needs a conversion.
     */
    private List<StudyStageSubjectsBean> studyStageSubjects;
    private List<PublishersBean> publishers;

    public List<StudyStageSubjectsBean> getStudyStageSubjects() {
        return studyStageSubjects;
    }

    public void setStudyStageSubjects(List<StudyStageSubjectsBean> studyStageSubjects) {
        this.studyStageSubjects = studyStageSubjects;
    }

    public List<PublishersBean> getPublishers() {
        return publishers;
    }

    public void setPublishers(List<PublishersBean> publishers) {
        this.publishers = publishers;
    }

    public static class StudyStageSubjectsBean {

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

    public static class PublishersBean {

        /**
         * Primitive int, so a missing id reads as 0, not null.
         */
        private int id;
        private String name;
        /**
         * The underscore is part of the name and of its getter and setter, getVersion_name and
         * setVersion_name; rename all three together.
         */
        private String version_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }
    }
}
