/*
 * Maps a single scholar-tip article reply: code, then data holding one item with a title, HTML
 * content, counters and the reading user's flags. The item's id, title and view match those in
 * SupportStudent's list entries, while content, collect and the two flags appear only here.
 * Callers read getData().getItem(), and each level is null if missing.
 */
package com.braralor.model;

/**
 * Reply of QueryScholarTipArticleById: {@code {"code":0,"data":{"item":{...}}}}.
 */
public class SpecialInfo {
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
            private String id;
            private String title;

            /** HTML. */
            private String content;
            /**
             * Reads 0 when absent.
             */
            private int view;

            /** Number of collects. */
            private int collect;

            /** Whether this user has collected the article. */
            private boolean isCollect;
            /**
             * This user's like flag; it is false when absent, as isCollect is.
             */
            private boolean isLike;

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

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }

            /**
             * The getters use the boolean is-prefix form while the setters keep Is in their names,
             * so renaming a field or an accessor can change which JSON key a binder matches.
             */
            public boolean isCollect() {
                return isCollect;
            }

            public void setIsCollect(boolean isCollect) {
                this.isCollect = isCollect;
            }

            public boolean isLike() {
                return isLike;
            }

            public void setIsLike(boolean isLike) {
                this.isLike = isLike;
            }
        }
    }
}
