/*
 * Wraps a list of NetWorkModel items in the field netWorkModelList; it has the same shape as
 * NetWorkList but uses a different field name.
 */
package com.braralor.model;

import java.util.List;

/**
 * 从网络的数据，网络传过来的数据列表实体类
 */
public class NetWorkModel1 {
    private List<NetWorkModel> netWorkModelList;

    public List<NetWorkModel> getNetWorkModelList() {
        return netWorkModelList;
    }

    public void setNetWorkModelList(List<NetWorkModel> netWorkModelList) {
        this.netWorkModelList = netWorkModelList;
    }
}
