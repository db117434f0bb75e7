/*
 * Connects the search activity to its views. It finds the text field and the list by id and stores
 * them in the activity's fields. It also attaches a debounced click handler to the cancel view
 * that forwards to the activity's onClick. unbind undoes all of this, and it may run only once.
 */
package com.dordatec.car.ui.home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class SearchQuotationsAnalysisActivity_ViewBinding implements Unbinder {
  private SearchQuotationsAnalysisActivity target;

  private View tvSearchCancel;

  /**
   * Searches the window's decor view, so setContentView must have run first.
   */
  public SearchQuotationsAnalysisActivity_ViewBinding(SearchQuotationsAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchQuotationsAnalysisActivity_ViewBinding(SearchQuotationsAnalysisActivity target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
    tvSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SearchQuotationsAnalysisActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvSearch = null;

    // Removing the listener stops the cancel view from keeping a reference to this binding and its
    // activity.
    tvSearchCancel.setOnClickListener(null);
    tvSearchCancel = null;
  }
}
