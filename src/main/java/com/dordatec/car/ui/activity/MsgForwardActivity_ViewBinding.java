/*
 * ButterKnife view binding for MsgForwardActivity. The constructor finds the search field, list
 * and header button under a root view and assigns them to the activity. It routes clicks on the
 * header button, back and cancel views to the activity's onClick through debouncing listeners.
 * unbind clears those fields and listeners and may run only once.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

/**
 * Keeps the target and the three clickable views so that unbind can detach their listeners.
 */
public class MsgForwardActivity_ViewBinding implements Unbinder {
    private MsgForwardActivity target;

    private View viewIvBack;
    private View viewTvSearchCancel;
    private View viewTvManySelect;

    public MsgForwardActivity_ViewBinding(MsgForwardActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MsgForwardActivity_ViewBinding(final MsgForwardActivity target, View source) {
        this.target = target;

        View view;
        // The description text appears in the error raised when a required view is absent from the
        // layout.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_many_select, "field 'tv_many_select' and method 'onClick'");
        target.tv_many_select = Utils.castView(view, R.id.tv_many_select, "field 'tv_many_select'", TTFTextView.class);
        viewTvManySelect = view;
        // The debouncing listener suppresses repeated clicks in quick succession, so one tap
        // triggers at most one send or mode switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
        viewTvSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MsgForwardActivity target = this.target;
        // A second unbind fails, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.rvSearch = null;
        target.tv_many_select = null;

        // Removing the listeners stops late clicks from reaching an activity that has been
        // unbound.
        viewTvManySelect.setOnClickListener(null);
        viewTvManySelect = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSearchCancel.setOnClickListener(null);
        viewTvSearchCancel = null;
    }
}
