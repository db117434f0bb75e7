package com.dordatec.chatlib.impl;

import android.view.View;

/**
 * 消息列表的Item内长按事件事件
 */
public interface OnListItemChildLongClickListener {
    //长按事件
    public void onItemChildLongClick(View view, int position);
}
