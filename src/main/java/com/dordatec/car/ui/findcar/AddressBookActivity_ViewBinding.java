/*
 * Connects AddressBookActivity's two view fields and its search-row click to views found under a
 * source view, and undoes all of it in unbind. The one-argument constructor uses the window's
 * decor view as the source, and unbind may run only once.
 */
package com.dordatec.car.ui.findcar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.side.HintSideBar;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  private View rlSearchView;

  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    target.mRvCallChatUser = Utils.findRequiredViewAsType(source, R.id.rv_call_chat_user, "field 'mRvCallChatUser'", RecyclerView.class);
    target.mHintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'mHintSideBar'", HintSideBar.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressBookActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCallChatUser = null;
    target.mHintSideBar = null;

    // Removes the listener so the view no longer holds the anonymous listener that references
    // target.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
