/*
 * Arranges children in a three-column grid inside a RelativeLayout. Each child added through
 * addView(View) gets an id equal to its 1-based position, plus alignment rules derived from that
 * position.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EpisodesGridView extends RelativeLayout {

    /*
       id = 1  id = 2 id = 3
       id = 4  id = 5 id = 6
       id = 7  id = 8 id = 9
       id = 10  id = 11 id = 12
      */


    private static final int COLUMN_COUNT = 3;

    public EpisodesGridView(@NonNull Context context) {
        super(context);
    }

    public EpisodesGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodesGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // The index is read after insertion, so the first child becomes position 1.
        final int childCount = indexOfChild(child) + 1;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
        if (lp != null) {
            // The id is overwritten so that the BELOW rule can refer to the first child of the row
            // above by its position.
            child.setId(childCount);
            // Example: position 5 gives 5 % 3 = 2, so it is centered. Its row is (5 - 1) / 3 = 1,
            // so it is placed below id (1 - 1) * 3 + 1 = 1.
            if (childCount % COLUMN_COUNT == 1) {
                lp.addRule(ALIGN_PARENT_START);
            } else if (childCount % COLUMN_COUNT == 0) {
                lp.addRule(ALIGN_PARENT_END);
            } else {
                lp.addRule(CENTER_HORIZONTAL);
            }

            int noRowToBeAddedBelow = (child.getId() - 1) / COLUMN_COUNT;

            if (noRowToBeAddedBelow > 0) {
                lp.addRule(RelativeLayout.BELOW, ((noRowToBeAddedBelow - 1) * COLUMN_COUNT) + 1);
            }
        }
    }
}
