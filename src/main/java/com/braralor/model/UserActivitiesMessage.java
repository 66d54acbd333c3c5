package com.braralor.model;

/**
 * A row of the activities list.
 */
public class UserActivitiesMessage {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
