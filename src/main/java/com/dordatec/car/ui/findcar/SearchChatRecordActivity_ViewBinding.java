/*
 * Finds the search activity's EditText and RecyclerView by id and assigns them to its fields. It
 * also routes clicks on the cancel view to onClick through a debouncing listener. unbind clears
 * both fields, removes that listener and can run only once.
 */
package com.dordatec.car.ui.findcar;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class SearchChatRecordActivity_ViewBinding implements Unbinder {
  private SearchChatRecordActivity target;

  private View tvSearchCancel;

  public SearchChatRecordActivity_ViewBinding(SearchChatRecordActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  public SearchChatRecordActivity_ViewBinding(final SearchChatRecordActivity target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    View view;
    // The cancel view is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
    tvSearchCancel = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so onClick is not called twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchChatRecordActivity target = this.target;
    // Calling unbind a second time throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvSearch = null;

    // Removing the listener stops the cleared activity from being reached through the cancel view.
    tvSearchCancel.setOnClickListener(null);
    tvSearchCancel = null;
  }
}
