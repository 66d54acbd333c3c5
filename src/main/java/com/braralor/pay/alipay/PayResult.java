/*
 * Copies the three known keys of the Alipay result map into fields, and the getters return them
 * unchanged.
 */
package com.braralor.pay.alipay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果 Map：resultStatus（如 "9000" 成功）、result、memo。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves every field null, and keys other than the three are skipped, so a getter
     * returns null whenever its key was absent.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
