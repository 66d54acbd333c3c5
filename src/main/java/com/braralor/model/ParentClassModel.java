/*
 * Holds a parent-class list reply as a chain: the outer object wraps a ResultBean with a status
 * number and a DataBean, whose list holds one ListBean per entry with an id, a name, an author, an
 * intro, tags, counts, a liked flag and a creation time. Callers walk
 * getResult().getData().getList(). Each level reads null when unset, and the accessors neither
 * copy nor check.
 */
package com.braralor.model;

import java.util.List;

/**
 * 课堂列表 (ListParentClass): one element of the {@code multiple_data} reply,
 * {@code {"result":{"code":0,"data":{"list":[...]}}}}.
 */
public class ParentClassModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The {@code {code, data}} part; also parsed on its own from a {@code single} reply.
     */
    public static class ResultBean {
        private int code;
        /**
         * Null until set, so getData() must be checked before getList() is called on it.
         */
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
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String id;
                private String name;
                private String author;
                private String intro;
                /**
                 * Returned by reference; may be null or empty, so reading the first tag needs both
                 * checks.
                 */
                private List<String> tags;
                /**
                 * View and like counts are ints, so they read 0 when unset and cannot hold values
                 * above 2147483647.
                 */
                private int view;
                private int like;
                /**
                 * False until set, so an entry never filled reads as not liked.
                 */
                private boolean isLike;

                /** Time stamp in milliseconds. */
                private long createTime;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAuthor() {
                    return author;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public List<String> getTags() {
                    return tags;
                }

                public void setTags(List<String> tags) {
                    this.tags = tags;
                }

                public int getView() {
                    return view;
                }

                public void setView(int view) {
                    this.view = view;
                }

                public int getLike() {
                    return like;
                }

                public void setLike(int like) {
                    this.like = like;
                }

                /**
                 * Named isIsLike, the boolean is-prefix added to the field name isLike, so callers
                 * must use this exact name.
                 */
                public boolean isIsLike() {
                    return isLike;
                }

                public void setIsLike(boolean isLike) {
                    this.isLike = isLike;
                }

                /**
                 * Returns a millisecond count; new java.util.Date(getCreateTime()) turns it into a
                 * date, and an unset 0 gives the epoch start.
                 */
                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
