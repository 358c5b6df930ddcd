/*
 * A ListView that sets its own layout height so that every row fits without scrolling, working it
 * out from the first row's height.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandedListView extends ListView {
    /**
     * The item count used for the last height change; it keeps the resize from running on every
     * draw.
     */
    private int lastCount = 0;

    public ExpandedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedListView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The height is recomputed only when the count has changed and is non-zero, so once it is
        // set, further draws leave the layout alone.
        if ((this.getCount() != this.lastCount) && (this.getCount() > 0)) {
            this.lastCount = this.getCount();
            if(this.getChildAt(0)!=null){
                ViewGroup.LayoutParams params = this.getLayoutParams();
                // Assumes every row is as tall as the first: 5 rows of 40px with a 1px divider and
                // padding of 8px on top and bottom give 5*41+16 = 221px.
                params.height = (this.getChildAt(0).getHeight() + this.getDividerHeight()) * this.getCount() + this.getPaddingTop() + this.getPaddingBottom();
                this.setLayoutParams(params);
            }
        }
        super.onDraw(canvas);
    }
}
