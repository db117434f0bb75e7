/*
 * Binds SearchCarSourceActivity's search box and list fields and routes cancel clicks to its
 * onClick, then clears them in unbind. The cancel view is looked up only as a click source and
 * gets a debounced listener that forwards to target.onClick. unbind nulls the two fields and
 * removes that listener. A second call throws because the first one clears the target.
 */
package com.dordatec.car.ui.home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class SearchCarSourceActivity_ViewBinding implements Unbinder {
  private SearchCarSourceActivity target;

  private View tvSearchCancelView;

  public SearchCarSourceActivity_ViewBinding(SearchCarSourceActivity target) {
    // Views are looked up in the window's decor view, so the content layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCarSourceActivity_ViewBinding(final SearchCarSourceActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    // The lookup fails if the layout lacks this id, and the description string names the handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
    tvSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchCarSourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvSearch = null;

    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
  }
}
