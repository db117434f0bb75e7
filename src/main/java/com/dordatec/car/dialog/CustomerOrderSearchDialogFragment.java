/*
 * Bottom sheet for searching cars by keyword. Until a search succeeds it shows saved history tags
 * read from AppSharedPUtils. Pressing Enter or tapping a tag requests the first page through
 * GlobalCarModel, and scrolling to the end requests further pages using the current edit text.
 * Both request paths keep the returned offset in the shared model and register their disposables
 * there, and onDestroy cancels them. Clicks on three child views of a result item close the sheet
 * and pass the view and CarBean to the host activity, which must implement
 * OnClickDialogOrFragmentViewListener or onAttach throws.
 */
package com.dordatec.car.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.model.GlobalCarModel;
import com.dordatec.car.ui.adapter.PlatformCarListAdapter;
import com.dordatec.car.utils.ToastUtil;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.view.flowlayout.FlowLayout;
import com.dordatec.car.view.flowlayout.TagAdapter;
import com.dordatec.car.view.flowlayout.TagFlowLayout;
import com.dordatec.car.view.fonts.TTFTextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CustomerOrderSearchDialogFragment extends BottomSheetDialogFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnKeyListener {
    private TTFTextView tvSearchCancel;
    private EditText etSearch;
    private LinearLayout llSearchHistory;
    private RecyclerView rvSearch;
    private PlatformCarListAdapter platformCarListAdapter;
    /**
     * Created lazily by showLoading and nulled by hideLoading, so each first-page request gets a
     * new dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the disposables and paging offset shared by the first-page and more-page requests;
     * built at the end of init.
     */
    private GlobalCarModel mGlobalCarModel;
    private TagFlowLayout tflHistorySearch;
    private TTFTextView tvNoHistorySearch;
    /**
     * The host activity, cast in onAttach and cleared in onDestroy.
     */
    private OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener;

    public static CustomerOrderSearchDialogFragment newInstance() {
        return new CustomerOrderSearchDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the bottom-sheet theme takes effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_customer_order_search, container, false);
        init(view);
        return view;
    }

    @SuppressLint("InflateParams")
    private void init(View view) {
        etSearch = view.findViewById(R.id.et_search);
        tvSearchCancel = view.findViewById(R.id.tv_search_cancel);
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView ivClearHistory = view.findViewById(R.id.iv_clear_history);
        ivClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the stored list and the shown tags, then shows the no-history label;
                // INVISIBLE keeps the tag area's space in the layout.
                AppSharedPUtils.getInstance().removeCustomerSearchCarList();
                tflHistorySearch.clearData();
                tvNoHistorySearch.setVisibility(View.VISIBLE);
                tflHistorySearch.setVisibility(View.INVISIBLE);
            }
        });
        llSearchHistory = view.findViewById(R.id.ll_search_history);
        rvSearch = view.findViewById(R.id.rv_search);
        tflHistorySearch = view.findViewById(R.id.tfl_history_search);
        tvNoHistorySearch = view.findViewById(R.id.tv_no_history_search);
        // Enter in the search box is handled by onKey, which starts doSearch.
        etSearch.setOnKeyListener(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        platformCarListAdapter = new PlatformCarListAdapter();
        platformCarListAdapter.setCustomerOrder(true);
        // Inflated with no parent because the adapter attaches the empty view itself.
        @SuppressLint("InflateParams") View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_data, null);
        platformCarListAdapter.setEmptyView(emptyView);
        platformCarListAdapter.setOnItemChildClickListener(this);
        // Binds paging to rvSearch; reaching the end calls onLoadMoreRequested.
        platformCarListAdapter.setOnLoadMoreListener(this, rvSearch);
        rvSearch.setAdapter(platformCarListAdapter);

        // The list is read once here; both the tag adapter and the tag clicks index this same
        // list, and the adapter is not notified when onShowData saves a new keyword later.
        List<String> searchCarList = AppSharedPUtils.getInstance().getCustomerSearchCarList();
        // 如果 searchCarList 为空
        if (searchCarList.size() == 0) {
            tvNoHistorySearch.setVisibility(View.VISIBLE);
            tflHistorySearch.setVisibility(View.INVISIBLE);
        } else {
            tvNoHistorySearch.setVisibility(View.GONE);
            tflHistorySearch.setVisibility(View.VISIBLE);
        }
        @SuppressLint("InflateParams") LayoutInflater finalMInflater = LayoutInflater.from(getContext());
        tflHistorySearch.setAdapter(new TagAdapter<String>(searchCarList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                //填充数据、设置
                @SuppressLint("InflateParams") TTFTextView tv = (TTFTextView) finalMInflater.inflate(R.layout.item_history_search, tflHistorySearch, false);
                tv.setText(s);
                return tv;
            }
        });

        tflHistorySearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The keyword goes into the edit text as well, because onLoadMoreRequested reads
                // later pages' keyword from etSearch.
                String s = searchCarList.get(position);
                etSearch.setText(s);
                onRequestPlatformCarList(s, "1,2");
                return false;
            }
        });

        mGlobalCarModel = new GlobalCarModel(new CompositeDisposable());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails the cast with a
            // ClassCastException, which is rethrown with a clearer message.
            onClickDialogOrFragmentViewListener = (OnClickDialogOrFragmentViewListener) context;
        } catch (RuntimeException exception) {
            exception.printStackTrace();
            throw new RuntimeException("activity no implements OnClickDialogOrFragmentViewListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a callback arriving after destruction finds no listener and does nothing.
        if (onClickDialogOrFragmentViewListener != null) onClickDialogOrFragmentViewListener = null;
        // Cancels every request disposable collected in the model.
        if (mGlobalCarModel != null) mGlobalCarModel.cancelModelDisposable();
    }

    @Override
    public void onLoadMoreRequested() {
        // The keyword is read at scroll time, so text edited without pressing Enter is what the
        // next page uses.
        String value = etSearch.getText().toString();
        onRequestMorePlatformCarList(value, "1,2");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CarBean item = (CarBean) adapter.getItem(position);
        if (item == null) return;
        int id = view.getId();
        // Only these three child views are forwarded. The sheet is dismissed first, and the host
        // tells them apart by the view id.
        if (id == R.id.iv_edit_carinfo || id == R.id.tv_member_buy || id == R.id.tv_preview_contract) {
            dismiss();
            if (onClickDialogOrFragmentViewListener != null) {
                onClickDialogOrFragmentViewListener.onClickView(view, item);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the first ACTION_DOWN of Enter and consumes it; the ACTION_UP and key
        // repeats return false.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        String value = etSearch.getText().toString();
        // Whitespace-only input such as "  " passes the first check but fails the trimmed one. A
        // valid keyword is sent untrimmed.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
            KeyboardUtils.hideSoftInput(getActivity());
            onRequestPlatformCarList(value, "1,2");
        } else {
            // The field's hint text doubles as the prompt for an empty search.
            ToastUtil.showToast(getActivity(), etSearch.getHint().toString());
        }
    }

    private void showLoading() {
        // Skips showing when the fragment is not attached.
        if (isAdded()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext());
            }
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void onShowData(PlatformCarParent platformCarParent) {
        String s = etSearch.getText().toString();
        // The keyword is saved to history for every successful response, before the null-page
        // check, even when no data came back.
        AppSharedPUtils.getInstance().setCustomerSearchCarList(s);
        PageBean<CarBean> oldPageBean = platformCarParent.getData();
        if (oldPageBean == null) {
            // With no page, the adapter is cleared to its empty view and the panel visibility is
            // left as it was.
            platformCarListAdapter.setNewData(null);
            return;
        }
        List<CarBean> dataList = oldPageBean.getDataList();
        // The first result hides the history panel and shows the list.
        llSearchHistory.setVisibility(View.GONE);
        rvSearch.setVisibility(View.VISIBLE);
        platformCarListAdapter.setNewData(dataList);
        int offset = oldPageBean.getOffset();
        int totalSize = oldPageBean.getTotalSize();
        // Paging ends here only on exact equality, and passing true hides the load-more footer.
        // For example, offset 10 with totalSize 10 ends paging; offset 10 with totalSize 25 leaves
        // load-more enabled.
        if (offset == totalSize) {
            platformCarListAdapter.loadMoreEnd(true);
        }
    }

    private void onShowError(String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    /**
     * A missing page or list ends paging; otherwise rows are appended. For example, offset 20 with
     * totalSize 25 calls loadMoreComplete so the next scroll requests again, while offset 25 or
     * more ends it.
     */
    private void onShowMorePlatformCarList(PlatformCarParent platformCarParent) {
        PageBean<CarBean> oldPageBean = platformCarParent.getData();
        if (oldPageBean == null) {
            platformCarListAdapter.loadMoreEnd();
            return;
        }
        List<CarBean> dataList = oldPageBean.getDataList();
        if (dataList == null) {
            platformCarListAdapter.loadMoreEnd();
        } else {
            platformCarListAdapter.addData(dataList);
            int offset = oldPageBean.getOffset();
            int totalSize = oldPageBean.getTotalSize();
            if (offset >= totalSize) {
                platformCarListAdapter.loadMoreEnd();
            } else {
                platformCarListAdapter.loadMoreComplete();
            }
        }
    }

    private void onShowMorePlatformCarListError(String message) {
        // The message is not shown; the adapter switches its footer to the failed state.
        platformCarListAdapter.loadMoreFail();
    }

    /**
     * First-page search: shows the loading dialog on subscribe and hides it in onFinish; on
     * success the offset is stored in the model before the list is replaced.
     */
    public void onRequestPlatformCarList(String keyword, String status) {
        mGlobalCarModel.getGlobalCarListByChat(keyword, new HttpResultObserver<PlatformCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registered so onDestroy can cancel the request.
                if (mGlobalCarModel != null) mGlobalCarModel.addModelDisposable(d);
                showLoading();
            }

            @Override
            public void onNext(PlatformCarParent platformCarParent) {
                super.onNext(platformCarParent);
                if (platformCarParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarBean> oldPageBean = platformCarParent.getData();
                    if (oldPageBean != null) {
                        int offset = oldPageBean.getOffset();
                        if (mGlobalCarModel != null) mGlobalCarModel.setOffset(offset);
                    }
                    onShowData(platformCarParent);
                } else {
                    // A non-success code only shows the server message; the list and panels stay
                    // unchanged.
                    onShowError(platformCarParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * Next-page search: it shows no loading dialog, since progress appears in the adapter footer.
     * Non-success codes and transport errors both end in loadMoreFail.
     */
    public void onRequestMorePlatformCarList(String keyword, String status) {
        mGlobalCarModel.getGlobalCarMoreListByChat(keyword, new HttpResultObserver<PlatformCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mGlobalCarModel != null) mGlobalCarModel.addModelDisposable(d);
            }

            @Override
            public void onNext(PlatformCarParent platformCarParent) {
                super.onNext(platformCarParent);
                if (platformCarParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarBean> oldPageBean = platformCarParent.getData();
                    if (oldPageBean != null) {
                        int offset = oldPageBean.getOffset();
                        if (mGlobalCarModel != null) mGlobalCarModel.setOffset(offset);
                    }
                    onShowMorePlatformCarList(platformCarParent);
                } else {
                    onShowMorePlatformCarListError(platformCarParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onShowMorePlatformCarListError(e.getMessage());
            }
        });
    }
}
