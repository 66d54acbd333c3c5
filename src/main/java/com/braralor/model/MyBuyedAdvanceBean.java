/*
 * Holds an order-list reply: a list of OrdersBean items, each with a name, a paid price, a
 * creation time and an end time, all kept as strings with plain getters and setters.
 */
package com.braralor.model;

import java.util.List;

/**
 * Reply of ListParentOrderProduct: bought products (orders).
 */
public class MyBuyedAdvanceBean {
    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public static class OrdersBean {
        private String orderName;
        /**
         * Text, not a number, so arithmetic on it needs parsing first.
         */
        private String payPrice;

        /** "yyyy-MM-dd HH:mm:ss"; the screen keeps the part before the space. */
        private String createTime;

        /** Same form as createTime. */
        private String endTime;

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        /**
         * Returns the whole text as set; cutting it to the date part is the caller's job, and a
         * value with no space has nothing to cut.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
