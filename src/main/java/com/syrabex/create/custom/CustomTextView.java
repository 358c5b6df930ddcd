/*
 * Text view that translates XML-declared text and hint keys, applies a typeface from a style
 * attribute, and builds themed backgrounds from color and button-style models. Keys read at
 * construction are kept and re-translated when the local locale-change broadcast arrives; the
 * receiver is registered only while the view is attached. Backgrounds come either from a reused
 * rounded GradientDrawable, whose corner radii are set through setCornerRadii or setRadius, or
 * from a state selector built per ButtonStyle. Each non-null drawable passed to setBackground is
 * wrapped in StateColorDrawable.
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
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.helpers.TypefaceCache;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Color;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.createv2.StyleAttributes;
import com.quanenia.dcn.R;

public class CustomTextView extends AppCompatTextView {

    private Context context;
    /**
     * Corner radii in pixels after toPixels; they stay 0 until setCornerRadii runs.
     */
    private float bottomLeftRadius;
    private float topLeftRadius;
    private float bottomRightRadius;
    private float topRightRadius;
    /**
     * Created on first use and then reused, so later background calls mutate the same drawable.
     */
    private GradientDrawable backgroundDrawable;
    /**
     * Holds the last ButtonColor accepted by setBackground(ButtonColor); setCornerRadii reapplies
     * it.
     */
    private ButtonColor buttonColor = new ButtonColor();
    private Color color = new Color();

    private String text;
    private String hint;

    public CustomTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public static void refreshLocalizedText(CustomTextView textView) {
        textView.applyLocalizedText();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Uses a fixed multiplier rather than display density: 2 becomes 112, and the int cast drops
     * fractions, so 0.01 becomes 0.
     */
    private int toPixels(float dp) {
        return (int) (dp * 56);
    }

    /**
     * The gradient angle defaults to 0 when absent. Each of the start, center and end colors falls
     * back to the plain background color code, so a style with no gradient draws a solid fill. The
     * radius is the item_curve_base_value dimension times the scale. A 2 px stroke is added only
     * when a stroke color code exists.
     */
    private GradientDrawable createGradientDrawable(ButtonColor data, Float cornerRadiusScale) {
        GradientDrawable.Orientation orientation = ThemeEngine.getInstance().getOrientation(data.getBackgroundGradient() != null && data.getBackgroundGradient().getAngle() != null ? data.getBackgroundGradient().getAngle().floatValue() : 0.0F);
        int[] colors = {ThemeEngine.getColor(resolveColorCode(data.getBackgroundGradient() != null && data.getBackgroundGradient().getStartColor() != null && data.getBackgroundGradient().getStartColor().getCode() != null ? data.getBackgroundGradient().getStartColor().getCode() : data.getBackgroundColor().getCode())),
                ThemeEngine.getColor(resolveColorCode(data.getBackgroundGradient() != null && data.getBackgroundGradient().getCenterColor() != null && data.getBackgroundGradient().getCenterColor().getCode() != null ? data.getBackgroundGradient().getCenterColor().getCode() : data.getBackgroundColor().getCode())),
                ThemeEngine.getColor(resolveColorCode(data.getBackgroundGradient() != null && data.getBackgroundGradient().getEndColor() != null && data.getBackgroundGradient().getEndColor().getCode() != null ? data.getBackgroundGradient().getEndColor().getCode() : data.getBackgroundColor().getCode()))
        };
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius((getResources().getDimension(R.dimen.item_curve_base_value) * cornerRadiusScale));

        if (data.getStrokeColor() != null && data.getStrokeColor().getCode() != null) {
            gradientDrawable.setStroke(2, ThemeEngine.getColor(resolveColorCode(data.getStrokeColor().getCode())));
        }
        return gradientDrawable;
    }

    /**
     * Returns the code unchanged; every color code passes through it before ThemeEngine.getColor.
     */
    private static String resolveColorCode(String data) {
       return data;
    }

    /**
     * The selected entry goes first because the empty-state normal entry matches every state and
     * would otherwise hide it. A missing edge radius means square corners. A style without a
     * normal entry leaves unselected views with no drawable.
     */
    private StateListDrawable createSelector(ButtonStyle data) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (data.getSelected() != null) {
            stateListDrawable.addState(new int[]{
                    android.R.attr.state_selected

            }, createGradientDrawable(data.getSelected(), data.getEdgeRadius() != null ? data.getEdgeRadius().floatValue() : 0.0F));
        }
        if (data.getNormal() != null) {
            stateListDrawable.addState(new int[]{}, createGradientDrawable(data.getNormal(), data.getEdgeRadius() != null ? data.getEdgeRadius().floatValue() : 0.0F));
        }
        return stateListDrawable;
    }

    /**
     * Passes resource ids, not resolved values, for the colors and dimensions; the result goes
     * through the wrapping setBackground.
     */
    public void applyShadowBackground() {
        setBackground(
                ThemeDrawable.generateBackgroundWithShadow(
                        this,
                        R.color.red,
                        R.dimen.login_top_margin,
                        R.color.black,
                        R.dimen.login_top_margin,
                        Gravity.BOTTOM)
        );
    }

    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if ("action_locale_changed".equalsIgnoreCase(action)) {
                refreshLocalizedText(CustomTextView.this);
            }
        }
    };

    /**
     * Converts each corner with toPixels and redraws from the stored buttonColor, so the new radii
     * take effect on the current background.
     */
    public void setCornerRadii(float bottomLeft, float topLeft, float bottomRight, float topRight) {
        this.bottomLeftRadius = toPixels(bottomLeft);
        this.topLeftRadius = toPixels(topLeft);
        this.bottomRightRadius = toPixels(bottomRight);
        this.topRightRadius = toPixels(topRight);
        setBackground(this.buttonColor);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setCustomTypeFaceAndText(attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(localeReceiver,
                new IntentFilter("action_locale_changed"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localeReceiver);
    }

    @Override
    public void setBackground(Drawable background) {
        if (background != null) {
            // Non-null backgrounds are wrapped and null clears the background. The platform
            // forwards to setBackgroundDrawable, which wraps once more: the subscription and
            // product adapters read that nesting.
            super.setBackground(new StateColorDrawable(background));
        } else {
            super.setBackground(null);
        }
    }

    /**
     * When called directly, the drawable is wrapped once; null clears the background.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background != null ? new StateColorDrawable(background) : null);
    }

    /**
     * The enum ordinal is used as the cache index, so reordering FontStyle constants changes which
     * typeface each style maps to.
     */
    public void setFont(FontStyle style) {
        setTypeface(TypefaceCache.INSTANCE.getTypeface(context, style.ordinal()), Typeface.NORMAL);
    }

    public void setRadius(float radius) {
        setCornerRadii(radius, radius, radius, radius);
    }

    public void setSelector(ButtonStyle selector) {
        setBackground(createSelector(selector));
    }

    /**
     * The single empty state spec matches every state, giving one color regardless of selection,
     * focus or press.
     */
    public void setTextColor(@NonNull Color textColor) {
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[0]
        }, new int[]{
                ThemeEngine.getColor(textColor.getCode())
        });
        setTextColor(colorStateList);
    }

    /**
     * Radii are listed as x/y pairs clockwise from top-left, as GradientDrawable expects. With a
     * usable background color code, the model is stored and the color, rectangle shape and
     * optional 2 dp stroke are applied. Otherwise only the radii are updated, and the existing
     * drawable is reapplied with its previous color.
     */
    public void setBackground(ButtonColor buttonColor) {
        float[] radii = {
                this.topLeftRadius,
                this.topLeftRadius,
                this.topRightRadius,
                this.topRightRadius,
                this.bottomRightRadius,
                this.bottomRightRadius,
                this.bottomLeftRadius,
                this.bottomLeftRadius
        };
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
        }
        if (buttonColor != null && buttonColor.getBackgroundColor() != null && buttonColor.getBackgroundColor().getCode() != null) {
            this.buttonColor = buttonColor;
            backgroundDrawable.setCornerRadii(radii);
            backgroundDrawable.setColor(ThemeEngine.getColor(this.buttonColor.getBackgroundColor().getCode()));
            if (this.buttonColor.getStrokeColor() != null) {
                backgroundDrawable.setStroke((int) DisplayUtil.dpToPx(getContext(), 2), ThemeEngine.getColor(this.buttonColor.getStrokeColor().getCode()));
            }
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            setBackground(backgroundDrawable);
        } else {
            backgroundDrawable.setCornerRadii(radii);
            setBackground(backgroundDrawable);
        }

    }

    /**
     * This overload has no null checks: the color and its code are used as given. Only the fill
     * and radii change, so a stroke set earlier by the ButtonColor overload stays on the shared
     * drawable.
     */
    public void setBackground(Color color) {
        float[] radii = {
                this.topLeftRadius,
                this.topLeftRadius,
                this.topRightRadius,
                this.topRightRadius,
                this.bottomRightRadius,
                this.bottomRightRadius,
                this.bottomLeftRadius,
                this.bottomLeftRadius
        };
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
        }
        this.color = color;
        backgroundDrawable.setCornerRadii(radii);
        backgroundDrawable.setColor(ThemeEngine.getColor(this.color.getCode()));
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        setBackground(backgroundDrawable);
    }

    /**
     * Attribute indexes in CustomText: 0 is the text key, 1 the typeface index (default 0) and 2
     * the hint key. Keys are stored so locale changes can re-translate them. A failure is logged
     * and skips the remaining steps, including the text direction.
     */
    private void setCustomTypeFaceAndText(AttributeSet attrs) {
        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, StyleAttributes.CustomText);
                int ix = a.getInt(1, 0);
                text = a.getString(0);
                hint = a.getString(2);
                setTypeface(TypefaceCache.INSTANCE.getTypeface(context, ix), Typeface.NORMAL);
                applyLocalizedText();
                a.recycle();
                setTextDirection(TEXT_DIRECTION_LOCALE);
            } catch (Exception e) {
                Log.d("Exception ", "CustomTextView SetCustomTypeFace " + e);
            }
        }
    }

    /**
     * Only non-null keys are applied, so a view without an XML text key keeps any text set in
     * code. A view with a text key has its text replaced by the translation on each locale
     * broadcast.
     */
    private void applyLocalizedText() {
        if (text != null) {
            setText(Translations.translate(text));
        }
        if (hint != null) {
            setHint(Translations.translate(hint));
        }
    }

}
