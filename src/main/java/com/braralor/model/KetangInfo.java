/*
 * Holds a single-article reply: the outer object wraps one ItemBean whose fields carry the
 * article's text, author, tags, view count, creation time and body, each behind a plain getter and
 * setter.
 */
package com.braralor.model;

import java.util.List;

/** Reply of QueryParentClassById, parsed with Gson in KetangInfoActivity. */
public class KetangInfo {
    /**
     * Null until set, so getItem() must be checked before any article field is read.
     */
    private ItemBean item;

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    /** One parent-class article. */
    public static class ItemBean {
        private String name;
        private String intro;
        private String author;
        /** The first tag is shown. */
        private List<String> tags;
        /** View count. */
        private int view;
        /** Epoch milliseconds. */
        private long createTime;
        /** HTML body. */
        private String content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        /**
         * Returns the stored list itself; a caller that takes the first tag must check for null
         * and for an empty list first, since get(0) fails on either.
         */
        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public int getView() {
            return view;
        }

        public void setView(int view) {
            this.view = view;
        }

        /**
         * A long, since a millisecond count such as 1600000000000 is far beyond the int limit of
         * about 2.1 billion.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
