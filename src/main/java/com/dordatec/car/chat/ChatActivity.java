/*
 * Runs a one-to-one chat on the Hyphenate SDK. initView reads the partner from the Intent, opens
 * the local conversation and loads the newest page, or all messages the conversation returns when
 * one is to be shown, into messageList for ChatAdapter. Every outgoing message goes through
 * sendMessage, which stamps sender and partner attributes, adds the row and hands it to the chat
 * manager; the status callback redraws that row on the UI thread. Incoming, call-record, forwarded
 * and collected messages join through addMessage, which skips known ids, while recalls, command
 * messages and deletions are reconciled by removeGoneMessages.
 */
package com.dordatec.car.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.UriUtils;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.dialog.CustomerOrderSearchDialogFragment;
import com.dordatec.car.dialog.DeleteChatMsgDialog;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.presenter.FindCarPresenter;
import com.dordatec.car.permission.OnPermissionListener;
import com.dordatec.car.permission.PermissionController;
import com.dordatec.car.pics.file.LibFileSelector;
import com.dordatec.car.pics.selector.FileSelector;
import com.dordatec.car.pics.watcher.ImageWatcher;
import com.dordatec.car.ui.activity.AddOrderActivity;
import com.dordatec.car.ui.activity.ChoiceLocationAMapActivity;
import com.dordatec.car.ui.activity.CustomerRemarkActivity;
import com.dordatec.car.ui.activity.CustomerServiceAddCarActivity;
import com.dordatec.car.ui.activity.MsgCollectionActivity;
import com.dordatec.car.ui.activity.MsgForwardActivity;
import com.dordatec.car.ui.activity.OrderDetailActivity;
import com.dordatec.car.ui.activity.PreviewContractActivity;
import com.dordatec.car.ui.activity.UserInfoHomeActivity;
import com.dordatec.car.ui.adapter.ChatListAdapter;
import com.dordatec.car.ui.findcar.MyFindCarDetailActivity;
import com.dordatec.car.ui.video.VideoPlayActivity;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.adapter.ChoiceFileAdapter;
import com.dordatec.chatlib.adapter.ChoiceFileBean;
import com.dordatec.chatlib.adapter.EmojiAdapter;
import com.dordatec.chatlib.cache.DownloadExecutor;
import com.dordatec.chatlib.constants.ChatAttsUtils;
import com.dordatec.chatlib.constants.Constants;
import com.dordatec.chatlib.impl.OnListItemChildClickListener;
import com.dordatec.chatlib.impl.OnListItemChildLongClickListener;
import com.dordatec.chatlib.impl.OnRecyclerViewItemClickListener;
import com.dordatec.chatlib.impl.OnRefreshListViewListener;
import com.dordatec.chatlib.impl.OnSendMessageListener;
import com.dordatec.chatlib.recorder.AudioManager;
import com.dordatec.chatlib.recorder.MediaManager2;
import com.dordatec.chatlib.recorder.RecordVoiceDialog;
import com.dordatec.chatlib.utils.CarInoUtils;
import com.dordatec.chatlib.utils.ChatFileUtils;
import com.dordatec.chatlib.utils.ChatToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.iceteck.silicompressorr.OnCompressVideoListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单聊：文字、表情、图片、视频、语音、文件、位置和车辆卡片；长按消息可复制、转发、收藏、撤回、删除
 */
public class ChatActivity extends BaseViewActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        OnRefreshListViewListener, OnListItemChildClickListener, OnListItemChildLongClickListener, OnSendMessageListener,
        OnRecyclerViewItemClickListener, OnClickDialogOrFragmentViewListener {

    /**
     * 打开着的聊天的环信id，没有时为null
     */
    public static String CHAT_ID;
    /**
     * Largest batch read from the local database: the first screen and each pull-to-refresh load
     * at most this many messages.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Pixels above the record button's top edge; touch coordinates are relative to the button, so
     * a finger at y = -120 is past the line and releasing there discards the recording.
     */
    private static final int CANCEL_DISTANCE = 100;

    /**
     * chatId is the partner's chat account and the conversation key; userId is the partner's app
     * user id and may be filled from their messages; carInfoJson is the pending card, cleared once
     * sent.
     */
    private String chatId, chatName, chatImage, userId, carInfoJson;
    /**
     * Signed-in user's profile, read once in initView; its name, ids and avatar are stamped on
     * every outgoing message, so it has to be present before this screen opens.
     */
    private UserBean userBean;
    private EMConversation conversation;
    /**
     * Rows on screen, oldest first; every change made here is followed by a matching notify call
     * on chatAdapter, and positions from the adapter index into this list.
     */
    private final List<EMMessage> messageList = new ArrayList<>();
    private ChatAdapter chatAdapter;

    private TextView tvChatName, tvRecord, tvSend;
    private EditText etContent;
    private RecyclerView rvChat;
    private SwipeRefreshLayout srlChat;
    private GridView gvEmoji, gvMore;
    private LinearLayout llCard;

    /**
     * Main-thread handler for the voice-level polling and the delayed dismissal of the too-short
     * hint; onDestroy clears everything posted to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordVoiceDialog recordVoiceDialog;
    private AudioManager audioManager;
    /**
     * Written by every move event of a press and read on release, so only the finger's last
     * position decides whether the recording is dropped.
     */
    private boolean isRecordCancel;

    /**
     * @param carInfoJson 待发送的车辆卡片，没有时为""
     * @param msgId       打开后定位到的消息，没有时为""
     */
    public static void startChatActivity(Context context, String servicePhone, String chatId, String chatName, String chatImage,
                                         String userId, int chatType, String carInfoJson, String msgId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("servicePhone", servicePhone);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatName", chatName);
        intent.putExtra("chatImage", chatImage);
        intent.putExtra("userId", userId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("carInfoJson", carInfoJson);
        intent.putExtra("msgId", msgId);
        context.startActivity(intent);
    }

    /**
     * Asks the base activity for no app bar; this screen's title, back button and actions are
     * views in activity_chat.
     */
    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        chatId = intent.getStringExtra("chatId");
        chatName = intent.getStringExtra("chatName");
        chatImage = intent.getStringExtra("chatImage");
        userId = intent.getStringExtra("userId");
        carInfoJson = intent.getStringExtra("carInfoJson");
        String msgId = intent.getStringExtra("msgId");
        // Marks this conversation as the open one; onDestroy resets it only under the condition
        // noted there.
        CHAT_ID = chatId;
        userBean = SharedPUtils.getInstance().getUserBean();
        // User type 3 gets the remark and home buttons, and the flag is passed on to build the
        // more-panel entries.
        boolean isService = userBean.getUserType() == 3;

        // The last argument asks the SDK to create the conversation when none exists yet, so a
        // first chat still has one to load from and mark read.
        conversation = EMClient.getInstance().chatManager().getConversation(chatId, EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        // 从会话列表打开时没有对方的用户id，取对方消息里带的
        EMMessage otherMessage = conversation.getLatestMessageFromOthers();
        // If the partner has never sent a message here, userId keeps whatever the Intent gave,
        // possibly empty, and the remark and home buttons get that value.
        if (TextUtils.isEmpty(userId) && otherMessage != null) {
            userId = otherMessage.getStringAttribute("user_id", "");
        }

        tvChatName = view.findViewById(R.id.tv_chat_name);
        tvRecord = view.findViewById(R.id.tv_chat_record);
        tvSend = view.findViewById(R.id.tv_chat_send);
        etContent = view.findViewById(R.id.et_chat_content);
        rvChat = view.findViewById(R.id.rv_chat);
        srlChat = view.findViewById(R.id.srl_chat);
        gvEmoji = view.findViewById(R.id.gv_chat_emoji);
        gvMore = view.findViewById(R.id.gv_chat_more);
        llCard = view.findViewById(R.id.ll_chat_card);
        // Must run after conversation and tvChatName are set, since the title may come from the
        // conversation's stored remark.
        showTitle();
        view.findViewById(R.id.tv_chat_remark).setVisibility(isService ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.iv_chat_home).setVisibility(isService ? View.VISIBLE : View.GONE);
        for (int id : new int[]{R.id.iv_chat_back, R.id.tv_chat_remark, R.id.iv_chat_home, R.id.iv_chat_call, R.id.iv_chat_voice,
                R.id.iv_chat_emoji, R.id.iv_chat_more, R.id.tv_chat_send, R.id.tv_chat_card_send}) {
            view.findViewById(id).setOnClickListener(this);
        }

        chatAdapter = new ChatAdapter(this, messageList, userBean.getUserImgUrl(), chatImage);
        chatAdapter.setOnListItemChildClickListener(this);
        chatAdapter.setOnListItemChildLongClickListener(this);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        rvChat.setAdapter(chatAdapter);
        srlChat.setOnRefreshListener(this);
        // 从聊天记录搜索打开时载入全部消息，定位到那一条
        if (TextUtils.isEmpty(msgId)) {
            // A null start id reads the newest PAGE_SIZE messages; older ones come later through
            // onRefresh.
            messageList.addAll(conversation.loadMoreMsgFromDB(null, PAGE_SIZE));
        } else {
            messageList.addAll(conversation.getAllMessages());
        }
        chatAdapter.notifyDataSetChanged();
        // Defaults to the last row and takes the last row whose id matches: with 30 rows and a
        // match at index 12 the list scrolls to 12; with no match it scrolls to 29, and an empty
        // list gives -1, which Math.max turns into 0.
        int position = messageList.size() - 1;
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMsgId().equals(msgId)) {
                position = i;
            }
        }
        rvChat.scrollToPosition(Math.max(position, 0));

        EmojiAdapter emojiAdapter = new EmojiAdapter(this, Arrays.asList(getResources().getStringArray(R.array.chat_emoji)));
        emojiAdapter.setOnRecyclerViewItemClickListener(this);
        gvEmoji.setAdapter(emojiAdapter);
        ChoiceFileAdapter choiceFileAdapter = new ChoiceFileAdapter(this, ChoiceFileBean.getList(false, isService));
        choiceFileAdapter.setOnRecyclerViewItemClickListener(this);
        gvMore.setAdapter(choiceFileAdapter);

        // Shows the send button only while the box has text; it is attached before the draft is
        // restored so a restored draft also shows the button.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSend.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Restores the draft that onPause saved for this chat.
        etContent.setText(ChatUtils.getContent(chatId));

        // A pending card is only previewed here; it is sent when the user taps its send button.
        if (!TextUtils.isEmpty(carInfoJson)) {
            llCard.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_chat_card)).setText(ChatAdapter.getCardText(this, carInfoJson));
        }

        recordVoiceDialog = new RecordVoiceDialog(this);
        audioManager = AudioManager.getInstance(ChatFileUtils.getFileDir(this));
        // Returning true takes the whole gesture, so the button keeps receiving the move, up and
        // cancel events that onRecordTouch needs.
        tvRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onRecordTouch(event);
                return true;
            }
        });
    }

    /**
     * 客服给客户设了备注时显示备注
     */
    private void showTitle() {
        // Looks up a remark stored on the conversation first, then the one the chat list keeps,
        // and falls back to chatName when both are empty.
        String remark = ChatAttsUtils.getCustomerRemarkUsername(conversation);
        if (TextUtils.isEmpty(remark)) {
            remark = ChatListAdapter.getCustomerRemarkUsername(conversation);
        }
        tvChatName.setText(TextUtils.isEmpty(remark) ? chatName : remark);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_chat_back) {
            finish();
        } else if (id == R.id.tv_chat_remark) {
            CustomerRemarkActivity.startUpdateNicknameActivity(this, userId, ChatAttsUtils.getCustomerRemarkUsername(conversation));
        } else if (id == R.id.iv_chat_home) {
            UserInfoHomeActivity.startUserInfoHomeActivity(this, userId);
        } else if (id == R.id.iv_chat_call) {
            startVoiceCall();
        } else if (id == R.id.iv_chat_voice) {
            switchVoiceInput();
        } else if (id == R.id.iv_chat_emoji) {
            showPanel(gvEmoji, gvMore);
        } else if (id == R.id.iv_chat_more) {
            showPanel(gvMore, gvEmoji);
        } else if (id == R.id.tv_chat_send) {
            String text = etContent.getText().toString();
            // Text that is only whitespace is not sent; other text is sent untrimmed, spaces
            // included.
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            sendMessage(EMMessage.createTxtSendMessage(text, chatId));
            etContent.setText("");
        } else if (id == R.id.tv_chat_card_send) {
            // The card goes out once; clearing carInfoJson and hiding the preview keeps it from
            // being sent again from this screen.
            sendCard(carInfoJson);
            llCard.setVisibility(View.GONE);
            carInfoJson = "";
        }
    }

    /**
     * Toggles one panel and always closes the other: with emoji open, tapping emoji closes it, and
     * tapping more closes emoji and opens more. The keyboard is hidden either way.
     */
    private void showPanel(GridView show, GridView hide) {
        hide.setVisibility(View.GONE);
        show.setVisibility(show.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 文字和语音输入切换；语音要先有录音权限
     */
    private void switchVoiceInput() {
        // Going back to text needs no permission, so it switches at once.
        if (tvRecord.getVisibility() == View.VISIBLE) {
            tvRecord.setVisibility(View.GONE);
            etContent.setVisibility(View.VISIBLE);
            return;
        }
        new PermissionController(this).setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean ok) {
                // When the permission is refused nothing changes and text input stays.
                if (ok) {
                    etContent.setVisibility(View.GONE);
                    tvRecord.setVisibility(View.VISIBLE);
                    gvEmoji.setVisibility(View.GONE);
                    gvMore.setVisibility(View.GONE);
                }
            }
        }).requestPermission(new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * 按住录音，上滑取消，松开发送；不到1秒的不发
     */
    private void onRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRecordCancel = false;
                recordVoiceDialog.showRecordingDialog();
                recordVoiceDialog.recording();
                // The listener is set before prepareAudio starts, and it only posts the level
                // polling to the main handler rather than touching the dialog itself.
                audioManager.setOnAudioStateListener(new AudioManager.AudioStateListener() {
                    @Override
                    public void wellPrepared() {
                        handler.post(voiceLevelRunnable);
                    }
                });
                audioManager.prepareAudio();
                break;
            case MotionEvent.ACTION_MOVE:
                // Re-evaluated on every move, so sliding back down below the line turns the cancel
                // hint back into recording.
                isRecordCancel = event.getY() < -CANCEL_DISTANCE;
                if (isRecordCancel) {
                    recordVoiceDialog.wantToCancel();
                } else {
                    recordVoiceDialog.recording();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Level polling stops first, whatever the outcome.
                handler.removeCallbacks(voiceLevelRunnable);
                // Whole seconds from touch-down to release, truncated: 1.9 s gives 1 and is sent
                // with duration 1, while 0.8 s gives 0 and is rejected as too short.
                int seconds = (int) ((event.getEventTime() - event.getDownTime()) / 1000);
                // A system cancel of the gesture always discards the recording, like sliding up.
                if (isRecordCancel || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    audioManager.cancel();
                    recordVoiceDialog.dimissDialog();
                } else if (seconds < 1) {
                    audioManager.cancel();
                    recordVoiceDialog.tooShort();
                    // Leaves the too-short hint up for one second; onDestroy drops this if the
                    // screen closes first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recordVoiceDialog.dimissDialog();
                        }
                    }, 1000);
                } else {
                    // The recorder is released before its file path is read and sent.
                    audioManager.release();
                    recordVoiceDialog.dimissDialog();
                    String path = audioManager.getCurrentFilePath();
                    EMMessage message = EMMessage.createVoiceSendMessage(path, seconds, chatId);
                    message.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, path);
                    sendMessage(message);
                }
                break;
        }
    }

    /**
     * Reposts itself every 100 ms until removeCallbacks stops it on release, or onDestroy clears
     * the handler.
     */
    private final Runnable voiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            recordVoiceDialog.updateVoiceLevel(audioManager.getVoiceLevel(7));
            handler.postDelayed(this, 100);
        }
    };

    /**
     * 表情和更多面板的点击：表情插到光标处，更多面板按名称区分
     */
    @Override
    public void onItemClick(View view, String data) {
        // The emoji grid is told apart by the clicked view's id; more-panel entries are matched by
        // their visible label against string resources, so a label and its resource must stay
        // identical.
        if (view.getId() == R.id.iv_emoji) {
            // Emoji are inserted as their name in square brackets at the cursor, so an emoji named
            // smile becomes [smile].
            etContent.getText().insert(etContent.getSelectionStart(), "[" + data + "]");
        } else if (data.equals(getString(R.string.str_camera))) {
            FileSelector.selectCameraWithChat(this, imageResultListener);
        } else if (data.equals(getString(R.string.str_image))) {
            FileSelector.selectImageForNineWithChat(this, imageResultListener);
        } else if (data.equals(getString(R.string.str_video))) {
            FileSelector.selectVideoWithChat(this, videoResultListener);
        } else if (data.equals(getString(R.string.location))) {
            ChoiceLocationAMapActivity.startChoiceLocationAMapActivity(this, 0, 0, "", true);
        } else if (data.equals(getString(R.string.voice_call))) {
            startVoiceCall();
        } else if (data.equals(getString(R.string.str_file))) {
            LibFileSelector.selectDocument(this, null);
        } else if (data.equals(getString(R.string.chat_customer_order))) {
            CustomerOrderSearchDialogFragment.newInstance().show(getSupportFragmentManager(), "customerOrder");
        } else if (data.equals(getString(R.string.chat_collection))) {
            MsgCollectionActivity.startMsgCollectionActivity(this, chatId, chatName, chatImage);
        }
    }

    /**
     * Sends one image message per picked file, in the order returned; false asks the SDK for the
     * compressed image rather than the original.
     */
    private final OnResultCallbackListener<LocalMedia> imageResultListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                String path = FileSelector.getSinglePath(media);
                EMMessage message = EMMessage.createImageSendMessage(path, false, chatId);
                message.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, path);
                sendMessage(message);
            }
        }

        @Override
        public void onCancel() {
        }
    };

    private final OnResultCallbackListener<LocalMedia> videoResultListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // Only the first picked video is used; its duration in milliseconds becomes whole
            // seconds, so 15800 ms is sent as 15.
            final int duration = (int) (result.get(0).getDuration() / 1000);
            // 先压缩，压缩后的视频和第一帧在发送线程外生成
            DownloadExecutor.executeVideoCompressor(ChatActivity.this, FileSelector.getSingleVideoPath(result.get(0)), chatId,
                    new OnCompressVideoListener() {
                        @Override
                        public void compressVideoSuccess(final String compressedPath, final String videoFramePath) {
                            // The message is built and sent on the UI thread because sendMessage
                            // changes messageList and the adapter.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EMMessage message = EMMessage.createVideoSendMessage(compressedPath, videoFramePath, duration, chatId);
                                    message.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, compressedPath);
                                    message.setAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, videoFramePath);
                                    sendMessage(message);
                                }
                            });
                        }

                        @Override
                        public void compressVideoError(String error) {
                            ChatToastUtils.showToast(ChatActivity.this, R.string.send_fail);
                        }
                    });
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Passes the partner's chat account, name and avatar, then the current user's account, name,
     * id and avatar.
     */
    private void startVoiceCall() {
        VoiceCallActivity.startVoiceCallActivity(this, chatId, chatName, chatImage, userBean.getEasemobUsername(),
                userBean.getUserNickName(), userBean.getUserId(), userBean.getUserImgUrl(), false, false);
    }

    /**
     * The JSON is both the text body and the car_info_json attribute; onItemChildClick recognises
     * a card by the attribute, not by the text.
     */
    private void sendCard(String json) {
        EMMessage message = EMMessage.createTxtSendMessage(json, chatId);
        message.setAttribute("car_info_json", json);
        sendMessage(message);
    }

    /**
     * 带上双方的名称和头像发出，结果回到onFinished
     */
    private void sendMessage(final EMMessage message) {
        // user_id here is what the receiving side reads back in initView when it was opened
        // without the partner's id.
        message.setAttribute("name", userBean.getUserNickName());
        message.setAttribute("user_id", userBean.getUserId());
        message.setAttribute("unick", userBean.getEasemobUsername());
        message.setAttribute("img", userBean.getUserImgUrl());
        message.setAttribute("other_name", chatName);
        message.setAttribute("other_img", chatImage);
        message.setChatType(EMMessage.ChatType.Chat);
        // Both outcomes hop to the UI thread before touching the list; a failure still calls
        // onFinished so the row is redrawn after the toast.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFinished(message);
                    }
                });
            }

            @Override
            public void onError(final int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatToastUtils.showSendMsgToast(ChatActivity.this, code, error, userBean.getEasemobUsername());
                        onFinished(message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The row is added before the SDK sends, so it shows at once and a quick status callback
        // already finds it in messageList; in the other order that callback could miss the row.
        addMessage(message);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void onFinished(EMMessage message) {
        // A message no longer in the list gives -1 and is ignored.
        int index = messageList.indexOf(message);
        if (index >= 0) {
            chatAdapter.notifyItemChanged(index);
        }
    }

    private void addMessage(EMMessage message) {
        // Skips a message whose id is already listed, so a message reaching this screen twice, say
        // from a result and from an event, is shown once.
        for (EMMessage m : messageList) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        messageList.add(message);
        chatAdapter.notifyItemInserted(messageList.size() - 1);
        rvChat.scrollToPosition(messageList.size() - 1);
    }

    /**
     * 去掉已不在会话中的消息（撤回、删除）
     */
    private void removeGoneMessages() {
        // Walks backwards so removing a row does not shift the rows still to be checked; a message
        // the chat manager can no longer find by id is dropped.
        for (int i = messageList.size() - 1; i >= 0; i--) {
            if (EMClient.getInstance().chatManager().getMessage(messageList.get(i).getMsgId()) == null) {
                messageList.remove(i);
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The oldest row's id is the anchor for the next older page; with an empty list null loads
        // the newest page instead. With 20 rows and 15 older messages left, 15 rows are inserted
        // at positions 0 to 14.
        String startMsgId = messageList.isEmpty() ? null : messageList.get(0).getMsgId();
        List<EMMessage> older = conversation.loadMoreMsgFromDB(startMsgId, PAGE_SIZE);
        messageList.addAll(0, older);
        chatAdapter.notifyItemRangeInserted(0, older.size());
        // The spinner is stopped even when nothing older was found.
        srlChat.setRefreshing(false);
    }

    @Override
    protected void showMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // Only messages of this conversation are taken; each is marked read at once since it
            // is on screen.
            if (chatId.equals(message.conversationId())) {
                conversation.markMessageAsRead(message.getMsgId());
                addMessage(message);
            }
        }
    }

    @Override
    protected void showMessageRecalled(List<EMMessage> messages) {
        // Reconciles the list against the chat manager rather than using the given messages.
        removeGoneMessages();
    }

    @Override
    protected void showCmdMessageReceived(List<EMMessage> messages) {
        // Command messages get the same reconciliation as recalls.
        removeGoneMessages();
    }

    /**
     * 语音通话结束后的通话记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddVoiceMsgBean addVoiceMsgBean) {
        // Only a record belonging to this conversation is added; others and null messages are
        // ignored.
        EMMessage message = addVoiceMsgBean.getEmMessage();
        if (message != null && chatId.equals(message.conversationId())) {
            addMessage(message);
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Positions outside messageList, such as from a row that has just been removed, are
        // ignored.
        if (position < 0 || position >= messageList.size()) {
            return;
        }
        EMMessage message = messageList.get(position);
        switch (message.getType()) {
            case TXT:
                // A text with a card attribute opens the card; a text flagged is_voice_call starts
                // a new call; plain text has no click action.
                String json = message.getStringAttribute("car_info_json", "");
                if (!TextUtils.isEmpty(json)) {
                    openCard(json, message.getMsgId());
                } else if (message.getBooleanAttribute("is_voice_call", false)) {
                    startVoiceCall();
                }
                break;
            case IMAGE:
                ImageWatcher.startImageWatcherShowDown(this, ChatAdapter.getFilePath(message));
                break;
            case VIDEO:
                EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                String videoPath = ChatAdapter.getFilePath(message);
                // Hands over both the remote URL and the local path, with a flag saying whether
                // the local file exists; the cover is the stored frame path or, when absent, the
                // body's local thumbnail.
                VideoPlayActivity.startVideoPlayActivity(this, videoBody.getRemoteUrl(), videoPath, videoBody.getFileName(),
                        message.getStringAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, videoBody.getLocalThumb()),
                        FileUtils.isFileExists(videoPath));
                break;
            case VOICE:
                String voicePath = ChatAdapter.getFilePath(message);
                // Playback gets the local path plus a flag for whether it exists; all playback
                // callbacks are left empty.
                MediaManager2.start(this, (EMVoiceMessageBody) message.getBody(), voicePath, FileUtils.isFileExists(voicePath),
                        new MediaManager2.OnPlayListener() {
                            @Override
                            public void onPlaying(boolean isPlaying) {
                            }

                            @Override
                            public void onTimeInfo(double currentTime) {
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }
                        });
                break;
            case LOCATION:
                EMLocationMessageBody location = (EMLocationMessageBody) message.getBody();
                // Opens the map with the message's point and address and the last flag false,
                // whereas choosing a location to send passes 0, 0, an empty address and true.
                ChoiceLocationAMapActivity.startChoiceLocationAMapActivity(this, location.getLatitude(), location.getLongitude(),
                        location.getAddress(), false);
                break;
            case FILE:
                File file = new File(ChatAdapter.getFilePath(message));
                // Opens only a file already on the device; otherwise the tap does nothing. The
                // authority must match a FileProvider declared in the manifest, or getUriForFile
                // throws.
                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .setData(FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file));
                    startActivity(Intent.createChooser(intent, ((EMFileMessageBody) message.getBody()).getFileName()));
                }
                break;
        }
    }

    /**
     * 卡片：订单看订单详情，找车看找车详情，车辆去下单
     */
    private void openCard(String json, String msgId) {
        // A card whose type matches neither order nor find-car, including one with no type, falls
        // to the last branch and opens ordering; malformed JSON is printed and the tap ignored.
        try {
            JSONObject card = new JSONObject(json);
            String type = card.optString("type");
            String id = card.optString("carListId");
            if (CarInoUtils.ORDER_TYPE.equals(type)) {
                OrderDetailActivity.startOrderDetailActivity(this, id);
            } else if (CarInoUtils.FIND_CAR_TYPE.equals(type)) {
                MyFindCarDetailActivity.startMyFindCarDetailActivity(this, id);
            } else {
                AddOrderActivity.startAddOrderActivity(this, id, CarInoUtils.ADD_ORDER_CAR_TYPE_FLASH.equals(type), msgId,
                        card.optString("createOrderApplyNum"), true, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildLongClick(View view, int position) {
        if (position < 0 || position >= messageList.size()) {
            return;
        }
        final EMMessage message = messageList.get(position);
        // The dialog shows these string resources in list order, and which indexes back into the
        // same list. A received text gets copy, forward, collection and delete; a sent voice
        // message gets collection, recall and delete.
        final List<Integer> actions = new ArrayList<>();
        if (message.getType() == EMMessage.Type.TXT) {
            actions.add(R.string.chat_copy);
        }
        // 语音不能转发
        if (message.getType() != EMMessage.Type.VOICE) {
            actions.add(R.string.chat_forward);
        }
        actions.add(R.string.chat_collection);
        if (message.direct() == EMMessage.Direct.SEND) {
            actions.add(R.string.chat_recall);
        }
        actions.add(R.string.chat_delete);
        String[] items = new String[actions.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(actions.get(i));
        }
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> onMessageAction(actions.get(which), message)).show();
    }

    /**
     * Deletion is the final else, so any action not matched above leads to the delete dialog.
     */
    private void onMessageAction(int action, final EMMessage message) {
        if (action == R.string.chat_copy) {
            ClipboardUtils.copyText(((EMTextMessageBody) message.getBody()).getMessage());
            showToast(R.string.copy_complite);
        } else if (action == R.string.chat_forward) {
            MsgForwardActivity.startMsgForwardActivity(this, message.getMsgId());
        } else if (action == R.string.chat_collection) {
            // 收藏按手机号存
            AppSharedPUtils.getInstance().setMsgIdList(userBean.getPhone(), message.getMsgId());
            showToast(R.string.collect_success);
        } else if (action == R.string.chat_recall) {
            try {
                // Recall throws on refusal and shows a toast; on success the list is reconciled
                // with the chat manager.
                EMClient.getInstance().chatManager().recallMessage(message);
                removeGoneMessages();
            } catch (HyphenateException e) {
                showToast(R.string.chat_recall_fail);
            }
        } else {
            DeleteChatMsgDialog deleteChatMsgDialog = new DeleteChatMsgDialog(this);
            deleteChatMsgDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
                @Override
                public void onClickView(View view, Object object) {
                    // Removes the message from the local conversation only after the dialog
                    // reports a click, then reconciles the list.
                    conversation.removeMessage(message.getMsgId());
                    removeGoneMessages();
                }
            });
            deleteChatMsgDialog.show();
        }
    }

    /**
     * 客服在客户订单里选了车：编辑后发、直接发或预览合同
     */
    @Override
    public void onClickView(View view, Object object) {
        // object must be a CarBean or the cast throws. Editing and contract preview hand on the
        // car id; any other view sends a card at once, using the car id for both id arguments and
        // the sell price twice.
        CarBean carBean = (CarBean) object;
        if (view.getId() == R.id.iv_edit_carinfo) {
            CustomerServiceAddCarActivity.startCustomerServiceAddCarActivity(this, carBean.getCarId());
        } else if (view.getId() == R.id.tv_preview_contract) {
            PreviewContractActivity.onRequestShowAgreement(this, carBean.getCarId(), 1);
        } else {
            sendCard(CarInoUtils.carInfoToJson(carBean.getCarId(), carBean.getCarId(),
                    carBean.getCarInfo().getBrandVehicle().getBrandName(), carBean.getCarInfo().getBrandVehicle().getVehicleName(),
                    carBean.getCarInfo().getCarModel(), carBean.getCarInfo().getCarGuidePrice(), carBean.getSellPrice(),
                    carBean.getMemberPrice(), carBean.getSellPrice(), CarInoUtils.ADD_ORDER_CAR_TYPE_SELF,
                    CarInoUtils.CREATE_ORDER_STATUS_SERVICE));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ChoiceLocationAMapActivity.REQUEST_CODE_LOCATION) {
            PoiItem poiItem = data.getParcelableExtra("poiInfo");
            // The address is sent as the place title and snippet joined by a vertical bar.
            sendMessage(EMMessage.createLocationSendMessage(poiItem.getLatLonPoint().getLatitude(),
                    poiItem.getLatLonPoint().getLongitude(), poiItem.getTitle() + "|" + poiItem.getSnippet(), chatId));
        } else if (requestCode == LibFileSelector.REQUEST_CODE_FILE) {
            Uri uri = data.getData();
            File file = UriUtils.uri2File(uri);
            // A URI that cannot be turned into a file sends nothing.
            if (file == null) {
                return;
            }
            EMMessage message = EMMessage.createFileSendMessage(file.getPath(), chatId);
            message.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, file.getPath());
            message.setAttribute(Constants.FILE_LENGTH, file.length());
            sendMessage(message);
        } else if (requestCode == CustomerServiceAddCarActivity.REQUEST_CODE_CUSTOMER_SERVICE) {
            sendCard(data.getStringExtra("carInfoToJson"));
        } else if (requestCode == CustomerRemarkActivity.CUSTOMER_REMARK_REQUEST_CODE) {
            // The remark is stored on the conversation before showTitle runs, so the title shows
            // it at once; the presenter call follows with 0 and true.
            ChatAttsUtils.setCustomerRemarkUsername(conversation, data.getStringExtra(CustomerRemarkActivity.KEY_REMARK_NICKNAME));
            FindCarPresenter.onRequestCustomerRemark(0, true);
            showTitle();
        } else if (requestCode == MsgForwardActivity.REQUEST_CODE_MSG_FORWARD) {
            // Forwarded ids may belong to other chats; addForeignMessage keeps only this
            // conversation's.
            for (String msgId : data.getStringArrayListExtra(MsgForwardActivity.MSG_ID_LIST)) {
                addForeignMessage(msgId);
            }
        } else if (requestCode == MsgCollectionActivity.REQUEST_CODE_MSG_COLLECTION) {
            addForeignMessage(data.getStringExtra(MsgCollectionActivity.MSG_ID_MSG_COLLECTION));
        }
    }

    /**
     * 别的界面发出的消息，属于本会话的加进列表
     */
    private void addForeignMessage(String msgId) {
        // Null when the id is unknown; then nothing is added.
        EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
        if (message != null && chatId.equals(message.conversationId())) {
            addMessage(message);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the typed draft for this chat, restored by initView next time, and marks
        // everything read, including messages that arrived while open.
        ChatUtils.saveContent(chatId, etContent.getText().toString());
        conversation.markAllMessagesAsRead();
    }

    @Override
    protected void onDestroy() {
        // Clears level polling and the delayed hint dismissal so neither runs after the activity
        // is gone, and stops any voice playback.
        handler.removeCallbacksAndMessages(null);
        MediaManager2.stop();
        super.onDestroy();
        // 从通知再次打开同一个聊天时，新界面已接管这个id
        if (chatId.equals(CHAT_ID) && !ActivityUtils.isActivityExistsInStack(ChatActivity.class)) {
            CHAT_ID = null;
        }
    }
}
