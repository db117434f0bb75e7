/*
 * Runs one voice call screen, outgoing or incoming, on top of the EMClient call manager. For an
 * outgoing call it reads both parties' details from the launch extras, checks over HTTP whether
 * the peer is online, plays a looping outgoing tone and dials with a JSON ext carrying those
 * details. For an incoming call it rings, then reads the same details back from the current
 * session's ext. One EMCallStateChangeListener drives the UI and the shared callingState field:
 * ACCEPTED starts the duration timer, and DISCONNECTED maps the error to a final state and text.
 * After a 200 ms delay it either redials an offline peer within two minutes, or saves a local
 * call-record message, posts it on EventBus and finishes. A floating window or a notification
 * keeps the call reachable while the screen is left.
 */
package com.dordatec.car.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.chat.EMCallSession;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.BaseBean2;
import com.dordatec.car.floatwin.FloatWindowManager;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.timer.OnTimerCallBack;
import com.dordatec.car.timer.timerhelper.TimerHelper;
import com.dordatec.car.utils.FullStatusUtils;
import com.dordatec.car.utils.ToolsUtils;
import com.dordatec.chatlib.constants.Constants;
import com.dordatec.chatlib.utils.ChatLibUtils;
import com.dordatec.chatlib.utils.EMConversationUtils;
import com.dordatec.chatlib.utils.PhoneStateManager;

import io.reactivex.Observable;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音通话Activity
 */
public class VoiceCallActivity extends BaseViewActivity {

    /**
     * Two minutes in milliseconds (2 * 60 * 1000 = 120000). It serves twice: as the ring timeout
     * of an outgoing call, after which the busy tone plays and the call ends, and as the window,
     * counted from startCallTime, in which an offline peer is redialed.
     */
    public static final int TIME_CONNECT = 2 * 60 * 1000;
    /**
     * Public and static, so code outside this activity can read which peer the open call screen
     * belongs to. initData sets it to chatId and onDestroy resets it to an empty string.
     */
    public static String VOICE_CHAT_ID = "";

    /**
     * These views are bound by ButterKnife from R.layout.activity_voice_call. Several are
     * null-checked below because delayed runnables can fire while the screen is closing.
     */
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.iv_user_img)
    ImageView ivUserImg;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_voice_call_time)
    TextView tvVoiceCallTime;
    @BindView(R.id.tv_call_state)
    TextView tvCallState;
    @BindView(R.id.tv_network_status)
    TextView tvNetworkStatus;
    @BindView(R.id.ll_receive_voice_call)
    LinearLayout llReceiveVoiceCall;
    /**
     * The selected flags of the answer, refuse and hang-up buttons are toggled on click. They act
     * as a record of what this user did, which the DISCONNECTED handler reads to choose the final
     * state and text.
     */
    @BindView(R.id.tv_answer_call)
    TextView tvAnswerCall;
    @BindView(R.id.tv_refuse_call)
    TextView tvRefuseCall;
    @BindView(R.id.tv_hangup_call)
    TextView tvHangupCall;
    /**
     * Selected means the user muted. The phone-state callback checks this flag so that a system
     * call ending does not resume voice the user chose to pause.
     */
    @BindView(R.id.tv_mute)
    TextView tvMute;
    /**
     * The selected state mirrors the speakerphone setting. It is set for an incoming call at
     * start, cleared on answer, and toggled by the handsfree button.
     */
    @BindView(R.id.tv_handsfree)
    TextView tvHandsfree;

    /**
     * Set only when the narrow button had to ask for overlay permission. onResume uses it once to
     * send the task back and show the floating window, then clears it.
     */
    private boolean isApplyPermission;
    /**
     * Outgoing calls fill these details from the intent extras in initView. Incoming calls fill
     * them from the session ext 500 ms after start. makeVoiceCall and saveCallRecord write them
     * under the same JSON and attribute keys.
     */
    private String chatId;
    private String chatName;
    private String chatImage;
    private String senderHuanxinId;
    private String senderUsername;
    private String senderUserId;
    private String senderImage;
    /**
     * Picks every direction-dependent branch: the ring UI, the online check, dialing, the
     * disconnect texts and whether the record is a sent or a received message.
     */
    private boolean isComingCall;
    /**
     * When true, the app's launch activity is started again just before this screen finishes, so
     * closing the call leaves the user inside the app.
     */
    private boolean isNewtask;

    private EMCallStateChangeListener emCallStateChangeListener;
    /**
     * Starts as CANCELLED. ACCEPTED sets it to NORMAL, and DISCONNECTED may overwrite it from the
     * error or from the pressed buttons. saveCallRecord turns its final value into the record
     * text, so an outgoing call hung up before answer keeps CANCELLED.
     */
    protected CallingState callingState = CallingState.CANCELLED;
    /**
     * Stays null until the call is accepted. The outgoing timeout runnable treats a non-null value
     * as "already connected" and returns without ending the call.
     */
    private TimerHelper timerHelper;
    private Ringtone ringtone;

    /**
     * Created only for outgoing calls. playSounds holds the stream id returned by play, which
     * stop() needs to silence the looping outgoing or busy tone.
     */
    private SoundPool soundPool;
    private int playSounds;

    /**
     * Set once in initView and never reset on redial. The redial window therefore runs two minutes
     * from the first dial, not from each retry.
     */
    private long startCallTime = 0;

    /**
     * Registered only after ACCEPTED. Going off-hook on a system call pauses voice transfer, and
     * going back to idle resumes it. When the user has muted, both cases are skipped, so the call
     * stays paused.
     */
    private PhoneStateManager.PhoneStateCallback phoneStateCallback = new PhoneStateManager.PhoneStateCallback() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //系统电话接通，暂停语音传输
                    if (tvMute != null && !tvMute.isSelected()) {
                        // Failures from the call manager, for example when no call is active, are
                        // only logged, so a system call never crashes this screen.
                        try {
                            EMClient.getInstance().callManager().pauseVoiceTransfer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    //默认状态，挂断
                    if (tvMute != null && !tvMute.isSelected()) {
                        try {
                            EMClient.getInstance().callManager().resumeVoiceTransfer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Packs both parties and the two flags into extras whose keys initData and initView read back.
     * FLAG_ACTIVITY_NEW_TASK is added when asked, which Android requires when the context is not
     * an activity. The same flag is also stored as isNewtask for the relaunch on close.
     */
    public static void startVoiceCallActivity(Context context, String chatId, String chatName,
                                              String chatImage, String senderHuanxinId, String senderUsername,
                                              String senderUserId, String senderImage, boolean isComingCall, boolean isNewTask) {
        Intent intent = new Intent(context, VoiceCallActivity.class);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatName", chatName);
        intent.putExtra("chatImage", chatImage);
        intent.putExtra("senderHuanxinId", senderHuanxinId);
        intent.putExtra("senderUsername", senderUsername);
        intent.putExtra("senderUserId", senderUserId);
        intent.putExtra("senderImage", senderImage);
        intent.putExtra("isComingCall", isComingCall);
        intent.putExtra("isNewtask", isNewTask);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    /**
     * Back is swallowed, so the screen can only be left through hang-up, refuse, the narrow
     * button, the home key or a call end.
     */
    @Override
    public void onBackPressed() {
        //不做具体操作，禁用返回键
    }

    /**
     * Stores chatId in both the field and the static VOICE_CHAT_ID. For outgoing calls it fires
     * the online-status request, which runs asynchronously next to the dial made in initView.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        VOICE_CHAT_ID = chatId = intent.getStringExtra("chatId");
        isComingCall = intent.getBooleanExtra("isComingCall", false);
        isNewtask = intent.getBooleanExtra("isNewtask", false);
        if (!isComingCall) {
            //判断用户是否在线
            onRequestUserOnline();
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_voice_call;
    }

    @Override
    protected void initView(View view) {

        // These flags let an incoming call wake the screen and show over the keyguard, and keep
        // the display on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Sets the status bar styling from a fixed color for this full-screen layout, whose app
        // bar is removed by isRemoveAppBar.
        FullStatusUtils.setStatusBarText(this, Color.parseColor("#252C39"));

        AudioManagerHelper.getInstance(this);

        // SDK callbacks are not assumed to be on the main thread, so each case posts its view work
        // through runOnUiThread.
        this.emCallStateChangeListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(CallState name, CallError fError) {
                Log.e("app", "语音监听状态 name = " + name.name());
                switch (name) {
                    case CONNECTING:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvCallState.setText(R.string.are_connected_to_each_other);
                            }
                        });
                        break;
                    case CONNECTED:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvCallState.setText(R.string.have_connected_with);
                            }
                        });
                        break;
                    // The call is answered on either side. Both ring sounds stop, and the speaker
                    // is switched off unless handsfree is selected. The state becomes NORMAL,
                    // system-call handling is registered and the duration timer starts. The
                    // isFinishing guard keeps a closing screen from restarting any of this.
                    case ACCEPTED:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                try {
                                    ChatLibUtils.stopRingtone(VoiceCallActivity.this.ringtone);
                                    if (soundPool != null) {
                                        soundPool.stop(playSounds);
                                    }
                                    // Example: an incoming call starts with handsfree selected and
                                    // the speaker on. Pressing answer clears the selection first,
                                    // so by the time ACCEPTED arrives this branch turns the
                                    // speaker off.
                                    if (tvHandsfree != null && !tvHandsfree.isSelected()) {
                                        tvHandsfree.setSelected(false);
                                        AudioManagerHelper.getInstance(VoiceCallActivity.this).setSpeakerphoneOn(false);
                                    }
                                    tvCallState.setText(R.string.in_the_call);
                                    callingState = CallingState.NORMAL;
                                    PhoneStateManager.get(VoiceCallActivity.this).addStateCallback(phoneStateCallback);
                                    startTimer();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // The end of any call. Specific errors are checked first and the first match
                    // wins. Only when there is no specific error does the outcome come from the
                    // button flags and the call direction. Every path then schedules the delayed
                    // close.
                    case DISCONNECTED:

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (isFinishing()) {
                                    return;
                                }
                                String refused = getResources().getString(R.string.refused);
                                String theOtherPartyRefusedToAccept = getResources().getString(R.string.the_other_party_refused_to_accept);
                                String connectionFailure = getResources().getString(R.string.connection_failure);
                                String theOtherPartyIsNotOnline = getResources().getString(R.string.the_other_party_is_not_online);
                                String theOtherIsOnThePhone = getResources().getString(R.string.the_other_is_on_the_phone_please);
                                String theOtherPartyDidNotAnswer = getResources().getString(R.string.the_other_party_did_not_answer_new);
                                String hangUp = getResources().getString(R.string.hang_up);
                                String theOtherIsHangUp = getResources().getString(R.string.the_other_is_hang_up);
                                String refusedToCall = getResources().getString(R.string.did_not_answer);
                                String hasBeenCancelled = getResources().getString(R.string.Has_been_cancelled);
                                String hangUpOfSelf = getResources().getString(R.string.hang_up);

                                String service_not_enable = getString(R.string.service_not_enable);

                                String service_arrearages = getString(R.string.service_arrearages);
                                String service_forbidden = getString(R.string.service_forbidden);
                                //对方拒绝接听
                                if (fError == CallError.REJECTED) {

                                    // Only the branches that assign callingState change it.
                                    // ERROR_TRANSPORT only updates the text, so the earlier value
                                    // decides the saved record: CANCELLED before answer, NORMAL
                                    // after.
                                    callingState = CallingState.BEREFUSED;
                                    tvCallState.setText(theOtherPartyRefusedToAccept);
                                } else if (fError == CallError.ERROR_TRANSPORT) {
                                    //连接建立失败
                                    tvCallState.setText(connectionFailure);
                                } else if (fError == CallError.ERROR_UNAVAILABLE) {
                                    //对方不在线
                                    callingState = CallingState.OFFLINE;
                                    tvCallState.setText(theOtherPartyIsNotOnline);
                                } else if (fError == CallError.ERROR_BUSY) {
                                    //对方占线
                                    callingState = CallingState.BUSY;
                                    tvCallState.setText(theOtherIsOnThePhone);
                                } else if (fError == CallError.ERROR_NORESPONSE) {
                                    //对方未响应
                                    callingState = CallingState.NO_RESPONSE;
                                    tvCallState.setText(theOtherPartyDidNotAnswer);
                                } else if (fError == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED
                                        || fError == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                    // A local and a remote SDK version mismatch share one state
                                    // and one text.
                                    callingState = CallingState.VERSION_NOT_SAME;
                                    tvCallState.setText(R.string.call_version_inconsistent);
                                } else if (fError == CallError.ERROR_SERVICE_NOT_ENABLE) {
                                    callingState = CallingState.SERVICE_NOT_ENABLE;
                                    tvCallState.setText(service_not_enable);
                                } else if (fError == CallError.ERROR_SERVICE_ARREARAGES) {
                                    callingState = CallingState.SERVICE_ARREARAGES;
                                    tvCallState.setText(service_arrearages);
                                } else if (fError == CallError.ERROR_SERVICE_FORBIDDEN) {
                                    // The forbidden error stores SERVICE_NOT_ENABLE while showing
                                    // the forbidden text. The saved record therefore uses the
                                    // not-enabled text, since CallingState has no forbidden value.
                                    callingState = CallingState.SERVICE_NOT_ENABLE;
                                    tvCallState.setText(service_forbidden);
                                } else {
                                    // Example: incoming call, user presses refuse, which gives
                                    // REFUSED with the refused text. Answered call ended by the
                                    // other side: answer is selected and hang-up is not, which
                                    // gives NORMAL with the other-hung-up text.
                                    if (tvRefuseCall.isSelected()) {
                                        //拒绝接听
                                        callingState = CallingState.REFUSED;
                                        tvCallState.setText(refused);
                                    } else if (tvAnswerCall.isSelected()) {
                                        //已接听后挂断
                                        callingState = CallingState.NORMAL;
                                        if (tvHangupCall.isSelected()) {
                                            tvCallState.setText(hangUp);
                                        } else {
                                            tvCallState.setText(theOtherIsHangUp);
                                        }
                                    } else {
                                        // The local user pressed hang-up before any answer.
                                        // Incoming gives UNANSWERED. Outgoing normally still holds
                                        // CANCELLED, so it stays CANCELLED with the cancelled
                                        // text. The last branch covers a state that is already
                                        // NORMAL.
                                        if (tvHangupCall.isSelected()) {
                                            if (isComingCall) {
                                                //挂断未接听
                                                callingState = CallingState.UNANSWERED;
                                                tvCallState.setText(refusedToCall);
                                            } else if (callingState != CallingState.NORMAL) {
                                                //挂断未接通
                                                callingState = CallingState.CANCELLED;
                                                tvCallState.setText(hasBeenCancelled);
                                            } else {
                                                //挂断
                                                tvCallState.setText(hangUpOfSelf);
                                            }
                                        } else {
                                            // The call ended with no button pressed. Incoming
                                            // becomes UNANSWERED. Outgoing leaves both the state
                                            // and the text as they were.
                                            if (isComingCall) {
                                                //挂断未接听
                                                callingState = CallingState.UNANSWERED;
                                                tvCallState.setText(refusedToCall);
                                            }
                                        }
                                    }
                                }
                                // Each DISCONNECTED path ends here, so the close logic always runs
                                // after the state has been settled.
                                postDelayedCloseMsg();
                            }

                            // Waits 200 ms so the final text stays visible, then decides on the UI
                            // thread whether to redial or close. rootLayout and isFinishing guards
                            // skip this when the screen is already going away.
                            private void postDelayedCloseMsg() {
                                if (rootLayout == null || isFinishing()) {
                                    return;
                                }
                                rootLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing()) {
                                                    return;
                                                }

                                                //呼叫未成功，对方不在线状态，重新呼叫，最多2分钟
                                                if (!isComingCall && callingState == CallingState.OFFLINE) {
                                                    // Example: first dial at time zero and offline
                                                    // reported at 45 s. lTime is 45000, which is below
                                                    // 120000, so the call is redialed and the screen
                                                    // stays open with its listener. At 125 s the check
                                                    // fails, and the call closes with an OFFLINE record.
                                                    long lTime = System.currentTimeMillis() - startCallTime;
                                                    Log.e("app", "lTime = " + lTime);
                                                    if (lTime < TIME_CONNECT) {
                                                        makeVoiceCall();
                                                        return;
                                                    }
                                                }

                                                // Order matters here. The record is saved while
                                                // timerHelper still holds the duration, and only
                                                // then is the listener removed, so no later state
                                                // event can rerun this close.
                                                if (timerHelper != null) {
                                                    timerHelper.stopTimer();
                                                }
                                                saveCallRecord();
                                                removeCallStateListener();
                                                PhoneStateManager.get(VoiceCallActivity.this).removeStateCallback(phoneStateCallback);
                                                // A 500 ms fade is started right before finish as
                                                // the closing transition.
                                                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                                                animation.setDuration(500);
                                                if (rootLayout != null) {
                                                    rootLayout.startAnimation(animation);
                                                }
                                                // A call opened as a new task has no app screen
                                                // below it, so the app is relaunched before
                                                // finishing.
                                                if (isNewtask) {
                                                    LogUtils.e("isNewtask = " + isNewtask);
                                                    AppUtils.launchApp(getPackageName());
                                                }
                                                finish();
                                            }
                                        });
                                    }
                                }, 200);
                            }
                        });
                        break;
                    // Shows a banner while the SDK reports an unstable network. ERROR_NO_DATA gets
                    // its own text for the case where no call data arrives.
                    case NETWORK_UNSTABLE:
                        //网络不稳定
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tvNetworkStatus != null) {
                                    tvNetworkStatus.setVisibility(View.VISIBLE);
                                    if (fError == CallError.ERROR_NO_DATA) {
                                        //无通话数据
                                        tvNetworkStatus.setText(R.string.no_call_data);
                                    } else {
                                        tvNetworkStatus.setText(R.string.network_unstable);
                                    }
                                }
                            }
                        });
                        break;
                    // INVISIBLE rather than GONE keeps the banner's space, so the layout does not
                    // jump when the network state flips.
                    case NETWORK_NORMAL:
                        //网络正常
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tvNetworkStatus != null) {
                                    tvNetworkStatus.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                        break;
                    case VOICE_PAUSE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case VOICE_RESUME:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        // Registered before any dial so that no early state is missed. It is removed on the close
        // path and again in onDestroy, and removeCallStateListener guards against null.
        EMClient.getInstance().callManager().addCallStateChangeListener(emCallStateChangeListener);

        // An incoming call starts on the speaker with handsfree shown as selected. The caller's
        // details are read 500 ms later from the current session, then the answer/refuse row
        // replaces the hang-up button while the ringtone plays.
        if (isComingCall) {
            AudioManagerHelper.getInstance(this).setSpeakerphoneOn(true);
            tvHandsfree.setSelected(true);
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            // The session can already be gone, in which case nothing is shown. The
                            // ext is the JSON built by the caller's makeVoiceCall. optString turns
                            // missing keys into empty strings, while a parse failure leaves the
                            // fields unset.
                            EMCallSession currentCallSession = EMClient.getInstance().callManager().getCurrentCallSession();
                            if (currentCallSession != null) {
                                String ext = currentCallSession.getExt();
                                try {
                                    JSONObject object = new JSONObject(ext);
                                    Log.e("app", "接收语音ext = " + object.toString());
                                    senderUsername = object.optString("name", "");
                                    senderUserId = object.optString("user_id", "");
                                    senderImage = object.optString("img", "");
                                    senderHuanxinId = object.optString("unick", "");
                                    chatName = object.optString("other_name", "");
                                    chatImage = object.optString("other_img", "");
                                    // An incoming call shows the caller, taken from the sender
                                    // fields. An outgoing call shows the peer, taken from the chat
                                    // fields.
                                    GlideShowUtils.showCircleImage(VoiceCallActivity.this, ivUserImg, senderImage);
                                    if (tvNick != null) {
                                        tvNick.setText(senderUsername);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }, 500);
            tvHangupCall.setVisibility(View.GONE);
            llReceiveVoiceCall.setVisibility(View.VISIBLE);
            // The returned ringtone is kept so that ACCEPTED and onDestroy can stop it.
            ringtone = ChatLibUtils.playRingtone(this);
        } else {
            Intent intent = getIntent();
            chatName = intent.getStringExtra("chatName");
            chatImage = intent.getStringExtra("chatImage");
            senderHuanxinId = intent.getStringExtra("senderHuanxinId");
            senderUsername = intent.getStringExtra("senderUsername");
            senderUserId = intent.getStringExtra("senderUserId");
            senderImage = intent.getStringExtra("senderImage");
            GlideShowUtils.showCircleImage(this, ivUserImg, chatImage);
            tvNick.setText(chatName);
            tvHangupCall.setVisibility(View.VISIBLE);
            llReceiveVoiceCall.setVisibility(View.GONE);

            // Outgoing calls use up to 10 streams on the music stream. load is asynchronous, so
            // the tone starts in the completion listener, looping without end (-1) at normal rate,
            // at the volume read here.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
            int loadId = soundPool.load(this, R.raw.em_outgoing, 1);
            final float currentAudioVolume = AudioManagerHelper.getInstance(this).getCurrentAudioVolume();
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    playSounds = soundPool.play(loadId, currentAudioVolume, currentAudioVolume, 0, -1, 1);
                }
            });

            //超时未接通，播放忙音后结束通话
            tvVoiceCallTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fires TIME_CONNECT after setup. A non-null timerHelper means the call was
                    // accepted, so nothing happens. Otherwise the outgoing tone stops and the busy
                    // tone loads. Example: the call is never answered, so the busy tone starts at
                    // 120 s and endCall runs at about 123 s.
                    if (isFinishing() || timerHelper != null) {
                        return;
                    }
                    if (soundPool != null) {
                        soundPool.stop(playSounds);
                        // Setting a new completion listener replaces the one that played the
                        // outgoing tone, so this load only starts the busy tone.
                        int busyToneId = soundPool.load(VoiceCallActivity.this, R.raw.em_busy_tone, 1);
                        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                float currentAudioVolume = AudioManagerHelper.getInstance(VoiceCallActivity.this).getCurrentAudioVolume();
                                playSounds = soundPool.play(busyToneId, currentAudioVolume, currentAudioVolume, 0, -1, 1);
                            }
                        });
                    }
                    if (tvVoiceCallTime != null) {
                        tvVoiceCallTime.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                endCall();
                            }
                        }, 3000);
                    }
                }
            }, TIME_CONNECT);
        }
        // The base class's home-key listener ends up calling onShowHomePressed, which shows the
        // floating window or a notification.
        initHomeKeyListener();
        // Without overlay permission, the permission request opens after 10 s, unless the screen
        // has already finished.
        if (!FloatWindowManager.getInstance().checkPermission(this)) {
            tvVoiceCallTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    FloatWindowManager.getInstance().applyPermissionNotDialog(VoiceCallActivity.this, true);
                }
            }, 10 * 1000);
        }
        // Taken before the first dial, so the redial check in the close path measures from here.
        startCallTime = System.currentTimeMillis();
        // Only outgoing calls dial here. An incoming call already has its session.
        if (!isComingCall) {
            // Incoming calls are answered or refused through the buttons instead.
            makeVoiceCall();
        }
    }

    /**
     * 拨打通话
     */
    private void makeVoiceCall() {
        // Builds the ext JSON with the same keys the receiving side parses and saveCallRecord
        // stores as attributes, then dials chatId. A service-not-ready or JSON failure closes the
        // screen without a call.
        try {
            JSONObject object = new JSONObject();
            object.put("name", senderUsername);             //发送消息人用户名
            object.put("user_id", senderUserId);            //发送消息人用户Id
            object.put("img", senderImage);                 //发送消息人头像
            object.put("unick", senderHuanxinId);           //发送消息人环信ID
            object.put("other_name", chatName);             //接收消息人用户名
            object.put("other_img", chatImage);             //接收消息人头像
            String ext = object.toString();
            Log.e("app", "拨打语音ext = " + ext);
            EMClient.getInstance().callManager().makeVoiceCall(chatId, ext);
        } catch (EMServiceNotReadyException | JSONException e) {
            e.printStackTrace();
            // No call was placed, so there is nothing to end: the screen just closes.
            finish();
        }
    }

    /**
     * 判断用户是否在线
     */
    private void onRequestUserOnline() {
        // Asks the server whether chatId is online. Only a success code whose data equals
        // "offline" triggers the push request. Dialing goes on either way.
        Observable<BaseBean2<String>> observable = HttpExecutor.getInstance().geApiService()
                .getUserOnlineStatus(chatId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean2<String>>() {
            @Override
            public void onNext(BaseBean2<String> bean) {
                super.onNext(bean);
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    if (bean.getData().equals("offline")) {
                        //用户不在线
                        onRequestPushMsg();
                    }
                }
            }
        });
    }

    /**
     * 请求推送消息
     */
    private void onRequestPushMsg() {
        // Sends a push request for chatId so an offline peer is notified of the call. The response
        // does not affect the call flow.
        Observable<BaseBean> observable = HttpExecutor.getInstance().geApiService()
                .postPushMsg("1", chatId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                super.onNext(bean);
                bean.getCode();
            }
        });
    }

    /**
     * Created on ACCEPTED. The callback gives elapsed seconds, which are multiplied by 1000
     * because formatTime expects milliseconds. Example: 65 becomes 65000.
     */
    private void startTimer() {
        timerHelper = new TimerHelper(this);
        timerHelper.setOnTimerTaskCallBack(new OnTimerCallBack() {
            @Override
            public void onCallBack(long time) {
                String timeStr = ToolsUtils.formatTime(VoiceCallActivity.this, time * 1000);
                tvVoiceCallTime.setText(timeStr);
            }
        });
        timerHelper.startTimer();
    }

    /**
     * 接听通话
     */
    private void answerCall() {
        // If there is no active call, the exception is only logged, and the screen waits for a
        // DISCONNECTED event to close.
        try {
            EMClient.getInstance().callManager().answerCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拒绝呼叫
     */
    private void rejectCall() {
        // With no active call to reject, the screen closes itself right away.
        try {
            EMClient.getInstance().callManager().rejectCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 结束通话
     */
    private void endCall() {
        // Ends the call and, as a fallback, finishes 500 ms later even if no close has run by
        // then. The isFinishing check keeps this from finishing twice.
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rootLayout != null) {
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                }
            }, 500);
        }
    }

    /**
     * 移除通话状态监听
     */
    private void removeCallStateListener() {
        if (emCallStateChangeListener == null) {
            return;
        }
        EMClient.getInstance().callManager().removeCallStateChangeListener(emCallStateChangeListener);
    }

    /**
     * On return from the overlay permission screen, the task goes back and the floating window
     * appears if permission was granted. Any other resume means the user is back on the call
     * screen, so the floating window is removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isApplyPermission) {
            moveTaskToBack(true);
            if (FloatWindowManager.getInstance().checkPermission(this)) {
                FloatWindowManager.getInstance().showWindow(this, R.drawable.ic_voice_call_big16);
            }
            isApplyPermission = false;
        } else {
            FloatWindowManager.getInstance().dismissWindow();
        }
    }

    /**
     * All call controls share this handler. Each button's selected state is toggled before the SDK
     * call so the DISCONNECTED handler can see what was pressed.
     */
    @OnClick({R.id.iv_narrow, R.id.tv_answer_call, R.id.tv_refuse_call, R.id.tv_hangup_call,
            R.id.tv_mute, R.id.tv_handsfree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_narrow:
                //悬浮框
                if (FloatWindowManager.getInstance().checkPermission(this)) {
                    moveTaskToBack(true);
                    FloatWindowManager.getInstance().showWindow(this, R.drawable.ic_voice_call_big16);
                } else {
                    isApplyPermission = true;
                    FloatWindowManager.getInstance().applyPermissionNotDialog(this, false);
                }
                break;
            case R.id.tv_answer_call:
                // Answering moves audio off the speaker that was switched on for ringing. It also
                // clears the handsfree flag, so the ACCEPTED handler leaves the speaker off.
                tvHandsfree.setSelected(false);
                AudioManagerHelper.getInstance(this).setSpeakerphoneOn(false);
                //接听
                tvAnswerCall.setSelected(!tvAnswerCall.isSelected());
                tvHangupCall.setVisibility(View.VISIBLE);
                llReceiveVoiceCall.setVisibility(View.GONE);
                answerCall();
                break;
            case R.id.tv_refuse_call:
                //拒绝接听
                tvRefuseCall.setSelected(!tvRefuseCall.isSelected());
                rejectCall();
                break;
            case R.id.tv_hangup_call:
                //挂断通话
                tvHangupCall.setSelected(!tvHangupCall.isSelected());
                endCall();
                break;
            case R.id.tv_mute:
                //静音
                if (callingState == CallingState.NORMAL) {
                    tvMute.setSelected(!tvMute.isSelected());
                    if (tvMute.isSelected()) {
                        //开启静音
                        try {
                            EMClient.getInstance().callManager().pauseVoiceTransfer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //恢复
                        try {
                            EMClient.getInstance().callManager().resumeVoiceTransfer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.tv_handsfree:
                //免提
                tvHandsfree.setSelected(!tvHandsfree.isSelected());
                if (tvHandsfree.isSelected()) {
                    //开启免提
                    AudioManagerHelper.getInstance(VoiceCallActivity.this).setSpeakerphoneOn(true);
                } else {
                    //关闭免提
                    AudioManagerHelper.getInstance(VoiceCallActivity.this).setSpeakerphoneOn(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Repeats the cleanup of the close path so that a screen finished by endCall, rejectCall
        // or a dial failure also releases its audio, listeners, notification and floating window.
        // The static chat id is cleared last.
        PhoneStateManager.get(this).removeStateCallback(phoneStateCallback);
        AudioManagerHelper.getInstance(this).release();
        if (soundPool != null) {
            soundPool.release();
        }
        ChatLibUtils.stopRingtone(ringtone);
        removeCallStateListener();
        VoiceCallReceiver.hideNotification(this);
        VoiceCallReceiver.removeCall();
        super.onDestroy();
        if (timerHelper != null) {
            timerHelper.stopTimer();
        }
        FloatWindowManager.getInstance().dismissWindow();
        VOICE_CHAT_ID = "";
    }

    /**
     * 保存通话记录
     */
    private void saveCallRecord() {
        // Turns the final callingState into a local text message for the chat history. An incoming
        // call becomes a message received from chatId, and an outgoing call becomes a message sent
        // to chatId.
        Log.e("app", "状态callingState = " + callingState.name() + ";isComingCall = " + isComingCall);
        EMMessage message;
        if (isComingCall) {
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(chatId);
        } else {
            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setTo(chatId);
        }
        String callDuration = getResources().getString(R.string.call_duration);    //通话时长
        String refusedToCall = getResources().getString(R.string.refused);
        String theOtherPartyRefusedToAccept = getResources().getString(R.string.The_other_party_has_refused_to);
        String theOtherPartyIsNotOnline = getResources().getString(R.string.The_other_is_not_online);
        String theOtherIsOnThePhone = getResources().getString(R.string.The_other_is_on_the_phone);
        String theOtherPartyDidNotAnswer = getResources().getString(R.string.The_other_party_did_not_answer);
        String videoAndDidNotAnswer = getResources().getString(R.string.did_not_answer);
        String hasBeenCancelled = getResources().getString(R.string.Has_been_cancelled);

        String service_not_enable = getString(R.string.service_not_enable);
        String service_arrearages = getString(R.string.service_arrearages);
        String service_forbidden = getString(R.string.service_forbidden);

        EMTextMessageBody txtBody;
        switch (callingState) {
            case NORMAL:
                //正常通话
                String showTime = "";
                if (timerHelper != null) {
                    int time = (int) timerHelper.getTime();
                    showTime = ToolsUtils.formatTimeWithMin(time);
                }
                if (!TextUtils.isEmpty(showTime)) {
                    showTime = "  " + showTime;
                } else {
                    showTime = "";
                }
                txtBody = new EMTextMessageBody(callDuration + showTime);
                break;
            case BEREFUSED:
                txtBody = new EMTextMessageBody(theOtherPartyRefusedToAccept);
                break;
            case VERSION_NOT_SAME:
                txtBody = new EMTextMessageBody(getString(R.string.call_version_inconsistent));
                break;
            case OFFLINE:
                txtBody = new EMTextMessageBody(theOtherPartyIsNotOnline);
                break;
            case NO_RESPONSE:
                // For the callee, a missed call is shown as not answered. For the caller, it says
                // the other party did not answer.
                if (isComingCall) {
                    txtBody = new EMTextMessageBody(videoAndDidNotAnswer);
                } else {
                    txtBody = new EMTextMessageBody(theOtherPartyDidNotAnswer);
                }
                break;
            case BUSY:
                txtBody = new EMTextMessageBody(theOtherIsOnThePhone);
                break;
            case REFUSED:
                txtBody = new EMTextMessageBody(videoAndDidNotAnswer);
                break;
            case UNANSWERED:
                txtBody = new EMTextMessageBody(videoAndDidNotAnswer);
                break;

            case SERVICE_ARREARAGES:
                txtBody = new EMTextMessageBody(service_arrearages);
                break;
            case SERVICE_NOT_ENABLE:
                txtBody = new EMTextMessageBody(service_not_enable);
                break;
            // CANCELLED and any value without its own case end up as the cancelled text.
            default:
                txtBody = new EMTextMessageBody(hasBeenCancelled);
                break;
        }

        // is_voice_call marks the message as a call record. The remaining attributes repeat the
        // ext keys so the record carries both parties' names and avatars.
        message.setAttribute("is_voice_call", true);
        message.setAttribute("name", senderUsername);             //发送消息人用户名
        message.setAttribute("user_id", senderUserId);            //发送消息人用户Id
        message.setAttribute("img", senderImage);                 //发送消息人头像
        message.setAttribute("unick", senderHuanxinId);           //发送消息人环信ID
        message.setAttribute("other_name", chatName);             //接收消息人用户名
        message.setAttribute("other_img", chatImage);             //接收消息人头像

        message.addBody(txtBody);
        // A fresh random id is stored in the static Constants.VOICE_MSG_ID and then looked up
        // locally. A message is saved only when no message with that id exists yet. Otherwise the
        // existing one is posted again.
        Constants.VOICE_MSG_ID = UUID.randomUUID().toString();
        message.setMsgId(Constants.VOICE_MSG_ID);
        message.setUnread(false);
        EMMessage tempEmMessage = EMClient.getInstance().chatManager().getMessage(Constants.VOICE_MSG_ID);
        if (tempEmMessage == null) {
            //未在本地查找到消息
            Log.e("app", "未在本地查找到消息tempEmMessage == null");
            message.setStatus(EMMessage.Status.SUCCESS);
            Log.e("app", "isComingCall = " + isComingCall + ";senderHuanxinId = "
                    + senderHuanxinId + ";chatId = " + chatId);
            // Incoming records go under the caller's id and outgoing ones under chatId. Without a
            // local conversation the message is saved through the chat manager, otherwise it is
            // appended. Either way, an AddVoiceMsgBean event carries it to listeners.
            EMConversation emConversation = EMConversationUtils.getLocalAllConversationById(isComingCall ? senderHuanxinId : chatId);
            if (emConversation == null) {
                Log.e("app", "emConversation == null");
                EMClient.getInstance().chatManager().saveMessage(message);
            } else {
                emConversation.appendMessage(message);
            }
            AddVoiceMsgBean addVoiceMsgBean = new AddVoiceMsgBean();
            addVoiceMsgBean.setEmMessage(message);
            EventBus.getDefault().post(addVoiceMsgBean);
        } else {
            Log.e("app", "在本地查找到消息tempEmMessage != null");
            AddVoiceMsgBean addVoiceMsgBean = new AddVoiceMsgBean();
            addVoiceMsgBean.setEmMessage(tempEmMessage);
            EventBus.getDefault().post(addVoiceMsgBean);
        }
    }

    @Override
    protected void onShowHomePressed() {
        super.onShowHomePressed();
        showFloatWindow();
    }

    private void showFloatWindow() {
        if (FloatWindowManager.getInstance().checkPermission(this)) {
            //有权限弹出小悬浮窗
            FloatWindowManager.getInstance().showWindow(this, R.drawable.ic_voice_call_big16);
        } else {
            //没有权限，显示通知栏
            showToast(R.string.making_voice_calling);
            // Without overlay permission a toast explains the state, and a notification is added
            // only if notifications are enabled for the app.
            if (ToolsUtils.isNotificationEnabled(this)) {
                VoiceCallReceiver.showChatNotificationForCalling(this);
            }
        }
    }

    /**
     * 收到事件后回到语音通话页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VoiceBean bean) {
        // A VoiceBean event brings this screen back to the front. The original intent is reused
        // with REORDER_TO_FRONT so the running instance is shown instead of a new one, and the
        // floating window is dismissed.
        try {
            Intent intent = getIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            FloatWindowManager.getInstance().dismissWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The final outcome of a call. It is set during DISCONNECTED handling and read once by
     * saveCallRecord to pick the record text.
     */
    enum CallingState {
        CANCELLED,      //呼叫未成功
        NORMAL,         //通话中
        REFUSED,        //拒绝接听
        BEREFUSED,      //对方拒绝接听
        UNANSWERED,     //挂断未接听
        OFFLINE,        //不在线
        NO_RESPONSE,    //无响应
        BUSY,           //对方占线
        VERSION_NOT_SAME,   //双方SDK版本不一致
        SERVICE_ARREARAGES,
        SERVICE_NOT_ENABLE
    }

}
