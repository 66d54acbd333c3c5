/*
 * Holds a banner-list reply nested four levels deep: the outer object wraps a ResultBean, which
 * carries a status number and a DataBean, whose list holds one ListBean per banner with image,
 * link and title text. A reader goes getResult().getData().getList(). Any level that was never set
 * reads as null, so each step needs a check.
 */
package com.braralor.model;

import java.util.List;

/** ListAppBanner element of the ClassRoomFragment multiple_data reply, parsed with Gson. */
public class KetangBannerModel {
    /**
     * Unlike KechengModel, the code and data sit one level down, inside this result object.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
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
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /** One banner. */
            public static class ListBean {
                /** Image URL. */
                private String img;
                /**
                 * Target of the banner as plain text; nothing here checks its form.
                 */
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
        }
    }
}
