/*
 * Holds one stored message as plain fields: ids, a short link, a title, body text, a creation time
 * and a read flag, each with a getter and setter and no checks.
 */
package com.braralor.model;

/**
 * A push message as kept in the {@code message_list} table.
 */
public class MessageMode {
    private String messageId;
    private String studentId;
    private String shortUrl;
    private String title;
    private String content;
    /**
     * A long, so values past the int limit of 2147483647 fit; it reads 0 when unset.
     */
    private long createTime;
    /**
     * False until set, so a newly built message counts as unread.
     */
    private boolean isRead;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
