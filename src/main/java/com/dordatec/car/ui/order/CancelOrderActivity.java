/*
 * Lets the user cancel one order, with a reason that must be filled in. startCancelOrderActivity
 * puts the order id in the intent, and initView reads it back. The submit click reaches
 * onViewClicked, which validates the reason and calls the presenter. A successful answer shows a
 * toast and closes the screen; an error only shows a toast, so the user can submit again.
 */
package com.dordatec.car.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordatec.car.R;
import com.dordatec.car.bean.CancelOrderParent;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.CancelOrderPresenter;
import com.dordatec.car.mvp.view.CancelOrderView;

/**
 * 取消订单：填写取消原因后提交
 */
public class CancelOrderActivity extends BaseMvpViewActivity<CancelOrderView, CancelOrderPresenter> implements CancelOrderView {

    /**
     * CancelOrderActivity_ViewBinding assigns this field directly, so it must not be private.
     */
    @BindView(R.id.et_cancel_reason)
    EditText etCancelReason;

    private String orderId;

    public static void startCancelOrderActivity(Activity activity, String orderId) {
        Intent intent = new Intent(activity, CancelOrderActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected CancelOrderPresenter createPresenter() {
        return new CancelOrderPresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.cancel_order_title);
        // Read once in initView; without the extra, orderId stays null and is sent to the
        // presenter as null.
        orderId = getIntent().getStringExtra("orderId");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        // The reason is trimmed before the check, so input made only of spaces counts as empty and
        // shows the hint toast instead of submitting.
        String reason = etCancelReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast(R.string.cancel_order_reason_hint);
            return;
        }
        // The trimmed reason is sent, not the raw text.
        mPresenter.onRequestCancelOrder(orderId, reason);
    }

    @Override
    public void onShowData(CancelOrderParent cancelOrderParent) {
        showToast(R.string.cancel_success);
        // finish returns the user to the previous screen; any list shown there reloads on its own
        // resume.
        finish();
    }

    @Override
    public void onShowError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }
}
