/*
 * Assigns the activity's PDF view and progress bar from the given root by id and clears both on
 * unbind; ButterKnife's findRequiredViewAsType throws if an id is missing or the view has another
 * type.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lidong.pdf.PDFView;
import com.dordatec.car.R;

/**
 * Binds the PDF view and progress bar of BuyCarAgreementActivity.
 */
public class BuyCarAgreementActivity_ViewBinding implements Unbinder {
    private BuyCarAgreementActivity target;

    public BuyCarAgreementActivity_ViewBinding(BuyCarAgreementActivity target, View source) {
        this.target = target;

        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        BuyCarAgreementActivity target = this.target;
        // Because the first call nulls target, any second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
        target.progressBar = null;
    }
}
