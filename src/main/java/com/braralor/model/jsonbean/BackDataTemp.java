/*
 * Maps the paged unit reply as typed objects, unlike BackData, whose data is a String. Here data
 * binds directly to a DataBean holding the page list and the total page count.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * Raw reply {code, message, data{pages, totalPage}} of QueryJFBookAndSummerWorkUnitPage.
 */
public class BackDataTemp {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<TitleDisplayBean> pages;
        /**
         * Reads 0 when absent, so a caller comparing a page index with it sees no further pages.
         */
        private int totalPage;

        public List<TitleDisplayBean> getPages() {
            return pages;
        }

        public void setPages(List<TitleDisplayBean> pages) {
            this.pages = pages;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
