/*
 * Searches every locally stored chat conversation for a keyword and lists the conversations that
 * contain matches, each with its number of matching messages. Pressing Enter in the search box
 * checks the input, hides the keyboard and runs the search on a background executor. The result is
 * posted back to the UI thread and placed in the adapter. Tapping a result opens a
 * per-conversation list, passing the conversation id and the current search text.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.bean.SearchChatRecordBean;
import com.dordatec.car.ui.adapter.SearchChatRecordAdapter;
import com.dordatec.chatlib.cache.DownloadExecutor;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 全局搜索聊天记录
 */
public class SearchChatRecordActivity extends BaseViewActivity implements View.OnKeyListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    private SearchChatRecordAdapter searchChatRecordAdapter;

    /**
     * Static launcher, so callers only need an Activity to open the search screen.
     */
    public static void startSearchChatRecordActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchChatRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_search_chat_record;
    }

    @Override
    protected void initView(View mView) {
        // The hint is also the toast text that doSearch shows for empty input.
        etSearch.setHint(R.string.search_chat_record);
        etSearch.setOnKeyListener(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchChatRecordAdapter = new SearchChatRecordAdapter();
        searchChatRecordAdapter.setEmptyView(R.layout.layout_empty_data, rvSearch);
        searchChatRecordAdapter.setOnItemClickListener(this);
        rvSearch.setAdapter(searchChatRecordAdapter);
    }

    @OnClick({R.id.tv_search_cancel})
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.tv_search_cancel:
                // 取消
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the first ACTION_DOWN of Enter starts a search, so key repeats and the key-up do
        // not start a second one; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            doSearch();
            return true;
        }
        return false;
    }

    /**
     * 执行搜索
     */
    private void doSearch() {
        String content = etSearch.getText().toString();
        // Input that is only whitespace is rejected, but a valid query is searched untrimmed,
        // spaces included.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            showToast(etSearch.getHint().toString());
        } else {
            // 隐藏键盘
            KeyboardUtils.hideSoftInput(this);
            // 开始搜索聊天记录
            startSearchChat(content);
        }
    }

    /**
     * 开始搜索聊天记录
     * @param content
     */
    private void startSearchChat(String content) {
        showLoading();
        // The search runs off the main thread because it loads every message of every conversation
        // from the database.
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                final List<SearchChatRecordBean> searchChatRecordBeans = searchChat(content);
                // If the activity is finishing by the time the search ends, the results are
                // dropped and the loading state is left as it is.
                if (isFinishing()) {
                    return;
                }
                // hideLoading and the adapter update must run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (searchChatRecordAdapter != null) {
                            searchChatRecordAdapter.setNewData(searchChatRecordBeans);
                        }
                    }
                });
            }
        });
    }

    /**
     * 遍历查找所有会话
     * @param content
     * @return
     */
    private List<SearchChatRecordBean> searchChat(String content) {
        List<SearchChatRecordBean> searchChatRecordBeanList = new ArrayList<>();
        List<EMConversation> emConversationList = EMConversationUtils.getLocalAllConversation();
        for (EMConversation emConversation : emConversationList) {
            int count = emConversation.getAllMsgCount();
            // 获取会话所有消息个数
            Log.e("app", "会话所有消息个数count = " + count);
            // Asks the database for count messages, the conversation's total, starting from a null
            // message id.
            List<EMMessage> emMessageList = emConversation.loadMoreMsgFromDB(null, count);
            if (emMessageList == null || emMessageList.isEmpty()) {
                continue;
            }
            // Counts matching messages in this conversation only; it resets for each conversation.
            int searchCount = 0;
            for (EMMessage emMessage : emMessageList) {
                EMMessage.Type messageType = emMessage.getType();
                if (messageType == EMMessage.Type.TXT) {
                    EMTextMessageBody emTextMessageBody = (EMTextMessageBody) emMessage.getBody();
                    // A text message that carries a car_info_json attribute is matched on that
                    // JSON, and its body text is ignored.
                    String carInfoJson = emMessage.getStringAttribute("car_info_json", "");
                    if (!TextUtils.isEmpty(carInfoJson)) {
                        // Matching works in both directions: the query "abc" matches a stored
                        // "xabcx", and it also matches a stored "ab" because the query contains
                        // it.
                        if (carInfoJson.contains(content) || content.contains(carInfoJson)) {
                            searchCount++;
                        }
                    } else {
                        String text = emTextMessageBody.getMessage();
                        if (!TextUtils.isEmpty(text)) {
                            if (text.contains(content) || content.contains(text)) {
                                searchCount++;
                            }
                        }
                    }
                } else if (messageType == EMMessage.Type.LOCATION) {
                    EMLocationMessageBody emLocationMessageBody = (EMLocationMessageBody) emMessage.getBody();
                    // Location messages are matched on their address, and file messages are
                    // matched on their file name below.
                    String text = emLocationMessageBody.getAddress();
                    if (text.contains(content) || content.contains(text)) {
                        searchCount++;
                    }
                } else if (messageType == EMMessage.Type.FILE) {
                    EMFileMessageBody emFileMessageBody = (EMFileMessageBody) emMessage.getBody();
                    String text = emFileMessageBody.getFileName();
                    if (text.contains(content) || content.contains(text)) {
                        searchCount++;
                    }
                }
            }
            // Conversations with no matching message are left out of the results.
            if (searchCount != 0) {
                SearchChatRecordBean searchChatRecordBean = new SearchChatRecordBean();
                searchChatRecordBean.setEmConversation(emConversation);
                searchChatRecordBean.setSearchCount(searchCount);
                searchChatRecordBeanList.add(searchChatRecordBean);
            }
        }
        return searchChatRecordBeanList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchChatRecordBean searchChatRecordBean = (SearchChatRecordBean) adapter.getItem(position);
        if (searchChatRecordBean == null) {
            return;
        }
        // The conversation id is passed on as the user id to the detail list, together with the
        // current box text.
        String userId = searchChatRecordBean.getEmConversation().conversationId();
        String content = etSearch.getText().toString();
        SearchChatRecordListActivity.startSearchChatRecordListActivity(this, userId, content);
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }
}
