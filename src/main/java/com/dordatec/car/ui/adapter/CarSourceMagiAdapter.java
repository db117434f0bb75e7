/*
 * Supplies MagicIndicator's common navigator with one title tab per string in the list, plus a
 * rounded line indicator under the selected tab. Each tab inflates a custom layout. Its text turns
 * yellow when the navigator reports the tab selected and gray when it is deselected. Taps are
 * forwarded with the tab's position to an optional listener. The list is kept by reference, so its
 * size at the moment the navigator asks sets the tab count.
 */
package com.dordatec.car.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.dordatec.car.R;
import com.dordatec.car.ui.adapter.tab.HXLinePagerIndicator;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CarSourceMagiAdapter extends CommonNavigatorAdapter {

	/**
	 * Stored as given and read by getCount and getTitleView, so the list must be non-null before
	 * the navigator first queries the adapter.
	 */
	private List<String> titleList;
	/**
	 * Optional; while it is null, tapping a tab does nothing.
	 */
	private OnTabClickListener onTabClickListener;

	public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
		this.onTabClickListener = onTabClickListener;
	}

	public CarSourceMagiAdapter(List<String> titleList) {
		this.titleList = titleList;
	}

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public IPagerTitleView getTitleView(final Context context, final int index) {
		final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

		// load custom layout
		View customLayout = LayoutInflater.from(context).inflate(R.layout.tab_item_car_source, null);
		final TTFTextView titleText = customLayout.findViewById(R.id.tv_title);
		titleText.setText(titleList.get(index));
		commonPagerTitleView.setContentView(customLayout);
		commonPagerTitleView.setOnPagerTitleChangeListener(
				new CommonPagerTitleView.OnPagerTitleChangeListener() {
					@Override
					public void onSelected(int index, int totalCount) {
						titleText.setTextColor(context.getResources().getColor(R.color.yellowf17));
					}

					@Override
					public void onDeselected(int index, int totalCount) {
						titleText.setTextColor(context.getResources().getColor(R.color.gray99));
					}

					@Override
					public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
					}

					@Override
					public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
					}
				});
		commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onTabClickListener != null) {
					// Reports the index passed to getTitleView when this tab was built, so each
					// tab always reports its own position in the title list.
					onTabClickListener.onTabClick(index);
				}
			}
		});
		return commonPagerTitleView;
	}

	@Override
	public IPagerIndicator getIndicator(Context context) {
		HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
		indicator.setMode(2);
		// Sizes are converted from dp, so the 4 dp-tall, 30 dp-wide line with 3 dp corners keeps
		// the same look across screen densities.
		indicator.setLineHeight(UIUtil.dip2px(context, 4));
		indicator.setLineWidth(UIUtil.dip2px(context, 30));
		indicator.setRoundRadius(UIUtil.dip2px(context, 3));
		// The start and end interpolators shape how the line's two edges move while a page swipe
		// is in progress; the end edge decelerates with factor 2.
		indicator.setStartInterpolator(new AccelerateInterpolator());
		indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
		return indicator;
	}

	/**
	 * Callback for tab taps; position is the index of the tapped title in the list.
	 */
	public interface OnTabClickListener {
		void onTabClick(int position);
	}
}
