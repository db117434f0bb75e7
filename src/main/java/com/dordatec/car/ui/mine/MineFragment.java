/*
 * Shows the "mine" tab: a profile header with avatar, nickname and phone, plus entries that each
 * open another screen. initView draws the locally stored user first. The presenter then fetches
 * fresh user info whenever the fragment becomes visible, through onResume or onHiddenChanged, and
 * onShowData redraws the same views through showUser. ENTRY_IDS and ENTRY_SCREENS are parallel
 * arrays, so onClick maps a tapped view id to its screen with one loop instead of code for each
 * entry.
 */
package com.dordatec.car.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.mvp.base.BaseMvpFragment;
import com.dordatec.car.mvp.presenter.MinePresenter;
import com.dordatec.car.mvp.view.MineView;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.utils.sp.SharedPUtils;

/**
 * 我的（主页“我的”标签）：个人信息摘要和各功能入口，每次显示时从服务器刷新个人信息
 */
public class MineFragment extends BaseMvpFragment<MineView, MinePresenter> implements MineView, View.OnClickListener {

    /**
     * 入口和它打开的页面，下标一一对应
     */
    private static final int[] ENTRY_IDS = {R.id.rl_user_info, R.id.tv_msg_center, R.id.tv_my_collect,
            R.id.tv_receiving_address, R.id.tv_enterprise_auth, R.id.tv_my_client, R.id.tv_my_reconciliation,
            R.id.tv_call_log, R.id.tv_contact_service, R.id.tv_feedback, R.id.tv_setting};
    /**
     * Must keep the same length and order as ENTRY_IDS, because onClick indexes both arrays with
     * one loop index.
     */
    private static final Class<?>[] ENTRY_SCREENS = {ChangeUserInfoActivity.class, MessageCenterActivity.class,
            MyCollectActivity.class, ReceivingAddressActivity.class, EnterpriseAuthActivity.class, MyClientActivity.class,
            MyReconciliationActivity.class, MyCallLogActivity.class, ContactServiceActivity.class, FeedbackActivity.class,
            SettingActivity.class};

    private ImageView ivHeadImg;
    private TextView tvNickname;
    private TextView tvPhone;
    /**
     * Kept as plain Views because showUser only changes their visibility.
     */
    private View tvMyClient;
    private View tvMyReconciliation;

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View mRootView) {
        ivHeadImg = mRootView.findViewById(R.id.iv_head_img);
        tvNickname = mRootView.findViewById(R.id.tv_nickname);
        tvPhone = mRootView.findViewById(R.id.tv_phone);
        tvMyClient = mRootView.findViewById(R.id.tv_my_client);
        tvMyReconciliation = mRootView.findViewById(R.id.tv_my_reconciliation);
        // Every id in ENTRY_IDS must exist in fragment_mine; a missing one makes findViewById
        // return null, and setOnClickListener then throws.
        for (int id : ENTRY_IDS) {
            mRootView.findViewById(id).setOnClickListener(this);
        }
        // Draws the cached user right away, so the header is filled before the network answer
        // arrives.
        showUser(SharedPUtils.getInstance().getUserBean());
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从编辑资料等页面回来时刷新
        if (!isHidden()) {
            // isHidden is true while the fragment sits behind another tab, so only the visible tab
            // asks the server.
            mPresenter.onRequestUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切换标签不走 onResume
        if (!hidden) {
            mPresenter.onRequestUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Linear scan over the 11 entries. For example, a tap on tv_setting matches index 10 and
        // opens SettingActivity; an id not in the list opens nothing.
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (ENTRY_IDS[i] == v.getId()) {
                startActivity(new Intent(getActivity(), ENTRY_SCREENS[i]));
            }
        }
    }

    private void showUser(UserBean user) {
        GlideShowUtils.showCircleImage(this, ivHeadImg, user.getUserImgUrl());
        String nickname = user.getUserNickName();
        // A null or empty nickname falls back to the R.string.empty text, so the label is never
        // left blank.
        tvNickname.setText(TextUtils.isEmpty(nickname) ? getString(R.string.empty) : nickname);
        tvPhone.setText(user.getPhone());
        // 我的客户、我的佣金（对账）只对销售开放：客户是填了他邀请码的用户
        int visibility = user.getUserType() == 4 ? View.VISIBLE : View.GONE;
        // Both sales-only entries share one visibility value, so every other user type hides both
        // with GONE and frees their layout space.
        tvMyClient.setVisibility(visibility);
        tvMyReconciliation.setVisibility(visibility);
    }

    @Override
    public void onShowData(UserParent userParent) {
        // The refreshed user redraws the whole header; the copy kept in SharedPUtils is not
        // updated by this method.
        showUser(userParent.getData());
    }

    @Override
    public void onShowError(String str) {
        showToast(str);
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
