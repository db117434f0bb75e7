/*
 * Dialog listing customer service users, ordered by their latest chat. Before the list reaches the
 * adapter, initData pairs each user with the local conversation whose id equals the user's easemob
 * username and that holds at least one message, lets ChatListAdapter.setChatMsg update the user
 * from it, and sorts the list in place. Tapping a row passes that user to the listener inherited
 * from BaseDialog and closes the dialog.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordatec.car.R;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.dialog.base.BaseDialog;
import com.dordatec.car.ui.adapter.ChatListAdapter;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectCustomerServiceDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener {

    private List<CustomerServiceUserBean> customerServiceUserBeanList;
    private ChatListAdapter chatListAdapter;

    /**
     * The list is only stored here; onCreate later sorts this same list object in place.
     */
    public SelectCustomerServiceDialog(Context context, List<CustomerServiceUserBean> customerServiceUserBeanList) {
        super(context);

        this.customerServiceUserBeanList = customerServiceUserBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_customer_service);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        chatListAdapter = new ChatListAdapter();
        chatListAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);

        chatListAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(chatListAdapter);

        // initData runs before setNewData so the adapter receives the list already paired with
        // conversations and sorted.
        initData();

        chatListAdapter.setNewData(customerServiceUserBeanList);
    }

    private void initData() {
        // A null or empty list shows the empty layout and skips the conversation lookup.
        if (customerServiceUserBeanList == null || customerServiceUserBeanList.size() == 0) {
            chatListAdapter.setNewData(null);
            return;
        }
        // A user type of 3 is passed on to setChatMsg as isSystemCustomerService.
        boolean isSystemCustomerService = SharedPUtils.getInstance().getUserBean().getUserType() == 3;

        List<EMConversation> localAllConversation = EMConversationUtils.getLocalAllConversation();
        for (CustomerServiceUserBean customerServiceUserBean : customerServiceUserBeanList) {
            String easemobUsername = customerServiceUserBean.getEasemobUsername();

            // Every local conversation is checked against every user; a user with a blank username
            // or only empty conversations gets none attached here.
            for (EMConversation emConversation : localAllConversation) {
                String s = emConversation.conversationId();
                if (!TextUtils.isEmpty(easemobUsername) && easemobUsername.equals(s)) {
                    if (emConversation.getAllMsgCount() != 0) {
                        customerServiceUserBean.setEmConversation(emConversation);

                        ChatListAdapter.setChatMsg(context, customerServiceUserBean, isSystemCustomerService);
                    }
                }
            }
        }
        sort(customerServiceUserBeanList);
    }

    private void sort(List<CustomerServiceUserBean> messageTotalList) {
        // Lists with fewer than two entries need no sorting.
        if (messageTotalList.size() < 2) {
            return;
        }
        try {
            Collections.sort(messageTotalList, new Comparator<CustomerServiceUserBean>() {
                @Override
                public int compare(CustomerServiceUserBean o1, CustomerServiceUserBean t1) {
                    // Users with a conversation come before those without. Between two with
                    // conversations, one whose last message is null goes after; otherwise both
                    // message times are formatted as strings and the second is compared with the
                    // first, giving a descending order by that string: when t1's string is greater
                    // the result is positive and o1 moves after t1.
                    EMConversation conversation = o1.getEmConversation();
                    EMConversation conversation2 = t1.getEmConversation();
                    if (conversation == null && conversation2 == null) {
                        return 0;
                    } else if (conversation == null) {
                        return 1;
                    } else if (conversation2 == null) {
                        return -1;
                    }
                    EMMessage message = conversation.getLastMessage();
                    if (message == null) {
                        return 1;
                    }
                    String time1 = TimeUtils.millis2String(message.getMsgTime());
                    EMMessage message2 = conversation2.getLastMessage();
                    if (message2 == null) {
                        return -1;
                    }
                    String time2 = TimeUtils.millis2String(message2.getMsgTime());
                    return time2.compareTo(time1);
                }
            });
        } catch (Exception e) {
            // An exception from sorting is printed and swallowed, so the dialog still opens with
            // the list as it then stands.
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener from BaseDialog, when set, gets the tapped view and user; the dialog closes
        // either way.
        CustomerServiceUserBean customerServiceUserBean = (CustomerServiceUserBean) adapter.getItem(position);

        if (onClickDialogOrFragmentViewListener != null) {
            onClickDialogOrFragmentViewListener.onClickView(view, customerServiceUserBean);
        }
        dismiss();
    }
}
