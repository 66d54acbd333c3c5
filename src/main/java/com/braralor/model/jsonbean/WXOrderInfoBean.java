/*
 * Carries a payment order's app, partner, prepay, nonce, timestamp and signature values plus the
 * order id and pay time, stored as given.
 */
package com.braralor.model.jsonbean;

import java.io.Serializable;

/**
 * WeChat Pay order reply of /order/jfb and /order/goods (payment "WechatPay"); its fields fill
 * PayReq. payTime is epoch milliseconds. Serializable because TitleDetailWebView1Activity puts it
 * into a Bundle.
 */
public class WXOrderInfoBean implements Serializable {

    /**
     * Every field is a String or a long, so default Java serialization covers the whole object,
     * with nothing marked transient.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is text while payTime below is a long; they are separate values and nothing here
     * converts between them.
     */
    private String timestamp;
    /**
     * The signature is stored as received; this class computes and checks nothing, so changing any
     * other field leaves sign unchanged.
     */
    private String sign;
    private String orderId;
    private long payTime;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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
