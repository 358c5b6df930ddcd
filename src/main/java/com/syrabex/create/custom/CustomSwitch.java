/*
 * Two-option toggle built from a low and a high text view inflated from a layout; the selected
 * state of each view drives both its background and its text color. Every constructor runs init,
 * which binds the views, paints them from the secondary-toggle colors of a lazily cached theme and
 * then installs click handlers. A click on the unselected side, while the switch is enabled, first
 * calls the change listener with true for high or false for low and then moves the selection.
 * selectHigh and selectLow move the selection without calling the listener.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;

public class CustomSwitch extends FrameLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isOn);
    }

    private CustomTextView lowTextView;
    private CustomTextView highTextView;
    private int normalBackgroundColor;
    private int selectedBackgroundColor;
    private int normalTextColor;
    private int selectedTextColor;
    private View parentView;
    private boolean enabledState = true;
    private StateListDrawable stateDrawable;
    private float cornerRadiusScale;
    private GradientDrawable gradientDrawable;
    private Theme theme;
    private OnCheckedChangeListener checkedChangeListener;

    /**
     * Three equal stops give a solid fill. The radius is the scale times 50 px, so the scale 0
     * passed by applyThemeColors yields square corners. Each call also replaces the
     * gradientDrawable field with the new drawable.
     */
    private GradientDrawable createGradient(int color, Float radioScale) {
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color, color});
        gradientDrawable.setCornerRadius(radioScale * 50.0F);
        return gradientDrawable;
    }

    public CustomSwitch(@NonNull Context context) {
        super(context, null);
        init();
    }

    public CustomSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation attaches the layout to this view. Binding has to come before coloring and
     * listeners, because both only act on the bound views.
     */
    private void init() {
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_switch, this);
        if (localView == null) {
            return;
        }
        setViews(localView);
        applyThemeColors();
        setClickListeners();
    }


    /**
     * Starts with low selected and high unselected. Reads the selected and normal background and
     * text colors from the theme's secondary-toggle style; each link in these chains is
     * dereferenced without a null check, so the theme has to define all of them.
     */
    private void applyThemeColors() {
        if (lowTextView != null && highTextView != null) {
            lowTextView.setClickable(true);
            lowTextView.setFocusable(true);
            lowTextView.setSelected(true);
            highTextView.setClickable(true);
            highTextView.setFocusable(true);
            highTextView.setSelected(false);
        }
        LayerDrawable layerDrawableGradient = (LayerDrawable) this.getResources().getDrawable(
                R.drawable.bk_spinner);
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawableGradient
                .findDrawableByLayerId(R.id.gradientDrawble);

        if (this.getTheme().getCompositeStyle().getPrimaryButton().getNormal().getStrokeColor() == null) {
            gradientDrawable.setStroke(2, ThemeEngine.getColor(ThemeEngine.getInstance().getStaticPageTheme("default_page").getCompositeStyle().getSecondaryToggle().getNormal().getStrokeColor().getCode()));
        }
        selectedBackgroundColor = ThemeEngine.getColor(this.getTheme().getCompositeStyle().getSecondaryToggle().getSelected().getBackgroundColor().getCode());
        selectedTextColor = ThemeEngine.getColor(this.getTheme().getCompositeStyle().getSecondaryToggle().getSelected().getTextColor().getCode());
        normalBackgroundColor = ThemeEngine.getColor(this.getTheme().getCompositeStyle().getSecondaryToggle().getNormal().getBackgroundColor().getCode());
        normalTextColor = ThemeEngine.getColor(this.getTheme().getCompositeStyle().getSecondaryToggle().getNormal().getTextColor().getCode());
        // Both calls pass the same colors: each builds a fresh selector for its own view, and each
        // re-applies the text colors to both views.
        applyColors(lowTextView, selectedBackgroundColor, selectedTextColor, normalBackgroundColor, normalTextColor, 0);
        applyColors(highTextView, selectedBackgroundColor, selectedTextColor, normalBackgroundColor, normalTextColor, 0);

    }

    /**
     * The listener runs before the selection changes, so isSelected still reports the old side
     * inside the callback. A listener has to be set before the first qualifying click.
     */
    private void onHighClicked(View view) {
        if (!highTextView.isSelected() && isSwitchEnabled()) {
            checkedChangeListener.onCheckedChanged(this, true);
            selectHigh();
        }
    }

    /**
     * Resolves once and then caches: first the theme of the configured page named "appsetting",
     * then, if that page or its theme is absent, the static theme of the same name. A null result
     * is not cached, so the lookup repeats on the next call.
     */
    private Theme getTheme() {
        if (theme != null) {
            return theme;
        }
        Page appSetting = CreateApp.getInstance().getConfigurationModel().getContentData().findPage("appsetting");
        if (appSetting != null) {
            theme = appSetting.getTheme();
        }
        if (theme == null) {
            theme = ThemeEngine.getInstance().getStaticPageTheme("appsetting");
        }
        return theme;
    }

    private void onLowClicked(View view) {
        if (!lowTextView.isSelected() && isSwitchEnabled()) {
            checkedChangeListener.onCheckedChanged(this, false);
            selectLow();
        }

    }

    private void setClickListeners() {
        if (highTextView != null && lowTextView != null) {

            highTextView.setOnClickListener(view -> onHighClicked(view));

            lowTextView.setOnClickListener(view -> onLowClicked(view));
        }
    }

    /**
     * Overwrites the stored background colors and corner scale, so setStateSelectors uses the
     * values passed here.
     */
    private void applyColors(CustomTextView text, int selectedBackground, int highTextColor,
                             int lowBackgroundColor, int lowTextColor, float cornerRadiusScale) {
        selectedBackgroundColor = selectedBackground;
        normalBackgroundColor = lowBackgroundColor;
        this.cornerRadiusScale = cornerRadiusScale;
        setStateSelectors(text);
        setTextColors(highTextColor, lowTextColor, highTextView);
        setTextColors(highTextColor, lowTextColor, lowTextView);

    }

    /**
     * A ColorStateList takes the first matching spec: selected views get the first color, and all
     * others get the second.
     */
    private void setTextColors(int highTextColor, int lowBackgroundColor, CustomTextView textView) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected},
        };

        int[] colors = new int[]{
                highTextColor,
                lowBackgroundColor,
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        if (textView != null)
            textView.setTextColor(colorStateList);
    }

    /**
     * The first two entries cover selected and unselected views with the selected and normal
     * background colors. The empty-state entry matches anything not caught before it.
     */
    private void setStateSelectors(CustomTextView text) {
        stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{
                android.R.attr.state_selected

        }, createGradient(selectedBackgroundColor, cornerRadiusScale));
        stateDrawable.addState(new int[]{
                -android.R.attr.state_selected
        }, createGradient(normalBackgroundColor, cornerRadiusScale));
        stateDrawable.addState(new int[]{

        }, createGradient(selectedBackgroundColor, cornerRadiusScale));
        if (text != null)
            text.setBackground(stateDrawable);
    }

    private void setViews(View view) {
        lowTextView = view.findViewById(R.id.switch_low);
        highTextView = view.findViewById(R.id.switch_high);
        parentView = view.findViewById(R.id.parent_view);
    }

    public boolean isSwitchEnabled() {
        return enabledState;
    }

    /**
     * Changes the selection silently. The state change refreshes both views' backgrounds and text
     * colors through their selectors.
     */
    public void selectHigh() {
        highTextView.setSelected(true);
        lowTextView.setSelected(false);
    }

    public void selectLow() {
        lowTextView.setSelected(true);
        highTextView.setSelected(false);
    }

    /**
     * Only records the flag checked by the click handlers. Super is not called, so the view's own
     * enabled state is unchanged.
     */
    @Override
    public void setEnabled(boolean isEnable) {
        this.enabledState = isEnable;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public void setSwitchHighText(String text) {
        if (highTextView != null)
            highTextView.setText(text);
    }

    public void setSwitchLowText(String text) {
        if (lowTextView != null)
            lowTextView.setText(text);
    }
}
