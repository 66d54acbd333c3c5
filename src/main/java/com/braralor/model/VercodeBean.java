/*
 * Maps the extraction-code reply: an int status code and a message at the top level, and under
 * data the string extraction code and the print URL.
 */
package com.braralor.model;

/**
 * Reply of AddExtractionCode: {@code {"code":0,"message":"","data":{"code":..,"printUrl":..}}}.
 */
public class VercodeBean {
    /**
     * This is the int status, not data.code; getData().getCode() returns the String extraction
     * code.
     */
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
        /** Extraction code for printing. */
        private String code;
        /**
         * Kept as received; no URL check is done here.
         */
        private String printUrl;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPrintUrl() {
            return printUrl;
        }

        public void setPrintUrl(String printUrl) {
            this.printUrl = printUrl;
        }
    }
}
