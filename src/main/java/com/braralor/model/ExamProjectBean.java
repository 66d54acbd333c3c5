/*
 * Maps the original-paper reply as a bare projects list at the top level, with no code or data
 * wrapper. Each project row gives its id, name, subject count and the number of original papers,
 * so a caller can tell which projects have any paper to analyse.
 */
package com.braralor.model;

import java.util.List;

/** Reply of ListStudentProjectOriginalVolume, parsed with fastjson in ExamFragmentNew. */
public class ExamProjectBean {
    /**
     * Null when the key is missing; an empty array gives an empty list.
     */
    private List<ProjectsBean> projects;

    public List<ProjectsBean> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    public static class ProjectsBean {
        private String projectId;
        private String projectName;
        /**
         * Kept apart from originalCount; nothing here ties the two counts together.
         */
        private int subjectCount;
        /** Number of original papers available for analysis. */
        private int originalCount;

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

        public int getSubjectCount() {
            return subjectCount;
        }

        public void setSubjectCount(int subjectCount) {
            this.subjectCount = subjectCount;
        }

        public int getOriginalCount() {
            return originalCount;
        }

        public void setOriginalCount(int originalCount) {
            this.originalCount = originalCount;
        }
    }
}
