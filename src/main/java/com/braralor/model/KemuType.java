/*
 * Holds one tab as three strings (an id, a display title and a stage value), each set and read
 * through plain accessors with no checks; any field left unset reads as null.
 */
package com.braralor.model;

/** A tab (channel) of the stage/subject pagers, built in code. */
public class KemuType {
    private String channel_id;
    /** Tab title. */
    private String channel_name;
    private String channel_stage;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_stage() {
        return channel_stage;
    }

    public void setChannel_stage(String channel_stage) {
        this.channel_stage = channel_stage;
    }
}
