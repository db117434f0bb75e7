package com.dordatec.car.view;

import android.view.View;

/**
 * Callbacks of a paged item layout: an item was clicked, or the pager started or stopped being
 * dragged (false while dragging, true when released).
 */
public interface OnClickLayoutViewPagerListener<T> {
    void onClickView(View view, T item);

    void onViewPagerTouch(boolean isEnabled);
}
