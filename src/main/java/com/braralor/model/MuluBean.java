/*
 * Holds one chapter of a table of contents: the chapter name and the list of unit names under it,
 * with getters, setters and a toString.
 */
package com.braralor.model;

import java.util.List;

public class MuluBean {
    private String chapter_name;
    private List<String> unit_list;

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    /**
     * Returns the stored list object itself, so a caller's changes to it show up in this bean.
     */
    public List<String> getUnit_list() {
        return unit_list;
    }

    public void setUnit_list(List<String> unit_list) {
        this.unit_list = unit_list;
    }

    @Override
    public String toString() {
        return "MuluBean{" +
                "chapter_name='" + chapter_name + '\'' +
                ", unit_list=" + unit_list +
                '}';
    }
}
