/*
 * Splits a brand list into pages of four, each page a one-row RecyclerView grid inside a
 * ViewPager, and tracks which brand is selected across all pages. setData builds everything and
 * replaces any earlier ViewPager; setShowMemberTag must be called before it because the flag is
 * copied into each page adapter when that adapter is created. scrollCount holds the current page
 * index and is moved by swipes, by item selection and by updateScrollView. Touches on the pager
 * are reported to the listener as onViewPagerTouch(false) while moving and onViewPagerTouch(true)
 * on release or cancel.
 */
package com.dordatec.car.view.brand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.view.OnClickLayoutViewPagerListener;
import com.dordatec.car.view.rv.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BrandSelectViewPager extends LinearLayout {

    private ViewPager viewPager;
    private Context context;
    private OnClickLayoutViewPagerListener<BrandBean> onClickLayoutViewPagerListener;
    private int page;
    /**
     * Index of the page shown or about to be shown; updateScrollView can push it past the last
     * page.
     */
    private int scrollCount = 0;
    /**
     * Brands per page and also the grid's column count, so each page is a single row.
     */
    public static final int PAGE_SIZE = 4;
    /**
     * vp的高度
     */
    private int vpHeight;
    private List<BrandBean> brandBeanList;
    /**
     * One adapter per page, in page order, so list index i matches ViewPager position i.
     */
    private List<BrandSelectAdapter> itemCarBrandAdapterList;
    /**
     * 是否显示品牌VIP iv与TTF文字
     */
    private boolean isShowMemberTag;

    public void setOnClickLayoutViewPagerListener(OnClickLayoutViewPagerListener<BrandBean> onClickLayoutViewPagerListener) {
        this.onClickLayoutViewPagerListener = onClickLayoutViewPagerListener;
    }

    public BrandSelectViewPager(Context context) {
        super(context);
        init(context);
    }

    public BrandSelectViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public BrandSelectViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BrandSelectViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Fixed pager height of 100 dp, used for every ViewPager that setData creates.
        vpHeight = SizeUtils.dp2px(100);
    }

    public List<BrandBean> getBrandBeanList() {
        // Before setData this returns a new empty list rather than null.
        return brandBeanList == null ? new ArrayList<>() : brandBeanList;
    }

    public void setData(List<BrandBean> data) {
        brandBeanList = data;
        // Drops the previous pager so repeated calls do not stack pagers inside this layout.
        if (viewPager != null) {
            removeView(viewPager);
        }
        viewPager = new ViewPager(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, vpHeight);
        viewPager.setLayoutParams(layoutParams);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps scrollCount in step with swipes so updateScrollView advances from the page
                // actually shown.
                scrollCount = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (onClickLayoutViewPagerListener != null) {
                            onClickLayoutViewPagerListener.onViewPagerTouch(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (onClickLayoutViewPagerListener != null) {
                            onClickLayoutViewPagerListener.onViewPagerTouch(true);
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works while
                // the listener is notified.
                return false;
            }
        });
        addView(viewPager);
        scrollCount = 0;
        itemCarBrandAdapterList = new ArrayList<>();
        List<View> pageViewList = new ArrayList<>();
        // The list must not be empty, since get(0) throws otherwise; the first brand starts out
        // selected.
        BrandBean model = brandBeanList.get(0);
        model.setViewPagerSelect(true);
        int allSize = brandBeanList.size();
        // Ceiling division: 10 brands give (10 - 1) / 4 + 1 = 3 pages.
        page = (allSize - 1) / PAGE_SIZE + 1;
        //将brandBeanList的数据分到不同view上
        for (int i = 1; i <= page; ++i) {
            // Page i covers [(i-1)*4, i*4), with the last page ending at the list size; for 10
            // brands that gives [0,4), [4,8) and [8,10).
            List<BrandBean> sublist = brandBeanList.subList((i - 1) * PAGE_SIZE, i == page ? allSize : i * PAGE_SIZE);
            View pageView = createPageView(i, sublist);
            pageViewList.add(pageView);
        }
        LayoutViewPagerAdapter adapter = new LayoutViewPagerAdapter(pageViewList);
        viewPager.setAdapter(adapter);
    }

    /**
     * 使用View承载RecyclerView
     */
    private View createPageView(int index, List<BrandBean> list) {
        // Inflated without a parent because LayoutViewPagerAdapter attaches it to the pager later.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
        RecyclerView rv = view.findViewById(R.id.layout_rv);
        rv.setLayoutManager(new GridLayoutManager(context, PAGE_SIZE));
        rv.addItemDecoration(new GridItemDecoration(PAGE_SIZE, 10, false));
        BrandSelectAdapter adapter = new BrandSelectAdapter();
        adapter.setShowMemberTag(isShowMemberTag);
        // setData creates pages in order, so this list stays in page order.
        itemCarBrandAdapterList.add(adapter);
        // index is 1-based here, unlike the 0-based ViewPager position.
        adapter.setPage(index);
        adapter.setNewData(list);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrandBean item = (BrandBean) adapter.getItem(position);
                if (item == null) return;
                // Selection is updated before the listener runs, so the listener sees the new
                // flags and scrollCount.
                updateSelectItemView(item);
                if (onClickLayoutViewPagerListener != null) {
                    onClickLayoutViewPagerListener.onClickView(view, item);
                }
            }
        });
        return view;
    }

    /**
     * Flags every bean whose brandId equals the item's and clears all others, then redraws every
     * page. The item's brandId must not be null. scrollCount moves to the page of the last match;
     * if nothing matches it keeps its value.
     */
    private void updateSelectItemView(BrandBean item) {
        if (item == null || itemCarBrandAdapterList == null || itemCarBrandAdapterList.isEmpty()) {
            return;
        }
        String brandId = item.getBrandId();
        int size = itemCarBrandAdapterList.size();
        for (int i = 0; i < size; i++) {
            BrandSelectAdapter adapter = itemCarBrandAdapterList.get(i);
            List<BrandBean> data = adapter.getData();
            int size1 = data.size();
            for (int j = 0; j < size1; j++) {
                BrandBean bean = data.get(j);
                if (brandId.equals(bean.getBrandId())) {
                    scrollCount = i;
                    bean.setViewPagerSelect(true);
                } else {
                    bean.setViewPagerSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void updateScrollView() {
        // At the last page scrollCount still increases: with 3 pages, 2 becomes 3 and the method
        // returns without moving, and later calls keep returning until a swipe sets it again.
        scrollCount++;
        if (scrollCount >= page) {
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(scrollCount);
        }
    }

    /**
     * Selects the brand, then shows the page that updateSelectItemView left in scrollCount.
     */
    public void updateScrollViewByIndex(BrandBean item) {
        updateSelectItemView(item);
        if (viewPager != null) {
            viewPager.setCurrentItem(scrollCount);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public boolean isShowMemberTag() {
        return isShowMemberTag;
    }

    public void setShowMemberTag(boolean showMemberTag) {
        // Only adapters built by a later setData pick up this value.
        isShowMemberTag = showMemberTag;
    }

}
