/*
 * Clickable text span that paints its range in one fixed color without an underline and, on tap,
 * hands its stored target, label and category strings to an OnSpanClickListener, so one listener
 * can serve many spans.
 */
package com.syrabex.create.custom;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ClickableTextSpan extends ClickableSpan {

    private final String target;
    private final String label;
    private final String category;
    private final Integer color;
    private final OnSpanClickListener listener;

    public ClickableTextSpan(String target, @NonNull String label, @NonNull String category, @NonNull OnSpanClickListener listener, @NonNull Integer color) {
        this.target = target;
        this.label = label;
        this.category = category;
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(target, label, category);
    }

    @Override
    public void updateDrawState(TextPaint ds) {// override updateDrawState
        super.updateDrawState(ds);
        // The color is unboxed here, so a null Integer would throw; the underline that the
        // superclass sets up is then turned off.
        ds.setColor(color);
        ds.setUnderlineText(false); // set to false to remove underline
    }

    public interface OnSpanClickListener {
        void onClick(String target, String label, String category);
    }

}
