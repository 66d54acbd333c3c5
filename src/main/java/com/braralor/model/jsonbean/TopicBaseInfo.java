/*
 * Maps the reply of the by-id topic query in three levels: a status code, a data wrapper, and the
 * item with the topic's content, media, times, vote name and per-side counts. Each level only
 * stores values, and a missing level stays null, so reaching the sides means checking data and
 * item first, as in getData().getItem().getSides().
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * Raw reply {code, data{item}} of QueryInsightManById.
 */
public class TopicBaseInfo {

    /**
     * Primitive int, so a reply without a code reads as 0.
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

        /**
         * The only value the data wrapper carries; null until set.
         */
        private ItemBean item;

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public static class ItemBean {

            private String content;
            private String background;
            private String audio;
            /**
             * playTime, startTime and endTime are all text; nothing here parses or compares them.
             */
            private String playTime;
            private String startTime;
            private String endTime;
            /**
             * Primitive, so false unless set.
             */
            private boolean isEnd;
            private String voteItemName;
            /**
             * Stored apart from the sides list; nothing here checks that it equals the list's size
             * or the sum of each side's count.
             */
            private int sidesTotalCount;
            private List<SidesBean> sides;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public String getPlayTime() {
                return playTime;
            }

            public void setPlayTime(String playTime) {
                this.playTime = playTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            /**
             * The getter is named isIsEnd, so as a JavaBeans property it is isEnd; renaming it
             * changes the property name seen by anything that goes through getters.
             */
            public boolean isIsEnd() {
                return isEnd;
            }

            public void setIsEnd(boolean isEnd) {
                this.isEnd = isEnd;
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

            public static class SidesBean {

                private String name;
                /**
                 * Primitive int, 0 for a side whose count was never set.
                 */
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
