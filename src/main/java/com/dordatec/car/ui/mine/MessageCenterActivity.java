/*
 * Lists published system messages page by page and opens the detail screen for the message the
 * user taps. initView builds the adapter, connects its item-click and load-more callbacks to this
 * activity, and asks the presenter for the first page. The presenter answers through onShowData
 * for that first page, and through onShowMoreData or onShowMoreDataError for later pages. The
 * adapter's load-more state is the only paging state kept here: each answer either ends paging or
 * re-arms it, so the next scroll to the bottom calls onLoadMoreRequested again.
 */
package com.dordatec.car.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.MessageCenterBean;
import com.dordatec.car.bean.MessageCenterParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.MessageCenterPresenter;
import com.dordatec.car.mvp.view.MessageCenterView;
import com.dordatec.car.ui.adapter.MessageAdapter;

/**
 * 消息中心：已发布的系统消息，分页加载，点击查看详情
 */
public class MessageCenterActivity extends BaseMvpViewActivity<MessageCenterView, MessageCenterPresenter> implements MessageCenterView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in initView and used by every list callback, so the presenter's answers rely on
     * initView having run first.
     */
    private MessageAdapter messageAdapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.mine_msg_center);
        RecyclerView rv = view.findViewById(R.id.layout_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter();
        messageAdapter.setEmptyView(R.layout.layout_empty_data, rv);
        messageAdapter.setOnItemClickListener(this);
        messageAdapter.setOnLoadMoreListener(this, rv);
        rv.setAdapter(messageAdapter);
        // The first page is requested only here, once when the screen is built; returning from the
        // detail screen does not reload the list.
        mPresenter.onRequestList();
    }

    @Override
    protected MessageCenterPresenter createPresenter() {
        return new MessageCenterPresenter(this);
    }

    @Override
    public void onShowData(MessageCenterParent messageCenterParent) {
        PageBean<MessageCenterBean> pageBean = messageCenterParent.getData();
        // setNewData replaces the whole list, so a null page leaves the adapter with no items and
        // its empty view shows.
        messageAdapter.setNewData(pageBean == null ? null : pageBean.getDataList());
        // Paging ends once the offset has reached the total, for example offset 20 with totalSize
        // 20. Passing true hides the end footer, so a single short page shows no "no more" footer
        // at all.
        if (pageBean == null || pageBean.getOffset() >= pageBean.getTotalSize()) {
            messageAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onShowMoreData(MessageCenterParent messageCenterParent) {
        PageBean<MessageCenterBean> pageBean = messageCenterParent.getData();
        if (pageBean == null || pageBean.getDataList() == null) {
            messageAdapter.loadMoreEnd();
            return;
        }
        messageAdapter.addData(pageBean.getDataList());
        // Uses the same end test as the first page but without true, so after several pages the
        // end footer stays visible.
        if (pageBean.getOffset() >= pageBean.getTotalSize()) {
            messageAdapter.loadMoreEnd();
        } else {
            messageAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onShowMoreDataError(String errorMsg) {
        // loadMoreFail keeps the items already shown and lets the user retry the failed page from
        // the footer.
        messageAdapter.loadMoreFail();
    }

    @Override
    public void onShowError(String str) {
        showToast(str);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.onRequestMoreList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageCenterBean item = messageAdapter.getItem(position);
        if (item != null) {
            MessageCenterDetailsActivity.startMessageCenterDetailsActivity(this, item.getSysMsgId());
        }
    }
}
