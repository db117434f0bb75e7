/*
 * A callback that receives a clicked view together with its typed data.
 */
package com.dordatec.car.impl;

import android.view.View;

public interface OnClickDialogOrFragmentViewListener<T> {
    void onClickView(View v, T data);
}
