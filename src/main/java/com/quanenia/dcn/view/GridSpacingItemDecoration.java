package com.quanenia.dcn.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts mSizeGridSpacingPx between columns and rows, with none on outer edges; mNeedLeftSpacing
 * carries state from one call to the next.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private boolean mNeedLeftSpacing = false;
    private int mSizeGridSpacingPx;
    private int mGridSize;

    /**
     * gridSize must be at least 1, because 0 makes getItemOffsets divide by zero.
     */
    public GridSpacingItemDecoration(int spacing, int gridSize) {
        this.mSizeGridSpacingPx = spacing;
        this.mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Difference between an equal share of the parent width per column
        // and the width each item gets once the spacing is taken out
        int gridSize = parent.getWidth() / mGridSize - (int) (((float) parent.getWidth() - (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize);

        // Find out where the item is from the RecyclerView
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        // Items of the first row get no top spacing
        if (itemPosition < mGridSize) outRect.top = 0;
        else outRect.top = mSizeGridSpacingPx;

        // Example: width 300, spacing 20, 3 columns gives 100 - 86 = 14, so the left/right offsets
        // are 0/14, 6/6 and 14/0, leaving 20px gaps.
        if (itemPosition % mGridSize == 0) {
            // First item should be stick on the left edge
            outRect.left = 0;
            // And we give the rest of space to the right
            outRect.right = gridSize;

            // The next item in the row needs to correct its left spacing
            mNeedLeftSpacing = true;
        } else if ((itemPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;

            outRect.right = 0;
            outRect.left = gridSize;
        } else if (mNeedLeftSpacing) {
            // The item right after the first one of a row comes to this block
            mNeedLeftSpacing = false;

            // Reached only when the previous call was for a first-column item.
            outRect.left = mSizeGridSpacingPx - gridSize;
            // The next item is in the last column, so this item mirrors that column's offset.
            if ((itemPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - gridSize;
            } else {
                // Give everyone else half the spacing to the right
                outRect.right = mSizeGridSpacingPx / 2;
            }

        } else if ((itemPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;

            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - gridSize;

        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }

        outRect.bottom = 0;

    }
}
