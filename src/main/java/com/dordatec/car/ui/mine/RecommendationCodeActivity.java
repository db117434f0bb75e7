/*
 * Lets a freshly signed-in user enter a recommendation code of letters and digits plus a nickname,
 * and keeps the credentials in storage only while this step is open or once it has succeeded.
 * initView copies the token, the refresh token, both expiry times and the user from SharedPUtils
 * into fields. onPause wipes storage unless isCodeSuccess is true, and onResume writes the copies
 * back, so leaving the screen unfinished leaves blank credentials behind. Submitting sends the
 * code and the nickname through the presenter, or only the nickname once onShowCodeSuccess has
 * locked the code field. Success ends in onShowData, which stores everything and opens the home
 * screen.
 */
package com.dordatec.car.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordatec.car.R;
import com.dordatec.car.app.BuglyInit;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.dialog.CodeErrorDialog;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.RecommendationCodePresenter;
import com.dordatec.car.mvp.view.RecommendationCodeView;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 填写推荐码 界面
 */
public class RecommendationCodeActivity extends BaseMvpViewActivity<RecommendationCodeView, RecommendationCodePresenter> implements RecommendationCodeView {
    @BindView(R.id.et_code)
    TTFEditText etCode;
    @BindView(R.id.iv_code_clear)
    ImageView iv_code_clear;
    @BindView(R.id.et_nickname)
    TTFEditText et_nickname;
    @BindView(R.id.iv_nickname_clear)
    ImageView iv_nickname_clear;
    /**
     * Snapshot of the stored user taken in initView. It is replaced by the server's user in
     * onShowData and wrapped for nickname-only updates.
     */
    private UserBean userBean;
    private String authorization;
    /**
     * Set true only in onShowData and false in onShowError. Whenever it is false, onPause wipes
     * the stored credentials.
     */
    private boolean isCodeSuccess;
    private String refreshToken;
    private long refreshTokenExpireTime;
    private long tokenExpireTime;

    public static void startRecommendationCodeActivity(Activity activity) {
        Intent intent = new Intent(activity, RecommendationCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView(View rootView) {
        //  存储重要信息
        userBean = SharedPUtils.getInstance().getUserBean();
        // These copies let onResume restore storage after onPause has wiped it, and let onShowData
        // write it again on success.
        refreshToken = SharedPUtils.getInstance().getRefreshToken();
        refreshTokenExpireTime = SharedPUtils.getInstance().getRefreshTokenTime();
        authorization = SharedPUtils.getInstance().getToken();
        tokenExpireTime = SharedPUtils.getInstance().getTokenTime();
        setTitleCenter(R.string.recommendation_code);
        //  只允许字母和数字
        etCode.setKeyListener(new NumberKeyListener() {
            // Accepts only ASCII letters and digits from key input. The text watcher below strips
            // other characters that arrive in the text.
            @Override
            protected char[] getAcceptedChars() {
                //  输入类型
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }

            // Requests a plain text keyboard, even though the listener extends NumberKeyListener.
            @Override
            public int getInputType() {
                //  弹出键盘类型，文本类型
                return InputType.TYPE_CLASS_TEXT;
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前的监听
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入中的监听
                String string = etCode.getText().toString();
                String regEx = "[^a-zA-Z0-9]";//不允许字母、数字以外的字符
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(string);
                // For example, "ab-c 1" becomes "abc1".
                String replaceAll = m.replaceAll("").trim();
                if (!string.equals(replaceAll)) {//拦截不合规则的字符
                    // setText fires this watcher again, but the cleaned text then equals itself,
                    // so the rewrite happens once and does not loop.
                    etCode.setText(replaceAll);
                    etCode.setSelection(replaceAll.length());//重置光标
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入后的监听
                String str = s.toString();
                // The clear icon shows only while the code field holds text.
                if (TextUtils.isEmpty(str)) {
                    iv_code_clear.setVisibility(View.GONE);
                } else {
                    iv_code_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 输入后的监听
                String str = s.toString();
                // The nickname clear icon follows the same rule: it is visible only while there is
                // text.
                if (TextUtils.isEmpty(str)) {
                    iv_nickname_clear.setVisibility(View.GONE);
                } else {
                    iv_nickname_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前的监听
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入中的监听
            }
        });
    }

    @OnClick({R.id.iv_code_clear, R.id.iv_nickname_clear, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_code_clear:
                //  清空 input
                etCode.setText("");
                break;
            case R.id.btn_submit:
                //  提交
                String inputCode = etCode.getText().toString();
                // The checks run in order: empty code, empty nickname, then nickname length. The
                // first one that fails shows its message and nothing is sent.
                if (TextUtils.isEmpty(inputCode)) {
                    showToast(R.string.str_pls_code);
                    return;
                }
                String nickname = et_nickname.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    showToast(R.string.input_nickname);
                    return;
                }
                // length counts UTF-16 chars, so 50 characters pass and 51 open the too-long
                // dialog.
                if (nickname.length() > 50) {
                    showCustomDialog(R.string.char_too_long_fifty);
                    return;
                }
                boolean enabled = etCode.isEnabled();//是否可用,
                if (enabled) {//可用，填写推荐码
                    mPresenter.getSendCode(inputCode, nickname);
                } else {//不可用，修改昵称
                    // Once onShowCodeSuccess has locked the code field, only the nickname is sent,
                    // together with the user snapshot from initView.
                    UserParent userParent = new UserParent();
                    userParent.setData(userBean);
                    mPresenter.updateUsername(nickname, userParent, true);
                }
                break;
            case R.id.iv_nickname_clear:
                //  清空 input
                et_nickname.setText("");
                break;
        }
    }

    /**
     * 推荐码 获取数据
     *
     * @param bean
     */
    @Override
    public void onShowData(UserParent bean) {
        // Set before the navigation below, so the onPause caused by leaving for the home screen
        // does not wipe the credentials written here.
        isCodeSuccess = true;
        // Logs only whether a token exists, shown as asterisks, not its value.
        Log.e("app", "authorization3 = " + (TextUtils.isEmpty(authorization) ? "" : "******"));
        //  存储数据
        SharedPUtils.getInstance().setRefreshToken(refreshToken);
        SharedPUtils.getInstance().setRefreshTokenTime(refreshTokenExpireTime);
        SharedPUtils.getInstance().setToken(authorization);
        SharedPUtils.getInstance().setTokenTime(tokenExpireTime);
        // When the response carries no user, the snapshot from initView is what gets stored.
        if (bean != null && bean.getData() != null) {
            userBean = bean.getData();
        }
        SharedPUtils.getInstance().setUserBean(userBean);
        //  跳转首页
        etCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                BuglyInit.generateCustomLog(RecommendationCodeActivity.class.getSimpleName(), "填写推荐码，进入首页");
                MainActivity2.startMainActivityWithFlagIndex(RecommendationCodeActivity.this, 0);
                finish();
            }
        }, 500);
    }

    @Override
    public void onShowError(String errorMessage) {
        // Resetting the flag means the next onPause wipes storage again.
        isCodeSuccess = false;
        // Falls back to the generic operation-failed text when no message is given.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getString(R.string.operation_failed);
        }
        new CodeErrorDialog(this, errorMessage).show();//  自定义sendcode弹窗
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    @Override
    protected RecommendationCodePresenter createPresenter() {
        return new RecommendationCodePresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_recommendation_code;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores storage only when all five saved values are present. If, for example, the token
        // expiry is 0, nothing is written back and storage stays as onPause left it.
        boolean isTokenSuccess = !TextUtils.isEmpty(refreshToken) && refreshTokenExpireTime != 0L && !TextUtils.isEmpty(authorization) && tokenExpireTime != 0L && userBean != null;
        if (isTokenSuccess) {
            SharedPUtils.getInstance().setRefreshToken(refreshToken);
            SharedPUtils.getInstance().setRefreshTokenTime(refreshTokenExpireTime);
            SharedPUtils.getInstance().setToken(authorization);
            SharedPUtils.getInstance().setTokenTime(tokenExpireTime);
            SharedPUtils.getInstance().setUserBean(userBean);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("app", "onPause() ========== ");
        Log.e("app", "isCodeSuccess = " + isCodeSuccess);
        //  清空 SP 中的登录信息
        if (!isCodeSuccess) {
            // Writes blank values and a null user, so the stored tokens read back empty and their
            // times as 0.
            SharedPUtils.getInstance().setRefreshToken("");
            SharedPUtils.getInstance().setRefreshTokenTime(0L);
            SharedPUtils.getInstance().setToken("");
            SharedPUtils.getInstance().setTokenTime(0L);
            SharedPUtils.getInstance().setUserBean(null);
        }
    }

    @Override
    public void onShowCodeSuccess() {
        // Locking the field switches the next submit to the nickname-only path in onViewClicked,
        // and the gray color shows the code as fixed.
        etCode.setEnabled(false);
        etCode.setTextColor(getResources().getColor(R.color.gray99));
    }

    @Override
    public void onShowNickName(UserParent userParent) {
        // A nickname-only success finishes exactly like a code success, storing the credentials
        // and going home.
        onShowData(userParent);
    }

    @Override
    public void onShowNickNameError(UserParent bean, String errorMessage) {
        // Nickname errors leave isCodeSuccess unchanged and show the message in the custom dialog.
        RecommendationCodeActivity.this.showCustomDialog(errorMessage);
    }
}
