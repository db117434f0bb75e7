/*
 * Shows a fading splash screen and then decides which screen to open by checking agreement
 * acceptance, permissions and stored login state. Control runs from onCreate to initAnim; when the
 * animation ends it shows the agreement dialog or calls showPermissions. That step either requests
 * permissions, whose answer comes back in onRequestPermissionsResult, or calls startMainActivity
 * directly. startMainActivity routes to the login, main or recommendation-code screen. The
 * isShowedPermissions flag links the settings dialog to onResume, and the activity listens on the
 * default EventBus from onCreate until onDestroy for token errors.
 */
package com.dordatec.car.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.R;
import com.dordatec.car.app.CCarApplication;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.event.EventTokenError;
import com.dordatec.car.dialog.AccountDisableDialog;
import com.dordatec.car.dialog.AgreeUserAgreementDialog;
import com.dordatec.car.http.retrofit.TokenInterceptor;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.permission.OpenNotificationUtils;
import com.dordatec.car.ui.activity.WebUrlActivity;
import com.dordatec.car.ui.mine.LoginActivity;
import com.dordatec.car.ui.mine.RecommendationCodeActivity;
import com.dordatec.car.utils.FileUtil;
import com.dordatec.car.utils.ToolsUtils;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.PreferenceUtils;
import com.dordatec.car.utils.sp.SharedPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Permission results that carry any other request code are ignored in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 2000;

    /**
     * Set only when the user taps tv_define in the go-to-settings dialog, so the next onResume
     * continues startup after they return, whether or not they granted anything.
     */
    private boolean isShowedPermissions;

    /**
     * Recorded when the animation starts and read by onBackPressed to decide whether back may
     * close the splash.
     */
    private long startActivityTime;

    private RelativeLayout rlSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, which keeps the EventBus from
        // holding this activity after it is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_splash);
        rlSplash = findViewById(R.id.rl_sp);
        initAnim();
    }

    /**
     * 加载启动页动画
     */
    private void initAnim() {
        startActivityTime = System.currentTimeMillis();
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_alpha);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // CCarApplication.init runs only once the agreement has been accepted, either from
                // the stored flag or through the dialog below.
                boolean isAgreeUserAgreement = PreferenceUtils.getIsAgreeUserAgreement();
                Log.e("app", "isAgreeUserAgreement = " + isAgreeUserAgreement);
                if (isAgreeUserAgreement) {
                    CCarApplication.init();
                    showPermissions();
                } else {
                    // Only a tv_define click moves on; any other click in the dialog leaves the
                    // splash screen where it is.
                    final AgreeUserAgreementDialog agreeUserAgreementDialog = new AgreeUserAgreementDialog(SplashActivity.this);
                    agreeUserAgreementDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
                        @Override
                        public void onClickView(View view, Object data) {
                            if (view.getId() == R.id.tv_define) {
                                CCarApplication.init();
                                // Saving acceptance makes the next launch skip this dialog and
                                // take the branch above.
                                PreferenceUtils.setIsAgreeUserAgreement(true);
                                showPermissions();
                            }
                        }
                    });
                    agreeUserAgreementDialog.show();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (rlSplash != null) {
            rlSplash.startAnimation(alphaAnimation);
        }
    }

    /**
     * 显示权限申请
     */
    private void showPermissions() {
        // A stored time of 0 is treated as the first launch; the current time is saved so later
        // launches take the else branch.
        long notLoginTime = AppSharedPUtils.getInstance().getNotLoginTime();
        Log.e("app", "notLoginTime = " + notLoginTime);
        if (notLoginTime == 0) {//首次(存储、定位、传感器)
            AppSharedPUtils.getInstance().setNotLoginTime(System.currentTimeMillis());
            if (PermissionConstant.hasPermission(this, PermissionConstant.STORAGE_LOCATION_SENSORS)) {
                startMainActivity();
            } else {
                ActivityCompat.requestPermissions(this, PermissionConstant.STORAGE_LOCATION_SENSORS, PERMISSIONS_REQUEST_CODE);
            }
        } else {
            // When this check is false, startup goes straight to startMainActivity without any
            // permission check.
            boolean greaterThanFortyEight = AppSharedPUtils.getInstance().isGreaterThanFortyEight();
            Log.e("app", "greaterThanFortyEight = " + greaterThanFortyEight);
            if (greaterThanFortyEight) {//大于48小时
                // Resets the stored time so the interval check is measured again from now.
                AppSharedPUtils.getInstance().setNotLoginTime(System.currentTimeMillis());
                boolean login = SharedPUtils.getInstance().isLogin();
                String[] permissions;
                // A logged-in user is asked only for storage, while a logged-out user is asked for
                // storage, location and sensors.
                if (login) {
                    permissions = PermissionConstant.STORAGE;
                } else {
                    permissions = PermissionConstant.STORAGE_LOCATION_SENSORS;
                }
                if (PermissionConstant.hasPermission(this, permissions)) {
                    startMainActivity();
                } else {
                    ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
                }
            } else {
                startMainActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume the flag is still false, so this only acts after the user has been
        // sent to settings and comes back.
        if (isShowedPermissions) {
            CCarApplication.init();
            startMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (rlSplash != null) {
            rlSplash.clearAnimation();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes the splash only after more than 300000 ms (5 × 60 × 1000, five minutes); for
        // example, a press 10 seconds after the animation starts is ignored.
        long waitTime = System.currentTimeMillis() - startActivityTime;
        boolean b = waitTime > 5 * 60 * 1000;
        Log.e("app", "b = " + b);
        if (b) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return carrying the web page request code shows the agreement dialog
        // again.
        if (resultCode == RESULT_OK) {
            // The agreement web page is not started for a result anywhere in this class; on success
            // it shows the agreement dialog again.
            if (requestCode == WebUrlActivity.REQUEST_CODE_WEB_URL_ACTIVITY) {
                final AgreeUserAgreementDialog agreeUserAgreementDialog = new AgreeUserAgreementDialog(SplashActivity.this);
                agreeUserAgreementDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
                    @Override
                    public void onClickView(View view, Object data) {
                        if (view.getId() == R.id.tv_define) {
                            CCarApplication.init();
                            PreferenceUtils.setIsAgreeUserAgreement(true);
                            showPermissions();
                        }
                    }
                });
                agreeUserAgreementDialog.show();
            }
        }
    }


    /**
     * 权限结果
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty result array still continues startup through startMainActivity below
            // instead of leaving the splash stuck.
            if (grantResults.length > 0) {
                List<String> deniedPermissionList = new ArrayList<>();
                // permissions and grantResults are parallel arrays, so index i pairs each result
                // with its permission name.
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        String permission = permissions[i];
                        deniedPermissionList.add(permission);
                    }
                }
                // 权限通过
                if (deniedPermissionList.isEmpty()) {
                    startMainActivity();
                } else {
                    // The message is a header, a blank line, then one line per denied group; for
                    // example, denying READ_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION gives the
                    // header plus the storage and location lines. The contains checks skip a line
                    // whose text already appears in the message.
                    StringBuilder permissionStringBuilder = new StringBuilder();
                    permissionStringBuilder.append(getString(R.string.permission_content));
                    permissionStringBuilder.append("\n\n");
                    if (deniedPermissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || deniedPermissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String permission = getString(R.string.permission_list_storage);
                        if (!permissionStringBuilder.toString().contains(permission)) {
                            permissionStringBuilder.append(permission);
                            permissionStringBuilder.append("\n");
                        }
                    }
                    if (deniedPermissionList.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || deniedPermissionList.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        String permission = getString(R.string.permission_list_location);
                        if (!permissionStringBuilder.toString().contains(permission)) {
                            permissionStringBuilder.append(permission);
                            permissionStringBuilder.append("\n");
                        }
                    }
                    if (deniedPermissionList.contains(Manifest.permission.BODY_SENSORS)) {
                        String permission = getString(R.string.permission_list_sensors);
                        if (!permissionStringBuilder.toString().contains(permission)) {
                            permissionStringBuilder.append(permission);
                            permissionStringBuilder.append("\n");
                        }
                    }
                    //【提示框】用户拒绝某种权限，我们需要提示前往设置页面
                    OpenNotificationUtils.showDialogForSetting(this, permissionStringBuilder.toString(), new OnClickDialogOrFragmentViewListener() {
                        @Override
                        public void onClickView(View view, Object data) {
                            // tv_define only sets the flag and waits for onResume after a visit to
                            // settings, while tv_cancel initialises the app and continues without
                            // the denied permissions.
                            switch (view.getId()) {
                                case R.id.tv_define:
                                    isShowedPermissions = true;
                                    break;
                                case R.id.tv_cancel:
                                    CCarApplication.init();
                                    startMainActivity();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            } else {
                Log.e("app", "权限申请 grantResults.length == 0");
                startMainActivity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventTokenError eventTokenError) {
        SharedPUtils.getInstance().clearSP();
        if (ToolsUtils.isForeground(this, LoginActivity.class.getName())) {
            return;
        }
        LoginActivity.startLoginActivity(SplashActivity.this);
        finish();
    }

    private void startMainActivity() {
        // File configuration is initialised on every path out of the splash, before the login
        // check.
        FileUtil.initFileConfig();
        boolean isLogin = SharedPUtils.getInstance().isLogin();
        Log.e("app", "login = " + isLogin);
        if (isLogin) {
            UserBean userBean = SharedPUtils.getInstance().getUserBean();
            int userStatus = userBean.getUserStatus();
            Log.e("app", "userStatus = " + userStatus);
            // A user status of 2 shows the disabled-account dialog, and this method neither
            // finishes the splash nor opens another screen.
            if (2 == userStatus) {
                AccountDisableDialog accountDisableDialog = new AccountDisableDialog(this);
                accountDisableDialog.show();
            } else {
                startMain(userBean);
            }
        } else {
            startLoginActivity();
        }
    }

    /**
     * 启动登录页
     */
    private void startLoginActivity() {
        // Stored session data is cleared first, so the login screen starts from a logged-out
        // state.
        SharedPUtils.getInstance().clearSP();
        LoginActivity.startLoginActivityFromSplash(this);
        finish();
    }

    /**
     * 启动主页
     */
    private void startMain(UserBean userBean) {
        // When the token is valid, the main screen opens if the invite flag is set or the user
        // type is neither 1 nor 6; otherwise the recommendation-code screen opens. For example,
        // type 6 with the flag false goes to the recommendation-code screen, and type 3 goes to
        // the main screen.
        boolean tokenValid = SharedPUtils.getInstance().isTokenValid();
        if (tokenValid) {//token有效
            boolean inviteFlg = userBean.isInviteFlg();
            boolean b = userBean.getUserType() == 1 || userBean.getUserType() == 6;
            if (inviteFlg || !b) {
                MainActivity2.startMainActivity(this);
            } else {
                RecommendationCodeActivity.startRecommendationCodeActivity(this);
            }
            // Finishing removes the splash from the back stack once the next screen has been
            // started.
            finish();
        } else {//token无效
            boolean refreshTokenValid = SharedPUtils.getInstance().isRefreshTokenValid();
            if (refreshTokenValid) {//refreshToken有效
                // The stored token and refresh token are handed to TokenInterceptor, and an empty
                // returned token is handled as a failed refresh that sends the user to login.
                String authToken = TokenInterceptor.setRefreshToken(SharedPUtils.getInstance().getToken(), SharedPUtils.getInstance().getRefreshToken(), true);
                if (TextUtils.isEmpty(authToken)) {
                    startLoginActivity();
                } else {
                    // After a refresh that returns a token, routing uses the same invite-flag and
                    // user-type rule as the valid-token branch.
                    boolean inviteFlg = userBean.isInviteFlg();
                    boolean b = userBean.getUserType() == 1 || userBean.getUserType() == 6;
                    if (inviteFlg || !b) {
                        MainActivity2.startMainActivity(this);
                    } else {
                        RecommendationCodeActivity.startRecommendationCodeActivity(this);
                    }
                    finish();
                }
            } else {//refreshToken无效
                // With both tokens invalid, the stored session is cleared and the user is sent to
                // login.
                startLoginActivity();
            }
        }
    }
}
