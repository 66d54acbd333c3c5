/*
 * Carries one promoted paper entry as seven plain strings: title, subtitle, image, intro, time,
 * type name and link. Setters store values without checks, and nothing here parses them.
 */
package com.braralor.model.jsonbean;

/**
 * One item of /publicity/listElitePaper.
 */
public class ExampagePopulizeBean {

    private String title;
    private String subTitle;
    private String img;
    private String intro;
    /**
     * Text, not a number or date type, so sorting or formatting by it needs parsing first.
     * MainTipsBean, by contrast, keeps its timestamp as a long.
     */
    private String time;
    private String typeName;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
