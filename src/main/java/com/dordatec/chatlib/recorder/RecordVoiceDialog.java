/*
 * Shows and updates the dialog displayed while a voice message is recorded. showRecordingDialog
 * builds a new dialog from the layout and shows it. recording, wantToCancel and tooShort switch
 * the icon and label between the speaking, cancel and too-short states. updateVoiceLevel picks one
 * of seven volume images, and dimissDialog hides the dialog. Every update method does nothing
 * unless a dialog exists and is showing, so calls before show or after dismiss are ignored.
 */
package com.dordatec.chatlib.recorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.chatlib.R;

public class RecordVoiceDialog {
    private Dialog mDialog;
    private ImageView mIcon;
    private ImageView mVoice;
    private TextView mLable;
    private Context mContext;
    /**
     * The context should be an Activity. With any other Context the cast in showRecordingDialog
     * throws, the exception is caught, and the dialog is shown anyway.
     */
    public RecordVoiceDialog(Context activity) {
        mContext=activity;
    }
    public void showRecordingDialog() {
        if (mContext == null) {
            return;
        }
        // Each call replaces mDialog and the view references with a newly inflated dialog.
        mDialog = new Dialog(mContext, R.style.RecordSoundDialogStyle);
        // 打开界面
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_chat_record_sound, null);
        mDialog.setContentView(view);
        mIcon = (ImageView) view.findViewById(R.id.dialog_icon);
        mVoice = (ImageView) view.findViewById(R.id.dialog_voice);
        mLable = (TextView) view.findViewById(R.id.recorder_dialogtext);

        // The dialog is built before this check. For a finishing Activity, mDialog is therefore
        // set but never shown, and the update methods skip it.
        try {
            // activity是否还存在
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog.show();

    }


    /**
     * 正在录音
     */
    public void recording() {
        if (mDialog != null && mDialog.isShowing()) {

            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.VISIBLE);

            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.drawable.chat_record_sound_speak);
            // recording and wantToCancel set the same label text. Only the icon and the visibility
            // of the volume image tell the two states apart.
            mLable.setText(R.string.finger_slippery_cancel_send);
        }
    }

    /**
     * 想要取消
     */
    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            // The volume image is hidden while the cancel icon is shown, and it reappears on the
            // next recording call.
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.chat_record_sound_cancel);
            mLable.setText(R.string.finger_slippery_cancel_send);
        }
    }

    /**
     * 时间过短
     */
    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.chat_record_sound_short);
            mLable.setText(R.string.str_record_sound_short);
        }
    }

    /**
     * 隐藏dialog
     */
    public void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // mDialog is cleared only if it was showing, so a dialog that was built but never
            // shown stays referenced.
            mDialog = null;
        }
    }

    /**
     * 更新图片level
     */
    public void updateVoiceLevel(int level) {

        if (mDialog != null && mDialog.isShowing()) {
            // Levels 1 to 7 select images v1 to v7, so a level of 4 picks v4. Any other value,
            // such as 0 or 8, keeps the v1 default.
            int resId = R.drawable.chat_record_sound_v1;
            // 根据音量的Level设置Voice图标
            switch (level) {
                case 1:
                    resId = R.drawable.chat_record_sound_v1;
                    break;
                case 2:
                    resId = R.drawable.chat_record_sound_v2;
                    break;
                case 3:
                    resId = R.drawable.chat_record_sound_v3;
                    break;
                case 4:
                    resId = R.drawable.chat_record_sound_v4;
                    break;
                case 5:
                    resId = R.drawable.chat_record_sound_v5;
                    break;
                case 6:
                    resId = R.drawable.chat_record_sound_v6;
                    break;
                case 7:
                    resId = R.drawable.chat_record_sound_v7;
                    break;
            }
            mVoice.setImageResource(resId);
        }

    }
}
