/*
 * Finds the feedback screen's six fields in a root view and wires the submit button so that its
 * taps call target.onViewClicked. The button itself is not stored in an activity field. unbind
 * clears those fields and the listener, and may run only once.
 */
package com.dordatec.car.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Kept only so that unbind can remove the submit button's listener.
     */
    private View view7f090094;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.sl_feed = Utils.findRequiredViewAsType(source, R.id.sl_feed, "field 'sl_feed'", NestedScrollView.class);
        target.etFeedBackContent = Utils.findRequiredViewAsType(source, R.id.fi_etv_content, "field 'etFeedBackContent'", EditText.class);
        target.etvContactContent = Utils.findRequiredViewAsType(source, R.id.fi_etv_contact_content, "field 'etvContactContent'", EditText.class);
        target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
        target.tvContentLen = Utils.findRequiredViewAsType(source, R.id.tv_content_len, "field 'tvContentLen'", TextView.class);
        target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
        // The button has no activity field, so only the view is found, and its reference is kept
        // here for unbind.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view7f090094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sl_feed = null;
        target.etFeedBackContent = null;
        target.etvContactContent = null;
        target.rvPic = null;
        target.tvContentLen = null;
        target.rv_video = null;

        // The listener captures target, so removing it stops the button from holding on to the
        // activity.
        view7f090094.setOnClickListener(null);
        view7f090094 = null;
    }
}
