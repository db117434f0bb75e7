/*
 * Covers the profile screen and the edit screens it starts: avatar, gender, nickname, profile
 * text, phone binding and password change. Edit screens are started for a result, so edit opens
 * the started Intent. returnTo waits for the edit screen to finish and hands its result code and
 * Intent back to the profile through Robolectric's shadow. Server state is read through user, and
 * SMS codes come from server.lastSmsCode.
 */
package com.dordatec.car.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordatec.car.R;
import com.dordatec.car.dialog.SexSelectDialog;
import com.dordatec.car.dialog.VeriCodeDialog;
import com.dordatec.car.ui.activity.ChangePhoneActivity;
import com.dordatec.car.ui.activity.UpdateNicknameActivity;
import com.dordatec.car.ui.activity.UpdatePersonalActivity;
import com.dordatec.car.ui.mine.ChangePasswordOneActivity;
import com.dordatec.car.ui.mine.ChangeUserInfoActivity;
import com.dordatec.car.utils.sp.SharedPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen and the screens it opens. */
public class ProfileTest extends MineTestBase {

    private ChangeUserInfoActivity profile() {
        mineTab("13800000001");
        return enter(R.id.rl_user_info, ChangeUserInfoActivity.class);
    }

    /**
     * Reads one field of user 1001 from the server's users table as a string.
     */
    private String user(String key) {
        return row("users", "userId", "1001").get(key).getAsString();
    }

    /** Taps a row of the profile screen and opens the screen it starts for a result. */
    private <T extends Activity> T edit(ChangeUserInfoActivity profile, int row, Class<T> cls) {
        click(profile, row);
        return open(next(cls));
    }

    /** The profile screen gets the edit screen's result, as Android would hand it back. */
    private static void returnTo(ChangeUserInfoActivity profile, Activity edit) {
        // The result is only final once the edit screen finishes, so that is awaited first; the
        // request Intent is taken from the profile's started-for-result queue so receiveResult can
        // match it.
        waitFor(edit::isFinishing);
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /** A picked, cropped avatar is uploaded and set; the gender is chosen in its dialog. */
    @Test
    public void changeAvatarAndGender() throws Exception {
        ChangeUserInfoActivity profile = profile();
        pick(profile.findViewById(R.id.rl_head_img), ".jpg");
        // The avatar counts as saved once the server stores a files/ path for it.
        waitFor(() -> user("userImgUrl").startsWith("files/"));
        assertEquals("6", row("uploads", "filePath", user("userImgUrl")).get("type").getAsString());

        click(profile, R.id.rl_sex);
        // The cast fails with ClassCastException if the latest dialog is not the gender dialog.
        SexSelectDialog dialog = (SexSelectDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_women).performClick();
        // Choosing rl_women is stored as gender "2" and shown as 女.
        waitFor(() -> "2".equals(user("gender")));
        waitFor(() -> "女".equals(text(profile.getWindow().getDecorView(), R.id.tv_sex)));
    }

    /** The nickname and profile text are saved and handed back to the profile screen. */
    @Test
    public void changeNicknameAndProfileText() {
        ChangeUserInfoActivity profile = profile();
        UpdateNicknameActivity nick = edit(profile, R.id.rl_nickname, UpdateNicknameActivity.class);
        assertEquals("张三", text(nick, R.id.et_nickname));
        type(nick, R.id.et_nickname, "张小三");
        // The save action is a menu item, so it is clicked through the shadow activity.
        shadowOf(nick).clickMenuItem(R.id.action_complete);
        returnTo(profile, nick);
        assertEquals("张小三", user("userNickName"));
        // The profile shows the new name only after returnTo has delivered the result.
        assertEquals("张小三", text(profile, R.id.tv_nickname));

        UpdatePersonalActivity personal = edit(profile, R.id.rl_personal_profile, UpdatePersonalActivity.class);
        type(personal, R.id.et_person, "专做宝马");
        shadowOf(personal).clickMenuItem(R.id.action_complete);
        returnTo(profile, personal);
        assertEquals("专做宝马", user("memo"));
        assertEquals("专做宝马", text(profile, R.id.tv_personal_profile));
    }

    @Test
    public void nicknameMustBeGivenAndShort() {
        UpdateNicknameActivity nick = edit(profile(), R.id.rl_nickname, UpdateNicknameActivity.class);
        type(nick, R.id.et_nickname, "");
        shadowOf(nick).clickMenuItem(R.id.action_complete);
        waitForToast("请输入昵称");
        // Builds 51 copies of one character by replacing every null char in a 51-char array.
        type(nick, R.id.et_nickname, new String(new char[51]).replace('\0', '长'));
        shadowOf(nick).clickMenuItem(R.id.action_complete);
        // A name this long brings up a dialog instead of saving, so the server keeps the old
        // nickname.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("张三", user("userNickName"));
    }

    /** The code goes to the new phone, which is then bound and stored locally too. */
    @Test
    public void changePhone() {
        ChangePhoneActivity phone = edit(profile(), R.id.rl_phone, ChangePhoneActivity.class);
        type(phone, R.id.et_phone, "13900000009");
        click(phone, R.id.tv_get_verif_code);
        // Waits both for the server to record the code and for the button's countdown to start at
        // 60 before typing the code.
        waitFor(() -> server.lastSmsCode("13900000009") != null && text(phone, R.id.tv_get_verif_code).startsWith("60"));
        type(phone, R.id.et_code, server.lastSmsCode("13900000009"));
        click(phone, R.id.btn_bind);
        waitFor(phone::isFinishing);
        assertEquals("13900000009", user("phone"));
        // The locally stored user bean is updated as well as the server.
        assertEquals("13900000009", SharedPUtils.getInstance().getUserBean().getPhone());
    }

    @Test
    public void changePhoneChecksInputCodeAndTakenNumber() {
        ChangePhoneActivity phone = edit(profile(), R.id.rl_phone, ChangePhoneActivity.class);
        click(phone, R.id.tv_get_verif_code);
        // Asking for a code with no phone entered toasts first; binding with no code toasts next.
        waitForToast("请输入手机号");
        type(phone, R.id.et_phone, "13800000002");
        click(phone, R.id.btn_bind);
        waitForToast("请输入验证码");
        // A code the server never sent is rejected.
        type(phone, R.id.et_code, "000000");
        click(phone, R.id.btn_bind);
        waitForToast("验证码错误或已过期");

        // A real code for 13800000002 passes the check, but that number belongs to another user,
        // so binding fails and the phone is left unchanged.
        click(phone, R.id.tv_get_verif_code);
        waitFor(() -> server.lastSmsCode("13800000002") != null);
        type(phone, R.id.et_code, server.lastSmsCode("13800000002"));
        click(phone, R.id.btn_bind);
        waitForToast("该手机号已被使用");
        assertEquals("13800000001", user("phone"));
    }

    /** A code sent to the user's own phone opens the password fields; the new password is set. */
    @Test
    public void changePasswordBySmsCode() {
        ChangePasswordOneActivity pwd = edit(profile(), R.id.rl_change_pwd, ChangePasswordOneActivity.class);
        // The phone field is prefilled with the user's own number.
        assertEquals("13800000001", text(pwd, R.id.et_phone));
        click(pwd, R.id.tv_get_verif_code);
        waitFor(() -> server.lastSmsCode("13800000001") != null);
        type(pwd, R.id.et_code, server.lastSmsCode("13800000001"));
        // Typing the code alone makes the password fields visible, with no server check awaited
        // first.
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.ll_pwd).getVisibility());
        type(pwd, R.id.et_input_pwd, "654321");
        type(pwd, R.id.et_define_pwd, "654320");
        click(pwd, R.id.btn_complete);
        waitForToast("两次输入的密码不一致");
        type(pwd, R.id.et_define_pwd, "654321");
        click(pwd, R.id.btn_complete);
        // Mismatched fields toast before any request is made; matching ones save the password and
        // finish the screen.
        waitFor(pwd::isFinishing);
        assertEquals("654321", user("password"));
    }

    @Test
    public void wrongPasswordCodeShowsCodeDialog() {
        ChangePasswordOneActivity pwd = edit(profile(), R.id.rl_change_pwd, ChangePasswordOneActivity.class);
        // No code was requested here, so the typed code is wrong: the verification dialog appears
        // and the password keeps its starting value.
        type(pwd, R.id.et_code, "000000");
        type(pwd, R.id.et_input_pwd, "654321");
        type(pwd, R.id.et_define_pwd, "654321");
        click(pwd, R.id.btn_complete);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VeriCodeDialog);
        assertEquals("123456", user("password"));
    }
}
