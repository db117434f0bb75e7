/*
 * Lists the user's find-car orders in tabs by status, with a status filter popup and a button to
 * start a new search. initView builds five ViewPager pages, each a MyFindCarListFragment for one
 * status code from TAB_STATUS. It takes the tab titles from TAB_NAMES in the same order, links a
 * MagicIndicator tab strip to the pager, and shows a one-time guide popup. The filter popup passes
 * the chosen status codes to FindCarFilterActivity instead of changing the tabs here.
 */
package com.dordatec.car.ui.findcar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.bean.adapter.OrderFilterSection;
import com.dordatec.car.dialog.popwin.FindCarGuidePop;
import com.dordatec.car.dialog.popwin.FindcarOrderFilterPop;
import com.dordatec.car.ui.adapter.MagiTabNavigatorAdapter;
import com.dordatec.car.utils.sp.AppSharedPUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的找车：按找车单状态分页签列出找车单，筛选多个状态，发布找车
 */
public class MyFindCarListActivity extends BaseViewActivity {

    /**
     * 页签对应的找车单状态，"" 为全部
     */
    private static final String[] TAB_STATUS = {"", "1", "2", "7", "3"};
    /**
     * Titles in the same order as TAB_STATUS. Page position indexes TAB_STATUS while the tab strip
     * shows these titles, so both arrays must keep the same length and order.
     */
    private static final int[] TAB_NAMES = {R.string.all, R.string.str_order_status2, R.string.finding_car,
            R.string.to_send, R.string.completed};
    /**
     * FindcarOrderFilterPop 第二个条目下标 1~6 回传状态 1,2,6,3,4,7，下标 0 为全部
     */
    private static final int[] FILTER_NAMES = {R.string.all, R.string.str_order_status2, R.string.finding_car,
            R.string.to_audited, R.string.completed, R.string.cancelled, R.string.to_send};

    /**
     * llFindCarTab anchors the filter popup; the indicator and pager are linked in initView.
     */
    @BindView(R.id.ll_find_car_tab)
    LinearLayout llFindCarTab;
    @BindView(R.id.mi_find_car)
    MagicIndicator miFindCar;
    @BindView(R.id.vp_find_car)
    ViewPager vpFindCar;

    /**
     * 启动我的找车
     */
    public static void startFindCarActivity(Context context) {
        context.startActivity(new Intent(context, MyFindCarListActivity.class));
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_find_car_list;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.my_find_car);
        // Titles are resolved once into strings, in TAB_NAMES order.
        List<String> titleList = new ArrayList<>();
        for (int name : TAB_NAMES) {
            titleList.add(getString(name));
        }
        // 只有当前页签的列表 onResume，切换页签时才刷新
        vpFindCar.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Each page is a list fragment for one status. Position 0 passes "" for all, and
                // position 3 passes "7" under the to_send title.
                return MyFindCarListFragment.newInstance("", TAB_STATUS[position]);
            }

            @Override
            public int getCount() {
                // The page count comes from TAB_STATUS, which also sizes the title list and the
                // navigator array.
                return TAB_STATUS.length;
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The navigator adapter gets the pager, the titles and a zero-filled int array sized to
        // the tabs.
        commonNavigator.setAdapter(new MagiTabNavigatorAdapter(vpFindCar, titleList, new int[TAB_STATUS.length]));
        miFindCar.setNavigator(commonNavigator);
        // Scroll and selection are forwarded so the indicator follows the pager as it moves.
        vpFindCar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                miFindCar.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                miFindCar.onPageSelected(position);
            }
        });

        // 第一次进入显示找车引导，窗口建好后再弹出
        if (!AppSharedPUtils.getInstance().getIsFindCarGuide()) {
            // The flag is saved before the popup shows, so the guide appears at most once even if
            // the screen is left before it is dismissed.
            AppSharedPUtils.getInstance().setIsFindCarGuide(true);
            vpFindCar.post(new Runnable() {
                @Override
                public void run() {
                    new FindCarGuidePop(MyFindCarListActivity.this).showPopupWindow();
                }
            });
        }
    }

    @OnClick({R.id.tv_find_car_filter, R.id.btn_launch_find_car})
    public void onClick(View view) {
        // Filter opens the status popup; the launch button opens LaunchFindCarActivity.
        switch (view.getId()) {
            case R.id.tv_find_car_filter:
                showFilter();
                break;
            case R.id.btn_launch_find_car:
                LaunchFindCarActivity.startLaunchFindCarActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * 按状态筛选，结果在筛选结果页列出
     */
    private void showFilter() {
        List<OrderFilterSection.OrderFilterSelect> statusList = new ArrayList<>();
        // One choice per FILTER_NAMES entry, in order; only index 0, all, starts selected.
        for (int i = 0; i < FILTER_NAMES.length; i++) {
            statusList.add(new OrderFilterSection.OrderFilterSelect(getString(FILTER_NAMES[i]), i == 0, true));
        }
        List<OrderFilterSection> allData = new ArrayList<>();
        // A header section titled with the status heading comes first, then one section holding
        // every choice.
        allData.add(new OrderFilterSection(true, getString(R.string.order_status_header)));
        allData.add(new OrderFilterSection(statusList));

        // The popup is anchored to the tab container.
        FindcarOrderFilterPop findcarOrderFilterPop = new FindcarOrderFilterPop(this, llFindCarTab);
        findcarOrderFilterPop.setOnOrderFilterListener(new FindcarOrderFilterPop.OnOrderFilterListener() {
            @Override
            public void onOrderFilter(String orderStatus, String payState) {
                // 状态码在第二个参数，多个以","分割，空为全部
                FindCarFilterActivity.startFindCarFilterActivity(MyFindCarListActivity.this, payState);
            }
        });
        findcarOrderFilterPop.showPopupWindow(allData);
    }
}
