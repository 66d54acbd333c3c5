/*
 * Records one received push message per database row, keyed by an auto-increment id, so a lookup
 * can match contentId together with userName to tell which account has already received which
 * message.
 */
package com.braralor.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 收到的一条推送消息（greenDAO 实体，表 GETUI_MODEL）：contentId 是消息内容的 id，
 * userName 是接收时登录的账号（手机号）。
 */
@Entity
public class GetuiModel {
    /**
     * A boxed Long so a new row can carry null; with autoincrement the database assigns the key on
     * insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String contentId;
    private String userName;

    /**
     * Full constructor for rows read back from the table; pass null as id for a row not yet
     * inserted.
     */
    public GetuiModel(Long id, String contentId, String userName) {
        this.id = id;
        this.contentId = contentId;
        this.userName = userName;
    }

    public GetuiModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
