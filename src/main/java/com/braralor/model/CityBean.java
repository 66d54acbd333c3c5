package com.braralor.model;

/** A city row of the local city database (DBManager.getCityList). */
public class CityBean {
    private String name;
    /** The city's id column. */
    private String pcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
