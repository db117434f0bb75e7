// Stand-in for MagicIndicator's IPagerIndicator: a View drawn over the tab titles that follows the
// pages; onPositionDataProvide hands it the laid-out title views.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPositionDataProvide(List<View> titleViews);
}
