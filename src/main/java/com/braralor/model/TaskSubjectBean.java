/*
 * Exists only to host SubjectsBean; the outer class and DataBean declare no members of their own.
 * SubjectsBean is also the element type of RecommandTaskBean's PromotePracticeBean.subjects. It is
 * therefore serialized along with that project whenever the project is passed as an extra, not
 * only when it is passed on its own.
 */
package com.braralor.model;

import java.io.Serializable;

/**
 * Holder of {@link DataBean.SubjectsBean}, the subjects of a recommended practice task.
 */
public class TaskSubjectBean {

    public static class DataBean {

        /**
         * Passed to RecommandTaskWebActivity as a Serializable extra.
         */
        public static class SubjectsBean implements Serializable {
            /**
             * A fixed version id; changing a field type breaks reading streams written by the
             * earlier class.
             */
            private static final long serialVersionUID = 1L;
            private String projectId;
            private String subjectId;
            private String subjectName;

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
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
        }
    }
}
