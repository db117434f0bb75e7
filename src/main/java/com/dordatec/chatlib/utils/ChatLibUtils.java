/*
 * Builds short text for chat messages and starts or stops the phone's default ringtone.
 */
package com.dordatec.chatlib.utils;

import android.app.Activity;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.text.TextUtils;

import com.dordatec.chatlib.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Chat message summaries and the incoming-call ring.
 */
public class ChatLibUtils {

    /**
     * One-line summary of a message for lists and notifications: the text of a text message, a
     * bracketed label for any other kind.
     */
    public static String getMessageDigest(Context context, EMMessage message) {
        switch (message.getType()) {
            case LOCATION:
                // Location messages use one label for received messages and another for the user's
                // own.
                return context.getString(message.direct() == EMMessage.Direct.RECEIVE
                        ? R.string.loaction_brackets : R.string.mine_location_brackets);
            case IMAGE:
                return context.getString(R.string.pic_brackets);
            case VOICE:
                return context.getString(R.string.voice_brackets);
            case VIDEO:
                return context.getString(R.string.video_brackets);
            case FILE:
                return context.getString(R.string.file_brackets);
            case TXT:
                // A text message carrying a non-empty "car_info_json" attribute is summarised as a
                // car detail label, and its text is ignored.
                if (!TextUtils.isEmpty(message.getStringAttribute("car_info_json", ""))) {
                    return context.getString(R.string.chat_car_detail);
                }
                String text = ((EMTextMessageBody) message.getBody()).getMessage();
                // A text message marked as a voice-call record shows the call label followed by
                // its text.
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    return context.getString(R.string.voice_call_brackets) + text;
                }
                return text;
            // Message types without a case above produce an empty string.
            default:
                return "";
        }
    }

    /**
     * Starts the phone's ringtone; stop it with stopRingtone.
     */
    public static Ringtone playRingtone(Activity activity) {
        // getRingtone returns null when no ringtone can be played. The caller then gets null,
        // which stopRingtone accepts.
        Ringtone ringtone = RingtoneManager.getRingtone(activity,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
        return ringtone;
    }

    public static void stopRingtone(Ringtone ringtone) {
        // Stops only a ringtone that is still playing. Null or finished ringtones are left alone.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }
}
