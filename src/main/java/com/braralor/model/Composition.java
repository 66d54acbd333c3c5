/*
 * Maps the collected-articles reply: code and data at the top, data holding the result list, and
 * each result one article with its text and three counters. Gson fills fields directly, so a
 * missing key leaves a String null and a counter 0. A caller checks code, then iterates
 * getData().getResult().
 */
package com.braralor.model;

import java.util.List;

/** Reply of ListUserScholarTipArticleCollect (collected tip articles), parsed with Gson. */
public class Composition {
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
         * Named result but holds the list of articles; null when the key is absent.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /** One collected article. */
        public static class ResultBean {
            /** Article id, passed as the infoId extra (read with getStringExtra). */
            private String id;
            private String title;
            private String intro;
            /** Read count. */
            private int view;
            /** Like count. */
            private int like;
            /** Collect count. */
            private int collect;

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

            /**
             * All three counters are plain ints: missing keys read as 0, and Gson rejects a number
             * in the reply that does not fit in an int.
             */
            public int getView() {
                return view;
            }

            public void setView(int view) {
                this.view = view;
            }

            public int getLike() {
                return like;
            }

            public void setLike(int like) {
                this.like = like;
            }

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }
        }
    }
}
