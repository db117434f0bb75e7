// Stand-in for MagicIndicator's BadgePagerTitleView: wraps a title and lays a badge view over it,
// placed by the x and y BadgeRules from the edges of the inner title's text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView inner;
    private View badge;
    private BadgeRule xRule;
    private BadgeRule yRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        inner = innerPagerTitleView;
        addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeView(View badgeView) {
        badge = badgeView;
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        xRule = xBadgeRule;
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        yRule = yBadgeRule;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Unlike the library, which takes content edges from any IMeasurablePagerTitleView and
        // offers more anchors, this stub moves the badge only over a TextView title, measuring its
        // text itself, and knows just CONTENT_RIGHT and CONTENT_TOP.
        if (badge == null || !(inner instanceof TextView)) {
            return;
        }
        TextView text = (TextView) inner;
        Paint.FontMetrics metrics = text.getPaint().getFontMetrics();
        float textWidth = text.getPaint().measureText(text.getText().toString());
        float contentRight = text.getLeft() + (text.getWidth() + textWidth) / 2;
        float contentTop = text.getTop() + (text.getHeight() - (metrics.descent - metrics.ascent)) / 2;
        int x = xRule == null ? badge.getLeft() : (int) place(xRule, contentRight, contentTop);
        int y = yRule == null ? badge.getTop() : (int) place(yRule, contentRight, contentTop);
        badge.layout(x, y, x + badge.getMeasuredWidth(), y + badge.getMeasuredHeight());
    }

    private static float place(BadgeRule rule, float contentRight, float contentTop) {
        return (rule.anchor == BadgeAnchor.CONTENT_RIGHT ? contentRight : contentTop) + rule.offset;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        inner.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        inner.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        inner.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        inner.onEnter(index, totalCount, enterPercent, leftToRight);
    }
}
