/*
 * Shows the signed-in user's profile from the locally stored UserBean and lets each row start an
 * edit. Nickname, signature, phone and password open other screens, while gender and avatar
 * changes go through the presenter. mUserInfo is read once in initView and then kept in step with
 * nickname, signature, avatar and gender changes: onActivityResult handles values returned by the
 * edit screens, and onShowData and onShowChangeUserInfo handle presenter callbacks. Later clicks
 * pass the stored values on to the next edit, so this copy must stay current. The loading and
 * error callbacks map straight onto the base activity's loading, toast and dialog helpers.
 */
package com.dordatec.car.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dordatec.car.R;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.dialog.SexSelectDialog;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.ChangeUserInfoPresenter;
import com.dordatec.car.mvp.view.ChangeUserInfoView;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.pics.selector.FileSelector;
import com.dordatec.car.ui.activity.ChangePhoneActivity;
import com.dordatec.car.ui.activity.UpdateNicknameActivity;
import com.dordatec.car.ui.activity.UpdatePersonalActivity;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

/**
 *@描述 修改个人信息
 */
public class ChangeUserInfoActivity extends BaseMvpViewActivity<ChangeUserInfoView, ChangeUserInfoPresenter> implements ChangeUserInfoView {

    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.tv_nickname)
    TTFTextView tvNickname;
    @BindView(R.id.tv_sex)
    TTFTextView tvSex;
    @BindView(R.id.tv_personal_profile)
    TTFTextView tvPersonalProfile;
    @BindView(R.id.tv_phone)
    TTFTextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    /**
     * Loaded in initView and updated by the result callbacks; onClick does nothing while it is
     * null.
     */
    private UserBean mUserInfo;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_change_userinfo;
    }

    @Override
    protected void initView(View root) {
        mUserInfo = SharedPUtils.getInstance().getUserBean();
        setTitleCenter(R.string.change_userinfo);
        String userImgUrl = mUserInfo.getUserImgUrl();
        String userNickName = mUserInfo.getUserNickName();
        String phone = mUserInfo.getPhone();
        String memo = mUserInfo.getMemo();
        // Gender is stored as a code string. "1" shows the male label, "2" shows the female label,
        // and empty shows blank text; any other value leaves the text as the layout set it.
        String gender = mUserInfo.getGender();
        //设置性别
        if (TextUtils.isEmpty(gender)) {//未填写
            tvSex.setText("");
        } else {
            if (gender.equals("1")) {//男
                tvSex.setText(R.string.gmen);
            } else if (gender.equals("2")) {
                tvSex.setText(R.string.lwomen);
            }
        }
        GlideShowUtils.showCircleImage(this, ivHeadImg, userImgUrl);
        // An empty nickname or signature shows the shared empty placeholder in gray99; a filled
        // one shows the value in gray66. onActivityResult repeats this rule for the nickname.
        if (TextUtils.isEmpty(userNickName)) {//为空
            tvNickname.setText(R.string.empty);
            tvNickname.setTextColor(getResources().getColor(R.color.gray99));
        } else {
            tvNickname.setText(userNickName);
            tvNickname.setTextColor(getResources().getColor(R.color.gray66));
        }
        if (TextUtils.isEmpty(memo)) {//为空
            tvPersonalProfile.setText(R.string.empty);
            tvPersonalProfile.setTextColor(getResources().getColor(R.color.gray99));
        } else {
            tvPersonalProfile.setText(memo);
            tvPersonalProfile.setTextColor(getResources().getColor(R.color.gray66));
        }
        tvPhone.setText(phone);
    }

    @OnClick({R.id.rl_head_img, R.id.rl_nickname, R.id.rl_sex, R.id.rl_personal_profile, R.id.rl_phone, R.id.rl_change_pwd})
    public void onClick(View view) {
        // Ignores clicks until the user copy has been loaded.
        if (mUserInfo == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_head_img) {//头像
            showSelectImageDialog();
        } else if (id == R.id.rl_nickname) {//昵称
            UpdateNicknameActivity.startUpdateNicknameActivity(this, mUserInfo.getUserNickName());
        } else if (id == R.id.rl_sex) {//性别
            showSelectSexDialog();
        } else if (id == R.id.rl_personal_profile) {//个性签名
            UpdatePersonalActivity.startUpdatePersonalActivity(this, mUserInfo.getMemo());
        } else if (id == R.id.rl_phone) {//手机号
            ChangePhoneActivity.startChangePhoneActivity(this, mUserInfo.getPhone());
        } else if (id == R.id.rl_change_pwd) {//修改登录密码
            ChangePasswordOneActivity.startChangePasswordOneActivity(this);
        }
    }

    /**
     * 展示性别
     */
    private void showSelectSexDialog() {
        SexSelectDialog sexSelectDialog = new SexSelectDialog(this, mUserInfo.getGender());
        sexSelectDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
            @Override
            public void onClickView(View view, Object o) {
                // The dialog hands back the chosen code as its Object argument, so the cast
                // assumes a String. Picking the gender already stored sends no request. For
                // example, stored "1" and pick "1" returns early, while stored empty and pick "1"
                // calls changeUserInfo("1").
                String sexTag = (String) o;
                String dbSex = mUserInfo.getGender();//当前性别
                if (!TextUtils.isEmpty(dbSex) && (sexTag.equals(dbSex))) {//相同
                    return;
                }
                // mUserInfo is not changed here; onShowChangeUserInfo stores the gender once the
                // response arrives.
                mPresenter.changeUserInfo(sexTag);
            }
        });
        sexSelectDialog.show();
    }

    /**
     * 选择图片
     */
    private void showSelectImageDialog() {
        FileSelector.selectImageSingleWithUserImage(this, true, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // An empty result and an unresolvable path both show the same dialog and stop
                // before any upload.
                if (result == null || result.size() == 0) {
                    showCustomDialog(R.string.no_cant_get_image_path);
                    return;
                }

                /**
                 * 选择的唯一值
                 */
                String singlePath = FileSelector.getSinglePath(result.get(0));
                if (TextUtils.isEmpty(singlePath)) {
                    showCustomDialog(R.string.no_cant_get_image_path);
                    return;
                }

                // The presenter reports the upload through onShowData, which updates the avatar.
                mPresenter.onRequestFileUpload(singlePath);

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only for the nickname and signature request
        // codes; any other request code falls through the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UpdateNicknameActivity.UPDATE_NICKNAME_REQUEST_CODE://修改昵称
                    if (data == null) {
                        return;
                    }
                    // The edit screens return their value under the "update_nickname" and
                    // "update_personal" extras. An empty nickname is still stored, replacing the
                    // old one, and is shown as the placeholder.
                    String nickname = data.getStringExtra("update_nickname");
                    if (TextUtils.isEmpty(nickname)) {
                        tvNickname.setText(R.string.empty);
                        tvNickname.setTextColor(getResources().getColor(R.color.gray99));
                    } else {
                        tvNickname.setText(nickname);
                        tvNickname.setTextColor(getResources().getColor(R.color.gray66));
                    }
                    mUserInfo.setUserNickName(nickname);
                    break;
                case UpdatePersonalActivity.UPDATE_PERSONAL_REQUEST_CODE://修改签名
                    if (data == null) return;
                    String personal = data.getStringExtra("update_personal");
                    // Unlike the nickname, the signature is shown exactly as returned, with no
                    // placeholder or color change.
                    tvPersonalProfile.setText(personal);
                    mUserInfo.setMemo(personal);
                    break;
            }
        }
    }

    @Override
    public void onShowData(FileUploadParent fileUploadParent) {
        showToast(R.string.uploading_success);
        //图片地址
        String fileUrl = fileUploadParent.getData().get(0).getFileUrl();
        mUserInfo.setUserImgUrl(fileUrl);
        GlideShowUtils.showCircleImage(this, ivHeadImg, fileUrl);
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

    @Override
    protected ChangeUserInfoPresenter createPresenter() {
        return new ChangeUserInfoPresenter(this);
    }

    @Override
    public void onShowChangeUserInfo(UserParent userParent) {
        // The gender shown and stored comes from the response, not from the dialog's choice, and
        // uses the same code mapping as initView.
        showToast(R.string.toast_update_success);
        //修改成功
        String gender = userParent.getData().getGender();
        if (TextUtils.isEmpty(gender)) {
            tvSex.setText("");
        } else if (gender.equals("1")) {
            tvSex.setText(R.string.gmen);
        } else if (gender.equals("2")) {//女
            tvSex.setText(R.string.lwomen);
        }
        mUserInfo.setGender(gender);
    }

    @Override
    public void onShowChangeUserInfoError(String msg) {
        showToast(msg);
    }
}
