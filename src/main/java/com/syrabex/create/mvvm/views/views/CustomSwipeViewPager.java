/*
 * A ViewPager that can limit touch paging to one direction or block it entirely, and that pages by
 * keyboard only when a flag is set. Both touch entry points run the same check. That check stores
 * the x position when a finger goes down and compares later move events against it, so the down
 * event must reach it before the moves.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.syrabex.create.utils.Logger;

public class CustomSwipeViewPager extends ViewPager {
    public enum SwipeDirection {all, left, right, none}

    /**
     * Only the constructor that takes attributes sets this to all. After the context-only
     * constructor it stays null until setAllowedSwipeDirection is called, and with null no move is
     * ever refused.
     */
    private SwipeDirection direction;
    /**
     * Shared between onInterceptTouchEvent and onTouchEvent, since both call the check on the same
     * gesture.
     */
    private float initialXValue;
    private boolean keySwipeEnabled = false;
    public CustomSwipeViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomSwipeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.direction = SwipeDirection.all;
    }

    /**
     * Example: with direction right, a down at x=200 and a move to x=250 give diffX=50, which is
     * above 0, so the move is refused. "right" therefore blocks left-to-right drags. Up and cancel
     * events always pass.
     */
    private boolean IsSwipeAllowed(MotionEvent event) {
        if (this.direction == SwipeDirection.all) return true;
        if (direction == SwipeDirection.none) return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                float diffX = event.getX() - initialXValue;
                if (diffX > 0 && direction == SwipeDirection.right) {
                    // swipe from left to right detected
                    return false;
                } else if (diffX < 0 && direction == SwipeDirection.left) {
                    // swipe from right to left detected
                    return false;
                }
            } catch (Exception exception) {
                Logger.e(exception);
            }
        }

        return true;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // The short-circuit skips the parent's key handling entirely while disabled, so arrow keys
        // never turn pages by default.
        return keySwipeEnabled && super.executeKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.IsSwipeAllowed(event)) {
            return super.onInterceptTouchEvent(event);
        }

        // A refused event is neither intercepted nor consumed by the pager.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.IsSwipeAllowed(event)) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    public void setKeySwipeEnabled(boolean keySwipeEnabled) {
        this.keySwipeEnabled = keySwipeEnabled;
    }
}
