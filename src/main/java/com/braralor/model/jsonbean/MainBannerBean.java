/*
 * Holds one banner entry as three Strings (image, link, title), set and read through plain
 * accessors with no checks or logic.
 */
package com.braralor.model.jsonbean;

public class MainBannerBean {

    /**
     * Each field stays null until its setter is called.
     */
    private String img;
    private String link;
    private String title;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
