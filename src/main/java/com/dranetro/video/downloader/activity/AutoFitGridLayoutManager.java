/*
 * Sets the grid's column count during layout, but only while autoFitPending is set and columnWidth
 * is positive. The count is the space left after padding divided by columnWidth. The flag is then
 * cleared so later passes keep that count, and GridLayoutManager lays out the children.
 */
package com.dranetro.video.downloader.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {

    private int columnWidth;
    private boolean autoFitPending;

    protected AutoFitGridLayoutManager() {
        super(null, 1, 0, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (autoFitPending && columnWidth > 0) {

            int parentWidth;
            int padding;

            if (getOrientation() == RecyclerView.VERTICAL) {
                parentWidth = getWidth() - getPaddingRight();
                padding = getPaddingLeft();
            } else {
                parentWidth = getHeight() - getPaddingTop();
                padding = getPaddingBottom();
            }

            // Example: vertical, width 1080, left and right padding 20 each, columnWidth 300 gives
            // (1060 − 20) / 300 = 3. A column wider than the space still gives one span.
            int spanCount = Math.max(1, (parentWidth - padding) / columnWidth);

            setSpanCount(spanCount);
            autoFitPending = false;
        }

        super.onLayoutChildren(recycler, state);
    }
}
