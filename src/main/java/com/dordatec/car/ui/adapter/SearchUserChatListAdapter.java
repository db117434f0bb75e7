/*
 * Fills chat-history rows with a user's avatar, nickname, last-message time, preview text, unread
 * badge and a failed-send marker, all taken from the user's chat conversation. The preview comes
 * from showContent. It shows a saved draft for the conversation if there is one, and otherwise a
 * type-based digest from getMessageDigest. With no conversation, or no last message, the row falls
 * back to a placeholder text, hides the time and failure marker, and shows a zero badge.
 */
package com.dordatec.car.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.dordatec.car.R;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.chat.ChatUtils;
import com.dordatec.car.utils.BadgeUtils;
import com.dordatec.car.view.BadgeButton;
import com.dordatec.chatlib.utils.DateUtils;
import com.dordatec.chatlib.utils.EmojiUtils;
import com.dordatec.chatlib.utils.NumberPriceUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserChatListAdapter extends BaseQuickAdapter<CustomerServiceUserBean, BaseViewHolder> {


    public SearchUserChatListAdapter() {
        this(R.layout.item_chat_histroy);
    }

    public SearchUserChatListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerServiceUserBean item) {
        EMConversation emConversation = item.getEmConversation();
        SimpleDraweeView ivImg = helper.getView(R.id.iv_chat_img);
        // The avatar URL is parsed as given; no fallback image is set here.
        ivImg.setImageURI(Uri.parse(item.getUserImgUrl()));
        helper.setText(R.id.tv_name, item.getUserNickName());
        // Rows are recycled, so each branch resets the time, status icon, text and badge
        // explicitly rather than relying on earlier values.
        if (emConversation == null) {
            helper.setGone(R.id.tv_time, false);
            helper.setGone(R.id.iv_msg_status, false);
            helper.setText(R.id.tv_msg, R.string.str_no_chat_msg_info);
            showUnreadMsgCountQBadgeView((BadgeButton) helper.getView(R.id.bb_unread_count), 0);
        } else {
            EMMessage lastMessage = emConversation.getLastMessage();
            // A conversation that exists but holds no messages gets the same placeholder state as
            // a missing conversation.
            if (lastMessage != null) {
                helper.setText(R.id.tv_time, DateUtils.getTimestampString(mContext, new Date(lastMessage.getMsgTime())));
                helper.setGone(R.id.tv_time, true);
                showContent(helper.getView(R.id.tv_msg), lastMessage);
                showUnreadMsgCountQBadgeView((BadgeButton) helper.getView(R.id.bb_unread_count), BadgeUtils.getUnreadChatMsgCountByReceive(emConversation));
                // The failure marker shows only when the last message was sent by this side and
                // its status is FAIL.
                helper.setGone(R.id.iv_msg_status, lastMessage.direct() == EMMessage.Direct.SEND
                        && lastMessage.status() == EMMessage.Status.FAIL);
            } else {
                helper.setGone(R.id.tv_time, false);
                helper.setGone(R.id.iv_msg_status, false);
                helper.setText(R.id.tv_msg, R.string.str_no_chat_msg_info);
                showUnreadMsgCountQBadgeView((BadgeButton) helper.getView(R.id.bb_unread_count), 0);
            }
        }
    }


    private void showContent(TextView textView, EMMessage lastMessage) {
        //先判断草稿
        String message = ChatUtils.getContent(lastMessage.conversationId());
        if (TextUtils.isEmpty(message)) {
            textView.setText(EmojiUtils.getEmojiText(mContext, getMessageDigest(mContext, lastMessage)));
        } else {
            String msgDraft = mContext.getString(R.string.msg_draft);
            // Because the combined text starts with the prefix, indexOf returns 0, so the red span
            // covers exactly the prefix; for a 4-character prefix the span is 0 to 4.
            int index = (msgDraft + message).indexOf(msgDraft);
            int length = msgDraft.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(msgDraft + message);
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.redf0));
            builder.setSpan(span, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(EmojiUtils.getEmojiText(mContext, builder));
        }
    }

    /**
     * 显示未读消息数量的textview
     *
     * @param button   要更新未读消息数量的View
     * @param msgCount 未读消息数量
     */
    private void showUnreadMsgCountQBadgeView(BadgeButton button, int msgCount) {
        // Zero hides the badge. For example, 5 shows "5", while 99 or more shows "99+", so a count
        // of exactly 99 is already capped.
        if (msgCount == 0) {
            button.setBadgeVisible(false);
            button.setBadgeText("0");
        } else {
            button.setBadgeVisible(true);
            String msgCountStr = String.valueOf(msgCount);
            if (msgCount >= 99) {
                msgCountStr = "99+";
            }
            button.setBadgeText(msgCountStr);
        }
    }

    /**
     * 判断消息的类型，返回消息摘要
     */
    private String getMessageDigest(Context context, EMMessage message) {
        // A message type not matched by any case below keeps this empty digest.
        String digest = "";
        switch (message.getType()) {
            case LOCATION:
                // Location digests differ by direction: received locations and the user's own sent
                // locations use separate strings.
                digest = message.direct() == EMMessage.Direct.RECEIVE ? mContext.getString(R.string.loaction_brackets) : context.getString(R.string.mine_location_brackets);
                break;
            case IMAGE:
                digest = context.getString(R.string.pic_brackets);
                break;
            case VOICE:
                digest = context.getString(R.string.voice_brackets);
                break;
            case VIDEO:
                digest = context.getString(R.string.video_brackets);
                break;
            case TXT:
                // A text message carrying this attribute is a shared car card, and its preview
                // becomes a one-line car summary instead of the body text.
                String carInfoJson = message.getStringAttribute("car_info_json", "");
                // Stays as the generic car-detail text if the JSON cannot be parsed.
                String string = mContext.getString(R.string.chat_car_detail);
                if (!TextUtils.isEmpty(carInfoJson)) {
                    try {
                        JSONObject carInfoJsonObj = new JSONObject(carInfoJson);
                        // optString yields an empty string for a missing key, so an absent field
                        // leaves a gap between the two-space separators rather than failing.
                        String brandName = carInfoJsonObj.optString("brandName");
                        String vehicleName = carInfoJsonObj.optString("vehicleName");
                        String carModel = carInfoJsonObj.optString("carModel");
                        String guidePriceOr = carInfoJsonObj.optString("guidePrice");
                        String sellPriceOr = carInfoJsonObj.optString("sellPrice");
                        String memberPriceOr = carInfoJsonObj.optString("memberPrice");

                        // Each price goes through toThou before being placed into its localized
                        // label format.
                        String guidePrice = String.format(mContext.getString(R.string.chat_guid_price), NumberPriceUtil.toThou(guidePriceOr));
                        String sellPrice = String.format(mContext.getString(R.string.chat_sell_price), NumberPriceUtil.toThou(sellPriceOr));
                        String memberPrice = String.format(mContext.getString(R.string.chat_member_price), NumberPriceUtil.toThou(memberPriceOr));

                        string = brandName + "  " + vehicleName + "  " + carModel + "  " + guidePrice + "  " + sellPrice + "  " + memberPrice;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    digest = string;
                } else if (message.getBooleanAttribute("is_voice_call", false)) {
                    // The cast relies on TXT messages always carrying a text body.
                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    digest = context.getString(R.string.voice_call_brackets) + txtBody.getMessage();
                } else {
                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                }
                break;
            case FILE:
                digest = context.getString(R.string.file_brackets);
                break;
        }
        return digest;
    }

}
