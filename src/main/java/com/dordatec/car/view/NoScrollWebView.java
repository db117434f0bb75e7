package com.dordatec.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView inside a pull-to-refresh layout: while the page is scrolled away from its top, the
 * layout may not take a drag from it, so the page scrolls instead.
 */
public class NoScrollWebView extends WebView {

    private ViewGroup viewGroup;

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewGroup != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // This runs on every move, so once the page is back at its top the parent may
            // intercept again and start a refresh.
            viewGroup.requestDisallowInterceptTouchEvent(getScrollY() > 0);
        }
        return super.onTouchEvent(event);
    }
}
