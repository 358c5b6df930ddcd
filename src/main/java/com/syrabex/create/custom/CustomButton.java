/*
 * An AppCompat button whose text and hint come from translation keys set in XML, reloaded whenever
 * a local "action_locale_changed" broadcast arrives while the button is attached. Its background
 * is built from theme colour objects: either one rounded rectangle with per-corner radii, or a
 * state list of gradient drawables for the selected and normal states. Every non-null drawable set
 * as background ends in setBackgroundDrawable, which wraps it in a StateColorDrawable.
 */
package com.syrabex.create.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.helpers.TypefaceCache;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Color;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.createv2.StyleAttributes;

public class CustomButton extends AppCompatButton {
    private Context context;
    /**
     * Holds the last colour given to setBackground(ButtonColor) that had a background code;
     * setCornerRadii reapplies it so changing the radii keeps the fill.
     */
    private ButtonColor buttonColor = new ButtonColor();
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private float topRightRadius;
    private float topLeftRadius;
    private String textKey;
    private String hintKey;
    /**
     * Reused across calls, so radius and colour changes update one drawable instead of creating a
     * new one each time.
     */
    private GradientDrawable backgroundDrawable;

    public CustomButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setCustomTypeFaceAndText(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setFont(FontStyle fontStyle) {
        // The enum ordinal is the key passed to the typeface cache, so reordering FontStyle
        // changes which font each value maps to.
        setTypeface(TypefaceCache.INSTANCE.getTypeface(context, fontStyle.ordinal()), Typeface.NORMAL);
    }

    public void setTextColor(@NonNull Color color) {
        // The single empty state set matches every state, so the colour applies pressed, focused
        // or disabled alike.
        setTextColor(new ColorStateList(
                new int[][]{
                        new int[0]
                },
                new int[]{
                        ThemeEngine.getColor(color.getCode())
                }
        ));
    }

    public void setBackground(Color background) {
        float tempTopLeft = this.topLeftRadius;
        float tempTopRight = this.topRightRadius;
        float tempBottomRight = this.bottomRightRadius;
        float tempBottomLeft = this.bottomLeftRadius;
        // GradientDrawable takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so each value appears twice.
        float[] radii = {tempTopLeft, tempTopLeft, tempTopRight, tempTopRight, tempBottomRight, tempBottomRight, tempBottomLeft, tempBottomLeft};
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
        }
        backgroundDrawable.setCornerRadii(radii);
        backgroundDrawable.setColor(ThemeEngine.getColor(background.getCode()));
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        // Resolves to the Drawable overload, so the drawable goes through setBackgroundDrawable
        // and gets wrapped.
        setBackground(backgroundDrawable);
    }

    public void setBackground(ButtonColor buttonColor) {
        float tempTopLeft = this.topLeftRadius;
        float tempTopRight = this.topRightRadius;
        float tempBottomRight = this.bottomRightRadius;
        float tempBottomLeft = this.bottomLeftRadius;
        float[] radii = {tempTopLeft, tempTopLeft, tempTopRight, tempTopRight, tempBottomRight, tempBottomRight, tempBottomLeft, tempBottomLeft};
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
        }
        // Without a colour code only the corner radii are updated and buttonColor keeps its
        // previous value, so the existing fill stays.
        if (buttonColor == null || buttonColor.getBackgroundColor() == null || buttonColor.getBackgroundColor().getCode() == null) {
            backgroundDrawable.setCornerRadii(radii);
            setBackground(backgroundDrawable);
            return;
        }
        this.buttonColor = buttonColor;
        backgroundDrawable.setCornerRadii(radii);
        backgroundDrawable.setColor(ThemeEngine.getColor(buttonColor.getBackgroundColor().getCode()));
        if (buttonColor.getStrokeColor() != null) {
            // This stroke is 2dp wide, converted to pixels for the current screen.
            backgroundDrawable.setStroke((int) DisplayUtil.dpToPx(getContext(), 2), ThemeEngine.getColor(buttonColor.getStrokeColor().getCode()));
        }
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        setBackground(backgroundDrawable);
    }

    public void setRadius(float radius) {
        // Applies the same factor to all four corners.
        setCornerRadii(radius, radius, radius, radius);
    }

    /**
     * Arguments arrive bottom-left first, unlike the order of the radii array; each is scaled,
     * then the background is rebuilt with the stored colour.
     */
    public void setCornerRadii(float bottomLeft, float topLeft, float bottomRight, float topRight) {
        this.bottomLeftRadius = toScaledRadius(bottomLeft);
        this.topLeftRadius = toScaledRadius(topLeft);
        this.bottomRightRadius = toScaledRadius(bottomRight);
        this.topRightRadius = toScaledRadius(topRight);
        setBackground(buttonColor);
    }

    private int toScaledRadius(float radiusFactor) {
        // Factors map linearly to whole pixels with truncation: 0.5 gives 28 and 1 gives 56.
        return (int) (radiusFactor * 56.0f);
    }

    public void applyStyle(ButtonStyle buttonStyle, Context context) {
        // Replaces whatever the colour-based setBackground overloads built with a state list; a
        // later setCornerRadii call puts the single rounded drawable back.
        setBackground(createStateDrawable(buttonStyle, context));
    }

    private GradientDrawable createGradientDrawable(ButtonColor buttonColorTheme, Float edgeRadius) {
        // A missing gradient or angle means angle 0, which ThemeEngine turns into an orientation.
        GradientDrawable.Orientation orientation = ThemeEngine.getInstance().getOrientation((buttonColorTheme.getBackgroundGradient() != null && buttonColorTheme.getBackgroundGradient().getAngle() != null) ? buttonColorTheme.getBackgroundGradient().getAngle().floatValue() : 0.0f);
        // Each of the three gradient stops falls back to the plain background colour, so a style
        // without a gradient draws a solid fill.
        int[] colors = new int[]{
                ThemeEngine.getColor((buttonColorTheme.getBackgroundGradient() != null && buttonColorTheme.getBackgroundGradient().getStartColor() != null && buttonColorTheme.getBackgroundGradient().getStartColor().getCode() != null) ? buttonColorTheme.getBackgroundGradient().getStartColor().getCode() : buttonColorTheme.getBackgroundColor().getCode()),
                ThemeEngine.getColor((buttonColorTheme.getBackgroundGradient() != null && buttonColorTheme.getBackgroundGradient().getCenterColor() != null && buttonColorTheme.getBackgroundGradient().getCenterColor().getCode() != null) ? buttonColorTheme.getBackgroundGradient().getCenterColor().getCode() : buttonColorTheme.getBackgroundColor().getCode()),
                ThemeEngine.getColor((buttonColorTheme.getBackgroundGradient() != null && buttonColorTheme.getBackgroundGradient().getEndColor() != null && buttonColorTheme.getBackgroundGradient().getEndColor().getCode() != null) ? buttonColorTheme.getBackgroundGradient().getEndColor().getCode() : buttonColorTheme.getBackgroundColor().getCode())
        };
        GradientDrawable backgroundDrawable = new GradientDrawable(orientation, colors);
        backgroundDrawable.setCornerRadius(edgeRadius);
        if (buttonColorTheme.getStrokeColor() != null && buttonColorTheme.getStrokeColor().getCode() != null) {
            // Here the stroke width is 2 raw pixels, not converted from dp.
            backgroundDrawable.setStroke(2, ThemeEngine.getColor(buttonColorTheme.getStrokeColor().getCode()));
        }
        return backgroundDrawable;
    }

    private StateListDrawable createStateDrawable(ButtonStyle buttonTheme, Context context) {
        StateListDrawable buttonDrawable = new StateListDrawable();
        // Selected is added before normal because a StateListDrawable uses the first matching
        // entry, and the empty state set of the normal entry matches everything.
        if (buttonTheme.getSelected() != null) {
            // The theme edge radius is multiplied by 10 and read as dp, so 1.2 becomes 12dp; a
            // missing radius gives square corners.
            buttonDrawable.addState(new int[]{
                    android.R.attr.state_selected
            }, createGradientDrawable(buttonTheme.getSelected(), DisplayUtil.dpToPx(context, (buttonTheme.getEdgeRadius() != null ? buttonTheme.getEdgeRadius().floatValue() : 0.0f) * 10.0f)));
        }

        // If the style has neither state, the returned list is empty and the button draws no fill.
        if (buttonTheme.getNormal() != null) {
            buttonDrawable.addState(new int[0], createGradientDrawable(buttonTheme.getNormal(), DisplayUtil.dpToPx(context, (buttonTheme.getEdgeRadius() != null ? buttonTheme.getEdgeRadius().floatValue() : 0.0f) * 10.0f)));
        }
        return buttonDrawable;
    }

    private void setCustomTypeFaceAndText(AttributeSet attr) {
        if (attr != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attr, StyleAttributes.CustomButton);
                // Attribute index 1 is the font key, defaulting to 0, index 0 the text translation
                // key and index 2 the hint translation key.
                int customTypeFace = typedArray.getInt(1, 0);
                textKey = typedArray.getString(0);
                hintKey = typedArray.getString(2);
                setTypeface(TypefaceCache.INSTANCE.getTypeface(context, customTypeFace), Typeface.NORMAL);
                // Text and hint are set to the translated strings, not the raw keys, and only
                // after the font is applied.
                refreshLocalizedText();
                typedArray.recycle();
            } catch (Exception e) {
                Log.d("Exception ", "CustomTextView SetCustomTypeFace " + e);
            }
        }

    }

    private void refreshLocalizedText() {
        // When a text key exists, every locale broadcast overwrites any text set in code since.
        if (textKey != null) {
            setText(Translations.translate(textKey));
        }
        if (hintKey != null) {
            setHint(Translations.translate(hintKey));
        }
    }

    public static void onLocaleChanged(CustomButton customButton) {
        customButton.refreshLocalizedText();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so only buttons attached to a window
        // react to locale changes.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(localeReceiver, new IntentFilter("action_locale_changed"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localeReceiver);
    }

    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent intent) {
            // The action name is compared ignoring case.
            if (intent != null && "action_locale_changed".equalsIgnoreCase(intent.getAction())) {
                onLocaleChanged(CustomButton.this);
            }
        }
    };

    @Override
    public void setBackground(Drawable background) {
        // The platform forwards to setBackgroundDrawable, which wraps non-null drawables once and
        // passes null through so the background can be cleared.
        super.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background != null ? new StateColorDrawable(background) : null);
    }

}
