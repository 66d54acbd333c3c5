/*
 * Plain serializable bean holding one book's descriptive text fields plus a list of picture URLs,
 * filled through setters and read back through getters. Six of the eight string getters turn a
 * missing value into an empty string, so callers can use those results without null checks.
 */
package com.braralor.model.jsonbean;

import com.braralor.utils.CheckUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Only the cover, stage, publisher, bookName, studyStage and subjectName getters pass through
 * CheckUtils.nullToEmpty; number, qrCodeUrl and listPicUrl return the raw field, which stays
 * null until its setter is called.
 */
public class XuefaBean implements Serializable {
    private String cover;
    private String number;
    private String stage;
    private String qrCodeUrl;
    private String publisher;
    private String bookName;
    private String studyStage;
    private String subjectName;
    /**
     * Serializing a bean with a non-null list only succeeds if the assigned List implementation is
     * itself Serializable.
     */
    private List<String> listPicUrl;


    public String getCover() {
        return CheckUtils.nullToEmpty(cover);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStage() {
        return CheckUtils.nullToEmpty(stage);
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getPublisher() {
        return CheckUtils.nullToEmpty(publisher);
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getBookName() {
        return CheckUtils.nullToEmpty(bookName);
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getStudyStage() {
        return CheckUtils.nullToEmpty(studyStage);
    }

    public void setStudyStage(String studyStage) {
        this.studyStage = studyStage;
    }

    public String getSubjectName() {
        return CheckUtils.nullToEmpty(subjectName);
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<String> getListPicUrl() {
        return listPicUrl;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getListPicUrl.
     */
    public void setListPicUrl(List<String> listPicUrl) {
        this.listPicUrl = listPicUrl;
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getter results, so an unset cover prints as null
        // here while getCover returns an empty string.
        return "XuefaBean{" +
                "cover='" + cover + '\'' +
                ", number='" + number + '\'' +
                ", stage='" + stage + '\'' +
                ", qrCodeUrl='" + qrCodeUrl + '\'' +
                ", publisher='" + publisher + '\'' +
                ", bookName='" + bookName + '\'' +
                ", studyStage='" + studyStage + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", listPicUrl=" + listPicUrl +
                '}';
    }
}
