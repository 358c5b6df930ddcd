/*
 * Adds bottom spacing under the items of the last row, but only while CreateApp reports the mini
 * controller as visible. With a span above zero it works out how many items sit in the last grid
 * row. Otherwise it pads only the final adapter item.
 */
package com.syrabex.create.mvvm.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.CreateApp;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int span;

    public SpaceItemDecoration(int space, int span) {
        this.space = space;
        this.span = span;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int remainder = span;
        if (CreateApp.getMiniControllerVisible()) {
            if (span > 0) {
                // Items in the last row get bottom space
                remainder = state.getItemCount() % span;
                if (remainder == 0) {
                    remainder = span;
                }
                if (state.getItemCount() - 1 - position < remainder) {
                    outRect.set(0, 0, 0, space);
                }
            } else {
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, 0, space);
                }
            }
        }
    }
}
