/*
 * Abstract fragment counterpart of the activity base. onCreateView calls initData, inflates
 * fragment_base, optionally inflates a status-bar placeholder, then inflates the layout from
 * setLayoutResId, binds it with ButterKnife and calls initView before returning the combined view.
 * It also keeps its hidden state across recreation: onSaveInstanceState writes isHidden, and
 * onCreate replays it as a hide or show transaction. It offers loading, toast and list decoration
 * helpers as well.
 */
package com.dordatec.car.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordatec.car.R;
import com.dordatec.car.dialog.LoadingDialog;
import com.dordatec.car.utils.FullStatusUtils;
import com.dordatec.car.utils.ToastUtil;
import com.dordatec.car.view.rv.GridItemDecoration;

public abstract class BaseViewFragment extends Fragment {

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    private Unbinder mUnbinder;
    private RelativeLayout mBaseRelativeLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A state saved without this key reads as false, so the fragment is shown.
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            //noinspection deprecation
            FragmentManager fragmentManager = getFragmentManager();
            // When getFragmentManager returns null, the saved visibility is not restored.
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                if (isSupportHidden) {
                    ft.hide(this);
                } else {
                    ft.show(this);
                }
                ft.commit();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        // Inflated with no parent, so the fragment manager attaches the returned view itself.
        View baseView = inflater.inflate(R.layout.fragment_base, null, false);
        initBaseView(baseView);
        return baseView;
    }

    /**
     * 初始化基类布局
     */
    private void initBaseView(View baseView) {
        mBaseRelativeLayout = baseView.findViewById(R.id.base_fragment);
        ViewStub baseViewByStub = (ViewStub) baseView.findViewById(R.id.base_fragment_view_stub);
        // With isShowStatus false the stub stays uninflated, and unlike the activity base nothing
        // changes the status bar.
        if (isShowStatus()) {
            if (null != baseViewByStub) {
                baseViewByStub.inflate();
            }
            View viewFullStatus = baseView.findViewById(R.id.view_full_status);
            FullStatusUtils.setStatusBarTan(getActivity(), viewFullStatus);
        }


        // Added after any placeholder with no positioning rule, so the content's own layout params
        // decide where it sits.
        mBaseRelativeLayout.addView(addCurrentView(setLayoutResId()));

    }

    /**
     * 添加当前view
     *
     * @param currentViewResId
     * @return
     */
    private View addCurrentView(int currentViewResId) {

        // Inflated against the base layout only to get its layout params; it is attached by the
        // addView in initBaseView.
        View view = LayoutInflater.from(getActivity()).inflate(currentViewResId, mBaseRelativeLayout, false);

        // mUnbinder is replaced on each onCreateView and released in onDestroy.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }


    /**
     * 隐藏圈圈对话框
     */
    protected void hideLoading() {
        // The reference is kept after dismissing; showLoading replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * @see {@link #showLoading("")}
     * 显示加载的圈圈
     */
    protected void showLoading() {
        showLoading("");
    }

    /**
     * 显示加载的圈圈带消息提示
     */
    protected void showLoading(String msg) {
        // Each call makes a new dialog, so one still showing is dismissed before its reference
        // is replaced.
        hideLoading();
        loadingDialog = new LoadingDialog(getContext(), msg);
        // The new dialog is shown at once, even when the text matches the one just dismissed.
        loadingDialog.show();
    }

    private LoadingDialog loadingDialog;

    /**
     * 显示吐司
     *
     * @param message
     */
    protected void showToast(String message) {
        // A detached fragment shows no toast, since it has no context to show it with.
        if(!isAdded()) return;
        ToastUtil.showToast(getContext(), message);
    }

    protected void showToast(@StringRes int resId) {
        if(!isAdded()) return;
        ToastUtil.showToast(getContext(), resId);
    }



    /**
     * 设置RecyclerView分割线
     */
    protected void setRecyclerViewItemDecoration(RecyclerView recyclerView) {
        //添加Android自带的分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_line_grayde_1dp);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
    }

    protected void setRecyclerViewGridItemDecoration(RecyclerView recyclerView, int space) {
        recyclerView.addItemDecoration(new GridItemDecoration(space, 50,true));
    }

    /**
     * 设置颜色
     *
     * @param swipeRefreshLayout
     */
    protected void setSwipeRefreshLayoutColor(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.yellowfab), getResources().getColor(R.color.yellowfab),
                getResources().getColor(R.color.yellowf17), getResources().getColor(R.color.yellowf17));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the loading dialog whenever the fragment pauses, as the activity base does.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    /**
     * Runs before any view is inflated.
     */
    protected void initData() {
    }

    /**
     * 是否显示状态栏占位view
     *
     * @return
     */
    protected boolean isShowStatus() {
        // The default false keeps the placeholder stub uninflated.
        return false;
    }

    /**
     * Receives the inflated subclass layout after ButterKnife binding and before it is added to
     * the base layout.
     */
    protected abstract void initView(View mRootView);

    protected abstract
    @LayoutRes
    int setLayoutResId();
}
