/*
 * Lets a RecyclerView with a grid size itself to its content. onMeasure measures every adapter
 * item through the recycler and groups the items into rows (vertical) or columns (horizontal) of
 * spanCount. It adds those groups up into a total width and height, which the parent's measure
 * specs then cap or replace. measureScrapChild writes each item's size, including margins and item
 * decorations, into the shared two-element array m_measuredDimension, and onMeasure reads that
 * array right after each call.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid Layout manager that allows RecyclerView to use
 * a fixed size and wrap_content if the column sizing is constant.
 */

public class WrappableGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch output of measureScrapChild: index 0 is the width and index 1 is the height,
     * overwritten for each item and reused across measure passes.
     */
    private int[] m_measuredDimension = new int[2];

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        View view = null;
        // If the recycler cannot supply a view, the exception is dropped and measuredDimension
        // keeps what it held before, so onMeasure reuses the previous item's size.
        try {
            view = recycler.getViewForPosition(position);
        } catch (Exception e) {
        }

        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            // Child specs are built from the manager's padding and the item's layout params, so
            // match_parent or fixed sizes resolve the way a ViewGroup would resolve them.
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec,  getPaddingLeft() + getPaddingRight(), p.width),
                    ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height));
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin+ p.topMargin;

        /* Calculate item decorations */
            Rect decorRect = new Rect();
            // Decoration insets are added so that offsets from ItemDecorations count toward the
            // wrapped size.
            calculateItemDecorationsForChild(view, decorRect);
            measuredDimension[0] += decorRect.left;
            measuredDimension[0] += decorRect.right;
            measuredDimension[1] += decorRect.top;
            measuredDimension[1] += decorRect.bottom;
        /* recycle the view for future use */
            recycler.recycleView(view);
        }

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int columnsWidth = 0;
        int columnsHeight = 0;
        int columnIndex = 0;

        int maxWidth = 0;
        int maxHeight = 0;

        int spanCount = this.getSpanCount();

        for (int itemIndex = 0; itemIndex < getItemCount(); itemIndex++) {
            measureScrapChild(recycler, itemIndex, View.MeasureSpec.makeMeasureSpec(itemIndex, View
                    .MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(itemIndex, View.MeasureSpec.UNSPECIFIED), m_measuredDimension);

            // Position within the current row (vertical) or column (horizontal); 0 starts a new
            // group, so the running group size is reset rather than added to.
            columnIndex = itemIndex % spanCount;

            if (columnIndex == 0) {
                columnsWidth = m_measuredDimension[0];
                columnsHeight = m_measuredDimension[1];
            } else {
                // In a vertical grid a row is as wide as its items combined and as tall as its
                // tallest item; a horizontal grid swaps the axes.
                if (getOrientation() == VERTICAL) {
                    columnsWidth += m_measuredDimension[0];
                    columnsHeight = Math.max(columnsHeight, m_measuredDimension[1]);
                } else {
                    columnsWidth = Math.max(columnsWidth, m_measuredDimension[0]);
                    columnsHeight += m_measuredDimension[1];
                }
            }

            // A group closes on its last slot or on the final item, so a partial last row still
            // counts. Example: spanCount 3, vertical, items 100 wide with heights 50, 80, 60 and
            // 40 give rows of 300x80 and 100x40, so the total is 300x120.
            if (columnIndex == spanCount - 1 || itemIndex == getItemCount() - 1) {
                if (getOrientation() == VERTICAL) {
                    maxWidth = Math.max(maxWidth, columnsWidth);
                    maxHeight += columnsHeight;
                } else {
                    maxWidth += columnsWidth;
                    maxHeight = Math.max(maxHeight, columnsHeight);
                }
            }
        }

        // EXACTLY falls through to the min, which leaves the spec size unchanged; AT_MOST caps the
        // content size at the spec size; UNSPECIFIED keeps the content size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                maxWidth = widthSize;
            case View.MeasureSpec.AT_MOST:
                maxWidth = Math.min(widthSize, maxWidth);
            case View.MeasureSpec.UNSPECIFIED:
        }

        // Same capping rule as for the width.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                maxHeight = heightSize;
            case View.MeasureSpec.AT_MOST:
                maxHeight = Math.min(heightSize, maxHeight);
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(maxWidth, maxHeight);
    }
}
