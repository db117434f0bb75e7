/*
 * Connects the recommendation-code screen's views to its fields and routes taps on both clear
 * icons and the submit button to onViewClicked. The constructor looks up each view by id and
 * assigns it. It also keeps the clickable views in its own fields so that unbind can detach their
 * listeners before dropping every reference. unbind may run once, and a second call throws.
 */
package com.dordatec.car.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;
import com.dordatec.car.view.fonts.TTFEditText;

public class RecommendationCodeActivity_ViewBinding implements Unbinder {
  private RecommendationCodeActivity target;

  /**
   * Kept so that unbind can remove this icon's click listener.
   */
  private View ivCodeClearView;

  private View ivNicknameClearView;

  /**
   * The submit button has no field on the activity, so this is its only handle for detaching the
   * listener.
   */
  private View btnSubmitView;

  public RecommendationCodeActivity_ViewBinding(RecommendationCodeActivity target) {
    // Searches from the window's decor view, so the activity layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendationCodeActivity_ViewBinding(final RecommendationCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TTFEditText.class);
    // The description names both the field and the method, so a missing view reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.iv_code_clear, "field 'iv_code_clear' and method 'onViewClicked'");
    target.iv_code_clear = Utils.castView(view, R.id.iv_code_clear, "field 'iv_code_clear'", ImageView.class);
    ivCodeClearView = view;
    // DebouncingOnClickListener drops a repeat click that lands before the previous one has been
    // processed, before passing the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", TTFEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_nickname_clear, "field 'iv_nickname_clear' and method 'onViewClicked'");
    target.iv_nickname_clear = Utils.castView(view, R.id.iv_nickname_clear, "field 'iv_nickname_clear'", ImageView.class);
    ivNicknameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here, because the activity stores no field for the button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.iv_code_clear = null;
    target.et_nickname = null;
    target.iv_nickname_clear = null;

    // Listeners are removed before the references are dropped, so a tap after unbind no longer
    // reaches the activity.
    ivCodeClearView.setOnClickListener(null);
    ivCodeClearView = null;
    ivNicknameClearView.setOnClickListener(null);
    ivNicknameClearView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
