/*
 * Shows one market analysis article. The static launcher puts the article id into the Intent, and
 * initView looks up the title, time and WebView views before asking the presenter to load that id.
 * The activity is the view the presenter is built with, so the result arrives in onShowData. That
 * method fills in the title and publish time and renders the body as HTML, while errors become a
 * toast and the loading calls drive the base class's indicator.
 */
package com.dordatec.car.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.bean.QuotationsAnalysisBean;
import com.dordatec.car.bean.QuotationsAnalysisDetails;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.QuotationsAnalysisDetailsPresenter;
import com.dordatec.car.mvp.view.QuotationsAnalysisDetailsView;

/**
 * 行情分析详情：标题、发布时间和正文（HTML）
 */
public class QuotationsDetailActivity extends BaseMvpViewActivity<QuotationsAnalysisDetailsView, QuotationsAnalysisDetailsPresenter> implements QuotationsAnalysisDetailsView {
    /**
     * Intent extra key written by the launcher and read back in initView.
     */
    private static final String MARKET_INFO_ID = "marketInfoId";

    private TextView tvMarketTitle;
    private TextView tvMarketTime;
    private WebView webView;

    public static void startQuotationsDetailActivity(Context context, String marketInfoId) {
        Intent intent = new Intent(context, QuotationsDetailActivity.class);
        intent.putExtra(MARKET_INFO_ID, marketInfoId);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_quotations_detail;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.quotations_detail);
        tvMarketTitle = view.findViewById(R.id.tv_market_title);
        tvMarketTime = view.findViewById(R.id.tv_market_time);
        webView = view.findViewById(R.id.webView);
        // The views are found before the request because onShowData writes to them. If the extra
        // is absent, getStringExtra yields null and that null is passed to the presenter.
        mPresenter.onRequestBrandVehicleList(getIntent().getStringExtra(MARKET_INFO_ID));
    }

    @Override
    protected QuotationsAnalysisDetailsPresenter createPresenter() {
        return new QuotationsAnalysisDetailsPresenter(this);
    }

    @Override
    public void onShowData(QuotationsAnalysisDetails result) {
        QuotationsAnalysisBean bean = result.getData();
        // A response without a data payload leaves the screen unchanged.
        if (bean == null) {
            return;
        }
        tvMarketTitle.setText(bean.getMarketInfoTitle());
        tvMarketTime.setText(bean.getPubTime());
        // With a null base URL, relative links in the content have no site to resolve against.
        webView.loadDataWithBaseURL(null, bean.getMarketInfoContent(), "text/html", "UTF-8", null);
    }

    @Override
    public void onShowError(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }
}
