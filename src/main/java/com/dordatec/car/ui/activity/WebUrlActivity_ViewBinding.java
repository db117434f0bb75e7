/*
 * Finds the web view and the refresh layout by id in the given root, which is the window's decor
 * view by default, and assigns them to the activity's fields. It throws if either view is missing
 * or has the wrong type. Unbind nulls both fields and may run only once.
 */
package com.dordatec.car.ui.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.NoScrollWebView;

public class WebUrlActivity_ViewBinding implements Unbinder {
  private WebUrlActivity target;

  public WebUrlActivity_ViewBinding(WebUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebUrlActivity_ViewBinding(WebUrlActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", NoScrollWebView.class);
    target.srlInfo = Utils.findRequiredViewAsType(source, R.id.srl_info, "field 'srlInfo'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WebUrlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.webView = null;
    target.srlInfo = null;
  }
}
