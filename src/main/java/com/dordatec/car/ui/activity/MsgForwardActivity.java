/*
 * Lets the user pick one or more local chat conversations and resend one existing chat message,
 * whose id arrives in the launching intent, into each picked conversation. The list starts as
 * every local conversation that has messages. Pressing Enter in the search box replaces the list
 * with conversations whose partner name matches, or whose remark name matches for user type 3. In
 * single mode a row tap selects only that row and sends at once; in multi mode taps toggle rows,
 * and the header button sends once its label contains the send text. Sending builds one copy per
 * selected conversation on a background executor and counts confirmations on the UI thread; when
 * all succeed it returns the new message ids with RESULT_OK and finishes.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.bean.MsgForwardBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.ui.adapter.MsgForwardAdapter;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.cache.DownloadExecutor;
import com.dordatec.chatlib.constants.ChatAttsUtils;
import com.dordatec.chatlib.constants.Constants;
import com.dordatec.chatlib.utils.ChatToastUtils;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：消息转发
 */
public class MsgForwardActivity extends BaseViewActivity implements View.OnKeyListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Key of the string-list extra in the result intent, holding the ids of the newly sent copies.
     */
    public static final String MSG_ID_LIST = "msgIdList";
    /**
     * Request code passed to startActivityForResult by startMsgForwardActivity; callers match
     * their onActivityResult against it.
     */
    public static final int REQUEST_CODE_MSG_FORWARD = 500;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.tv_many_select)
    TTFTextView tv_many_select;

    private MsgForwardAdapter msgForwardAdapter;
    /**
     * Id of the message to forward, read in initView from the "msgId" extra; it is looked up again
     * from the chat manager at every send.
     */
    private String msgId;
    /**
     * Successful sends confirmed in the current batch; only touched on the UI thread and reset at
     * the start of each sendNewEMMessage.
     */
    private int sendSuccessCount = 0;
    /**
     * True means row taps only toggle selection; false means a row tap sends immediately. Flipped
     * by the header button, cleared by cancel, and forced true by notifSelect when the selection
     * count drops to zero.
     */
    private boolean isManySelect = false;

    /**
     * @param msgId    转发消息id
     */
    public static void startMsgForwardActivity(Activity activity, String msgId) {
        // The extra key "msgId" must match the key read in initView.
        Intent intent = new Intent(activity, MsgForwardActivity.class);
        intent.putExtra("msgId", msgId);
        activity.startActivityForResult(intent, REQUEST_CODE_MSG_FORWARD);
    }


    @Override
    protected void initView(View containerView) {
        msgId = getIntent().getStringExtra("msgId");
        setTitleCenter(R.string.select);

        // Enter in the search box reaches onKey, which runs doSearch.
        etSearch.setOnKeyListener(this);

        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        msgForwardAdapter = new MsgForwardAdapter();
        // Shown in place of rows when no conversation qualifies.
        msgForwardAdapter.setEmptyView(R.layout.layout_empty_data, rvSearch);
        msgForwardAdapter.setOnItemClickListener(this);
        msgForwardAdapter.setOnItemChildClickListener(this);
        rvSearch.setAdapter(msgForwardAdapter);

        setMsgForward();
    }

    /**
     * 我的会话：会话列表
     */
    private void setMsgForward() {
        // Builds a new bean for each local conversation and replaces the adapter data, so
        // selections held in the previous beans are discarded.
        List<MsgForwardBean> dataList = new ArrayList<>();
        List<EMConversation> localAllConversation = EMConversationUtils.getLocalAllConversation();
        for (EMConversation conversation : localAllConversation) {
            int allMsgCount = conversation.getAllMsgCount();
            // Conversations with no messages are never offered as forwarding targets.
            if (allMsgCount == 0) {
                continue;
            }

            MsgForwardBean msgForwardBean = new MsgForwardBean();
            msgForwardBean.setEmConversation(conversation);
            dataList.add(msgForwardBean);
        }
        msgForwardAdapter.setNewData(dataList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Null for a position outside the adapter data; the tap is then only logged.
        MsgForwardBean msgForwardBean = msgForwardAdapter.getItem(position);
        if (msgForwardBean == null) {
            Log.e("app", "item == null");
            return;
        }
        boolean select = msgForwardBean.isSelect();
        // Toggled first in both modes; in single mode the loop below then overrides every row's
        // flag anyway.
        msgForwardBean.setSelect(!select);

        msgForwardAdapter.notifyItemChanged(position);


        List<MsgForwardBean> dataList = msgForwardAdapter.getData();
        if (isManySelect) {
            // Counts the selected rows to relabel the header button, e.g. three ticked rows give
            // select_send formatted with 3.
            int selectCount = 0;
            for (MsgForwardBean msgForward : dataList) {
                if (msgForward.isSelect()) {
                    selectCount++;
                }
            }

            // With nothing selected, the button returns to the gray single-choice label with no
            // background.
            if (selectCount == 0) {
                tv_many_select.setText(R.string.single_choice);
                tv_many_select.setTextColor(getResources().getColor(R.color.gray33));
                tv_many_select.setBackground(null);
            } else {
                String sendCount = String.format(getString(R.string.select_send), selectCount);
                tv_many_select.setText(sendCount);
                tv_many_select.setTextColor(getResources().getColor(R.color.whiteff));
                tv_many_select.setBackground(getResources().getDrawable(R.drawable.bg_yellowf28_corner4));
            }
        } else {
            for (MsgForwardBean msgForward : dataList) {
                // Identity comparison leaves exactly the tapped row selected, even if the toggle
                // above had just cleared it. For example, tapping row 2 while row 0 was selected
                // leaves only row 2 selected.
                msgForward.setSelect(msgForward == msgForwardBean);
            }
            msgForwardAdapter.notifyDataSetChanged();
            // In single mode a tap both selects and sends to that one conversation.
            sendNewEMMessage();
        }
    }

    /**
     * 发送新的消息
     */
    private void sendNewEMMessage() {
        // If the id no longer resolves to a message, the method returns before the counter reset
        // or the loading indicator, so the screen stays unchanged.
        EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
        if (message == null) {
            Log.e("app", "从会话中未获取到消息 msgId = " + msgId);
            return;
        }
        // Reset before the batch so that the comparison with the batch size at completion counts
        // only this batch.
        sendSuccessCount = 0;
        showLoading();
        // Reading attributes, checking files and creating messages run on the shared executor
        // thread, not the UI thread.
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // Selection flags are read when the task runs, so this reflects the rows selected
                // at that moment.
                List<MsgForwardBean> dataList = msgForwardAdapter.getData();
                // The current user's profile is read once and stamped on every copy in the batch.
                UserBean userBean = SharedPUtils.getInstance().getUserBean();
                String senderUserName = userBean.getUserNickName();
                String senderUserId = userBean.getUserId();
                String senderHuanxinId = userBean.getEasemobUsername();
                String senderUserImgUrl = userBean.getUserImgUrl();

                List<EMMessage> newEmmssage = new ArrayList<>();
                for (MsgForwardBean msgForwardBean : dataList) {
                    boolean isSelect = msgForwardBean.isSelect();
                    if (isSelect) {
                        EMConversation emConversation = msgForwardBean.getEmConversation();
                        String conversationId = emConversation.conversationId();
                        // The partner's display data comes from the conversation's last message.
                        // If we sent it, the partner is stored in other_name/other_img; otherwise
                        // the partner is the sender, stored in name/img.
                        EMMessage lastMessage = emConversation.getLastMessage();
                        String lastMsgUserName = "";
                        String lastMsgUserImgUrl = "";
                        if (lastMessage != null) {
                            if (lastMessage.direct() == EMMessage.Direct.SEND) {
                                lastMsgUserName = lastMessage.getStringAttribute("other_name", "");
                                lastMsgUserImgUrl = lastMessage.getStringAttribute("other_img", "");
                            } else {
                                lastMsgUserName = lastMessage.getStringAttribute("name", "");
                                lastMsgUserImgUrl = lastMessage.getStringAttribute("img", "");
                            }
                        }

                        // Null for voice or unsupported types, or when creation fails; that
                        // conversation is skipped with a failure toast and the rest still go out.
                        EMMessage emMessage = getNewEMMessage(message, conversationId);
                        if (emMessage == null) {
                            showToast(R.string.send_fail);
                            continue;
                        }

                        Log.e("app", "创建会话成功 emMessage = " + emMessage.toString());

                        // Own identity under the same keys that are read at 187 when a message is
                        // incoming.
                        emMessage.setAttribute("name", senderUserName);// 昵称
                        emMessage.setAttribute("user_id", senderUserId); // 用户ID
                        emMessage.setAttribute("unick", senderHuanxinId); // 环信ID
                        emMessage.setAttribute("img", senderUserImgUrl); // 头像

                        // Partner identity under the keys read at 184 for outgoing last messages,
                        // so this copy keeps naming the partner when it becomes the conversation's
                        // last message.
                        emMessage.setAttribute("other_name", lastMsgUserName);// 昵称
                        emMessage.setAttribute("other_img", lastMsgUserImgUrl);// 头像

                        // Always sent as a one-to-one chat, whatever the target conversation's
                        // type.
                        emMessage.setChatType(EMMessage.ChatType.Chat);
                        // The copy is our own outgoing message, so it is stored as already read.
                        emMessage.setUnread(false);


                        newEmmssage.add(emMessage);
                    }
                }


                // Nothing was built, for example only voice was forwarded or nothing was selected.
                // Loading is hidden, but the activity stays open with no result set.
                if (newEmmssage.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }

                            hideLoading();
                        }
                    });
                    return;
                }

                // The callback is attached before sendMessage so that status events for this copy
                // reach it.
                for (EMMessage emMessage : newEmmssage) {
                    emMessage.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e("chat", "发送成功：========");
                            try {
                                // Callbacks arriving after the activity started finishing are
                                // ignored.
                                if (isFinishing()) {
                                    return;
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The status is written and the counter incremented on the
                                        // UI thread, so concurrent callbacks cannot race on
                                        // sendSuccessCount.
                                        emMessage.setStatus(EMMessage.Status.SUCCESS);

                                        // The counter is reset when each send starts, so only the
                                        // successes of the current batch are compared below.
                                        sendSuccessCount++;
                                        Log.e("chat", "发送成功：sendSuccessCount=" + sendSuccessCount);
                                        // 全部通知为SUCCESS后
                                        if (sendSuccessCount == newEmmssage.size()) {
                                            hideLoading();
                                            showToast(R.string.send_success);
                                            // Ids of all copies in the batch, in selection order,
                                            // for the caller to locate them.
                                            ArrayList<String> msgIdList = new ArrayList<>();
                                            for (EMMessage msg : newEmmssage) {
                                                msgIdList.add(msg.getMsgId());
                                            }
                                            Intent intent = new Intent();
                                            intent.putStringArrayListExtra(MSG_ID_LIST, msgIdList);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(int code, String error) {
                            Log.e("chat", "发送失败：code=" + code + ";error=" + error);
                            try {
                                if (isFinishing()) {
                                    return;
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Any single failure hides loading and shows an error
                                        // toast; other copies in the batch may still be in flight.
                                        hideLoading();
                                        emMessage.setStatus(EMMessage.Status.FAIL);
                                        ChatToastUtils.showSendMsgToast(MsgForwardActivity.this, code, error, senderHuanxinId);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onProgress(int p, String status) {
                        }
                    });
                    // Each copy is handed to the chat manager from the executor thread, in list
                    // order.
                    EMClient.getInstance().chatManager().sendMessage(emMessage);
                }
            }
        });
    }

    /**
     * Creates a new outgoing message to conversationId of the same type as message. Text copies
     * the body text and location copies the coordinates and address. Image, video and file use the
     * path stored in the local-file attribute when that file exists, otherwise the body's local
     * URL. Voice and any other type return null.
     */
    private EMMessage getNewEMMessage(EMMessage message, String conversationId) {

        EMMessage emMessage = null;
        EMMessage.Type messageType = message.getType();
        if (messageType == EMMessage.Type.TXT) {// 文本
            EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
            emMessage = EMMessage.createTxtSendMessage(textBody.getMessage(), conversationId);

        } else if (messageType == EMMessage.Type.IMAGE) { // 图片
            EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
            // The attribute path is tried first; the body's local URL is used only when that file
            // is absent, which includes an empty attribute.
            String imagePath = message.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "");
            Log.e("app", "imagePath1 = " + imagePath);
            boolean fileExists = FileUtils.isFileExists(imagePath);
            Log.e("app", "fileExists = " + fileExists);
            if (!fileExists) {
                imagePath = imageBody.getLocalUrl();// 本地路径
                Log.e("app", "imagePath2 = " + imagePath);
            }

            // In the chat SDK, true requests that the original image be sent rather than a
            // compressed one.
            emMessage = EMMessage.createImageSendMessage(imagePath, true, conversationId);

            if (emMessage == null) {
                Log.e("app", "emMessage = null");
                return null;
            }

            // Records the resolved path under the same attribute, so forwarding this copy later
            // resolves the same file first.
            emMessage.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, imagePath);
            Log.e("app", "emMessage = " + emMessage.toString());

        } else if (messageType == EMMessage.Type.VOICE) { // 语音不转发

        } else if (messageType == EMMessage.Type.VIDEO) { // 视频
            String videoPath = message.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "");
            String videoThumb = message.getStringAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, "");
            EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
            // Duration is copied from the original body unchanged.
            int videoLength = videoBody.getDuration();

            boolean videoPathFileExists = FileUtils.isFileExists(videoPath);
            Log.e("app", "videoPathFileExists = " + videoPathFileExists);
            if (!videoPathFileExists) {
                videoPath = videoBody.getLocalUrl();
                Log.e("app", "videoPath2 = " + videoPath);
            }

            // The thumbnail is resolved independently of the video path, so one may come from the
            // attribute and the other from the body.
            boolean videoThumbFileExists = FileUtils.isFileExists(videoThumb);
            Log.e("app", "videoThumbFileExists = " + videoThumbFileExists);
            if (!videoThumbFileExists) {
                videoThumb = videoBody.getLocalThumb();
                Log.e("app", "videoThumb2 = " + videoThumb);
            }

            emMessage = EMMessage.createVideoSendMessage(videoPath, videoThumb, videoLength, conversationId);

            if (emMessage == null) {
                Log.e("app", "emMessage = null");
                return null;
            }

            // Both resolved paths are stored so a later forward of this copy finds them through
            // the attributes.
            emMessage.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, videoPath);
            emMessage.setAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, videoThumb);

        } else if (messageType == EMMessage.Type.LOCATION) { // 位置
            EMLocationMessageBody locationBody = (EMLocationMessageBody) message.getBody();
            String address = locationBody.getAddress();
            // No local file is involved, so this branch has no null check or path fallback.
            emMessage = EMMessage.createLocationSendMessage(locationBody.getLatitude(), locationBody.getLongitude(), address, conversationId);

        } else if (messageType == EMMessage.Type.FILE) { // 文件
            String filePath = message.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "");
            // Length defaults to 0 when the attribute is absent and is copied unchanged to the new
            // message at 389.
            long fileLength = message.getLongAttribute(Constants.FILE_LENGTH, 0L);
            Log.e("app", "文件路径filePath = " + filePath);
            boolean fileExists = FileUtils.isFileExists(filePath);
            Log.e("app", "fileExists = " + fileExists);
            EMFileMessageBody fileBody = (EMFileMessageBody) message.getBody();
            if (!fileExists) {
                filePath = fileBody.getLocalUrl();
            }

            emMessage = EMMessage.createFileSendMessage(filePath, conversationId);

            if (emMessage == null) {
                Log.e("app", "emMessage = null");
                return null;
            }

            emMessage.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, filePath);
            emMessage.setAttribute(Constants.FILE_LENGTH, fileLength);
        }

        // Remains null for voice and any type not matched above.
        return emMessage;
    }

    @OnClick({R.id.iv_back, R.id.tv_many_select, R.id.tv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.tv_many_select: // 多选
                String selectStr = tv_many_select.getText().toString();
                // While the label holds the formatted send text, set after rows are ticked, the
                // button sends instead of toggling the mode.
                if (selectStr.contains(getString(R.string.str_chat_send))) {
                    sendNewEMMessage();
                    return;
                }

                // Switching mode only shows or hides the checkboxes; existing selection flags are
                // kept.
                isManySelect = !isManySelect;
                if (isManySelect) {
                    // In multi mode the label offers the way back to single choice.
                    tv_many_select.setText(R.string.single_choice);
                    List<MsgForwardBean> dataList = msgForwardAdapter.getData();
                    for (MsgForwardBean msgForwardBean : dataList) {
                        msgForwardBean.setShowSelect(true);
                    }
                } else {
                    tv_many_select.setText(R.string.many_select);
                    List<MsgForwardBean> dataList = msgForwardAdapter.getData();
                    for (MsgForwardBean msgForwardBean : dataList) {
                        msgForwardBean.setShowSelect(false);
                    }
                }
                msgForwardAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_search_cancel: // 取消
                // Cancel clears the query, leaves multi mode and reloads the full list with new
                // beans, so all selections are lost.
                etSearch.setText("");
                isManySelect = false;
                tv_many_select.setText(R.string.many_select);
                tv_many_select.setBackground(null);
                setMsgForward();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to the first key-down of Enter, ignoring repeats and key-up, so one press
        // starts one search.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            doSearch();
            // Consumed so the Enter press does nothing further in the field.
            return true;
        }
        return false;
    }

    private void doSearch() {
        String searchStr = etSearch.getText().toString();
        // An empty or whitespace-only query shows the field's hint as a toast and does not search.
        if (TextUtils.isEmpty(searchStr) || TextUtils.isEmpty(searchStr.trim())) {
            showToast(etSearch.getHint().toString());
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // The adapter receives the query before the results arrive.
        msgForwardAdapter.setSearchContent(searchStr);
        setMsgForwardSearch(searchStr);
    }


    /**
     * 搜索框搜索
     * 我的会话：会话列表，名称搜索
     */
    private void setMsgForwardSearch(String searchName) {
        // Loading stays visible until the background search posts its results.
        showLoading();

        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {

                UserBean localUserBean = SharedPUtils.getInstance().getUserBean();
                // Only user type 3 also matches against a conversation's remark name.
                int userType = localUserBean.getUserType();
                boolean isFindRemarkName = false;
                if (userType == 3) { // 该类型用户还可按备注名搜索
                    isFindRemarkName = true;
                }

                List<MsgForwardBean> dataList = new ArrayList<>();

                List<EMConversation> searchMessageList = new ArrayList<>();

                // 我的会话：会话列表
                List<EMConversation> conversationList = EMConversationUtils.getLocalAllConversation();
                // Each conversation with messages is matched by the partner name taken from its
                // last message, using the same rule as in sendNewEMMessage.
                for (EMConversation conversation : conversationList) {
                    int allMsgCount = conversation.getAllMsgCount();
                    if (allMsgCount == 0) {
                        continue;
                    }

                    EMMessage lastMessage = conversation.getLastMessage();
                    String otherName = "";
                    if (lastMessage != null) {
                        if (lastMessage.direct() == EMMessage.Direct.SEND) {
                            otherName = lastMessage.getStringAttribute("other_name", "");
                        } else {
                            otherName = lastMessage.getStringAttribute("name", "");
                        }
                    }

                    if (!TextUtils.isEmpty(otherName)) {
                        // Substring match in both directions and case-sensitive. For example,
                        // query "Li" matches partner "Li Wei", and query "Li Wei Car" also matches
                        // "Li Wei".
                        if (otherName.contains(searchName) || searchName.contains(otherName)) {
                            searchMessageList.add(conversation);
                        }
                    }

                    if (isFindRemarkName) {
                        String userRemarkUserName = ChatAttsUtils.getCustomerRemarkUsername(conversation);
                        if (!TextUtils.isEmpty(userRemarkUserName)) {
                            if (userRemarkUserName.contains(searchName) || searchName.contains(userRemarkUserName)) {
                                // Prevents a duplicate row when both the partner name and the
                                // remark name match.
                                if (!searchMessageList.contains(conversation)) {
                                    searchMessageList.add(conversation);
                                }
                            }
                        }
                    }
                }


                for (EMConversation conversation : searchMessageList) {
                    int allMsgCount = conversation.getAllMsgCount();
                    if (allMsgCount == 0) {
                        continue;
                    }

                    MsgForwardBean msgForwardBean = new MsgForwardBean();
                    msgForwardBean.setEmConversation(conversation);
                    dataList.add(msgForwardBean);
                }

                // Results are dropped if the activity is finishing, and loading is then left as
                // is.
                if (isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideLoading();
                        // New beans replace the list, so any earlier selections are lost.
                        msgForwardAdapter.setNewData(dataList);
                    }
                });
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read through the adapter passed to the callback; null means the position is
        // out of range.
        MsgForwardBean msgForwardBean = (MsgForwardBean) adapter.getItem(position);
        if (msgForwardBean == null) {
            return;
        }
        int id = view.getId();
        switch (id) {
            // Ticking a checkbox toggles only that row, even in single mode; nothing is sent here.
            case R.id.iv_select: // 选择
                boolean select = msgForwardBean.isSelect();
                msgForwardBean.setSelect(!select);
                adapter.notifyItemChanged(position);
                break;
            default:
                break;
        }
        // Runs after any child click, not only iv_select, so the header button always reflects the
        // current count.
        notifSelect();
    }

    /**
     * Recounts the selected rows and updates the header button in the same way as onItemClick's
     * multi branch. It also forces multi mode on when the count reaches zero.
     */
    private void notifSelect() {
        List<MsgForwardBean> dataList = msgForwardAdapter.getData();
        int selectCount = 0;
        for (MsgForwardBean msgForward : dataList) {
            if (msgForward.isSelect()) {
                selectCount++;
            }
        }

        if (selectCount == 0) {
            tv_many_select.setText(R.string.single_choice);
            tv_many_select.setTextColor(getResources().getColor(R.color.gray33));
            tv_many_select.setBackground(null);
            // With no rows selected the screen is put in multi mode, so the next row tap toggles
            // rather than sends.
            isManySelect = true;
        } else {
            String sendCount = String.format(getString(R.string.select_send), selectCount);
            tv_many_select.setText(sendCount);
            tv_many_select.setTextColor(getResources().getColor(R.color.whiteff));
            tv_many_select.setBackground(getResources().getDrawable(R.drawable.bg_yellowf28_corner4));
        }
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        // Layout must contain every view bound in the view binding class, or binding fails.
        return R.layout.activity_msg_forward;
    }

}
