/*
 * Lists the signed-in user's collected chat messages and, on a tap, sends a fresh copy of the
 * chosen one to the receiver the caller passed in, returning the new message id as the activity
 * result. Callers start it through startMsgCollectionActivity, which puts the receiver's id, name
 * and image into the intent, and initView reads them back. initView then loads the stored id list
 * on a background executor, resolves each id to a stored chat message, prunes the ids that no
 * longer resolve, and hands the beans to the adapter on the UI thread. A tap builds a same-type
 * message through getNewEMMessage and sends it off the UI thread. A long press asks for
 * confirmation, then removes the id from the stored list and the row from the adapter.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.bean.MsgCollectionBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.dialog.CustomDialog;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.ui.adapter.MsgCollectionAdapter;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.cache.DownloadExecutor;
import com.dordatec.chatlib.constants.Constants;
import com.dordatec.chatlib.utils.ChatToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息收藏
 */
public class MsgCollectionActivity extends BaseViewActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Result-intent key under which the id of the newly sent message is returned to the caller
     * after a successful send.
     */
    public static final String MSG_ID_MSG_COLLECTION = "msgId";//返回的需要转发的消息
    /**
     * Request code used by startMsgCollectionActivity; the caller matches it in its result handler
     * to read MSG_ID_MSG_COLLECTION.
     */
    public static final int REQUEST_CODE_MSG_COLLECTION = 600;

    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    /**
     * Receiver details copied from the launch intent in initView; the id addresses the new
     * message, and the name and image are written onto it as attributes.
     */
    private String receiverHuanxinId, receiverName, receiverImage;
    private MsgCollectionAdapter msgCollectionAdapter;

    /**
     * Starts the screen for a result, so a caller must use this method for the sent message id to
     * come back; the three extra keys must match the ones read in initView.
     */
    public static void startMsgCollectionActivity(Activity activity, String receiverHuanxinId, String receiverName, String receiverImage) {
        Intent intent = new Intent(activity, MsgCollectionActivity.class);
        intent.putExtra("receiverHuanxinId", receiverHuanxinId);
        intent.putExtra("receiverName", receiverName);
        intent.putExtra("receiverImage", receiverImage);
        activity.startActivityForResult(intent, REQUEST_CODE_MSG_COLLECTION);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_msg_collection;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.send_collect_msg);
        Intent intent = getIntent();
        receiverHuanxinId = intent.getStringExtra("receiverHuanxinId");
        receiverName = intent.getStringExtra("receiverName");
        receiverImage = intent.getStringExtra("receiverImage");

        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        msgCollectionAdapter = new MsgCollectionAdapter();
        // The empty layout shows both while the background load is still running and when nothing
        // is collected.
        msgCollectionAdapter.setEmptyView(R.layout.layout_empty_data, rvSearch);
        msgCollectionAdapter.setOnItemClickListener(this);
        msgCollectionAdapter.setOnItemLongClickListener(this);
        rvSearch.setAdapter(msgCollectionAdapter);

        // Preferences and the chat store are read on the executor rather than the UI thread; the
        // results are published back through runOnUiThread.
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // The collected-id list is keyed by the user's phone number, the same key the
                // delete in onItemLongClick uses.
                String userId = SharedPUtils.getInstance().getUserBean().getPhone();
                List<String> msgIdList = AppSharedPUtils.getInstance().getMsgIdList(userId);
                List<String> emptyMsgIdList = new ArrayList<>();
                final List<MsgCollectionBean> msgCollectionBeanArrayList = new ArrayList<>();
                // Ids for which the chat store returns null are set aside instead of shown; with
                // stored ids a, b, c where b no longer resolves, two rows appear and the list a, c
                // is saved back.
                for (String msgId : msgIdList) {
                    EMMessage emMessage = EMClient.getInstance().chatManager().getMessage(msgId);
                    if (emMessage == null) {
                        emptyMsgIdList.add(msgId);
                        continue;
                    }
                    msgCollectionBeanArrayList.add(new MsgCollectionBean(emMessage));
                }
                // Missing ids are removed after the loop rather than inside it, so the list is
                // never changed while it is being iterated; saving the pruned list means those ids
                // are not looked up again.
                msgIdList.removeAll(emptyMsgIdList);
                AppSharedPUtils.getInstance().setMsgIdList(userId, msgIdList);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been closed while the load ran, and skipping here
                        // keeps a finishing screen's adapter untouched.
                        if (isFinishing()) {
                            return;
                        }
                        msgCollectionAdapter.setNewData(msgCollectionBeanArrayList);
                    }
                });
            }
        });
    }

    /**
     * A tap sends the collected message straight to the receiver without confirmation; a null item
     * is ignored.
     */
    @Override

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final MsgCollectionBean item = (MsgCollectionBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        sendNewEMMessage(item);
    }

    /**
     * 在当前会话中创建一条新的会话，然后直接进行发送
     *
     * @param item
     */
    private void sendNewEMMessage(final MsgCollectionBean item) {
        // The loading indicator stays up until one of three outcomes hides it: send success, send
        // error, or no message could be built.
        showLoading();
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // The sender's profile values are read on the worker thread and held in finals so
                // the callbacks below can capture them.
                UserBean userBean = SharedPUtils.getInstance().getUserBean();
                final String senderNickname = userBean.getUserNickName();
                final String senderUserId = userBean.getUserId();
                final String senderName = userBean.getEasemobUsername();
                final String senderImg = userBean.getUserImgUrl();

                final EMMessage emMessage = getNewEMMessage(item.getEmMessage(), receiverHuanxinId);
                if (emMessage != null) {
                    Log.e("app", "创建会话成功 emMessage = " + emMessage.toString());
                    emMessage.setAttribute("name", senderNickname);
                    emMessage.setAttribute("user_id", senderUserId);
                    emMessage.setAttribute("unick", senderName);
                    emMessage.setAttribute("img", senderImg);
                    emMessage.setAttribute("other_name", receiverName);
                    emMessage.setAttribute("other_img", receiverImage);
                    // The copy always goes out as a one-to-one chat and is marked read, whatever
                    // the original's chat type was.
                    emMessage.setChatType(EMMessage.ChatType.Chat);
                    emMessage.setUnread(false);
                    // The status callback is attached before sendMessage so the send result
                    // reaches it; each branch posts its screen work through runOnUiThread and
                    // rechecks isFinishing first.
                    emMessage.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e("chat", "发送成功：========");
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        hideLoading();
                                        emMessage.setStatus(EMMessage.Status.SUCCESS);
                                        showToast(R.string.send_success);
                                        // On success the new message id goes back with RESULT_OK
                                        // and the screen closes, so only one forward happens per
                                        // visit.
                                        Intent intent = new Intent();
                                        intent.putExtra(MSG_ID_MSG_COLLECTION, emMessage.getMsgId());
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideLoading();
                            }
                        }

                        @Override
                        public void onError(final int i, final String s) {
                            Log.e("chat", "发送失败：code=" + i + ";error=" + s);
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        hideLoading();
                                        emMessage.setStatus(EMMessage.Status.FAIL);
                                        // On failure the screen stays open so another item can be
                                        // tried; the error code and text are passed on to choose
                                        // the toast.
                                        ChatToastUtils.showSendMsgToast(MsgCollectionActivity.this, i, s, senderName);
                                    }
                                });
                            } catch (Exception e) {
                                hideLoading();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(emMessage);//发送消息
                } else {
                    // Reached when getNewEMMessage returns null, which covers voice messages and
                    // any type it does not handle.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            hideLoading();
                            showToast(R.string.send_fail);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds an unsent copy of a collected message addressed to toChatUsername, branching on its
     * type, and returns null for voice and unhandled types. Text and location copy their body
     * values directly. Image, video and file look first at the path in the ATTR_LOCAL_FILE_PATH
     * attribute. If no file exists there, they fall back to the body's local URL, then record the
     * chosen path on the copy under the same attribute.
     */
    private EMMessage getNewEMMessage(EMMessage emMessage, String toChatUsername) {
        EMMessage newEMMessage = null;
        final EMMessage.Type type = emMessage.getType();
        if (type == EMMessage.Type.TXT) {
            EMTextMessageBody textMessageBody = (EMTextMessageBody) emMessage.getBody();
            newEMMessage = EMMessage.createTxtSendMessage(textMessageBody.getMessage(), toChatUsername);
        } else if (type == EMMessage.Type.IMAGE) {
            EMImageMessageBody imageMessageBody = (EMImageMessageBody) emMessage.getBody();
            String imagePath = emMessage.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "");
            Log.e("app", "imagePath1 = " + imagePath);
            // When no file exists at the attribute's path, the image body's own local URL is used
            // instead.
            boolean cacheFileExist = FileUtils.isFileExists(imagePath);
            Log.e("app", "fileExists = " + cacheFileExist);
            if (!cacheFileExist) {
                imagePath = imageMessageBody.getLocalUrl();
                Log.e("app", "imagePath2 = " + imagePath);
            }
            // The true argument asks for the original image to be sent rather than a compressed
            // one.
            newEMMessage = EMMessage.createImageSendMessage(imagePath, true, toChatUsername);
            if (newEMMessage == null) {
                Log.e("app", "emMessage = null");
            } else {
                newEMMessage.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, imagePath);
                Log.e("app", "emMessage = " + newEMMessage.toString());
            }
        } else if (type == EMMessage.Type.VOICE) {
            // 语音消息不处理
        } else if (type == EMMessage.Type.VIDEO) {
            String localVideoPath = emMessage.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "");
            // Video needs two files, the clip and its cover frame, and each one falls back to the
            // body's own local path on its own; the duration is carried over from the original
            // body.
            String videoCoverPath = emMessage.getStringAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, "");
            EMVideoMessageBody videoBody = (EMVideoMessageBody) emMessage.getBody();
            int videoDuration = videoBody.getDuration();
            boolean videoPathFileExists = FileUtils.isFileExists(localVideoPath);
            Log.e("app", "videoPathFileExists = " + videoPathFileExists);
            if (!videoPathFileExists) {
                localVideoPath = videoBody.getLocalUrl();
                Log.e("app", "videoPath2 = " + localVideoPath);
            }
            boolean videoThumbFileExists = FileUtils.isFileExists(videoCoverPath);
            Log.e("app", "videoThumbFileExists = " + videoThumbFileExists);
            if (!videoThumbFileExists) {
                videoCoverPath = videoBody.getLocalThumb();
                Log.e("app", "videoThumb2 = " + videoCoverPath);
            }
            newEMMessage = EMMessage.createVideoSendMessage(localVideoPath, videoCoverPath, videoDuration, toChatUsername);
            if (newEMMessage == null) {
                Log.e("app", "emMessage = null");
            } else {
                newEMMessage.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, localVideoPath);
                newEMMessage.setAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, videoCoverPath);
            }
        } else if (type == EMMessage.Type.LOCATION) {
            EMLocationMessageBody locationMessageBody = (EMLocationMessageBody) emMessage.getBody();
            String address = locationMessageBody.getAddress();
            double latitude = locationMessageBody.getLatitude();
            double longitude = locationMessageBody.getLongitude();
            newEMMessage = EMMessage.createLocationSendMessage(latitude, longitude, address, toChatUsername);
        } else if (type == EMMessage.Type.FILE) {
            String localFilePath = emMessage.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "");
            // File length comes from an attribute, with 0 when it is absent, and is copied onto
            // the new message along with the chosen path.
            long fileLength = emMessage.getLongAttribute(Constants.FILE_LENGTH, 0);
            Log.e("app", "文件路径filePath = " + localFilePath);
            boolean fileExists = FileUtils.isFileExists(localFilePath);
            Log.e("app", "fileExists = " + fileExists);
            EMFileMessageBody fileMessageBody = (EMFileMessageBody) emMessage.getBody();
            String downloadPath = localFilePath;
            if (!fileExists) {
                downloadPath = fileMessageBody.getLocalUrl();
            }
            newEMMessage = EMMessage.createFileSendMessage(downloadPath, toChatUsername);
            if (newEMMessage == null) {
                Log.e("app", "emMessage = null");
            } else {
                newEMMessage.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, downloadPath);
                newEMMessage.setAttribute(Constants.FILE_LENGTH, fileLength);
            }
        }
        return newEMMessage;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        final MsgCollectionBean item = (MsgCollectionBean) adapter.getItem(position);
        if (item == null) {
            return false;
        }
        CustomDialog customDialog = new CustomDialog(this, getString(R.string.delete_collect));
        customDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
            @Override
            public void onClickView(View view, Object object) {
                EMMessage emMessage = item.getEmMessage();
                if (emMessage == null) {
                    return;
                }
                String msgId = emMessage.getMsgId();
                // Removes the id from the same phone-keyed list that initView loads, then drops
                // the row at the position captured when the dialog opened; the chat message itself
                // is left in the store.
                String userId = SharedPUtils.getInstance().getUserBean().getPhone();
                List<String> msgIdList = AppSharedPUtils.getInstance().getMsgIdList(userId);
                msgIdList.remove(msgId);
                AppSharedPUtils.getInstance().setMsgIdList(userId, msgIdList);
                msgCollectionAdapter.remove(position);
            }
        });
        customDialog.show();
        return true;
    }

}
