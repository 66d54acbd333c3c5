/*
 * Holds one page of promotable goods: four int counters for paging plus a list of nested
 * PromoteGoods records, all moved in and out through plain getters and setters. No method computes
 * or checks anything, so only whoever fills the object keeps the counters and the list consistent.
 * Both the outer class and PromoteGoods implement Serializable, so a whole page can be serialized
 * as long as the concrete List set into it is serializable too.
 */
package com.braralor.model;

import java.io.Serializable;
import java.util.List;

public class PromoteGoodsBean implements Serializable{

    /**
     * Stored as given; nothing compares it with list.size(), so a page whose list holds 10 items
     * may still report a total of 25.
     */
    private int total;
    private int pageIndex;
    /**
     * Not derived from total and pageSize: with total 25 and pageSize 10, the value 3 appears only
     * if a caller sets it.
     */
    private int totalPage;
    private int pageSize;
    /**
     * Null until setList is called; getList hands back this same reference, so adding to or
     * removing from the returned list changes this page.
     */
    private List<PromoteGoods> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<PromoteGoods> getList() {
        return list;
    }

    public void setList(List<PromoteGoods> list) {
        this.list = list;
    }

    /**
     * One goods record; it is static, so it can be built and serialized without an outer page
     * instance.
     */
    public static class PromoteGoods implements Serializable{

        /**
         * buyStatus, goodsType and status are plain ints with no named constants here, so any
         * value set is stored unchecked.
         */
        private int buyStatus;
        private String goodsTypeName;
        /**
         * An int price kept apart from normalFormatPrice; setting one never updates the other.
         */
        private int unitPrice;
        /**
         * An int flag rather than a boolean, defaulting to 0 until set.
         */
        private int isRecommend;
        private String fitGradeName;
        private String goodsCover;
        private int saleNum;
        private String deliverType;
        private int goodsType;
        private String toGrades;
        private int viewNum;
        private String normalFormatPrice;
        private String name;
        private String id;
        private int status;

        public int getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(int buyStatus) {
            this.buyStatus = buyStatus;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(int unitPrice) {
            this.unitPrice = unitPrice;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getFitGradeName() {
            return fitGradeName;
        }

        public void setFitGradeName(String fitGradeName) {
            this.fitGradeName = fitGradeName;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public String getDeliverType() {
            return deliverType;
        }

        public void setDeliverType(String deliverType) {
            this.deliverType = deliverType;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public String getToGrades() {
            return toGrades;
        }

        public void setToGrades(String toGrades) {
            this.toGrades = toGrades;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public String getNormalFormatPrice() {
            return normalFormatPrice;
        }

        public void setNormalFormatPrice(String normalFormatPrice) {
            this.normalFormatPrice = normalFormatPrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Prints all fifteen fields, in an order unlike their declaration; a null String shows
            // as the text null inside quotes, e.g. name='null'.
            return "PromoteGoods{" +
                    "unitPrice=" + unitPrice +
                    ", isRecommend=" + isRecommend +
                    ", fitGradeName='" + fitGradeName + '\'' +
                    ", goodsCover='" + goodsCover + '\'' +
                    ", saleNum=" + saleNum +
                    ", deliverType='" + deliverType + '\'' +
                    ", goodsType=" + goodsType +
                    ", toGrades='" + toGrades + '\'' +
                    ", viewNum=" + viewNum +
                    ", normalFormatPrice='" + normalFormatPrice + '\'' +
                    ", name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    ", status=" + status +
                    ", goodsTypeName='" + goodsTypeName + '\'' +
                    ", buyStatus=" + buyStatus +
                    '}';
        }
    }
}
