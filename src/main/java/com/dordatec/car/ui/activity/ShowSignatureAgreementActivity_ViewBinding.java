/*
 * Connects the agreement screen's views to its fields and routes pay button taps to onViewClicked.
 * unbind reverses this and may run only once; a second call throws IllegalStateException.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lidong.pdf.PDFView;
import com.dordatec.car.R;

public class ShowSignatureAgreementActivity_ViewBinding implements Unbinder {
    private ShowSignatureAgreementActivity target;

    private View view7f090091;

    public ShowSignatureAgreementActivity_ViewBinding(ShowSignatureAgreementActivity target) {
        // Searches the activity's whole window from its decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShowSignatureAgreementActivity_ViewBinding(final ShowSignatureAgreementActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups: a layout missing one of these ids, or holding another view type there,
        // fails at bind time.
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        view7f090091 = view;
        // Debouncing drops a tap that follows another too quickly, so a double tap does not start
        // two uploads or two payment screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ShowSignatureAgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
        target.progressBar = null;

        // The listener is removed because it holds the activity as its target.
        view7f090091.setOnClickListener(null);
        view7f090091 = null;
    }
}
