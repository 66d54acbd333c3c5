/*
 * Holds one knowledge item with an id, name, summary, thumbnail and a list of keyword strings, all
 * null until set.
 */
package com.braralor.model;

import java.util.List;

/**
 * One item of {@link TodayMessage}.
 */
public class TodayMessageModel {
    private String id;
    private String name;
    private String summary;
    private String thumbnail;
    /**
     * Null when absent and possibly empty, so callers that join or display the keywords must
     * handle both cases.
     */
    private List<String> keywords;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
