/*
 * Holds one book-dictionary entry as four strings: study stage, subject, publisher and stage. Each
 * is null until set, and none is checked against the others. studyStage and stage are separate
 * fields, so filling one leaves the other null.
 */
package com.braralor.model;

/**
 * One entry of the book dictionary (QueryBakClazzDic {@code data.dics[]}, or the built-in list).
 */
public class XuefaData {
    private String studyStage;
    private String subject;
    private String publisher;
    private String stage;

    public String getStudyStage() {
        return studyStage;
    }

    public void setStudyStage(String studyStage) {
        this.studyStage = studyStage;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }
}
