/*
 * Binds a ChangePhoneActivity's phone and code inputs, its get-code text view and its code row to
 * views found by id in a root view. It also routes clicks on the get-code view and the bind button
 * to the activity's single onClick through debouncing listeners. The constructor looks up every
 * view, and unbind undoes that once by clearing the activity's fields and detaching both
 * listeners. The two view fields keep the clickable views reachable for unbind after the
 * activity's own references are cleared.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

public class ChangePhoneActivity_ViewBinding implements Unbinder
{
    private ChangePhoneActivity target;

    private View view7f090401;

    private View view7f090088;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target)
    {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source)
    {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'",
                TTFEditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'",
                TTFEditText.class);
        // This view is both a field and a click source, so it is looked up once, cast for the
        // field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_get_verif_code,
                "field 'tvGetVerifCode' and method 'onClick'");
        target.tvGetVerifCode = Utils.castView(view, R.id.tv_get_verif_code, "field 'tvGetVerifCode'",
                TTFTextView.class);
        view7f090401 = view;
        // The debouncing listener lets only one of several rapid taps reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.llVerifCode = Utils.findRequiredViewAsType(source, R.id.ll_verif_code,
                "field 'llVerifCode'", LinearLayout.class);
        // The bind button has no activity field; only its click is wired, so this reference exists
        // solely for unbind.
        view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
        view7f090088 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ChangePhoneActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of running twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.tvGetVerifCode = null;
        target.llVerifCode = null;

        // Listeners are removed through the held views because the activity no longer references
        // the button.
        view7f090401.setOnClickListener(null);
        view7f090401 = null;
        view7f090088.setOnClickListener(null);
        view7f090088 = null;
    }
}
