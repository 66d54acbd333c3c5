/*
 * Holds the two choice types of the appointment form, a grade with a name and an id and a subject
 * with a name only, each carrying a selected flag that the form toggles. The outer class has no
 * fields and only groups the two. Each type keeps a no-arg constructor beside the convenience one
 * used when the lists are built in code.
 */
package com.braralor.model;

/**
 * Grade and subject choices of the one-to-one appointment form in ClassRoomFragmentNew; the lists
 * are built in code.
 */
public class GradeSubjects {
    public static class GradesBean {
        private String gradeName;
        private String gradeId;
        /**
         * False on construction; nothing here stops several items from being selected at once.
         */
        private boolean isSelected;

        public GradesBean() {
        }

        public GradesBean(String gradeName, String gradeId) {
            this.gradeName = gradeName;
            this.gradeId = gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        /**
         * Named isIsSelected with setIsSelected, so a bean-style mapper sees the property as
         * isSelected.
         */
        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    public static class SubjectsBean {
        private String subjectName;
        private boolean isSelected;

        public SubjectsBean() {
        }

        public SubjectsBean(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
