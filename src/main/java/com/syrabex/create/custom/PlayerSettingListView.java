/*
 * A ListView that sizes its height to fit its rows, but never taller than 55% of the root view's
 * height.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class PlayerSettingListView extends ListView {
    private int lastCount = 0;
    private static final float HEIGHT_RATIO = 0.55f;
    private ViewGroup.LayoutParams params ;

    public PlayerSettingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlayerSettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Runs only when the item count has changed and at least one row is laid out, because the
        // first child's height is needed.
        if ((this.getCount() != this.lastCount) && (getChildCount() > 0)) {
            View v = getRootView();
            if(v != null) {
                int lastItemHeight = this.getChildAt(0).getHeight();
                int lastDividerHeight = this.getDividerHeight();
                int lastCalculatedHeight = lastItemHeight + lastDividerHeight;
                this.lastCount = this.getCount();
                params = this.getLayoutParams();
                float maxHeight = v.getHeight() * HEIGHT_RATIO;
                // For example, 10 rows of 60px with a 2px divider need 620px; with a 1000px root
                // the cap is 550px, so the height becomes 550. Padding is not counted.
                params.height = (int) Math.min((float) this.getCount() * lastCalculatedHeight, maxHeight);
                this.setLayoutParams(params);
            }
        }
        super.onDraw(canvas);
    }
}
