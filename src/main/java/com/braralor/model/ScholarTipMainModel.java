/*
 * Wraps the same code, data and list layout as ScholarTipMain one level deeper, under result, so a
 * multiple_data element binds here while ResultBean alone takes the unwrapped single reply. Code
 * reaching an entry goes through getResult().getData().getList() and must check each step for
 * null.
 */
package com.braralor.model;

import java.util.List;

/**
 * 学霸秘籍 entries (ListScholarTipMain): one element of the {@code multiple_data} reply,
 * {@code {"result":{"code":0,"data":{"list":[...]}}}}.
 */
public class ScholarTipMainModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The {@code {code, data}} part; also parsed on its own from a {@code single} reply.
     */
    public static class ResultBean {
        /**
         * Reads 0 when unset, the value shown in the sample reply.
         */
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
             * Null when the key is absent; an empty list means the reply carried no entries.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String id;
                private String icon;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }
    }
}
