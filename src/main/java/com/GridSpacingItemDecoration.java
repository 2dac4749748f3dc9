package com;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid (or a one-column list) of spanCount columns: hSpace between columns, vSpace
 * above each row, edge on the left and right sides, bottom under the last row.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int hSpace;
    private final int vSpace;
    private final int edge;
    private final int bottom;

    public GridSpacingItemDecoration(int spanCount, int hSpace, int vSpace, int edge, int bottom) {
        this.spanCount = spanCount;
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.edge = edge;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Each column gets an equal share of the width taken by the edges and gaps.
        int share = (2 * edge + (spanCount - 1) * hSpace) / spanCount;
        outRect.left = edge + column * (hSpace - share);
        outRect.right = share - outRect.left;
        outRect.top = vSpace;
        int count = state.getItemCount();
        int lastRowStart = count - 1 - (count - 1) % spanCount;
        outRect.bottom = position >= lastRowStart ? bottom : 0;
    }
}
