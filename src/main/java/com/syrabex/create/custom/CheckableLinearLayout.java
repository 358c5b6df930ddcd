/*
 * A LinearLayout that keeps its own checked flag and exposes it as the platform checked drawable
 * state, so state-list drawables on it can react. Each change of the flag is reported to one
 * optional listener.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements CheckableWithListener {

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked = false;

    private ViewStateListener checkedChangeListener;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public boolean isChecked() {
        return checked;
    }

    @Override public void toggle() {
        setChecked(!checked);
    }

    @Override public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested because mergeDrawableStates writes the checked state into
        // space the array must already have.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override public void setChecked(boolean checked) {
        // Setting the same value again does nothing, so the listener only hears real changes and
        // toggle always produces exactly one report.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
            if (checkedChangeListener != null) {
                checkedChangeListener.onStateChanged(this, this.checked);
            }
        }
    }

    @Override public void setOnCheckedChangeListener(ViewStateListener listener) {
        this.checkedChangeListener = listener;
    }
}
