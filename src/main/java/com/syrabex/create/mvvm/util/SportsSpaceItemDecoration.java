/*
 * Spaces grid items. The right offset grows with the column, for example spacing 30 over 3 columns
 * gives 10, 20 and 30. The first row also gets top spacing, and every item gets bottom spacing. A
 * span count of zero adds no offsets.
 */
package com.syrabex.create.mvvm.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SportsSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public SportsSpaceItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount == 0) return;
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
