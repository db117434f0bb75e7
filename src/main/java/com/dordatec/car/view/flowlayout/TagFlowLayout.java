/*
 * Turns each adapter item into a child view and passes taps on any tag to one listener, along with
 * the item's position. The views are built only once per setAdapter call from the adapter's count
 * and items. Later changes to the data appear only after setAdapter runs again.
 */
package com.dordatec.car.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout whose children are the tags of an adapter; a tap on a tag is reported with its
 * position.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        // Clearing first means a second setAdapter call replaces the tags instead of adding to
        // them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // The listener field is read when the tag is tapped, so a listener set after
            // setAdapter still gets taps. The boolean it returns is ignored.
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Removes every tag.
     */
    public void clearData() {
        removeAllViews();
    }
}
