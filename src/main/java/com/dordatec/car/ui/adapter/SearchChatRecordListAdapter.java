/*
 * Lists the individual chat messages that matched a search. Each row shows the sender's name (plus
 * a remark name when the conversation has one), the avatar, the send time, and a preview tinted
 * where it overlaps the search text. The preview depends on the message type. A text message with
 * a car-info JSON attribute shows brand, vehicle, model and three formatted prices. Other text
 * shows the body, a location shows its address, and a file shows its file name. convert reads the
 * length of the search text, so setSearchContent must be called with a non-null value before rows
 * are bound.
 */
package com.dordatec.car.ui.adapter;

import android.content.res.ColorStateList;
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
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.dordatec.car.R;
import com.dordatec.car.view.BadgeButton;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.constants.ChatAttsUtils;
import com.dordatec.chatlib.utils.DateUtils;
import com.dordatec.chatlib.utils.EMConversationUtils;
import com.dordatec.chatlib.utils.EmojiUtils;
import com.dordatec.chatlib.utils.NumberPriceUtil;

import java.util.Date;

import org.json.JSONObject;

public class SearchChatRecordListAdapter extends BaseQuickAdapter<EMMessage, BaseViewHolder> {

    /**
     * Search text used for highlighting. Both convert and setTextViewColor read it as non-null.
     */
    private String searchContent;

    public SearchChatRecordListAdapter() {
        this(R.layout.item_chat_histroy);
    }

    public SearchChatRecordListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EMMessage item) {
        // The layout is shared with the chat-history list, so the unread badge is hidden on every
        // bind.
        BadgeButton badgeButton = helper.getView(R.id.bb_unread_count);
        badgeButton.setBadgeVisible(false);
        badgeButton.setBadgeText("0");

        EMMessage emMessage = item;
        String msgContent = "";
        // Name and avatar always come from this message's own name and img attributes, whatever
        // its direction.
        String userName = emMessage.getStringAttribute("name", "");
        String chatUserHeadImgUrl = emMessage.getStringAttribute("img", "");
        // The conversation is looked up by the message's conversation id only to read its remark
        // name.
        EMConversation emConversation = EMConversationUtils.getLocalAllConversationById(emMessage.conversationId());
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

        helper.setText(R.id.tv_time, DateUtils.getTimestampString(mContext, new Date(emMessage.getMsgTime())));
        helper.setVisible(R.id.tv_time, true);

        EMMessage.Type type = emMessage.getType();
        if (type == EMMessage.Type.TXT) {
            EMTextMessageBody emTextMessageBody = (EMTextMessageBody) emMessage.getBody();
            // A non-empty car_info_json attribute marks a car card, and its fields replace the
            // plain body text.
            String carInfoStr = emMessage.getStringAttribute("car_info_json", "");
            if (!TextUtils.isEmpty(carInfoStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(carInfoStr);
                    String brandName = jsonObject.optString("brandName");
                    String vehicleName = jsonObject.optString("vehicleName");
                    String carModel = jsonObject.optString("carModel");
                    String guidePrice = jsonObject.optString("guidePrice");
                    String sellPrice = jsonObject.optString("sellPrice");
                    String memberPrice = jsonObject.optString("memberPrice");

                    // Each price goes through NumberPriceUtil.toThou before it is placed into its
                    // own formatted label.
                    guidePrice = NumberPriceUtil.toThou(guidePrice);
                    String guidePriceStr = String.format(mContext.getString(R.string.chat_guid_price), guidePrice);

                    sellPrice = NumberPriceUtil.toThou(sellPrice);
                    String sellPriceStr = String.format(mContext.getString(R.string.chat_sell_price), sellPrice);

                    memberPrice = NumberPriceUtil.toThou(memberPrice);
                    String memberPriceStr = String.format(mContext.getString(R.string.chat_member_price), memberPrice);

                    msgContent = brandName + "  " + vehicleName + "  " + carModel + "  " + guidePriceStr + "  " + sellPriceStr + "  " + memberPriceStr;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                msgContent = emTextMessageBody.getMessage();
                // A null body text becomes an empty string, so the length checks below always have
                // a string to work on.
                if (TextUtils.isEmpty(msgContent)) {
                    msgContent = "";
                }
            }



        } else if (type == EMMessage.Type.LOCATION) {
            EMLocationMessageBody emLocationMessageBody = (EMLocationMessageBody) emMessage.getBody();
            // Message types other than text, location and file keep msgContent empty, which gives
            // an empty preview.
            msgContent = emLocationMessageBody.getAddress();

        } else if (type == EMMessage.Type.FILE) {
            EMFileMessageBody emFileMessageBody = (EMFileMessageBody) emMessage.getBody();

            msgContent = emFileMessageBody.getFileName();
        }

        TTFTextView tvMsg = helper.getView(R.id.tv_msg);
        // Equal length is treated as a whole-text match: the plain text is set and the whole view
        // is recoloured rather than spanned. For example, search "abc" with preview "xyz" also
        // takes this branch, because only the lengths are compared.
        if (msgContent.length() == searchContent.length()) {
            tvMsg.setText(msgContent);
            // The view's original colour state list is stored once in its tag, keyed by the view
            // id, so later binds of the recycled view can restore it.
            if (tvMsg.getTag(R.id.tv_msg) == null) {
                tvMsg.setTag(R.id.tv_msg, tvMsg.getTextColors());
            }
            tvMsg.setTextColor(mContext.getResources().getColor(R.color.yellowf17));
        } else {
            // Restoring the stored colours undoes a whole-text tint left from an earlier bind of
            // this recycled view before a span is applied.
            Object defaultColors = tvMsg.getTag(R.id.tv_msg);
            if (defaultColors != null) {
                tvMsg.setTextColor((ColorStateList) defaultColors);
            }
            setTextViewColor(tvMsg, msgContent);
        }

    }

    /**
     * The setter only stores the value. The host must bind or refresh the list afterwards for the
     * new text to take effect.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    // Highlights the overlap between the content and the search text
    private void setTextViewColor(TextView textView, String content) {
        // With no match (indexOf returned -1) no span is set.
        try {
            // When the content is longer, its first occurrence of the search text is coloured:
            // content "hello world" with search "wor" gives index 6 and span [6,9). Otherwise the
            // whole content is coloured only if it appears inside the search text: content "lo"
            // with search "hello" gives span [0,2). An empty content gives length 0, so no span is
            // set.
            int index = -1;
            int length = 0;
            if (content.length() > searchContent.length()) {
                index = content.indexOf(searchContent);
                length = searchContent.length();
            } else {
                index = searchContent.indexOf(content) < 0 ? -1 : 0;
                length = content.length();
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            ForegroundColorSpan what = new ForegroundColorSpan(mContext.getResources().getColor(R.color.yellowf17));
            if (index >= 0 && length > 0) {
                spannableStringBuilder.setSpan(what, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(EmojiUtils.getEmojiText(mContext, spannableStringBuilder));
        } catch (Exception e) {
            // Any failure falls back to showing the plain content with no highlight.
            e.printStackTrace();
            textView.setText(content);
        }
    }
}
