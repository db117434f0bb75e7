/*
 * Single no-argument callback for a refresh event.
 */
package com.dordatec.chatlib.impl;

/**
 * 下拉刷新监听事件
 **/
public interface OnRefreshListViewListener {
    public void onRefresh();
}
