package com.braralor.model;

/**
 * A row of the notification list.
 */
public class UserMessage {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
