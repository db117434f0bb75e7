package com.dordatec.chatlib.impl;

import android.view.View;

/**
 * 消息列表的Item内点击事件
 */
public interface OnListItemChildClickListener {
    //点击事件
    public void onItemChildClick(View view, int position);
}
