package com.braralor.model;

/** One entry of ErrorBigDataBean.listRethinkPercent. */
public class ErrorTypeBean {
    private String name;
    /** Shown as text as it comes. */
    private String percent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
