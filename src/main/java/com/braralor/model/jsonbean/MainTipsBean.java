/*
 * Wraps a list of ContentBean messages, each with a title, body text and createTime. The outer
 * content list is null until set, and the inner class's body field shares the name content with
 * it.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * One item of /publicity/instantMessages.
 */
public class MainTipsBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String title;
        private String content;
        /** Epoch milliseconds (MarqueeViewActivity formats it with timeStamp2Date). */
        private long createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * A primitive long, so an unset time reads as 0, which formats as the start of the epoch.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
