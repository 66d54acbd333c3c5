/*
 * Maps the goods-detail reply, whose only top-level key is goods. Both classes implement
 * Serializable so the whole reply or just the goods can travel as an Intent extra, and every field
 * is a String or an int, which serialize with no extra work. The goods fields drive how it is sold
 * and opened: goodsTypeName picks electronic or paper, buyStatus says whether it is owned, and
 * attachUrl or the project and subject ids say where the electronic file comes from.
 */
package com.braralor.model;

import java.io.Serializable;

/**
 * Reply of QueryStoreGoodsById / QueryGoodsById, parsed with fastjson. Passed between screens as a
 * Serializable extra.
 */
public class GoodsDetailBean implements Serializable {
    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    /** The goods; also passed on its own as the "goods" extra. */
    public static class GoodsBean implements Serializable {
        private String id;
        private String name;
        /** Cover image URL. */
        private String goodsCover;
        /** HTML description. */
        private String goodsDesc;
        /** "电子" (electronic) or "纸质" (paper). */
        private String goodsTypeName;
        private String fitGradeName;
        /** Price text; PayInfoActivity parses it with Float.parseFloat. */
        private String normalFormatPrice;
        /** 0 means not bought. */
        private int buyStatus;
        /**
         * Direct URL of the electronic goods; empty when the PDF is generated from
         * projectId/subjectId.
         */
        private String attachUrl;
        private String projectId;
        private String subjectId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }

        public String getFitGradeName() {
            return fitGradeName;
        }

        public void setFitGradeName(String fitGradeName) {
            this.fitGradeName = fitGradeName;
        }

        /**
         * Kept as text; Float.parseFloat("12.50") gives 12.5f, while null throws
         * NullPointerException and non-numeric text throws NumberFormatException.
         */
        public String getNormalFormatPrice() {
            return normalFormatPrice;
        }

        public void setNormalFormatPrice(String normalFormatPrice) {
            this.normalFormatPrice = normalFormatPrice;
        }

        /**
         * A missing key also reads 0, so an absent status looks the same as not bought.
         */
        public int getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(int buyStatus) {
            this.buyStatus = buyStatus;
        }

        /**
         * Empty means the file comes from projectId and subjectId, while a missing key gives null,
         * so a test for the direct URL has to cover both.
         */
        public String getAttachUrl() {
            return attachUrl;
        }

        public void setAttachUrl(String attachUrl) {
            this.attachUrl = attachUrl;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }
    }
}
