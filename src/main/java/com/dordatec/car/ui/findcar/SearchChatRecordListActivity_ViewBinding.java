/*
 * Binds SearchChatRecordListActivity's search box, result list and cancel button from the view
 * tree, and routes cancel clicks to its onClick. Construction has to happen before the activity
 * uses those fields, and unbind clears them exactly once.
 */
package com.dordatec.car.ui.findcar;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class SearchChatRecordListActivity_ViewBinding implements Unbinder {
  private SearchChatRecordListActivity target;

  /**
   * Kept so that unbind can detach the cancel button's listener.
   */
  private View view7f0904a1;

  public SearchChatRecordListActivity_ViewBinding(SearchChatRecordListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchChatRecordListActivity_ViewBinding(final SearchChatRecordListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, naming the quoted member in
    // the message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
    view7f0904a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchChatRecordListActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvSearch = null;

    view7f0904a1.setOnClickListener(null);
    view7f0904a1 = null;
  }
}
