/*
 * Treats full-span items as section headers. For any other item it walks the span size lookup back
 * and forth to the nearest headers to find its section. It then derives the item's column and row
 * inside that section and spreads the horizontal edges and gaps evenly over the cells. Only a
 * GridLayoutManager is handled; with any other manager, offsets are left untouched.
 */
package com.dordatec.car.view.rv;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing (dp) for a sectioned grid whose headers span the full width: cells get equal widths,
 * gapH/gapV between them and sectionEdgeH/sectionEdgeV around each section's cells. Headers get
 * no spacing.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final float gapH;
    private final float gapV;
    private final float sectionEdgeH;
    private final float sectionEdgeV;

    public GridSectionAverageGapItemDecoration(float gapH, float gapV, float sectionEdgeH, float sectionEdgeV) {
        this.gapH = gapH;
        this.gapV = gapV;
        this.sectionEdgeH = sectionEdgeH;
        this.sectionEdgeV = sectionEdgeV;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int spanCount = manager.getSpanCount();
        // An item spanning the whole width counts as a header. It gets no offsets, and it bounds
        // the sections on either side.
        if (lookup.getSpanSize(position) == spanCount) {
            return;
        }
        int first = position;
        // Steps one item at a time, so each call costs time proportional to the section's length.
        while (first > 0 && lookup.getSpanSize(first - 1) != spanCount) {
            first--;
        }
        int last = position;
        int itemCount = state.getItemCount();
        while (last + 1 < itemCount && lookup.getSpanSize(last + 1) != spanCount) {
            last++;
        }
        float density = view.getResources().getDisplayMetrics().density;
        float gapHPx = gapH * density;
        float edgeHPx = sectionEdgeH * density;
        int index = position - first;
        // The column counts items from the start of the section, which holds while every cell
        // takes one span.
        int column = index % spanCount;
        // Example with spanCount 3, edge 10 px and gap 5 px: eachOffset = (20+10)/3 = 10. Columns
        // get left/right 10/0, 5/5 and 0/10. Each cell loses 10, and both inner gaps are 5.
        float eachOffset = (2 * edgeHPx + (spanCount - 1) * gapHPx) / spanCount;
        float left = edgeHPx + column * (gapHPx - eachOffset);
        outRect.left = Math.round(left);
        outRect.right = Math.round(eachOffset - left);
        // The first row of a section gets the section's vertical edge on top; later rows get gapV
        // as their top spacing.
        outRect.top = Math.round((index < spanCount ? sectionEdgeV : gapV) * density);
        // Only the section's last row gets the bottom edge. For example, 7 items in 3 columns put
        // the last item in row 6/3 = 2, so index 6 qualifies and index 4 (row 1) does not.
        outRect.bottom = (last - first) / spanCount == index / spanCount ? Math.round(sectionEdgeV * density) : 0;
    }
}
