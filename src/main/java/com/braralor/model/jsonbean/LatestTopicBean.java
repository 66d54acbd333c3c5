/*
 * Wraps a reply in nested levels: a numeric code, a DataBean, and inside it one ItemBean
 * describing a vote topic with its sides. ItemBean holds the topic's id, name, title and vote item
 * name, a sidesTotalCount, and a list of SidesBean, each a side name with its count. Nothing here
 * fills data or item, so reading the topic means checking getData() and then getItem() for null.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * Raw reply {code, data{item}} of QueryInsightManLatestTopic.
 */
public class LatestTopicBean {

    /**
     * Reads 0 when never set, so a zero here cannot be told apart from an absent value.
     */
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

        private ItemBean item;

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public static class ItemBean {

            private String id;
            private String name;
            private String title;
            private String voteItemName;
            /**
             * Stored apart from sides, and nothing here computes or checks it. For sides counting
             * 3 and 5, it holds whatever was set, not necessarily 8.
             */
            private int sidesTotalCount;
            private List<SidesBean> sides;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVoteItemName() {
                return voteItemName;
            }

            public void setVoteItemName(String voteItemName) {
                this.voteItemName = voteItemName;
            }

            public int getSidesTotalCount() {
                return sidesTotalCount;
            }

            public void setSidesTotalCount(int sidesTotalCount) {
                this.sidesTotalCount = sidesTotalCount;
            }

            public List<SidesBean> getSides() {
                return sides;
            }

            public void setSides(List<SidesBean> sides) {
                this.sides = sides;
            }

            /**
             * count is an int, and so is sidesTotalCount. In Java, 3 / 8 gives 0, so any ratio of
             * the two needs a cast to double and a guard against a total of 0.
             */
            public static class SidesBean {

                private String name;
                private int count;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }
            }
        }
    }
}
