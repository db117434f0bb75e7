/*
 * Searches car sources by keyword and shows them in a paged list whose rows open a detail screen.
 * Enter in the search box sends the text to the presenter. The first page returns through
 * onShowData, which replaces the list, and each later page returns through
 * onShowMoreCarSourceList, which appends. Load-more requests pass no arguments to the presenter.
 */
package com.dordatec.car.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarImageBean;
import com.dordatec.car.bean.CarSourceParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.SearchCarSourcePresenter;
import com.dordatec.car.mvp.view.SearchCarSourceView;
import com.dordatec.car.ui.activity.CarSourceDetailActivity;
import com.dordatec.car.ui.adapter.CarSourceAdapter;

import java.util.List;

public class SearchCarSourceActivity extends BaseMvpViewActivity<SearchCarSourceView, SearchCarSourcePresenter>
        implements SearchCarSourceView, View.OnKeyListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    private CarSourceAdapter carSourceAdapter;

    /**
     * Needs no extras; the keyword comes only from the search box.
     */
    public static void startCarSourceActivity(Context context) {
        Intent intent = new Intent(context, SearchCarSourceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(View rootView) {
        // The hint is set here in code; the layout comes from setLayoutResId.
        etSearch.setHint(R.string.str_search_car_tips);
        etSearch.setOnKeyListener(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        carSourceAdapter = new CarSourceAdapter();
        // The empty view is inflated against rvSearch and shown whenever the list has no rows.
        carSourceAdapter.setEmptyView(R.layout.layout_empty_data, rvSearch);
        carSourceAdapter.setOnLoadMoreListener(this, rvSearch);
        carSourceAdapter.setOnItemClickListener(this);
        rvSearch.setAdapter(carSourceAdapter);
    }

    @OnClick({R.id.tv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarImageBean carImageBean = (CarImageBean) adapter.getItem(position);
        if (carImageBean == null) {
            return;
        }
        CarSourceDetailActivity.startCarSourceDetailActivity(this, carImageBean, false);
    }

    @Override
    public void onShowData(CarSourceParent carSourceParent) {
        PageBean<CarImageBean> pageBean = carSourceParent.getData();
        if (pageBean == null) {
            carSourceAdapter.setNewData(null);
            return;
        }
        List<CarImageBean> dataList = pageBean.getDataList();
        carSourceAdapter.setNewData(dataList);
        if (pageBean.getOffset() == pageBean.getTotalSize()) {
            carSourceAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onShowError(String error) {
        showToast(error);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    @Override
    protected SearchCarSourcePresenter createPresenter() {
        return new SearchCarSourcePresenter(this);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.onRequestMoreDataList();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == 0) {
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        // Unlike the car search, the text is sent with no blank check and no keyboard hiding, so
        // an empty keyword is requested as-is.
        String keyword = etSearch.getText().toString();
        mPresenter.onRequestDataList(keyword);
    }


    @Override
    public void onShowMoreCarSourceList(CarSourceParent carSourceParent) {
        PageBean<CarImageBean> pageBean = carSourceParent.getData();
        if (pageBean == null) {
            carSourceAdapter.loadMoreEnd();
            return;
        }
        List<CarImageBean> dataList = pageBean.getDataList();
        if (dataList == null) {
            carSourceAdapter.loadMoreEnd();
            return;
        }
        carSourceAdapter.addData(dataList);
        if (pageBean.getOffset() >= pageBean.getTotalSize()) {
            carSourceAdapter.loadMoreEnd();
        } else {
            carSourceAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onShowMoreCarSourceListError(String error) {
        carSourceAdapter.loadMoreFail();
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_search_chat_record;
    }
}
