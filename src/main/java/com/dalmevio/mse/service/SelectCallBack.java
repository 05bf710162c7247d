package com.dalmevio.mse.service;

/**
 * 筛选条件选择后刷新数据的回调
 */
public interface SelectCallBack {
    void onSelectedRefresh();
}
