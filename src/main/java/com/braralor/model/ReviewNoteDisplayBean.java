/*
 * Maps the review-book reply, which has no code or data wrapper: list sits at the top level, and
 * each ListBean names one subject by its id and its display name.
 */
package com.braralor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of {@code /v1/sta/review/books}: the subjects that have a review note.
 */
public class ReviewNoteDisplayBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Passed to SubjectReviewNoteActivity as a Serializable extra.
     */
    public static class ListBean implements Serializable {
        /**
         * A fixed id lets the extra written and read inside the app match; a changed field type
         * still breaks reading.
         */
        private static final long serialVersionUID = 1L;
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
