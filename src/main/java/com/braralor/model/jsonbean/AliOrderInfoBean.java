package com.braralor.model.jsonbean;

/**
 * AliPay order reply of /order/jfb and /order/goods (payment "AliPay").
 * body is the signed order string handed to PayTask; payTime is epoch milliseconds.
 */
public class AliOrderInfoBean {

    private String body;
    private String orderId;
    private long payTime;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
