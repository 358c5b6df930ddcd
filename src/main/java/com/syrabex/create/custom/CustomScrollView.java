/*
 * Scroll container that tells a registered listener when the last child's bottom edge comes within
 * a resource-defined pixel offset of the visible bottom. Each constructor reads that offset. The
 * check runs after every layout pass with positive height and on every scroll change, so the
 * listener can be called many times while the view stays near the end.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.quanenia.dcn.R;

public class CustomScrollView extends NestedScrollView {

    private int scrollEndOffset = 0;

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    private OnBottomReachedListener bottomReachedListener;

    public CustomScrollView(Context context) {
        super(context);
        scrollEndOffset = context.getResources().getDimensionPixelSize(R.dimen.scroll_end_offset);
    }

    /**
     * Measures how much content is still hidden below the viewport: the last child's bottom minus
     * (viewport height + scroll position). Example: bottom 2000, height 800 and scrollY 1150 give
     * 50, which fires once the offset is 50 or more. A negative value, past the end, also fires.
     */
    private void notifyIfBottomReached() {
        View view = this.getChildAt(this.getChildCount() - 1);
        int diff = (view.getBottom() - (this.getHeight() + this
                .getScrollY()));
        if (diff <= scrollEndOffset) {
            if (bottomReachedListener != null) {
                bottomReachedListener.onBottomReached();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (b - t > 0) {
            notifyIfBottomReached();
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        notifyIfBottomReached();
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        bottomReachedListener = listener;
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollEndOffset = context.getResources().getDimensionPixelSize(R.dimen.scroll_end_offset);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollEndOffset = context.getResources().getDimensionPixelSize(R.dimen.scroll_end_offset);
    }
}
