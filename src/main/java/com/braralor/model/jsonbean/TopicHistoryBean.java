/*
 * Holds the list of past topics, each with a name, a title and whether it has ended.
 */
package com.braralor.model.jsonbean;

import java.util.List;

/**
 * data part of ListInsightManHistoryTopic.
 */
public class TopicHistoryBean {

    /**
     * Null until set, so check it before asking for its size.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String name;
        private String title;
        /**
         * Primitive boolean, so an entry without the flag reads as not ended.
         */
        private boolean end;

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

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
