/*
 * Holds one page of book search results with the page count; the list stays null until set.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * Book search result page; the items share BookCityBean.ListBean.
 */
public class SearchResultBean {

    private List<BookCityBean.ListBean> list;
    /**
     * Primitive int, so an unset page count reads as 0.
     */
    private int totalPage;

    public List<BookCityBean.ListBean> getList() {
        return list;
    }

    public void setList(List<BookCityBean.ListBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
