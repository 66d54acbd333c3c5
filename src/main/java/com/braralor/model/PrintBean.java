/*
 * Holds one record as plain fields (a title, a code, creation and expiry text and a validity
 * flag), each behind a getter and setter.
 */
package com.braralor.model;

/**
 * One printed paper in the print history.
 */
public class PrintBean {
    private String title;

    /** Extraction code. */
    private String code;
    private String createDate;
    /**
     * Kept as text, so comparing it with another date needs parsing first.
     */
    private String expiresDate;
    /**
     * False until set; the flag is stored as given, not worked out from expiresDate.
     */
    private boolean valid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getExpiresDate() {
        return expiresDate;
    }

    public void setExpiresDate(String expiresDate) {
        this.expiresDate = expiresDate;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
