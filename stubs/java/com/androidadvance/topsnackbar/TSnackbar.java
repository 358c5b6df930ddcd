// Stand-in for TopSnackbar's TSnackbar (com.androidadvance:topsnackbar), which the registry does not serve.
// A bar with a message, shown at the top of the nearest FrameLayout at or above the given view until it is
// dismissed (LENGTH_INDEFINITE) or, for a positive duration, for that many milliseconds. Its message view
// has Material's snackbar_text id, so callers find it as with other snackbars.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TSnackbar {

    public static final int LENGTH_INDEFINITE = -2;

    private final FrameLayout parent;
    private final SnackbarLayout view;
    private final TextView actionView;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;

    private TSnackbar(FrameLayout parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view = new SnackbarLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        view.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setId(com.google.android.material.R.id.snackbar_text);
        message.setTextColor(Color.WHITE);
        message.setText(text);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        actionView = new TextView(context);
        actionView.setId(com.google.android.material.R.id.snackbar_action);
        actionView.setVisibility(View.GONE);
        view.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public static TSnackbar make(View view, int resId, int duration) {
        FrameLayout parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view");
        }
        return new TSnackbar(parent, view.getResources().getText(resId), duration);
    }

    public TSnackbar setActionTextColor(int color) {
        actionView.setTextColor(color);
        return this;
    }

    public TSnackbar setMaxWidth(int maxWidth) {
        view.maxWidth = maxWidth;
        view.requestLayout();
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (view.getParent() == null) {
            parent.addView(view);
        }
        view.setVisibility(View.VISIBLE);
        handler.removeCallbacks(dismissRunnable);
        if (duration > 0) {
            handler.postDelayed(dismissRunnable, duration);
        }
    }

    public boolean isShown() {
        return view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        ViewParent current = view.getParent();
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(view);
        }
    }

    private static FrameLayout findParent(View view) {
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                return (FrameLayout) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        return null;
    }

    private static final class SnackbarLayout extends LinearLayout {
        int maxWidth;

        SnackbarLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
