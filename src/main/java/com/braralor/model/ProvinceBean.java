/*
 * Pairs a code with a name; the no-argument constructor leaves both null, while the two-argument
 * one sets id and then name in one step.
 */
package com.braralor.model;

/**
 * A province: code and name.
 */
public class ProvinceBean {
    private String id;
    private String name;

    public ProvinceBean() {
    }

    public ProvinceBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
