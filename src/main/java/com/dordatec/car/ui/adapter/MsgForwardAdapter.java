/*
 * Lists conversations as forward targets, each row showing an optional selection mark, an avatar
 * and a display name taken from the conversation's last message. Outgoing messages supply the
 * other_name and other_img attributes, and incoming ones the plain name and img attributes. When a
 * search text is set, the matching part of the name is coloured before emoji conversion. Taps on
 * the select mark reach the adapter's child-click listener.
 */
package com.dordatec.car.ui.adapter;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordatec.car.R;
import com.dordatec.car.bean.MsgForwardBean;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.constants.ChatAttsUtils;
import com.dordatec.chatlib.utils.EmojiUtils;

public class MsgForwardAdapter extends BaseQuickAdapter<MsgForwardBean, BaseViewHolder> {

    /**
     * Empty means no highlighting, and null behaves the same because the check uses
     * TextUtils.isEmpty; a new value only shows on rows bound after it is set.
     */
    private String searchContent = "";

    public MsgForwardAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public MsgForwardAdapter() {
        this(R.layout.item_msg_forward);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgForwardBean item) {
        ImageView selectView = helper.getView(R.id.iv_select);
        selectView.setVisibility(item.isShowSelect() ? View.VISIBLE : View.GONE);
        selectView.setSelected(item.isSelect());

        EMConversation emConversation = item.getEmConversation();
        String remark = "";
        String imgUrl = "";
        // A missing conversation or last message leaves name and image empty, so the row falls
        // back to the default avatar.
        if (emConversation != null) {
            EMMessage emMessage = emConversation.getLastMessage();
            if (emMessage != null) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    remark = emMessage.getStringAttribute("other_name", "");
                    imgUrl = emMessage.getStringAttribute("other_img", "");
                } else {
                    remark = emMessage.getStringAttribute("name", "");
                    imgUrl = emMessage.getStringAttribute("img", "");
                }
            }
        }

        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_chat_img);
        if (TextUtils.isEmpty(imgUrl)) {
            simpleDraweeView.setImageResource(R.mipmap.def_userimg);
        } else {
            Uri imgUri = Uri.parse(imgUrl);
            simpleDraweeView.setImageURI(imgUri);
        }

        // A non-empty remark name is wrapped in the remark_name format and appended directly after
        // the attribute name.
        String remarkUserName = ChatAttsUtils.getCustomerRemarkUsername(emConversation);
        if (!TextUtils.isEmpty(remarkUserName)) {
            remarkUserName = String.format(mContext.getString(R.string.remark_name), remarkUserName);
            remark = remark + remarkUserName;
        }

        TTFTextView name = helper.getView(R.id.tv_user_name);
        setTextViewColor(name, remark);

        // Registers the select mark for item child clicks, so the host can toggle selection.
        helper.addOnClickListener(R.id.iv_select);
    }

    private void setTextViewColor(TextView textView, String title) {
        if (TextUtils.isEmpty(searchContent)) {
            textView.setText(title);
            return;
        }

        try {
            int searchIndex = -1;
            int endIndex = -1;
            // For a title longer than the search, the first occurrence of the search is coloured:
            // title "abcdef" with search "cd" colours 2..4. Otherwise the whole title is coloured
            // when it occurs inside the search: title "ab" with search "xaby" colours 0..2. An
            // empty title gives start 0 and end 0, which the check below skips.
            if (title.length() > searchContent.length()) {
                //要查看的全部内容 比 搜索的字段要长   用title去匹配搜索字段
                searchIndex = title.indexOf(searchContent);
                endIndex = searchIndex + searchContent.length();
            } else {
                //要查看的全部内容 比 搜索的字段要短   用搜索字段去匹配title
                searchIndex = searchContent.indexOf(title) < 0 ? -1 : 0;
                endIndex = searchIndex + title.length();
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
            // With no match the start index is -1 and no span is set.
            if (searchIndex >= 0 && endIndex > searchIndex) {
                spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.yellowf17)),
                        searchIndex, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(EmojiUtils.getEmojiText(mContext, spannableStringBuilder));
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(title);
        }
    }
}
