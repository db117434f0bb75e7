/*
 * Binds CustomerServiceUserBean rows for a contact list. Each row shows an avatar, falling back to
 * a default image when the URL is empty. It also shows the nickname, with a remark name appended
 * when one is found in the remark list. A matching lookup also writes the remark onto the user's
 * local chat conversation. The search text is then highlighted in yellow in the name before emoji
 * rendering. Rows bound before setSearchContent or setCustomerRemarkBeanList is called keep their
 * old text until they are rebound.
 */
package com.dordatec.car.ui.adapter;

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
import com.dordatec.car.R;
import com.dordatec.car.bean.CustomerRemarkBean;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.constants.ChatAttsUtils;
import com.dordatec.chatlib.utils.EMConversationUtils;
import com.dordatec.chatlib.utils.EmojiUtils;

import java.util.List;

public class ChatContactsAdapter extends BaseQuickAdapter<CustomerServiceUserBean, BaseViewHolder> {

    /**
     * Empty by default, and an empty search text produces no highlight.
     */
    private String searchContent = "";

    /**
     * Null until set; while it is null or empty, every remark lookup returns an empty string.
     */
    private List<CustomerRemarkBean> customerRemarkBeanList = null;

    public ChatContactsAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSearchContent(String content) {
        searchContent = content;
    }

    public void setCustomerRemarkBeanList(List<CustomerRemarkBean> customerRemarkBeanList) {
        this.customerRemarkBeanList = customerRemarkBeanList;
    }

    public ChatContactsAdapter() {
        this(R.layout.item_address_book);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomerServiceUserBean item) {
        SimpleDraweeView iv_chat_img = holder.getView(R.id.iv_chat_img);
        String userImgUrl = item.getUserImgUrl();
        if (TextUtils.isEmpty(userImgUrl)) {
            iv_chat_img.setImageResource(R.mipmap.def_userimg);
        } else {
            iv_chat_img.setImageURI(Uri.parse(userImgUrl));
        }

        String userNickName = item.getUserNickName();
        String easemobUsername = item.getEasemobUsername();
        String userId = item.getUserId();

        String customerRemarkName = getCustomerRemarkName(userId, easemobUsername);
        String remarkName = userNickName;
        if (!TextUtils.isEmpty(customerRemarkName)) {
            // The remark is formatted into the remark_name resource and appended to the nickname,
            // so search matching runs against the combined text.
            remarkName = userNickName + String.format(mContext.getString(R.string.remark_name), customerRemarkName);
        }
        TTFTextView tv_user_name = holder.getView(R.id.tv_user_name);
        setTextViewColor(tv_user_name, remarkName);
    }

    /**
     * 根据用户ID和即时通讯用户ID获取客户备注昵称
     */
    private String getCustomerRemarkName(String userId, String easemobUsername) {
        if (customerRemarkBeanList != null && !customerRemarkBeanList.isEmpty()) {
            // The first entry whose customer user id equals userId wins, and later entries with
            // the same id are ignored.
            for (CustomerRemarkBean customerRemarkBean : customerRemarkBeanList) {
                String customerUserId = customerRemarkBean.getCustomerUserId();
                if (customerUserId.equals(userId)) {
                    String customerRemarkUsername = customerRemarkBean.getRemarkNickname();
                    // Stores the remark on this chat user's local conversation, which is the
                    // attribute ChatListAdapter.setChatMsg reads first; this write repeats on
                    // every bind of a matching row.
                    EMConversation conversation = EMConversationUtils.getLocalAllConversationById(easemobUsername);
                    ChatAttsUtils.setCustomerRemarkUsername(conversation, customerRemarkUsername);
                    return customerRemarkUsername;
                }
            }
        }
        return "";
    }

    /**
     * Colors the part of destinationStr that matches searchContent. For example, name "Tom Lee"
     * and search "Lee" give 7 > 3, start 4, end 4 + 3 = 7, so "Lee" is colored. Name "Tom" and
     * search "Tom" fall to the else branch with start 0 and end 3, so the whole name is colored.
     */
    private void setTextViewColor(TextView textView, String destinationStr) {
        int startIndex, endIndex;
        try {
            if (destinationStr.length() > searchContent.length()) {
                startIndex = destinationStr.indexOf(searchContent);
                endIndex = searchContent.length();
            } else {
                // When the name is no longer than the search text, the whole name is colored, but
                // only if the search text contains it.
                startIndex = searchContent.indexOf(destinationStr) < 0 ? -1 : 0;
                endIndex = destinationStr.length();
            }

            // indexOf returns -1 on no match; then, or for an empty search text, no span is set.
            int end = startIndex + endIndex;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(destinationStr);
            if (startIndex >= 0 && end > startIndex) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.yellowf17)), startIndex, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(EmojiUtils.getEmojiText(mContext, spannableStringBuilder));
        } catch (Exception e) {
            // Any failure, such as a null name, falls back to the plain unstyled text.
            e.printStackTrace();
            textView.setText(destinationStr);
        }
    }
}
