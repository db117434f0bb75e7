/*
 * Lets the user edit the remark name of one customer and hands the new name back to the screen
 * that opened it. A caller starts it through the static launcher with the customer id and current
 * remark, and initView reads both extras and prefills the edit field. The complete menu action
 * checks the text and passes it to the presenter. On success onShowData returns the edited text
 * with RESULT_OK and closes the screen, while errors and loading state go to the base activity's
 * toast and loading helpers.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.dordatec.car.R;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.CustomerRemarkPresenter;
import com.dordatec.car.mvp.view.CustomerRemarkView;
import com.dordatec.car.view.fonts.TTFEditText;

/**
 * 更新客户备注界面
 */
public class CustomerRemarkActivity extends BaseMvpViewActivity<CustomerRemarkView, CustomerRemarkPresenter> implements CustomerRemarkView {
    /**
     * Callers should compare this code in onActivityResult to pick up the updated remark.
     */
    public static final int CUSTOMER_REMARK_REQUEST_CODE = 400;

    public static final String KEY_CUSTOMER_USER_ID = "key_customer_user_id";
    /**
     * The same key carries the current remark in and the edited remark back out in the result
     * intent.
     */
    public static final String KEY_REMARK_NICKNAME = "key_remark_nickname";

    @BindView(R.id.et_nickname)
    TTFEditText edtNickname;

    private String customerUserId;

    /**
     * 更改客户备注
     *
     * @param remarkName     备注名
     */
    public static void startUpdateNicknameActivity(Activity activity, String customerUserId, String remarkName) {
        Intent intent = new Intent(activity, CustomerRemarkActivity.class);
        intent.putExtra(KEY_CUSTOMER_USER_ID, customerUserId);
        intent.putExtra(KEY_REMARK_NICKNAME, remarkName);
        // Started for a result so the caller receives the new remark through onActivityResult.
        activity.startActivityForResult(intent, CUSTOMER_REMARK_REQUEST_CODE);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_customer_remark;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.update_remark);
        Intent intent = getIntent();
        customerUserId = intent.getStringExtra(KEY_CUSTOMER_USER_ID);
        String nickname = intent.getStringExtra(KEY_REMARK_NICKNAME);
        // An absent or empty remark leaves the field blank.
        if (!TextUtils.isEmpty(nickname)) {
            edtNickname.setText(nickname);
            // Moves the cursor to the end of the prefilled text.
            edtNickname.setSelection(nickname.length());
        }
    }

    @Override
    protected CustomerRemarkPresenter createPresenter() {
        return new CustomerRemarkPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_complete) {
            updateName();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 更改备注
     */
    private void updateName() {
        String remarkName = edtNickname.getText().toString();
        // Empty input shows a toast and sends no request.
        if (TextUtils.isEmpty(remarkName)) {
            showToast(R.string.input_remark);
            return;
        }
        // Length is counted in Java chars, so a 51-character remark opens the dialog and nothing
        // is sent, while exactly 50 passes.
        if (remarkName.length() > 50) {
            showCustomDialog(R.string.char_too_long_fifty);
            return;
        }
        mPresenter.updateCustomerRemark(customerUserId, remarkName);
    }

    @Override
    public void onShowData(BaseBean baseBean) {
        showToast(R.string.toast_update_success);
        Intent intent = new Intent();
        // The field is read again when the response arrives, so the result holds whatever it
        // contains at that moment.
        intent.putExtra(KEY_REMARK_NICKNAME, edtNickname.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onShowError(String message) {
        showToast(message);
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
