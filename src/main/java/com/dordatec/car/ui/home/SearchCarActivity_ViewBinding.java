/*
 * Connects the views of SearchCarActivity's layout to its fields and its onClick handler, and
 * undoes that link in unbind. The constructor looks up each required view by id in the source
 * view, casts it to the field's type and stores it. The cancel text and the clear-history icon
 * each get a debounced listener that forwards to target.onClick. unbind drops the target, nulls
 * every bound field and removes both listeners.
 */
package com.dordatec.car.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.flowlayout.TagFlowLayout;
import com.dordatec.car.view.fonts.TTFTextView;

public class SearchCarActivity_ViewBinding implements Unbinder {
  private SearchCarActivity target;

  private View tvSearchCancelView;

  private View ivClearHistoryView;

  public SearchCarActivity_ViewBinding(SearchCarActivity target) {
    // With no explicit source, views are found in the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCarActivity_ViewBinding(final SearchCarActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The cancel view is looked up once and serves as both the field and the click source. The
    // description strings name the field and method in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onClick'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TTFTextView.class);
    tvSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.tflHistorySearch = Utils.findRequiredViewAsType(source, R.id.tfl_history_search, "field 'tflHistorySearch'", TagFlowLayout.class);
    target.tvNoHistorySearch = Utils.findRequiredViewAsType(source, R.id.tv_no_history_search, "field 'tvNoHistorySearch'", TTFTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'onClick'");
    ivClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchCarActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearchCancel = null;
    target.llSearchHistory = null;
    target.rvSearch = null;
    target.tflHistorySearch = null;
    target.tvNoHistorySearch = null;

    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
    ivClearHistoryView.setOnClickListener(null);
    ivClearHistoryView = null;
  }
}
