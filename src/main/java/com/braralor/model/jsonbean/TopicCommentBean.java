/*
 * Maps the comment-list reply: a status code and a data wrapper holding two comment lists of the
 * same entry type and a page count. Each entry carries its text, author, time, like count, like
 * flag and status, and the beans store these as given.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * Raw reply {code, data{list, listUserComment, totalPage}} of the topic comment list.
 */
public class TopicCommentBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * list and listUserComment share ListBean, so the same code that reads one list's entries
         * can read the other's; each is null until set and independent of the other.
         */
        private List<ListBean> list;
        private List<ListBean> listUserComment;
        /**
         * Primitive int, so 0 when the reply had no page count.
         */
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<ListBean> getListUserComment() {
            return listUserComment;
        }

        public void setListUserComment(List<ListBean> listUserComment) {
            this.listUserComment = listUserComment;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class ListBean {

            private String id;
            private String content;
            /** Epoch milliseconds. */
            private long createTime;
            private String userName;
            /**
             * likeNum and like are separate fields: setLike does not change likeNum, so toggling a
             * like locally means updating both.
             */
            private int likeNum;
            private boolean like;
            /**
             * Primitive int with no meaning fixed here; 0 when unset.
             */
            private int status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public boolean isLike() {
                return like;
            }

            public void setLike(boolean like) {
                this.like = like;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
