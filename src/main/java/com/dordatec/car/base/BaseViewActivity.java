/*
 * Abstract activity that wraps each subclass layout in the shared activity_base layout, which
 * holds an app bar, a divider line and an optional status-bar placeholder, and adds loading, toast
 * and dialog helpers. onCreate calls initData before any view exists, then inflates the base
 * layout and configures it through the boolean hooks. It inflates the layout from setLayoutResId
 * below the divider, binds it with ButterKnife and calls initView, and only then calls
 * setContentView and initBundle. So initView must work through the view it is passed, and
 * initBundle sees fully bound views.
 */
package com.dordatec.car.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.dordatec.car.R;
import com.dordatec.car.dialog.CustomDialog;
import com.dordatec.car.dialog.LoadingDialog;
import com.dordatec.car.utils.FullStatusUtils;
import com.dordatec.car.utils.ToastUtil;
import com.dordatec.car.view.rv.GridItemDecoration;

public abstract class BaseViewActivity extends BaseActivity {


    /**
     * Toolbar, title and back icon stay null when isRemoveAppBar returns true, which is why the
     * title setters check for null.
     */
    protected Toolbar mBaseToolbar;
    private Unbinder mUnbinder;
    private RelativeLayout mRootRelativeLayout;
    protected TextView mBaseTitle;
    protected ImageView mBaseIvBack;
    private AppBarLayout mAppBarLayout;

    //全屏状态栏占位view
    protected View viewFullStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        View baseView = LayoutInflater.from(this).inflate(R.layout.activity_base, null, false);
        initBaseView(baseView);
        setContentView(baseView);
        // Runs last with the saved state, which is null on a first launch.
        initBundle(savedInstanceState);
    }


    /**
     * 初始化基类布局
     */
    private void initBaseView(View baseView) {
        mRootRelativeLayout = baseView.findViewById(R.id.base_rl);
        mAppBarLayout = baseView.findViewById(R.id.base_appbar);
        View view_line = baseView.findViewById(R.id.view_line);
        // Visibility is set before the removal below, so it only matters while the app bar is
        // kept.
        if (isVisibleLine()) {
            view_line.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
        }

        if (isRemoveAppBar()) {
            mRootRelativeLayout.removeView(mAppBarLayout);
            mRootRelativeLayout.removeView(view_line);
        } else {

            mBaseToolbar = baseView.findViewById(R.id.base_toolbar);
            // Cleared so the toolbar's own title does not show beside the centered title text.
            mBaseToolbar.setTitle("");
            setSupportActionBar(mBaseToolbar);

            //其他设置
            mBaseTitle = baseView.findViewById(R.id.tv_base_title);
            mBaseIvBack = (ImageView) baseView.findViewById(R.id.iv_base_back);
            mBaseIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returning false from onShowToolbarBack makes the back icon do nothing.
                    if (onShowToolbarBack()) {
                        BaseViewActivity.this.onBackPressed();
                    }
                }
            });
        }

        if (isFullStatusByView()) {
            ViewStub mBaseViewByStub = baseView.findViewById(R.id.base_view_stub);
            if (null != mBaseViewByStub) {
                // A ViewStub can be inflated only once; inflating it puts view_full_status into
                // the layout so the next lookup finds it.
                mBaseViewByStub.inflate();
            }
            viewFullStatus = baseView.findViewById(R.id.view_full_status);
            FullStatusUtils.setStatusBarTan(this, viewFullStatus);
        } else {
            // Without the placeholder, the status bar is given the white color through
            // setStatusBarText instead.
            FullStatusUtils.setStatusBarText(this, Color.parseColor("#FFFFFF"));
        }
        mRootRelativeLayout.addView(addCurrentView(setLayoutResId()));


    }


    private View addCurrentView(int currentViewResId) {
        View view = LayoutInflater.from(this).inflate(currentViewResId, mRootRelativeLayout, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Puts the subclass content below the divider line; the rule relies on the RelativeLayout
        // params created by inflating against mRootRelativeLayout.
        params.addRule(RelativeLayout.BELOW, R.id.view_line);

        // Only views inside the subclass layout are bound; the unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);

        return view;

    }


    protected void setViewFullStatus(boolean darkMode) {
        // The dark placeholder style needs viewFullStatus, so without it even darkMode falls back
        // to the white color.
        if (darkMode&&viewFullStatus!=null) {
            FullStatusUtils.setStatusBarTan(this, viewFullStatus);
            FullStatusUtils.setLightStatusBar(this, true);
        } else {
            FullStatusUtils.setStatusBarText(this, Color.parseColor("#FFFFFF"));
        }

    }


    /**
     * toolbar标题居中
     *
     * @param title
     */
    protected void setTitleCenter(String title) {
        if (mBaseTitle != null) {
            mBaseTitle.setVisibility(View.VISIBLE);
            mBaseTitle.setText(title);
        }
        if (mBaseToolbar != null) {
            mBaseToolbar.setTitle("");
        }

    }

    protected void setTitleCenter(@StringRes int resId) {
        if (mBaseTitle != null) {
            mBaseTitle.setVisibility(View.VISIBLE);
            mBaseTitle.setText(resId);
        }
        if (mBaseToolbar != null) {
            mBaseToolbar.setTitle("");
        }

    }

    /**
     * toolbar标题居左
     *
     * @param title
     */
    protected void setTitleLeft(String title) {
        if (mBaseTitle != null) {
            mBaseTitle.setVisibility(View.GONE);
        }
        if (mBaseToolbar != null) {
            mBaseToolbar.setTitle(title);
        }

    }

    /**
     * @see {@link #showLoading("")}
     * 显示加载的圈圈
     */
    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(@StringRes int resId) {
        showLoading(getString(resId));
    }

    /**
     * 显示加载的圈圈带消息提示
     */
    protected void showLoading(String msg) {
        try {
            // The dialog is built with the first message only; while it exists, later calls keep
            // the old text, so setLoadingMessage is the way to change it.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, msg);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private LoadingDialog loadingDialog;

    /**
     * 隐藏圈圈对话框
     */
    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulled only when it was showing, so the next showLoading builds a fresh dialog with
            // its new message.
            loadingDialog = null;
        }
    }

    /**
     * 改变显示文字
     *
     * @param msg
     */
    protected void setLoadingMessage(String msg) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(msg);
        }
    }


    /**
     * 显示吐司
     *
     * @param message
     */
    protected void showToast(String message) {
        ToastUtil.showToast(this, message);
    }   protected void showToast(@StringRes int resId) {
        ToastUtil.showToast(this, resId);
    }

    protected void showCustomDialog(String content) {
        // Null or empty content shows nothing.
        if (TextUtils.isEmpty(content)) return;
        CustomDialog customDialog = new CustomDialog(this, content);
        customDialog.show();
    }

    protected void showCustomDialog(@StringRes int resId) {
        // 0 is never a valid resource id, so it returns before getString could fail on it.
        if (resId == 0) return;
        showCustomDialog(getString(resId));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any loading dialog is dismissed on pause and is not shown again on resume.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Runs before the base layout is inflated, so overrides must not touch views.
     */
    protected void initData() {
    }


    /**
     * 是否可在view上面进行覆盖全屏状态颜色
     *
     * @return
     */
    protected boolean isFullStatusByView() {
        return false;
    }

    protected boolean isVisibleLine() {
        return true;
    }

    protected boolean onShowToolbarBack() {
        return true;
    }

    protected boolean isRemoveAppBar() {
        return false;
    }

    protected void initBundle(Bundle bundle) {
    }

    /**
     * Called from onCreate with the inflated subclass layout, after ButterKnife binding and before
     * setContentView.
     */
    protected abstract void initView(View view);

    protected abstract
    @LayoutRes
    int setLayoutResId();


    /**
     * 设置RecyclerView分割线
     */
    protected void setRecyclerViewItemDecoration(RecyclerView recyclerView) {
        //添加Android自带的分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_line_grayde_1dp);
        itemDecoration.setDrawable(drawable);
        // Each call adds another decoration, so calling it twice on the same list draws the
        // divider twice.
        recyclerView.addItemDecoration(itemDecoration);
    }

    protected void setRecyclerViewGridItemDecoration(RecyclerView recyclerView, int space) {
        recyclerView.addItemDecoration(new GridItemDecoration(space, 50, true));
    }

    /**
     * 设置颜色
     *
     * @param swipeRefreshLayout
     */
    protected void setSwipeRefreshLayoutColor(SwipeRefreshLayout swipeRefreshLayout) {
        // Four colors, two from each resource, used in turn by the refresh indicator.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.yellowfab), getResources().getColor(R.color.yellowfab),
                getResources().getColor(R.color.yellowf17), getResources().getColor(R.color.yellowf17));
    }
}
