/*
 * Maps a single recommended-question reply: code, then data holding one item with a name, HTML
 * content, a view count and a creation time. Callers read getData().getItem() and check each level
 * for null.
 */
package com.braralor.model;

/**
 * Reply of QueryMiddleRecommendQuestionById: {@code {"code":0,"data":{"item":{...}}}}.
 */
public class TimuInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ItemBean item;

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public static class ItemBean {
            private String name;

            /** HTML. */
            private String content;
            /**
             * Reads 0 when the key is absent.
             */
            private int view;

            /** Time stamp in milliseconds. */
            private long createTime;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getView() {
                return view;
            }

            public void setView(int view) {
                this.view = view;
            }

            /**
             * This is a long rather than an int because millisecond stamps pass the int limit of
             * 2,147,483,647 ms after about 24.8 days. A missing value reads 0, which as a stamp is
             * the start of the epoch.
             */
            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
