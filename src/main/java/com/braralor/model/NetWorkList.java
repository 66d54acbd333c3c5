/*
 * Wraps a list of NetWorkModel items in one field named data, with a getter and setter.
 */
package com.braralor.model;

import java.util.List;

/**
 * 网络传过来的数据的集合实体类
 */
public class NetWorkList {
    private List<NetWorkModel> data;

    public List<NetWorkModel> getData() {
        return data;
    }

    public void setData(List<NetWorkModel> data) {
        this.data = data;
    }
}
