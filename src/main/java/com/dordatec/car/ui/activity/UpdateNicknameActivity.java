/*
 * Edits the user's nickname on a screen that is opened for a result. The caller passes the current
 * name under UPDATE_NICKNAME with request code 100. The complete menu item checks the input and
 * sends it through the presenter. A successful answer in onShowData returns the field's text under
 * the same key with RESULT_OK and closes the screen; errors only show a toast and keep the screen
 * open.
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
import com.dordatec.car.mvp.presenter.UpdateNicknamePresenter;
import com.dordatec.car.mvp.view.UpdateNicknameView;
import com.dordatec.car.view.fonts.TTFEditText;

public class UpdateNicknameActivity extends BaseMvpViewActivity<UpdateNicknameView, UpdateNicknamePresenter> implements UpdateNicknameView {

    @BindView(R.id.et_nickname)
    TTFEditText edtNickname;

    /**
     * Identifies this screen's answer in the caller's result callback.
     */
    public static final int UPDATE_NICKNAME_REQUEST_CODE = 100;
    public static final String UPDATE_NICKNAME = "update_nickname";

    public static void startUpdateNicknameActivity(Activity activity, String nickname) {
        Intent intent = new Intent(activity, UpdateNicknameActivity.class);
        intent.putExtra(UPDATE_NICKNAME, nickname);
        activity.startActivityForResult(intent, UPDATE_NICKNAME_REQUEST_CODE);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_update_nickname;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.update_nickname_info);
        Intent intent = getIntent();
        String nickname = intent.getStringExtra(UPDATE_NICKNAME);
        if(!TextUtils.isEmpty(nickname)){
            edtNickname.setText(nickname);
            // Puts the cursor after the last character so typing continues the existing name.
            edtNickname.setSelection(nickname.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the complete item is handled here; every other item goes to the base handling.
        if(item.getItemId() == R.id.action_complete){
            updateName();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateName() {
        String nickname = edtNickname.getText().toString();
        // An empty field shows a hint and sends nothing.
        if(TextUtils.isEmpty(nickname)){
            showToast(R.string.input_nickname);
            return;
        }
        // Length counts chars: 50 passes, while 51 shows the too-long dialog and sends nothing.
        if(nickname.length() > 50){
            showCustomDialog(R.string.char_too_long_fifty);
            return;
        }
        mPresenter.updateUsername(nickname);
    }

    @Override
    protected UpdateNicknamePresenter createPresenter() {
        return new UpdateNicknamePresenter(this);
    }

    @Override
    public void onShowData(BaseBean rootBean) {
        showToast(R.string.toast_update_success);
        Intent intent = new Intent();
        // The field's current text is returned, which matches what was sent unless it was edited
        // while the request ran.
        intent.putExtra(UPDATE_NICKNAME, edtNickname.getText().toString());
        setResult(RESULT_OK, intent);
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
