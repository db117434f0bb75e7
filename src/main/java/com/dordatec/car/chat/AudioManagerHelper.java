package com.dordatec.car.chat;

import android.content.Context;
import android.media.AudioManager;

/**
 * Call audio: speaker or earpiece, and the media volume for the call tones.
 */
public class AudioManagerHelper {

    /**
     * Created on the first getInstance call and dropped again by release().
     */
    private static AudioManagerHelper instance;

    private final AudioManager audioManager;

    private AudioManagerHelper(Context context) {
        // Holds the application context so the singleton does not keep an activity alive; a
        // context passed on later calls is ignored until release().
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AudioManagerHelper(context);
        }
        return instance;
    }

    /**
     * Call audio through the loudspeaker (true) or the earpiece (false).
     */
    public void setSpeakerphoneOn(boolean on) {
        // Speaker routing for a call only applies in communication mode, so the mode is set first.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(on);
    }

    /**
     * Current media volume as a share of the maximum, 0 to 1.
     */
    public float getCurrentAudioVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A zero maximum returns 0 instead of dividing by zero; volume 5 of a maximum of 15 gives
        // 0.333.
        return max == 0 ? 0 : (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }

    /**
     * Puts the audio back to normal; the next getInstance starts afresh.
     */
    public void release() {
        // The speaker is turned off before the mode goes back to normal, undoing setSpeakerphoneOn
        // in reverse order.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        instance = null;
    }
}
