/*
 * Groups three message lists, listActivity, listNotification and listPractice, each null until
 * set. The latter two share ListNotificationBean, so code that renders one of them can take the
 * other unchanged. ListActivityBean has every ListNotificationBean field plus picurl, yet the
 * classes are unrelated, so a mixed list needs its own common type.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * Reply of /sys/listPushNews. listPractice uses the notification item class.
 */
public class PushMessageBean {

    private List<ListActivityBean> listActivity;
    private List<ListNotificationBean> listNotification;
    /**
     * Same element type as listNotification, so the two lists can be joined into one
     * List<ListNotificationBean> without conversion.
     */
    private List<ListNotificationBean> listPractice;

    public List<ListActivityBean> getListActivity() {
        return listActivity;
    }

    public void setListActivity(List<ListActivityBean> listActivity) {
        this.listActivity = listActivity;
    }

    public List<ListNotificationBean> getListNotification() {
        return listNotification;
    }

    public void setListNotification(List<ListNotificationBean> listNotification) {
        this.listNotification = listNotification;
    }

    public List<ListNotificationBean> getListPractice() {
        return listPractice;
    }

    public void setListPractice(List<ListNotificationBean> listPractice) {
        this.listPractice = listPractice;
    }

    /**
     * Not a subclass of ListNotificationBean, even though it repeats id, title, intro, link and
     * createDate. Turning one into the other means copying fields by hand.
     */
    public static class ListActivityBean {

        private String id;
        private String title;
        private String intro;
        private String link;
        /**
         * The only field that ListNotificationBean lacks.
         */
        private String picurl;
        private String createDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }

    public static class ListNotificationBean {

        private String id;
        private String title;
        private String intro;
        private String link;
        /**
         * createDate is a String in both item classes, unlike MainTipsBean's long createTime.
         * Ordering by it needs parsing unless the strings already sort in date order.
         */
        private String createDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
