// Stand-in for Banner 1.4 OnBannerListener: told which image (0-based) was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
