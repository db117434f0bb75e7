/*
 * Connects the profile screen's layout to ChangeUserInfoActivity. Five text and image views and
 * the phone row are stored in the activity's fields. Six rows get debouncing listeners that all
 * call the single onClick, which tells them apart by view id. Each lookup is required, so a layout
 * missing any id fails at construction. unbind clears the fields and listeners, and throws if
 * called twice.
 */
package com.dordatec.car.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFTextView;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
  private ChangeUserInfoActivity target;

  /**
   * Each row view is kept only so unbind can remove its listener.
   */
  private View rlPhoneView;

  private View rlHeadImgView;

  private View rlNicknameView;

  private View rlSexView;

  private View rlPersonalProfileView;

  private View rlChangePwdView;

  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target) {
    // Uses the decor view, so the activity's layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserInfoActivity_ViewBinding(final ChangeUserInfoActivity target, View source) {
    this.target = target;

    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TTFTextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TTFTextView.class);
    target.tvPersonalProfile = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile, "field 'tvPersonalProfile'", TTFTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TTFTextView.class);
    View view;
    // rl_phone is both a field and a click target, so one lookup feeds both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining rows only get listeners; the activity holds no fields for them.
    view = Utils.findRequiredView(source, R.id.rl_head_img, "method 'onClick'");
    rlHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_profile, "method 'onClick'");
    rlPersonalProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pwd, "method 'onClick'");
    rlChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUserInfoActivity target = this.target;
    // A null target marks an instance that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvPersonalProfile = null;
    target.tvPhone = null;
    target.rlPhone = null;

    // Each anonymous listener captures the target, so removing the listeners drops the views'
    // references to the activity.
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlHeadImgView.setOnClickListener(null);
    rlHeadImgView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlPersonalProfileView.setOnClickListener(null);
    rlPersonalProfileView = null;
    rlChangePwdView.setOnClickListener(null);
    rlChangePwdView = null;
  }
}
