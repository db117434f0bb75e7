/*
 * Handles an incoming-call broadcast: it registers the shared call-state listener, keeps the
 * caller id from the "from" extra, and for every call not typed "video" tries to bring up
 * VoiceCallActivity. In the foreground the screen opens at once. In the background a runnable on
 * the shared VoiceHandler wakes every TIME ms, stops once the activity is in the back stack or the
 * counter hits its cap, and otherwise sends WHAT_MSG so handleMessage opens the screen. A second
 * runnable fires 20 s after each broadcast and, if the app is still in the background without the
 * call screen, posts a push-message request. All state is static and shared, and removeHandler
 * clears every pending task at once.
 */
package com.dordatec.car.chat;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.dordatec.car.R;
import com.dordatec.car.app.CactusInit;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class VoiceCallReceiver extends BroadcastReceiver {
    private static final int WHAT_MSG = 10;
    private static final int TIME_TEN = 20 * 1000;
    /**
     * Poll interval and also the step added to TIME_COUNT per handled tick; the cap 60 * TIME is
     * 120000 ms, i.e. 60 ticks.
     */
    private static final int TIME = 2 * 1000;
    //2分钟后结束线程
    private static int TIME_COUNT =0;
    /**
     * Zero means no calling notification id has been drawn yet, and hideNotification cancels
     * nothing while it stays zero.
     */
    private static int callingNotifId = 0;
    /**
     * Overwritten by each broadcast and read only when the call screen starts, so a newer
     * broadcast redirects an already running poll to the new caller.
     */
    private static String CHAT_ID;
    private static VoiceHandler voiceHandler;
    /**
     * Only the two disconnect states have an effect; every other state leaves polling running.
     */
    private static EMCallStateChangeListener emCallStateChangeListener = new EMCallStateChangeListener() {
        @Override
        public void onCallStateChanged(CallState callState, CallError error) {
            switch (callState) {
                case CONNECTING://正在呼叫对方
                case CONNECTED://正在等待对方接受呼叫申请（对方申请与自己通话）
                case ANSWERING://已接通通话
                    break;
                case DISCONNECTED://通话已中断
                case NETWORK_DISCONNECTED://网络断开
                    // Besides stopping the poll, this also drops a pending 20-second push task,
                    // because removeHandler removes all callbacks on the handler.
                    removeHandler();
                    break;
                case NETWORK_UNSTABLE://网络不稳定
                    break;
            }
        }
    };

    /**
     * Clears the calling notification before opening the call screen for the stored CHAT_ID;
     * reached from the foreground path and from each handled poll message.
     */
    private static void startVoiceActivity(Context context){
        hideNotification(context);
        VoiceCallActivity.startVoiceCallActivity(context, CHAT_ID, "", "", "", "", "", "", true, true);
    }

    /**
     * The int-op overload of checkOpNoThrow is not in the public SDK, so it is looked up by
     * reflection; true only when the returned mode equals MODE_ALLOWED, and any failure, including
     * a missing method, logs and returns false.
     */
    private static boolean isAllowed(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            int op = 10021;
            // ops.checkOpNoThrow(op, uid, packageName)
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Integer result = (Integer) method.invoke(ops, op, android.os.Process.myUid(), context.getPackageName());
            // Unboxing a null result would throw, which the catch turns into false.
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否处于锁屏状态
     */
    public static boolean isScreenOff(Context context) {

        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);//如果为true，则表示屏幕“据说”是关闭的，也有可能没有关闭，只是屏幕被锁住了
        return km.isKeyguardLocked();
    }

    /**
     * Resetting the counter lets the next call poll for the full 60 ticks again; the null token
     * removes every posted runnable and message.
     */
    public static void removeHandler(){
        TIME_COUNT = 0;
        if(voiceHandler != null){
            voiceHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Any exception from the call manager is only logged, so callers may invoke this whenever they
     * want.
     */
    public static void removeCall(){
        try {
            if(emCallStateChangeListener != null){
                EMClient.getInstance().callManager().removeCallStateChangeListener(emCallStateChangeListener);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every broadcast, video ones included.
        EMClient.getInstance().callManager().addCallStateChangeListener(emCallStateChangeListener);
        CHAT_ID = intent.getStringExtra("from");
        // A missing or any non-"video" type takes the voice path; video broadcasts only register
        // the listener and store the caller id.
        if(!"video".equals(intent.getStringExtra("type"))){
            //语音通话
            if(voiceHandler ==null){
                voiceHandler = new VoiceHandler(context);
            }
            if (CactusInit.mIsBackground) { //前后台的状态
                // First tick comes after TIME, and each tick reposts itself until one of the stop
                // conditions below.
                voiceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean b = ActivityUtils.isActivityExistsInStack(VoiceCallActivity.class);
                        LogUtils.e("activityExistsInStack1 = " + b);
                        // The call screen is already up, so polling stops; this also cancels the
                        // 20-second push task.
                        if(b){
                            removeHandler();
                            return;
                        }
                        // TIME_COUNT rises by 2000 only when a message is handled: after the 60th
                        // message it is 120000, the check fails and the loop ends.
                        if(TIME_COUNT < (60 * TIME)){
                            voiceHandler.sendEmptyMessage(WHAT_MSG);
                            voiceHandler.postDelayed(this, TIME);
                        }else{
                            removeHandler();
                        }
                    }
                },TIME);
            } else {
                LogUtils.e("默认打开语音通话2 =============== ");
                startVoiceActivity(context);
            }
            // Posted on both paths; background state is checked when it fires, not when posted, so
            // a foreground call that moves to the background within 20 s still triggers it.
            voiceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("app","======================");
                    if (CactusInit.mIsBackground) { //前后台的状态
                        boolean b = ActivityUtils.isActivityExistsInStack(VoiceCallActivity.class);
                        LogUtils.e("activityExistsInStack2 = " + b);
                        if(!b){
                            String easemobUsername = SharedPUtils.getInstance().getUserBean().getEasemobUsername();
                            Observable<BaseBean> user = HttpExecutor.getInstance().geApiService().postPushMsg("1" ,easemobUsername);
                            // The response is only passed to the base observer; nothing else
                            // reacts to it here.
                            HttpExecutor.getInstance().execute(user, new HttpResultObserver<BaseBean>() {
                                @Override
                                public void onNext(BaseBean baseBean) {
                                    super.onNext(baseBean);
                                }
                            });
                        }
                    }
                }
            },20 * 1000);
        }
    }

    //关闭通话通知
    public static void hideNotification(Context context) {
        // Does nothing for a null context or while no calling notification id has been assigned.
        if (context == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && callingNotifId != 0) {
            // 关闭通知
            notificationManager.cancel(callingNotifId);
        }
    }

    public static void showChatNotificationForCalling(Context context) {
        // This value, 0 to 99, is only the PendingIntent request code; with FLAG_UPDATE_CURRENT a
        // repeated code refreshes the extras of the existing intent. The notification itself uses
        // callingNotifId.
        int notifyID = (int) (Math.random() * 100);//这里如果都是0，则会覆盖前面的通知
        Intent notificationIntent = new Intent(context, NotificationClickReceiver.class);
        notificationIntent.putExtra("is_voice_calling", true);
        PendingIntent resultIntent = PendingIntent.getBroadcast(context , notifyID, notificationIntent ,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; Android keeps the sound and vibration from the
        // channel's first creation, so later changes of the mute setting do not alter them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.dordatec.car.chat_msg";
            String name = context.getString(R.string.chat_msg_notification);
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    name, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            //设置提醒灯颜色
            notificationChannel.setLightColor(Color.GREEN);
            // When the loudspeaker setting is muted the channel vibrates without sound; otherwise
            // it plays the default notification sound without vibrating.
            if (AppSharedPUtils.getInstance().isLoudspeakerMute()) {
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400});
            } else {
                notificationChannel.enableVibration(false);
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
            }
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // This channel id has to match the one created above, or on Android O and later the
        // notification is not shown.
        Notification notification = new NotificationCompat.Builder(context,  "com.dordatec.car.chat_msg")
                .setTicker(context.getString(R.string.secretary_remind))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.making_voice_calling))
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(resultIntent)
                .build();
        // Drawn once, 0 to 999, and reused so repeated calls replace the same notification and
        // hideNotification can cancel it; a draw of 0 leaves it unset, so the next call draws
        // again.
        if(callingNotifId == 0){
            callingNotifId = (int) (Math.random() * 1000);
        }
        if (notificationManager != null) {
            notificationManager.notify(callingNotifId, notification);
        }
    }

    /**
     * Built in onReceive, which runs on the main thread, so its messages and runnables run on the
     * main looper.
     */
    private class VoiceHandler extends Handler{
        private WeakReference<Context> weakReference;

        public VoiceHandler(Context context){
            this.weakReference = new WeakReference<>(context);
        }
        /**
         * Evaluated once, when the handler is constructed.
         */
        boolean xiaomi = RomUtils.isXiaomi();
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if(msg.what == WHAT_MSG){
                    // Counted on handling, not on sending, so it is this increment that brings the
                    // poll loop to its cap.
                    TIME_COUNT +=TIME;
                    LogUtils.e("TIME_COUNT = " + TIME_COUNT);
                    Context context = weakReference.get();
                    // Once the stored Context has been collected no screen can be started, so
                    // polling ends.
                    if(context == null){
                        removeHandler();
                        return;
                    }
                    // On Xiaomi ROMs the permission is only checked and logged; allowed or not,
                    // the same start call runs.
                    if(xiaomi){
                        boolean allowed = isAllowed(context);
                        LogUtils.e("allowed = " + allowed);
                        if(allowed){
                            startVoiceActivity(context);
                            return;
                        }
                    }
                    LogUtils.e("默认打开语音通话1 =============== ");
                    startVoiceActivity(context);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

}
