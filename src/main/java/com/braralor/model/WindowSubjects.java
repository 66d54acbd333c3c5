/*
 * Holds a subject chip's label, its id and its selection state.
 */
package com.braralor.model;

/**
 * A subject chip in a selection grid.
 */
public class WindowSubjects {
    private String name;
    private String subjectId;
    /**
     * Starts false. Nothing here keeps only one chip selected, so any single-choice rule belongs
     * to the caller that sets it.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
