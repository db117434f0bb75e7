/*
 * Connects VoiceCallActivity to its call-screen layout. The constructor finds each view by id,
 * stores it in the activity's fields, and attaches debouncing click listeners that pass the
 * clicked view to the activity's single onClick method. unbind reverses this by nulling the
 * activity's fields and removing the listeners, and each binding can be unbound only once.
 */
package com.dordatec.car.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

public class VoiceCallActivity_ViewBinding implements Unbinder {
  /**
   * This reference is held only until unbind and is null afterwards, which is how a second unbind
   * is detected.
   */
  private VoiceCallActivity target;

  /**
   * The clickable views are also kept here so unbind can remove their listeners; this includes
   * ivNarrow, which has no field in the activity.
   */
  private View tvMuteView;
  private View tvHandsfreeView;
  private View tvHangupCallView;
  private View tvAnswerCallView;
  private View tvRefuseCallView;
  private View ivNarrowView;

  public VoiceCallActivity_ViewBinding(VoiceCallActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the activity's whole view
    // tree; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceCallActivity_ViewBinding(final VoiceCallActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required: ButterKnife throws if the id is missing from the layout or the
    // view has the wrong type, and the quoted text names the field in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.tvCallState = Utils.findRequiredViewAsType(source, R.id.tv_call_state, "field 'tvCallState'", TextView.class);
    target.tvVoiceCallTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_call_time, "field 'tvVoiceCallTime'", TextView.class);
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tv_network_status, "field 'tvNetworkStatus'", TextView.class);
    // Each clickable view is found once, cast into its activity field, kept locally for unbind,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tvMute' and method 'onClick'");
    target.tvMute = Utils.castView(view, R.id.tv_mute, "field 'tvMute'", TextView.class);
    tvMuteView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the one
    // in progress, which guards the call controls against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handsfree, "field 'tvHandsfree' and method 'onClick'");
    target.tvHandsfree = Utils.castView(view, R.id.tv_handsfree, "field 'tvHandsfree'", TextView.class);
    tvHandsfreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hangup_call, "field 'tvHangupCall' and method 'onClick'");
    target.tvHangupCall = Utils.castView(view, R.id.tv_hangup_call, "field 'tvHangupCall'", TextView.class);
    tvHangupCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer_call, "field 'tvAnswerCall' and method 'onClick'");
    target.tvAnswerCall = Utils.castView(view, R.id.tv_answer_call, "field 'tvAnswerCall'", TextView.class);
    tvAnswerCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llReceiveVoiceCall = Utils.findRequiredViewAsType(source, R.id.ll_receive_voice_call, "field 'llReceiveVoiceCall'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_call, "field 'tvRefuseCall' and method 'onClick'");
    target.tvRefuseCall = Utils.castView(view, R.id.tv_refuse_call, "field 'tvRefuseCall'", TextView.class);
    tvRefuseCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is a click-only binding: the activity gets no field for this view, only the onClick
    // callback.
    view = Utils.findRequiredView(source, R.id.iv_narrow, "method 'onClick'");
    ivNarrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceCallActivity target = this.target;
    // A second unbind fails here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvCallState = null;
    target.tvVoiceCallTime = null;
    target.ivUserImg = null;
    target.tvNick = null;
    target.tvNetworkStatus = null;
    target.tvMute = null;
    target.tvHandsfree = null;
    target.tvHangupCall = null;
    target.tvAnswerCall = null;
    target.llReceiveVoiceCall = null;
    target.tvRefuseCall = null;

    // Removing the listeners means the views no longer hold listeners that refer to the activity.
    tvMuteView.setOnClickListener(null);
    tvMuteView = null;
    tvHandsfreeView.setOnClickListener(null);
    tvHandsfreeView = null;
    tvHangupCallView.setOnClickListener(null);
    tvHangupCallView = null;
    tvAnswerCallView.setOnClickListener(null);
    tvAnswerCallView = null;
    tvRefuseCallView.setOnClickListener(null);
    tvRefuseCallView = null;
    ivNarrowView.setOnClickListener(null);
    ivNarrowView = null;
  }
}
