/*
 * Settings screen with three switches stored in AppSharedPUtils, the user agreement, sharing the
 * download page to WeChat, a version row that checks for updates, logout and app exit. initView
 * loads each switch from its stored value before attaching the listener, and one onCheckedChanged
 * and one onClick dispatch on the view id. The update check goes through SettingPresenter and
 * returns in onShowData. That method compares the server version code with
 * BuildConfig.VERSION_CODE and either reports that the app is current or shows UpdateAppDialog,
 * which leads to the app market. Logout signs out of the chat SDK first and clears local login
 * data only inside that SDK's callback.
 */
package com.dordatec.car.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dordatec.car.BuildConfig;
import com.dordatec.car.R;
import com.dordatec.car.bean.AppUpdateParent;
import com.dordatec.car.dialog.ExitAppDialog;
import com.dordatec.car.dialog.UpdateAppDialog;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpView;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.SettingPresenter;
import com.dordatec.car.share.ShareUtils;
import com.dordatec.car.share.bean.ShareBean;
import com.dordatec.car.share.plat.Platform;
import com.dordatec.car.share.umsdk.SetShareDialog;
import com.dordatec.car.ui.activity.UserAgreementActivity;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.login.EMLogin;

/**
 * 设置：消息通知、静音、通知权限提示开关，用户协议，分享到微信，检查更新，退出登录和退出应用
 */
public class SettingActivity extends BaseMvpViewActivity<BaseMvpView<AppUpdateParent>, SettingPresenter>
        implements BaseMvpView<AppUpdateParent>, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * 分享的下载页。Placeholder: set the real one.
     */
    private static final String SHARE_URL = "https://gw.carapp.example/app/download.html";

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.mine_setting);
        AppSharedPUtils sp = AppSharedPUtils.getInstance();
        // initSwitch sets the checked state before it attaches the listener, so restoring a stored
        // value does not write it back through onCheckedChanged.
        initSwitch(view, R.id.sw_push, sp.isPushNotification());
        initSwitch(view, R.id.sw_mute, sp.isLoudspeakerMute());
        initSwitch(view, R.id.sw_notify_tip, sp.isNotifyTip());
        TextView tvVersion = view.findViewById(R.id.tv_version);
        // The version row also serves as the update-check button; its id is in the click list
        // below.
        tvVersion.setText(getString(R.string.mine_version, BuildConfig.VERSION_NAME));
        for (int id : new int[]{R.id.tv_user_agreement, R.id.tv_share, R.id.tv_version, R.id.btn_logout, R.id.btn_exit}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Share setup runs once here, before showShareDialog checks for installed apps and starts
        // a share.
        ShareUtils.initShare(this);
    }

    private void initSwitch(View view, int id, boolean checked) {
        CompoundButton sw = view.findViewById(id);
        sw.setChecked(checked);
        sw.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.sw_push) {
            AppSharedPUtils.getInstance().setPushNotification(isChecked);
        } else if (id == R.id.sw_mute) {
            AppSharedPUtils.getInstance().setLoudspeakerMute(isChecked);
        } else {
            AppSharedPUtils.getInstance().setIsNotifyTip(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_user_agreement) {
            startActivity(new Intent(this, UserAgreementActivity.class));
        } else if (id == R.id.tv_share) {
            showShareDialog();
        } else if (id == R.id.tv_version) {
            mPresenter.requestAppUpdate();
        } else if (id == R.id.btn_logout) {
            logout();
        } else {
            ExitAppDialog exitAppDialog = new ExitAppDialog(this);
            exitAppDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
                @Override
                public void onClickView(View v, Object data) {
                    // finishAllActivities closes every activity the utility tracks, so no screen
                    // of the app stays open.
                    ActivityUtils.finishAllActivities();
                }
            });
            exitAppDialog.show();
        }
    }

    /**
     * 退出环信账号、清空登录信息，回到登录页（之前的页面都关掉）
     */
    private void logout() {
        EMLogin.logoutEmSdk(this, new EMLogin.OnLoginOutCallBack() {
            @Override
            public void onComplete(int result, String resultDesc) {
                // The result code is not checked: local data is cleared and the login screen
                // opened whatever the SDK reports.
                SharedPUtils.getInstance().clearSP();
                LoginActivity.startLoginActivity(SettingActivity.this);
                finish();
            }
        });
    }

    /**
     * 分享下载页：下标 0 微信好友，1 朋友圈
     */
    private void showShareDialog() {
        SetShareDialog setShareDialog = new SetShareDialog(this);
        setShareDialog.setOnClickShareFragmentViewListener(new OnClickDialogOrFragmentViewListener<Integer>() {
            @Override
            public void onClickView(View v, Integer position) {
                // Position 0 maps to WECAHT and any other position to WECHAT_LINE.
                Platform platform = position == 0 ? Platform.WECAHT : Platform.WECHAT_LINE;
                // If WeChat is not installed, a toast is shown and no share is attempted.
                if (!ShareUtils.isAppInstalled(platform)) {
                    showToast(R.string.login_wechat_not_installed);
                    return;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(getString(R.string.app_name));
                shareBean.setUrl(SHARE_URL);
                ShareUtils.startShareUrl(SettingActivity.this, platform, shareBean, null);
            }
        });
        setShareDialog.show();
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void onShowData(AppUpdateParent appUpdateParent) {
        AppUpdateParent.DataBean data = appUpdateParent.getData();
        // A null payload counts as up to date. Otherwise only a strictly larger server code opens
        // the dialog: with local code 12, server code 12 shows the "latest" toast and server code
        // 13 shows the dialog.
        if (data == null || data.getVersionCode() <= BuildConfig.VERSION_CODE) {
            showToast(R.string.mine_version_latest);
            return;
        }
        // The memo text and the force-update flag come from the server payload and go straight to
        // the dialog.
        UpdateAppDialog updateAppDialog = new UpdateAppDialog(this, data.getMemo(), data.isForceUpdate());
        updateAppDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
            @Override
            public void onClickView(View v, Object o) {
                // 到应用市场更新
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // resolveActivity returns null when no installed app handles market: links;
                // nothing opens then, which avoids ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        updateAppDialog.show();
    }

    @Override
    public void onShowError(String str) {
        showToast(str);
    }
}
