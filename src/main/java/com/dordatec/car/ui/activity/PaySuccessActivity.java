/*
 * Shows the payment-success screen. A static starter passes a pay type and an amount string as
 * extras. initView reads them back, formats the amount into the actual-payment string and
 * highlights it. The two click handlers then route the user onward by the same pay type. typePay
 * is read once in initView and reused by onViewClicked, so its value decides both what is shown
 * and where the buttons go. Types 0, 1 and 2 have their own branches; any other value only shows
 * the amount and closes on either button.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.findcar.LaunchFindCarActivity;
import com.dordatec.car.ui.findcar.MyFindCarListActivity;
import com.dordatec.car.ui.mine.MemberPurchaseRecordsActivity;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.StringTextView;
import com.dordatec.car.view.fonts.TTFTextView;

public class PaySuccessActivity extends BaseViewActivity {

    @BindView(R.id.tv_pay_money)
    TTFTextView tv_pay_money;

    /**
     * Set in initView and read again in onViewClicked.
     */
    private int typePay;

    public static void startPaySuccessActivity(Activity activity, int typePay, String PayMoney) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("typePay", typePay);
        intent.putExtra("payMoney", PayMoney);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.pay_success);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which selects the type-0 branches in
        // onViewClicked.
        typePay = intent.getIntExtra("typePay", 0);
        String mPayMoney = intent.getStringExtra("payMoney");
        String txtMoney;

        StringTextView stringTextView;

        // For type 2 the displayed amount is the fixed text "998.00" and the payMoney extra is not
        // used. setTargetText marks which part of the formatted string gets the yellow colour.
        if (typePay == 2) {
            txtMoney = "998.00";
            mPayMoney = String.format(getString(R.string.actual_payment), txtMoney);
            stringTextView = new StringTextView(tv_pay_money).setStrText(mPayMoney).setColor(getResources().getColor(R.color.yellowff9)).setTextSize(1).setTargetText(txtMoney).setUnderline(false);
        } else {
            if (typePay == 1) {
                // Only type 1 updates the stored buy-car counter, and it does so each time
                // initView runs.
                SharedPUtils.getInstance().setBuyCarSuccessRemainingCount();
            }
            txtMoney = mPayMoney;
            mPayMoney = String.format(getString(R.string.actual_payment), txtMoney);
            stringTextView = new StringTextView(tv_pay_money).setStrText(mPayMoney).setColor(getResources().getColor(R.color.yellowff9)).setTextSize(1).setTargetText(txtMoney).setUnderline(false);
        }
        stringTextView.create();
    }

    @OnClick({R.id.tv_see_order, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_see_order:
                // Type 2 opens the member purchase records for the stored user. Type 0 closes the
                // find-car launch and list screens and opens a fresh list. Type 1 opens the main
                // screen with index 2.
                if (typePay == 2) {
                    MemberPurchaseRecordsActivity.startMemberPurchaseRecordsActivity(this, SharedPUtils.getInstance().getUserBean().getUserId());
                } else if (typePay == 0) {
                    // The two find-car screens are finished before the new list starts, so they
                    // are not left on the stack beneath it.
                    ActivityUtils.finishActivity(LaunchFindCarActivity.class);
                    ActivityUtils.finishActivity(MyFindCarListActivity.class);
                    MyFindCarListActivity.startFindCarActivity(this);
                } else if (typePay == 1) {
                    MainActivity2.startMainActivityWithFlagIndex(this, 2);
                }
                // This screen closes after the type-specific navigation, whatever the type.
                finish();
                break;
            case R.id.btn_complete:
                if (typePay == 0) {
                    ActivityUtils.finishActivity(LaunchFindCarActivity.class);
                    ActivityUtils.finishActivity(MyFindCarListActivity.class);
                    MyFindCarListActivity.startFindCarActivity(this);
                }
                finish();
                break;
        }
    }
}
