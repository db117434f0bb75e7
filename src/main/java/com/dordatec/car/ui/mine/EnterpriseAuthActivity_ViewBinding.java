/*
 * Looks up the enterprise-verification screen's seventeen views in a root view, stores them in the
 * activity's fields, and attaches click forwarding to six of them; unbind later undoes both. Every
 * lookup is required, so construction must happen once the activity's layout is in place, or it
 * fails with an exception when a view is missing or of the wrong type. Each of the six clickable
 * views sends its taps to the single target.onClick, which receives the tapped view as its
 * argument. unbind may run only once per instance.
 */
package com.dordatec.car.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFButton;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

public class EnterpriseAuthActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private EnterpriseAuthActivity target;

    /**
     * Each of these six fields holds one clickable view only so that unbind can detach its
     * listener; nothing else reads them.
     */
    private View view7f090473;
    private View view7f09008c;
    private View view7f0902b8;
    private View view7f0902b7;
    private View view7f09029b;
    private View view7f0902b2;

    public EnterpriseAuthActivity_ViewBinding(EnterpriseAuthActivity target) {
        // Searches the window's decor view, so the activity's layout must already be in the
        // window; otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriseAuthActivity_ViewBinding(final EnterpriseAuthActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException naming the quoted field when the id is
        // absent, and a type mismatch also throws. A layout edit that drops or retypes a view
        // therefore fails here instead of later as a null field.
        target.etLegalName = Utils.findRequiredViewAsType(source, R.id.et_legal_name, "field 'etLegalName'", TTFEditText.class);
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", TTFEditText.class);
        target.ivIdcardFront = Utils.findRequiredViewAsType(source, R.id.iv_idcard_front, "field 'ivIdcardFront'", ImageView.class);
        target.tvIdcardFront = Utils.findRequiredViewAsType(source, R.id.tv_idcard_front, "field 'tvIdcardFront'", TTFTextView.class);
        target.ivIdcardBack = Utils.findRequiredViewAsType(source, R.id.iv_idcard_back, "field 'ivIdcardBack'", ImageView.class);
        target.tvIdcardBack = Utils.findRequiredViewAsType(source, R.id.tv_idcard_back, "field 'tvIdcardBack'", TTFTextView.class);
        target.etCompanyInfo = Utils.findRequiredViewAsType(source, R.id.et_company_info, "field 'etCompanyInfo'", TTFEditText.class);
        target.ivBusinessLicenseFront = Utils.findRequiredViewAsType(source, R.id.iv_business_license_front, "field 'ivBusinessLicenseFront'", ImageView.class);
        target.tvBusinessLicenseFront = Utils.findRequiredViewAsType(source, R.id.tv_business_license_front, "field 'tvBusinessLicenseFront'", TTFTextView.class);
        target.ivFacadePhotoFront = Utils.findRequiredViewAsType(source, R.id.iv_facade_photo_front, "field 'ivFacadePhotoFront'", ImageView.class);
        target.tvFacadePhotoFront = Utils.findRequiredViewAsType(source, R.id.tv_facade_photo_front, "field 'tvFacadePhotoFront'", TTFTextView.class);
        // For clickable views the plain view is fetched first. The same reference can then be cast
        // into the activity's field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_period_validity_select, "field 'tvPeriodValiditySelect' and method 'onClick'");
        target.tvPeriodValiditySelect = Utils.castView(view, R.id.tv_period_validity_select, "field 'tvPeriodValiditySelect'", TTFTextView.class);
        view7f090473 = view;
        // The debouncing listener ignores further taps on any debounced view until a posted reset
        // runs on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The commit button follows the same pattern; its taps also go to target.onClick, not to a
        // separate handler.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TTFButton.class);
        view7f09008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_idcard_front, "field 'rlIdcardFront' and method 'onClick'");
        target.rlIdcardFront = Utils.castView(view, R.id.rl_idcard_front, "field 'rlIdcardFront'", RelativeLayout.class);
        view7f0902b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_idcard_back, "field 'rlIdcardBack' and method 'onClick'");
        target.rlIdcardBack = Utils.castView(view, R.id.rl_idcard_back, "field 'rlIdcardBack'", RelativeLayout.class);
        view7f0902b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_business_license_front, "field 'rlBusinessLicenseFront' and method 'onClick'");
        target.rlBusinessLicenseFront = Utils.castView(view, R.id.rl_business_license_front, "field 'rlBusinessLicenseFront'", RelativeLayout.class);
        view7f09029b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_facade_photo_front, "field 'rlFacadePhotoFront' and method 'onClick'");
        target.rlFacadePhotoFront = Utils.castView(view, R.id.rl_facade_photo_front, "field 'rlFacadePhotoFront'", RelativeLayout.class);
        view7f0902b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before anything is cleared, so a
        // second unbind call finds null and throws instead of touching the activity again.
        EnterpriseAuthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the layout's views once the
        // bindings are released.
        target.etLegalName = null;
        target.etIdcard = null;
        target.ivIdcardFront = null;
        target.tvIdcardFront = null;
        target.ivIdcardBack = null;
        target.tvIdcardBack = null;
        target.etCompanyInfo = null;
        target.ivBusinessLicenseFront = null;
        target.tvBusinessLicenseFront = null;
        target.ivFacadePhotoFront = null;
        target.tvFacadePhotoFront = null;
        target.tvPeriodValiditySelect = null;
        target.btnCommit = null;
        target.rlIdcardFront = null;
        target.rlIdcardBack = null;
        target.rlBusinessLicenseFront = null;
        target.rlFacadePhotoFront = null;

        // The anonymous listeners capture target, so removing them keeps the clickable views from
        // holding on to the activity after unbinding.
        view7f090473.setOnClickListener(null);
        view7f090473 = null;
        view7f09008c.setOnClickListener(null);
        view7f09008c = null;
        view7f0902b8.setOnClickListener(null);
        view7f0902b8 = null;
        view7f0902b7.setOnClickListener(null);
        view7f0902b7 = null;
        view7f09029b.setOnClickListener(null);
        view7f09029b = null;
        view7f0902b2.setOnClickListener(null);
        view7f0902b2 = null;
    }
}
