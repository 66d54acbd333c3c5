package com.braralor.model.jsonbean;

/**
 * Reply envelope {code, message, result|data} read by UtilSendRequest.
 * result and data are Strings: fastjson stores a nested JSON object or array there as its JSON text,
 * which the screens parse again. A body without "code" reads as code 0.
 */
public class BackData {

    private int code;
    private String message;
    private String result;
    private String data;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
