/*
 * Holds one page of a bought-goods reply: a list of ProductRecordBean items, each with an id, a
 * name, a cover and unit price text, plus the total number of pages.
 */
package com.braralor.model;

import java.util.List;

/**
 * Reply of ListGoodsOrderByAppUser: bought goods, one page.
 */
public class MyBuyBean {
    /**
     * Null until set; an empty page and an unset list are different cases for a caller to handle.
     */
    private List<ProductRecordBean> list;
    /**
     * Reads 0 when never set, the same as a reply reporting no pages.
     */
    private int totalPage;

    public List<ProductRecordBean> getList() {
        return list;
    }

    public void setList(List<ProductRecordBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class ProductRecordBean {
        private String goodsId;
        private String goodsName;
        /**
         * Cover address as plain text; nothing checks its form.
         */
        private String goodsCover;

        /** Price as text, e.g. "0.00". */
        private String unitPrice;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}
