/*
 * Shows one row per conversation that matched a chat search, with the peer's name, avatar and the
 * number of matching messages. Name and avatar come from custom attributes on the conversation's
 * last message. When the local user sent that message, the other side's attributes are read; when
 * it was received, the sender's own are read. A customer remark name, when present, is appended
 * through a formatted string resource.
 */
package com.dordatec.car.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordatec.car.R;
import com.dordatec.car.bean.SearchChatRecordBean;
import com.dordatec.car.view.BadgeButton;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.constants.ChatAttsUtils;

public class SearchChatRecordAdapter extends BaseQuickAdapter<SearchChatRecordBean, BaseViewHolder> {

    public SearchChatRecordAdapter() {
        this(R.layout.item_chat_histroy);
    }

    public SearchChatRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchChatRecordBean item) {
        // The row layout is shared with the chat-history list, so the unread badge, time and
        // status icon are reset to hidden on every bind.
        BadgeButton badgeButton = helper.getView(R.id.bb_unread_count);
        badgeButton.setBadgeVisible(false);
        badgeButton.setBadgeText("0");
        helper.setGone(R.id.tv_time, false);
        helper.setGone(R.id.iv_msg_status, false);

        EMConversation emConversation = item.getEmConversation();

        // With no last message, the name and avatar URL stay empty, which gives a blank or
        // remark-only name and the default avatar.
        EMMessage lastMessage = emConversation.getLastMessage();

        String userName = "";
        String chatUserHeadImgUrl = "";
        if (null != lastMessage) {
            if (lastMessage.direct() == EMMessage.Direct.SEND) {
                userName = lastMessage.getStringAttribute("other_name", "");
                chatUserHeadImgUrl = lastMessage.getStringAttribute("other_img", "");

            } else {
                userName = lastMessage.getStringAttribute("name", "");
                chatUserHeadImgUrl = lastMessage.getStringAttribute("img", "");
            }
        }

        String remarkUsername = ChatAttsUtils.getCustomerRemarkUsername(emConversation);
        String remarkName = "";
        if (!TextUtils.isEmpty(remarkUsername)) {
            remarkName = userName + String.format(mContext.getString(R.string.remark_name), remarkUsername);
        } else {
            remarkName = userName;
        }

        TTFTextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(remarkName);

        SimpleDraweeView ivChatImg = helper.getView(R.id.iv_chat_img);
        if (TextUtils.isEmpty(chatUserHeadImgUrl)) {
            ivChatImg.setImageResource(R.mipmap.def_userimg);
        } else {
            ivChatImg.setImageURI(Uri.parse(chatUserHeadImgUrl));
        }

        // The message line shows the match count from the search bean instead of a message
        // preview.
        helper.setText(R.id.tv_msg, String.format(mContext.getString(R.string.search_chat_count), item.getSearchCount()));
    }
}
