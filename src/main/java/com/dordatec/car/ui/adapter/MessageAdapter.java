/*
 * Shows system messages in a list, each row getting the message title, publish time and content as
 * plain text from the bean; the no-argument constructor uses the item_msg_center layout.
 */
package com.dordatec.car.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.MessageCenterBean;

public class MessageAdapter  extends BaseQuickAdapter<MessageCenterBean, BaseViewHolder> {
    public MessageAdapter() {
        this(R.layout.item_msg_center);
    }

    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageCenterBean item) {
        helper.setText(R.id.tv_title, item.getSysMsgTitle());
        helper.setText(R.id.tv_time, item.getPubTime());
        helper.setText(R.id.tv_content, item.getSysMsgContent());
    }
}
