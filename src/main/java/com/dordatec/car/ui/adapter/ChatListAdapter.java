/*
 * Builds the chat history list from CustomerServiceUserBean rows tied to Hyphenate conversations.
 * convert reads bean fields that the static setChatMsg fills: top flag, unread count, message
 * digest, time, send state and remark name. A bean must therefore pass through setChatMsg before
 * binding for its row to show them. convert also takes the display name and image from attributes
 * of the conversation's last message, and a cached remark name overrides that name. When ChatUtils
 * holds a draft for the conversation, the draft is shown in place of the last message, prefixed by
 * a red draft label.
 */
package com.dordatec.car.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordatec.car.R;
import com.dordatec.car.bean.CustomerRemarkBean;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.chat.ChatUtils;
import com.dordatec.car.mvp.presenter.FindCarPresenter;
import com.dordatec.car.utils.BadgeUtils;
import com.dordatec.car.view.BadgeButton;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.constants.ChatAttsUtils;
import com.dordatec.chatlib.utils.ChatLibUtils;
import com.dordatec.chatlib.utils.DateUtils;
import com.dordatec.chatlib.utils.EmojiUtils;

import java.util.Date;

public class ChatListAdapter extends BaseQuickAdapter<CustomerServiceUserBean, BaseViewHolder> {

    /**
     * Looks up a remark name for the sender of the conversation's latest incoming message by
     * matching its user_id attribute against FindCarPresenter's shared remark list. Each match is
     * also stored on the conversation. The loop does not stop at a match, so with duplicate ids
     * the last one wins. Returns an empty string when the conversation, the list, the message or
     * its id is missing, or when nothing matches.
     */
    public static String getCustomerRemarkUsername(EMConversation conversation) {
        String customerRemarkUsername = "";
        if (conversation != null
                && FindCarPresenter.mCustomerRemarkBeanList != null
                && !FindCarPresenter.mCustomerRemarkBeanList.isEmpty()) {
            EMMessage message = conversation.getLatestMessageFromOthers();
            if (message != null) {
                String msgUserId = message.getStringAttribute("user_id", "");
                if (!TextUtils.isEmpty(msgUserId)) {
                    for (CustomerRemarkBean customerRemarkBean : FindCarPresenter.mCustomerRemarkBeanList) {
                        String customerUserId = customerRemarkBean.getCustomerUserId();
                        if (!TextUtils.isEmpty(customerUserId)) {
                            if (msgUserId.equals(customerUserId)) {
                                customerRemarkUsername = customerRemarkBean.getRemarkNickname();
                                Log.e("CHAT", "customerRemarkUsername = " + customerRemarkUsername);
                                ChatAttsUtils.setCustomerRemarkUsername(conversation,
                                        customerRemarkUsername);
                            }
                        }
                    }
                }
            }
        }
        return customerRemarkUsername;
    }

    /**
     * Copies display data from the bean's conversation into the bean; a bean without a
     * conversation is left unchanged. update decides whether the remark name is recomputed, which
     * may scan the shared list and write to the conversation.
     */
    public static void setChatMsg(Context context, CustomerServiceUserBean customerServiceUserBean, boolean update) {
        EMConversation emConversation = customerServiceUserBean.getEmConversation();
        if (emConversation != null) {
            boolean topChat = ChatAttsUtils.isTopChat(emConversation);
            customerServiceUserBean.setTopChat(topChat);

            // The unread count is computed from received messages in this conversation; convert
            // turns it into the badge.
            int unreadMsgCount = BadgeUtils.getUnreadChatMsgCountByReceive(emConversation);
            customerServiceUserBean.setUnreadMsgCount(unreadMsgCount);

            if (update) {
                String customerRemarkUsername = ChatAttsUtils.getCustomerRemarkUsername(emConversation);
                // A remark already stored on the conversation is used first; only an empty one
                // triggers the list scan, which also stores what it finds.
                if (TextUtils.isEmpty(customerRemarkUsername)) {
                    customerRemarkUsername = getCustomerRemarkUsername(emConversation);
                }
                customerServiceUserBean.setCustomerRemarkUsername(customerRemarkUsername);
            }

            EMMessage emMessage = emConversation.getLastMessage();
            if (emMessage != null) {
                // The message digest passes through emoji conversion and is wrapped as a
                // SpannableString, so convert can set it directly when there is no draft.
                SpannableString msgContent = new SpannableString(EmojiUtils.getEmojiText(context,
                        ChatLibUtils.getMessageDigest(context, emMessage)));
                customerServiceUserBean.setMsgContent(msgContent);
                // The message time is epoch milliseconds, wrapped in a Date and formatted as a
                // display timestamp.
                customerServiceUserBean.setMsgTime(DateUtils.getTimestampString(context, new Date(emMessage.getMsgTime())));

                // sendSuccess becomes true only for an outgoing last message whose status is FAIL;
                // convert shows the status icon exactly when it is true.
                if (emMessage.direct() == EMMessage.Direct.SEND
                        && emMessage.status() == EMMessage.Status.FAIL) {
                    customerServiceUserBean.setSendSuccess(true);
                } else {
                    customerServiceUserBean.setSendSuccess(false);
                }
            }
        }
    }

    public ChatListAdapter() {
        this(R.layout.item_chat_histroy);
    }

    public ChatListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomerServiceUserBean item) {
        EMConversation emConversation = item.getEmConversation();
        String userImgUrl;
        String userName;
        // Every bind sets one of the two backgrounds, so a recycled row never keeps a previous
        // row's pinned color.
        if (item.isTopChat()) {
            holder.setBackgroundRes(R.id.rl_chat, R.color.bgf5);
        } else {
            holder.setBackgroundRes(R.id.rl_chat, R.color.whiteff);
        }

        SimpleDraweeView iv_chat_img = holder.getView(R.id.iv_chat_img);
        BadgeButton bb_unread_count = holder.getView(R.id.bb_unread_count);
        // With no conversation, or no last message, the row uses the bean's own nickname and
        // image, hides the time and status icon, shows the no-message text and clears the badge.
        if (emConversation == null) {
            userName = item.getUserNickName();
            userImgUrl = item.getUserImgUrl();

            // setGone with false hides the view as GONE; true makes it visible.
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_msg, R.string.str_no_chat_msg_info);
            holder.setGone(R.id.iv_msg_status, false);
            showUnreadMsgCountQBadgeView(bb_unread_count, 0);
        } else {
            EMMessage emMessage = emConversation.getLastMessage();
            if (emMessage == null) {
                userName = item.getUserNickName();
                userImgUrl = item.getUserImgUrl();

                holder.setGone(R.id.tv_time, false);
                holder.setText(R.id.tv_msg, R.string.str_no_chat_msg_info);
                holder.setGone(R.id.iv_msg_status, false);
                showUnreadMsgCountQBadgeView(bb_unread_count, 0);
            } else {
                // For messages this user sent, the other_name and other_img attributes hold the
                // peer's details; for received messages, name and img hold the sender's.
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    userName = emMessage.getStringAttribute("other_name", "");
                    userImgUrl = emMessage.getStringAttribute("other_img", "");
                } else {
                    userName = emMessage.getStringAttribute("name", "");
                    userImgUrl = emMessage.getStringAttribute("img", "");
                }

                holder.setText(R.id.tv_time, item.getMsgTime());
                // setVisible with true makes the time VISIBLE again on a recycled row that an
                // empty branch had hidden with GONE.
                holder.setVisible(R.id.tv_time, true);
                TTFTextView tv_msg = holder.getView(R.id.tv_msg);
                showContent(tv_msg, emMessage, item);
                showUnreadMsgCountQBadgeView(bb_unread_count, item.getUnreadMsgCount());

                boolean sendSuccess = item.isSendSuccess();
                //显示发送失败的图标
                if (sendSuccess) {
                    holder.setGone(R.id.iv_msg_status, true);
                } else {
                    holder.setGone(R.id.iv_msg_status, false);
                }

                // Runs after showContent so the draft check reads the text just set; a draft hides
                // the status icon even when the last send failed.
                ImageView iv_msg_status = holder.getView(R.id.iv_msg_status);
                setShowImageViewStatus(iv_msg_status, tv_msg);
            }

            // A remark name cached on the bean replaces the message-derived name, but only on rows
            // that have a conversation.
            String customerRemarkUsername = item.getCustomerRemarkUsername();
            if (!TextUtils.isEmpty(customerRemarkUsername)) {
                userName = customerRemarkUsername;
            }
        }

        // An empty or missing URL falls back to the default avatar.
        if (TextUtils.isEmpty(userImgUrl)) {
            iv_chat_img.setImageResource(R.mipmap.def_userimg);
        } else {
            iv_chat_img.setImageURI(Uri.parse(userImgUrl));
        }

        holder.setText(R.id.tv_name, userName);
    }

    /**
     * Shows the saved draft for the conversation as the draft label followed by the draft text, or
     * the cached digest when there is no draft. The label is a prefix, so its red span runs from 0
     * to its length; for example, a 4-character label colors characters 0 to 4.
     */
    private void showContent(TextView textView, EMMessage emMessage, CustomerServiceUserBean item) {
        String conversationId = emMessage.conversationId();
        final String content = ChatUtils.getContent(conversationId);

        if (TextUtils.isEmpty(content)) {
            textView.setText(item.getMsgContent());
        } else {
            final String inputTips = mContext.getString(R.string.msg_draft);
            final String sourceStr = inputTips + content;

            int startIndex = sourceStr.indexOf(inputTips);
            int endIndex = inputTips.length();

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sourceStr);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.redf0)), startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(EmojiUtils.getEmojiText(mContext, spannableStringBuilder));
        }
    }

    /**
     * Hides the status icon when the displayed text contains the draft label anywhere; this is a
     * substring test on whatever text the view holds.
     */
    private void setShowImageViewStatus(ImageView iv_msg_status, TextView tv_msg) {
        String content = tv_msg.getText().toString();

        String inputTips = mContext.getString(R.string.msg_draft);
        if (content.contains(inputTips)) {
            int visibility = iv_msg_status.getVisibility();
            if (visibility == View.VISIBLE) {
                iv_msg_status.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Zero hides the badge and clears its text; other counts show as numbers, capped so that 99
     * shows "99" and 100 or more show "99+".
     */
    private void showUnreadMsgCountQBadgeView(BadgeButton bb_unread_count, int unreadMsgCount) {
        if (unreadMsgCount == 0) {
            bb_unread_count.setBadgeVisible(false);
            bb_unread_count.setBadgeText("");
        } else {
            bb_unread_count.setBadgeVisible(true);
            String value = unreadMsgCount >= 100 ? "99+" : String.valueOf(unreadMsgCount);
            bb_unread_count.setBadgeText(value);
        }
    }
}
