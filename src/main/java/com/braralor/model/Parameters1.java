/*
 * Carries the arguments of a call body built with NetWorkModels: two string-list ids, a stage as a
 * string list and paging values as integer lists, each set and returned without copying or checks.
 */
package com.braralor.model;

import java.util.List;

/**
 * Parameters of the gateway calls sent with {@link NetWorkModels}: like {@link Parameters}, one-element
 * lists, but {@code studyStage} is sent as text.
 */
public class Parameters1 {
    private List<String> id;
    /**
     * mainId has no field of the same name in Parameters.
     */
    private List<String> mainId;
    private List<String> studyStage;
    /**
     * Integers, so 0 goes out as a number inside its list.
     */
    private List<Integer> pageIndex;
    private List<Integer> pageSize;

    public List<String> getId() {
        return id;
    }

    public void setId(List<String> id) {
        this.id = id;
    }

    public List<String> getMainId() {
        return mainId;
    }

    public void setMainId(List<String> mainId) {
        this.mainId = mainId;
    }

    public List<String> getStudyStage() {
        return studyStage;
    }

    public void setStudyStage(List<String> studyStage) {
        this.studyStage = studyStage;
    }

    public List<Integer> getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(List<Integer> pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<Integer> getPageSize() {
        return pageSize;
    }

    public void setPageSize(List<Integer> pageSize) {
        this.pageSize = pageSize;
    }
}
