package com.braralor.model;

/**
 * One entry of the listBlackboard reply (a JSON array of these), parsed with Gson or fastjson.
 */
public class BlackBoardBean {
    /** Shown title; a few exact titles open their own screens. */
    private String name;
    private String link;
    /**
     * 1 recommended, 0 the user's own; other values appear in neither grid of BlackBoardActivity.
     */
    private int isRecommend;
    /** Image of the home page tile. */
    private String homeImg;
    /** Image of the BlackBoardNewActivity row. */
    private String thumbnail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getHomeImg() {
        return homeImg;
    }

    public void setHomeImg(String homeImg) {
        this.homeImg = homeImg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
