package com.syrabex.create.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A GridView that, when expanded, measures itself at the full height of its contents.
 */
public class ExpandableHeightGridView extends GridView {

    /**
     * Takes effect at the next measure pass, since setExpanded does not request a layout.
     */
    boolean expanded = false;

    public ExpandableHeightGridView(Context context) {
        super(context);
        initView();
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            // An AT_MOST spec with the largest representable size lets the grid measure every row
            // instead of scrolling.
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // The measured height is stored in the layout params so later passes keep the full
            // height. The view must already have layout params, which is the case once it is
            // attached to a parent.
            layoutParams.height = getMeasuredHeight();


        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
