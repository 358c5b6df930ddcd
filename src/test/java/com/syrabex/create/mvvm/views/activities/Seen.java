package com.syrabex.create.mvvm.views.activities;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quanenia.dcn.Loops;

/** What a user sees of a screen: a view shown whole within its window, and a finger on its middle. */
public final class Seen {

    private Seen() {
    }

    /** Brought into sight as a user scrolls to it: shown, with a size, whole within the window. */
    public static boolean whole(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Loops.until(() -> true);
        Rect at = new Rect();
        View window = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(at)
                && at.width() == view.getWidth() && at.height() == view.getHeight()
                && at.bottom <= window.getHeight() && at.right <= window.getWidth();
    }

    /** A touch at the middle of the view, dispatched on its window: it reaches whatever lies on top there. */
    public static void touch(View view) {
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
    }
}
