/*
 * Uses one shared instance. onTouchEvent maps a touch to the character under it and, on release,
 * fires the first clickable span found there. Returning false for other actions and for taps off a
 * link leaves those events unconsumed, so the TextView or its parent can handle them.
 */
package com.dordatec.car.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the clickable spans of a TextView react to taps, without selecting text and without
 * taking touches that land outside a link.
 */
public class TextViewLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TextViewLinkMovementMethod instance;

    public static TextViewLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new TextViewLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        // Moves and cancels are never consumed, so scrolling containers still receive them.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Converts view coordinates to layout coordinates, for example a tap at x 50 with padding
        // 16 and no scroll becomes x 34.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // DOWN over a link is consumed so the matching UP arrives here; the click itself fires
        // only on UP.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
