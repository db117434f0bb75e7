/*
 * Callback that receives the clicked view and a string.
 */
package com.dordatec.chatlib.impl;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, String data);
}
