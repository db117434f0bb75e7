/*
 * Searches the locally stored messages of one chat conversation for a typed query and lists the
 * hits, newest first. The screen opens with a conversation id and an optional first query:
 * initView either sets a hint, or fills the box and starts that search after a short delay. Each
 * search, whether from that delay or from the Enter key through doSearch, runs searchChat on a
 * background executor. It then hands the query and the matches to the adapter on the UI thread.
 * Tapping a hit opens ChatActivity for that message's conversation, with the peer's name and
 * avatar read from message attributes chosen by send direction.
 */
package com.dordatec.car.ui.findcar;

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

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.ui.adapter.SearchChatRecordListAdapter;
import com.dordatec.chatlib.cache.DownloadExecutor;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchChatRecordListActivity extends BaseViewActivity implements View.OnKeyListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    /**
     * Created in initView and only touched on the UI thread; the background search reaches it
     * through runOnUiThread.
     */
    private SearchChatRecordListAdapter searchChatRecordAdapter;

    /**
     * Conversation id from the launching intent; searchChat looks only inside this conversation.
     */
    private String chatId;

    /**
     * The extra keys here must match those read back in initView. A null or empty inputContent
     * opens the screen idle, showing only a hint.
     */
    public static void startSearchChatRecordListActivity(Activity activity,
                                                         String chatId,
                                                         String inputContent) {
        Intent intent = new Intent(activity, SearchChatRecordListActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("inputContent", inputContent);
        activity.startActivity(intent);
    }

    @Override
    protected void initView(View rootView) {
        Intent intent = getIntent();
        chatId = intent.getStringExtra("chatId");
        final String inputContent = intent.getStringExtra("inputContent");
        etSearch.setOnKeyListener(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchChatRecordAdapter = new SearchChatRecordListAdapter();
        searchChatRecordAdapter.setEmptyView(R.layout.layout_empty_data, rvSearch);
        searchChatRecordAdapter.setOnItemClickListener(this);
        rvSearch.setAdapter(searchChatRecordAdapter);
        if (TextUtils.isEmpty(inputContent)) {
            etSearch.setHint(R.string.search_chat_record);
        } else {
            etSearch.setText(inputContent);
            // Runs the first search 300 ms later rather than inside initView. The text is already
            // in the box, so pressing Enter repeats the same query.
            etSearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSearchChat(inputContent);
                }
            }, 300);
        }
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_search_chat_record;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are the EMMessage objects that searchChat returned.
        EMMessage message = (EMMessage) adapter.getItem(position);
        if (message == null) {
            return;
        }
        String otherChatId = message.conversationId();
        String otherName;
        String otherImg;
        // For a message this side sent, the peer's name and avatar come from the other_name and
        // other_img attributes; for a received one, from the sender's name and img attributes. A
        // missing attribute becomes an empty string.
        if (message.direct() == EMMessage.Direct.SEND) {
            otherName = message.getStringAttribute("other_name", "");
            otherImg = message.getStringAttribute("other_img", "");
        } else {
            otherName = message.getStringAttribute("name", "");
            otherImg = message.getStringAttribute("img", "");
        }
        // Opens the chat with the message's conversation as the peer, and passes the message id as
        // the last argument.
        ChatActivity.startChatActivity(this, "",
                otherChatId, otherName, otherImg, "", 0,
                "", message.getMsgId());
    }

    @OnClick({R.id.tv_search_cancel})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_cancel) {
            finish();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the first down event of Enter, so key-up and auto-repeat events start no
        // extra searches. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        String content = etSearch.getText().toString();
        // Empty or whitespace-only input, such as three spaces, shows the hint text as a toast and
        // starts no search. Otherwise the untrimmed text is what gets searched.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            showToast(etSearch.getHint().toString());
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        startSearchChat(content);
    }

    private void startSearchChat(final String content) {
        showLoading();

        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                final List<EMMessage> searchChatList = searchChat(content);

                // If the screen is closing when the search ends, the result is dropped and the
                // loading indicator is left as it is.
                if (isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (searchChatRecordAdapter != null) {
                            // Replaces the previous results on the UI thread; an empty list shows
                            // the empty-data layout set in initView.
                            searchChatRecordAdapter.setSearchContent(content);
                            searchChatRecordAdapter.setNewData(searchChatList);
                        }

                    }
                });
            }
        });
    }

    /**
     * Runs off the UI thread. Loads every stored message of chatId's conversation and keeps text,
     * location and file messages whose searchable string overlaps the query, meaning either one
     * contains the other. For example, the query "abc" matches a text "b" as well as "xabcx".
     * Other message types never match. Returns an empty list, not null, when nothing is found.
     */
    private List<EMMessage> searchChat(String content) {
        //声明搜索的消息
        List<EMMessage> searchChatList = new ArrayList<>();
        //获取im会话
        EMConversation emConversation = EMConversationUtils.getLocalAllConversationById(chatId);
        //获取如消息本地保存数量
        int count = emConversation.getAllMsgCount();
        Log.e("app", "会话所有消息个数count = " + count);

        //获取所有消息
        List<EMMessage> loadMoreMessageList = emConversation.loadMoreMsgFromDB(null, count);

        if (loadMoreMessageList == null || loadMoreMessageList.isEmpty()) {
            //无搜索到历史记录
            return searchChatList;
        }

        for (EMMessage emMessage : loadMoreMessageList) {
            EMMessage.Type type = emMessage.getType();
            if (type == EMMessage.Type.TXT) {
                EMTextMessageBody emTextMessageBody = (EMTextMessageBody) emMessage.getBody();
                // A text message that carries car_info_json is matched on that JSON string only,
                // and the continue skips its visible text.
                String carJsonStr = emMessage.getStringAttribute("car_info_json", "");
                if (!TextUtils.isEmpty(carJsonStr)) {
                    //查询车辆对象json中的内容
                    if (carJsonStr.contains(content) || content.contains(carJsonStr)) {
                        searchChatList.add(emMessage);
                    }
                    continue;
                }
                String message = emTextMessageBody.getMessage();
                if (TextUtils.isEmpty(message)) {
                    continue;
                }
                if (message.contains(content) || content.contains(message)) {
                    searchChatList.add(emMessage);
                }
            } else if (type == EMMessage.Type.LOCATION) {
                EMLocationMessageBody locationMessageBody = (EMLocationMessageBody) emMessage.getBody();
                String message = locationMessageBody.getAddress();
                if (message.contains(content) || content.contains(message)) {
                    searchChatList.add(emMessage);
                }
            } else if (type == EMMessage.Type.FILE) {
                EMFileMessageBody emFileMessageBody = (EMFileMessageBody) emMessage.getBody();
                String message = emFileMessageBody.getFileName();
                if (message.contains(content) || content.contains(message)) {
                    searchChatList.add(emMessage);
                }
            }
        }

        if (!searchChatList.isEmpty()) {
            //重新排序（按时间戳）
            Collections.sort(searchChatList, new Comparator<EMMessage>() {
                @Override
                public int compare(EMMessage message, EMMessage message2) {
                    String date1 = TimeUtils.millis2String(message.getMsgTime());
                    String date2 = TimeUtils.millis2String(message2.getMsgTime());
                    return date2.compareTo(date1);
                }
            });
        }

        return searchChatList;
    }
}
