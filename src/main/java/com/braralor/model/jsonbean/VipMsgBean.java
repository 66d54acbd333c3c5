/*
 * Holds a user's membership applications, each with an id, applicant name, identity, message,
 * status and update time.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * data part of ListStudentMemberApplyByUsername.
 */
public class VipMsgBean {

    /**
     * Null until set; an empty list and a missing one differ, so callers check for both.
     */
    private List<ListMemberApplyBean> listMemberApply;

    public List<ListMemberApplyBean> getListMemberApply() {
        return listMemberApply;
    }

    public void setListMemberApply(List<ListMemberApplyBean> listMemberApply) {
        this.listMemberApply = listMemberApply;
    }

    public static class ListMemberApplyBean {

        private String id;
        private String username;
        private String identity;
        private String message;
        /** 0 waiting, 1 accepted, -1 refused. */
        private int status;
        /**
         * Kept as text; nothing here parses it, unlike the long epoch-millisecond times elsewhere
         * in this package.
         */
        private String updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Takes any int; values outside the three listed above are stored as is.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
