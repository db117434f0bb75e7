/*
 * Drives media playback through the real screens under Robolectric. Each test signs in or opens a
 * chat with the service account and triggers a screen. It then follows the started Intent with
 * next and open, and polls with waitFor until playback, caching or a dialog reaches the asserted
 * state. Chat messages are injected with fromService, and their cached path is read back from the
 * attribute keyed by Constants.ATTR_LOCAL_FILE_PATH. Recording tests feed synthetic MotionEvents
 * through touch, which keeps one downTime for a whole gesture, and advance the main Looper by hand
 * to stand for the time a finger is held.
 */
package com.dordatec.car.media;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.dialog.VoicePlayerDialog2;
import com.dordatec.car.ui.activity.CarVideoActivity;
import com.dordatec.car.ui.home.QuotationsAnalysisActivity;
import com.dordatec.car.ui.video.QNVideoPlayActivity;
import com.dordatec.car.ui.video.VideoPlayActivity;
import com.dordatec.chatlib.constants.Constants;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car and quotation videos, chat videos, quotation voice clips, chat voice messages. */
public class VideoVoiceTest extends MediaTestBase {

    /** A car's exterior video plays to its end in the PLDroid player, titled by the side. */
    @Test
    public void carVideoPlays() {
        signIn(CUSTOMER);
        CarVideoActivity.startCarVideoActivity(host(), "111", "1", "1", "11");
        CarVideoActivity videos = open(next(CarVideoActivity.class));
        RecyclerView list = videos.findViewById(R.id.rv_car_img);
        // Waits for both a bound first row and a non-empty adapter data list, so the click lands
        // on a loaded item rather than an empty list.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // next returns the Intent the click started; the expected URL is the server's base URL
        // plus the clip path, so the player must be given an absolute address.
        android.content.Intent intent = next(QNVideoPlayActivity.class);
        assertEquals(server.baseUrl() + "video/111-outside.mp4", intent.getStringExtra("videoUrl"));
        QNVideoPlayActivity player = open(intent);
        assertEquals(player.getString(R.string.out_color), text(player, R.id.tv_title));
        waitFor(() -> player.findViewById(R.id.ll_progress).getVisibility() == View.VISIBLE);   // played to the end
        // The download button stays hidden for this entry, and no toast at all may have appeared
        // while it played.
        assertEquals(View.GONE, player.findViewById(R.id.iv_download).getVisibility());
        assertNull(ShadowToast.getLatestToast());
        // Back finishes the player instead of leaving it open.
        click(player, R.id.iv_back);
        assertTrue(player.isFinishing());
    }

    /** A quotation's clip plays as voice in a sheet that closes at the end; a video quotation opens the player. */
    @Test
    public void quotationVoiceAndVideo() {
        signIn(CUSTOMER);
        QuotationsAnalysisActivity.startQuotationsAnalysisActivity(host());
        QuotationsAnalysisActivity quotes = open(next(QuotationsAnalysisActivity.class));
        RecyclerView list = quotes.findViewById(R.id.rv_qa);
        // At least two bound rows are needed because the test looks for one voice entry and one
        // video entry among them.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        // -1 marks a title not found; the loop keeps the last matching index for each prefix.
        int voice = -1, video = -1;
        // Rows are matched by title prefix rather than by position, so the server's order does not
        // matter.
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) {
            String title = text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title);
            voice = title.startsWith("宝马3系") ? i : voice;
            video = title.startsWith("奔驰C级") ? i : video;
        }
        list.findViewHolderForAdapterPosition(voice).itemView.findViewById(R.id.ll_play).performClick();
        // The voice play button shows a dialog instead of starting a screen, and ShadowDialog
        // gives back the most recent one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof VoicePlayerDialog2);
        // The sheet title joins brand and model with two spaces.
        assertEquals("宝马  宝马3系", text(sheet.findViewById(android.R.id.content), R.id.tv_music_title));
        waitFor(() -> !sheet.isShowing());                  // closed when the clip ended

        // The same play button on the video row starts the player Intent instead of opening a
        // sheet.
        list.findViewHolderForAdapterPosition(video).itemView.findViewById(R.id.ll_play).performClick();
        assertEquals(server.baseUrl() + "video/market2.mp4", next(QNVideoPlayActivity.class).getStringExtra("videoUrl"));
    }

    /** A chat video is cached with a frame when it arrives, and then plays from the cached file. */
    @Test
    public void chatVideoPlaysFromTheCache() {
        // chatWithService opens a ChatActivity with the service account, and fromService then
        // injects a received message into that chat.
        ChatActivity chat = chatWithService();
        // The path arguments are empty, so the remote URL set next is the only source for the
        // file.
        EMVideoMessageBody body = new EMVideoMessageBody("", "", 3);
        body.setRemoteUrl(server.baseUrl() + "video/clip.mp4");
        EMMessage video = fromService(EMMessage.Type.VIDEO, body);
        // Polls until the attribute names an existing file, which covers both the download and the
        // attribute being set.
        waitFor(() -> new File(video.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "")).isFile());
        String cached = video.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "");
        // The cached file keeps the remote file name under a fixed folder; the path is also the
        // assertion message, so a mismatch prints it.
        assertTrue(cached, cached.endsWith("/DordaTec/car1003/clip.mp4"));
        assertEquals(EMMessage.Status.SUCCESS, video.status());

        // Logs are cleared first, so logged sees only output from this playback.
        ShadowLog.clear();
        bubble(chat, 0).performClick();
        android.content.Intent intent = next(VideoPlayActivity.class);
        assertEquals(cached, intent.getStringExtra("videoLocalUrl"));
        assertTrue(intent.getBooleanExtra("isPriorityLocal", false));
        open(intent);
        // Completion is detected by a log line containing the marker, and a logged error then
        // fails the next assertion.
        waitFor(() -> logged("onComplete ===="));
        assertFalse(logged("onError"));
    }

    /** Held for over a second, a recording is sent as a voice message of that length. */
    @Test
    public void recordedVoiceIsSent() {
        // The audio permission is granted on the shadow application before the chat opens and
        // recording starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = chatWithService();
        // The voice toggle swaps text input for the hold-to-record view.
        click(chat, R.id.iv_chat_voice);
        View record = chat.findViewById(R.id.tv_chat_record);
        assertEquals(View.VISIBLE, record.getVisibility());

        // ACTION_DOWN at y 0, inside the view, starts the gesture and the recorder dialog.
        touch(record, MotionEvent.ACTION_DOWN, 0);
        assertEquals(chat.getString(R.string.finger_slippery_cancel_send), text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.recorder_dialogtext));
        // Idling the main looper for 2200 ms stands for a held finger; the asserted voice length
        // of 2 is that time in whole seconds, with the fraction dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        touch(record, MotionEvent.ACTION_UP, 0);
        // Lifting inside the view ends recording, closes the dialog and sends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The sent message is read straight from the chat SDK's conversation rather than from the
        // UI.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(SERVICE_HX, null, false).getLastMessage();
        assertEquals(EMMessage.Type.VOICE, sent.getType());
        assertEquals(2, ((EMVoiceMessageBody) sent.getBody()).getLength());
        assertTrue(sent.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "").endsWith(".amr"));
        // The bubble shows the length through the chat_voice_second format, here with 2.
        assertEquals(String.format(chat.getString(R.string.chat_voice_second), 2), text(bubble(chat, 0), R.id.tv_msg_text));
    }

    /** Too short, or slid up to cancel: nothing is sent. */
    @Test
    public void shortOrCancelledRecordingIsNotSent() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = chatWithService();
        click(chat, R.id.iv_chat_voice);
        View record = chat.findViewById(R.id.tv_chat_record);

        // With no looper time between down and up, the recording is too short and the dialog shows
        // the short-recording text.
        touch(record, MotionEvent.ACTION_DOWN, 0);
        touch(record, MotionEvent.ACTION_UP, 0);
        assertEquals(chat.getString(R.string.str_record_sound_short), text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.recorder_dialogtext));
        // One second of looper time is enough for the short-recording dialog to close on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The second gesture is held for 1.5 s, then moved 300 px above the view's top and
        // released there, which cancels it.
        touch(record, MotionEvent.ACTION_DOWN, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touch(record, MotionEvent.ACTION_MOVE, -300);
        touch(record, MotionEvent.ACTION_UP, -300);
        // Neither gesture produced a message, so the conversation has no last message.
        assertNull(EMClient.getInstance().chatManager().getConversation(SERVICE_HX, null, false).getLastMessage());
    }

    /** A received voice message is played from its cached file; without one, playing fails with a toast. */
    @Test
    public void receivedVoicePlays() {
        ChatActivity chat = chatWithService();
        // A 4 second body with an empty local path, so the remote URL is the only source of the
        // file.
        EMVoiceMessageBody body = new EMVoiceMessageBody("", 4);
        body.setRemoteUrl(server.baseUrl() + "voice/v1.amr");
        EMMessage voice = fromService(EMMessage.Type.VOICE, body);
        waitFor(() -> new File(voice.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "")).isFile());
        bubble(chat, 0).performClick();
        // A second of looper time lets playback start, and the absence of a toast shows it raised
        // no error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getLatestToast());

        // This body has no remote URL; the test waits only for SUCCESS status, not for a cached
        // file, before playing it.
        EMMessage empty = fromService(EMMessage.Type.VOICE, new EMVoiceMessageBody("", 2));
        waitFor(() -> empty.status() == EMMessage.Status.SUCCESS);
        bubble(chat, 1).performClick();
        waitForToast(chat.getString(R.string.play_error));
    }

    /**
     * Shared across calls so that MOVE and UP events carry the downTime of their gesture's DOWN;
     * it is meaningful only after a DOWN.
     */
    private long downTime;

    /** A touch of the gesture that began with the last ACTION_DOWN. */
    private void touch(View view, int action, float y) {
        // idleFor calls between touches advance this clock, which is how the test simulates how
        // long a finger is held.
        long now = SystemClock.uptimeMillis();
        downTime = action == MotionEvent.ACTION_DOWN ? now : downTime;
        // x is fixed at 10 and metaState at 0; y is in the view's own coordinates, so a negative
        // value lies above it.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Scans every captured log entry for a substring and skips entries with a null message; the
     * result depends on any earlier ShadowLog.clear in the test.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
