/*
 * Maps the today-knowledge reply, whose only key is a top-level list of TodayMessageModel items;
 * the list is null if the key is absent.
 */
package com.braralor.model;

import java.util.List;

/**
 * Reply of {@code /publicity/listTodayKnowledge}: {@code {"list":[...]}}.
 */
public class TodayMessage {
    private List<TodayMessageModel> list;

    public List<TodayMessageModel> getList() {
        return list;
    }

    public void setList(List<TodayMessageModel> list) {
        this.list = list;
    }
}
