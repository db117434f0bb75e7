/*
 * Builds the tab strip for a MagicIndicator CommonNavigator that drives a ViewPager. The navigator
 * asks getCount for the number of tabs, then calls getTitleView once per index and getIndicator
 * for the single underline. Each tab is a colour-changing text title wrapped in a badge container,
 * whose count comes from the badge array at the same index. Tapping a title switches the pager to
 * that page. The title list and badge array are kept by reference and read when views are built,
 * so the badge array must hold at least as many entries as the list has titles.
 */
package com.dordatec.car.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dordatec.car.R;
import com.dordatec.car.ui.adapter.tab.HXLinePagerIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class MagiTabNavigatorAdapter extends CommonNavigatorAdapter {

    private ViewPager viewPager;
    private List<String> titleList;
    private int[] titleBadge;

    public MagiTabNavigatorAdapter(ViewPager viewPager, List<String> strings, int[] badges){
        this.viewPager = viewPager;
        titleList = strings;
        titleBadge = badges;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The badge view wraps the coloured title, and the wrapper is what the navigator lays out
        // as the tab.
        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setText(titleList.get(index));
        simplePagerTitleView.setTextSize(16);
        simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));

        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager may be null, and then tapping a title changes nothing; index is
                // captured per title, so each listener targets its own page.
                if (viewPager != null){
                    viewPager.setCurrentItem(index);
                }
            }
        });
        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

        TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_simple_count_badge, null);
        int badgeNum = titleBadge[index];
        // Counts above 100 are capped as 99+, so 150 reads 99+ and 7 reads 7; a count of 0 hides
        // the badge with GONE so it takes no room beside the title.
        badgeTextView.setText(badgeNum > 100?"99+":String.valueOf(badgeNum));
        badgeTextView.setVisibility(badgeNum == 0?View.GONE:View.VISIBLE);
        badgePagerTitleView.setBadgeView(badgeTextView);

        // The badge is placed relative to the title text: horizontally from the text's right edge
        // with a -4dp offset, vertically level with the text top; dip2px converts 4dp to pixels
        // for the device density.
        BadgeRule xBadgeRule = new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 4));
        badgePagerTitleView.setXBadgeRule(xBadgeRule);

        BadgeRule yBadgeRule = new BadgeRule(BadgeAnchor.CONTENT_TOP, 0);
        badgePagerTitleView.setYBadgeRule(yBadgeRule);

        return badgePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        indicator.setLineWidth(UIUtil.dip2px(context, 30));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return indicator;
    }
}
