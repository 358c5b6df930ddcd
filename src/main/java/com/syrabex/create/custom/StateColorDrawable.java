/*
 * Wraps one drawable in a LayerDrawable that darkens it while it is enabled and pressed, using a
 * LightingColorFilter that multiplies its colors by light gray, and clears the filter in every
 * other state.
 */
package com.syrabex.create.custom;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class StateColorDrawable extends LayerDrawable {

    protected ColorFilter pressedFilter = new LightingColorFilter(Color.LTGRAY, 1);
    protected int alpha = 100;

    public StateColorDrawable(Drawable bitmap) {
        super(new Drawable[]{bitmap});
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the framework deliver state changes to onStateChange.
        return true;
    }

    @Override
    public boolean onStateChange(int[] states) {
        boolean enabled = false;
        boolean pressed = false;

        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            }
        }

        // mutate keeps the filter from reaching other drawables that share this one's constant
        // state.
        mutate();
        if (enabled && pressed) {
            setColorFilter(pressedFilter);
        } else if (!enabled) {
            setColorFilter(null);
        } else {
            setColorFilter(null);
        }

        invalidateSelf();

        return super.onStateChange(states);
    }

}
