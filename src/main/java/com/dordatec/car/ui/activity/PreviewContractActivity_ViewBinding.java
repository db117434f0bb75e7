/*
 * Binds the single WebView field of PreviewContractActivity from the given root, or from the
 * window's decor view, and clears it in unbind(), which throws if called again.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class PreviewContractActivity_ViewBinding implements Unbinder {
    private PreviewContractActivity target;

    public PreviewContractActivity_ViewBinding(PreviewContractActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreviewContractActivity_ViewBinding(PreviewContractActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        PreviewContractActivity target = this.target;
        // A null target means this binding was already unbound.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
