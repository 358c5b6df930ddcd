/*
 * A RecyclerView that, when flagged expanded, measures itself to the full height of its content
 * instead of the height its parent offers.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.utils.Logger;

public class ExpandableRecyclerView extends RecyclerView {

    boolean expanded = false;
    public ExpandableRecyclerView(Context context) {
        super(context);
        Logger.e("recycler view constrctor ");

    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Changing the flag does not request a layout by itself; the new mode applies on the next
     * measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, expandSpec);
            // Writing the result into the layout params fixes that height for later passes.
            // Setting expanded back to false does not restore the earlier params height.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
