/*
 * Material text input layout that sets its typeface from a style attribute when built from XML and
 * exposes flags for field validity and an icon toggle. Every constructor funnels into init, which
 * stores the context before the typeface lookup that needs it. While attached, it listens for the
 * local locale-change broadcast: it registers on attach and unregisters on detach, so the receiver
 * is not kept after the view is removed.
 */
package com.syrabex.create.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.helpers.TypefaceCache;
import com.syrabex.createv2.StyleAttributes;
import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout {

    private Context context;

    private Path path;
    private RectF rect;
    /**
     * Null until set; getFieldValid reports null as false.
     */
    private Boolean fieldValid;
    private Boolean viewIcon = false;

    public CustomTextInputLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void afterTypefaceSet() {

    }

    /**
     * Reads index 1 of the CustomText attribute set as a typeface cache index, using 0 when
     * absent. Any exception is logged and leaves the default typeface in place.
     */
    private void setCustomTypeFaceAndText(AttributeSet attrs) {
        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, StyleAttributes.CustomText);
                int ix = a.getInt(1, 0);
                setTypeface(TypefaceCache.INSTANCE.getTypeface(context, ix));
                afterTypefaceSet();
                a.recycle();
            } catch (Exception e) {
                Log.d("Exception ", "CustomTextView SetCustomTypeFace " + e);
            }
        }
    }

    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if ("action_locale_changed".equalsIgnoreCase(action)) {
                // no localized text to refresh here
            }
        }
    };

    /**
     * Leaves the edit text visible but not focusable, not focusable by touch and not clickable, so
     * it cannot be typed into directly. It does nothing when no edit text is attached yet.
     */
    public void disableEditTextFocus() {
        if (getEditText() != null) {
            getEditText().setFocusable(false);
            getEditText().setFocusableInTouchMode(false);
            getEditText().setClickable(false);
        }
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        path = new Path();
        rect = new RectF();
        setCustomTypeFaceAndText(attrs);
    }

    /**
     * ColorStateList picks the first matching spec. Any state that is focused or selected gets
     * normalColor. Only a view that is neither gets errorColor, and the empty last spec also maps
     * to errorColor. Example: focused but not selected matches the second spec and shows
     * normalColor.
     */
    public void setHintColors(int normalColor, int errorColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected, android.R.attr.state_focused},
                new int[]{android.R.attr.state_focused, -android.R.attr.state_selected},
                new int[]{-android.R.attr.state_focused, android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected, -android.R.attr.state_focused},
                new int[]{}
        };
        int colors[] = new int[]{
                normalColor,
                normalColor,
                normalColor,
                errorColor,
                errorColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        setDefaultHintTextColor(colorStateList);
    }

    public Boolean getFieldValid() {
        if (fieldValid != null) {
            return fieldValid;
        }
        return false;
    }

    public Boolean getViewIcon() {
        return viewIcon;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(localeReceiver,
                new IntentFilter("action_locale_changed"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(localeReceiver);
    }

    public void setFieldValid(Boolean fieldValid) {
        this.fieldValid = fieldValid;
    }

    public void setViewIcon(Boolean viewIcon) {
        this.viewIcon = viewIcon;
    }
}
