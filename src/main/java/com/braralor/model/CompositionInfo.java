/*
 * Maps the single-article reply: code and data at the top, with data holding one item made of a
 * header image, a source and the article body. A caller checks code, then reads
 * getData().getItem() for the three display fields.
 */
package com.braralor.model;

/** Reply of QueryScholarTipById, parsed with Gson in CompositionActivity. */
public class CompositionInfo {
    /** 0 means success. */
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
        /**
         * A single object, not a list; null when the key is missing.
         */
        private ItemBean item;

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public static class ItemBean {
            /** Header image URL. */
            private String icon;
            private String source;
            /** HTML shown in the WebView. */
            private String question;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getQuestion() {
                // Returned exactly as received; any escaping or wrapping for display is left to
                // the caller.
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }
        }
    }
}
