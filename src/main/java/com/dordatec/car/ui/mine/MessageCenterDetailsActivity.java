/*
 * Shows one system message. The caller passes the message id as an intent extra, initView hands
 * that id to the presenter, and onShowData fills the title, time and content of the list-item
 * layout that is reused here. The root view saved in initView is the only state, and it must be
 * set before the presenter answers.
 */
package com.dordatec.car.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.bean.MessageCenterBean;
import com.dordatec.car.bean.MessageCenterDetailBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.MessageCenterDetailsPresenter;
import com.dordatec.car.mvp.view.MessageCenterDetailsView;

/**
 * 系统消息详情：标题、发布时间、内容
 */
public class MessageCenterDetailsActivity extends BaseMvpViewActivity<MessageCenterDetailsView, MessageCenterDetailsPresenter>
        implements MessageCenterDetailsView {

    /**
     * Intent extra key, written by startMessageCenterDetailsActivity and read back in initView.
     */
    private static final String SYS_MSG_ID = "sysMsgId";

    private View content;

    public static void startMessageCenterDetailsActivity(Activity activity, String sysMsgId) {
        Intent intent = new Intent(activity, MessageCenterDetailsActivity.class);
        intent.putExtra(SYS_MSG_ID, sysMsgId);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        // 与列表条目相同：时间、标题、内容
        return R.layout.item_msg_center;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.mine_msg_details);
        content = view;
        // getStringExtra returns null when the screen is started without the extra, and that null
        // is passed to the presenter unchanged.
        mPresenter.onRequestSysMsgDetail(getIntent().getStringExtra(SYS_MSG_ID));
    }

    @Override
    protected MessageCenterDetailsPresenter createPresenter() {
        return new MessageCenterDetailsPresenter(this);
    }

    @Override
    public void onShowData(MessageCenterDetailBean messageCenterDetailBean) {
        // The detail response wraps the same bean type that the list uses, so the same getters
        // feed the three text views.
        MessageCenterBean msg = messageCenterDetailBean.getData();
        ((TextView) content.findViewById(R.id.tv_title)).setText(msg.getSysMsgTitle());
        ((TextView) content.findViewById(R.id.tv_time)).setText(msg.getPubTime());
        ((TextView) content.findViewById(R.id.tv_content)).setText(msg.getSysMsgContent());
    }

    @Override
    public void onShowError(String str) {
        showToast(str);
    }
}
