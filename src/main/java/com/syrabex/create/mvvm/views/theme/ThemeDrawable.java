/*
 * Builds Android background drawables from theme data: a rounded card with a drop shadow from
 * resource ids, a gradient background from a ColorGradient, and a two-state button selector from a
 * ButtonStyle. Every color code passes through ThemeEngine.getColor and every angle through
 * ThemeEngine.getOrientation, so shorthand hex codes and angle mapping follow ThemeEngine's rules.
 * The button path is setStateSelectorAndGradient, which calls setBackground(ButtonColor, Float)
 * once for each state present, with the same corner radius. All methods are static and keep no
 * state.
 */
package com.syrabex.create.mvvm.views.theme;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorGradient;
import com.syrabex.create.mvvm.util.DisplayUtil;

public class ThemeDrawable {
    /**
     * Lowercase gradient type names matched exactly by getGradientType; any other spelling falls
     * back to a linear gradient.
     */
    private static final String LINEAR_GRADIENT = "linear";
    private static final String RADIAL_GRADIENT = "radial";
    private static final String SWEEP_GRADIENT = "sweep";

    /**
     * The cornerRadius dimension serves as both the corner radius and the basis of the blur, and
     * the elevation dimension sets padding, insets and the vertical shadow shift. The view's layer
     * type is changed as a side effect.
     */
    public static Drawable generateBackgroundWithShadow(View v, @ColorRes int backgroundColor,
                                                        @DimenRes int cornerRadius, @ColorRes int shadowColor, @DimenRes int elevation,
                                                        int shadowGravity) {
        float shadowSize = v.getContext().getResources().getDimension(cornerRadius);
        int shadowOffset = (int) v.getContext().getResources().getDimension(elevation);
        int shadowColorOut = ContextCompat.getColor(v.getContext(), shadowColor);
        // The background color fills the shape, while shadowColor only tints the shadow layer.
        int shadowColorIn = ContextCompat.getColor(v.getContext(), backgroundColor);
        float cornersRadiuses[] = new float[]{shadowSize, shadowSize, shadowSize, shadowSize,
                shadowSize, shadowSize, shadowSize, shadowSize};

        Paint shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadowSize, 0, 0, 0);
        int shadowSpreadX = 0;

        int shadowOffsetY;
        Rect padding = new Rect();
        padding.left = shadowOffset;
        padding.right = shadowOffset;
        // Gravity.TOP doubles the top padding and shifts the shadow up, and CENTER keeps both
        // sides even. Any other value, BOTTOM included, doubles the bottom padding and shifts the
        // shadow down. With an elevation of 6 px, TOP gives top 12, bottom 6 and a y shift of 6 *
        // -1 / 3 = -2. Integer division truncates, so 4 px gives -1.
        switch (shadowGravity) {
            case Gravity.CENTER:
                padding.top = shadowOffset;
                padding.bottom = shadowOffset;
                shadowOffsetY = 0;
                break;
            case Gravity.TOP:
                padding.top = shadowOffset * 2;
                padding.bottom = shadowOffset;
                shadowOffsetY = shadowOffset * -1 / 3;
                break;
            default:
                padding.top = shadowOffset;
                padding.bottom = shadowOffset * 2;
                shadowOffsetY = shadowOffset / 3;
                break;
        }

        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setPadding(padding);
        shapeDrawable.getPaint().setColor(shadowColorIn);
        // Blur is a third of the corner radius, so a 12 px radius gives a 4 px blur.
        shapeDrawable.getPaint().setShadowLayer(shadowSize / 3F, shadowSpreadX, shadowOffsetY, shadowColorOut);
        // The shadow layer on this paint is drawn through a software layer on the view, so the
        // shadow rendering does not depend on hardware acceleration.
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, shapeDrawable.getPaint());
        shapeDrawable.setShape(new RoundRectShape(cornersRadiuses, null, null));
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{shapeDrawable});
        // The insets are left offset, top 2x, right offset and bottom 2x whatever the gravity,
        // leaving room for the shadow on every side.
        drawable.setLayerInset(0, shadowOffset, shadowOffset * 2, shadowOffset, shadowOffset * 2);
        return drawable;
    }

    /**
     * Returns its argument unchanged. Every color code in this class passes through it before
     * ThemeEngine.getColor.
     */
    private static String getColorString(String colorcode) {
        return colorcode;
    }

    /**
     * Callers must pass a non-null type, because a switch on a null String throws
     * NullPointerException. setBackground checks for null first.
     */
    private static int getGradientType(String type) {
        int gradientType = GradientDrawable.LINEAR_GRADIENT;
        switch (type) {
            case LINEAR_GRADIENT:
                gradientType = GradientDrawable.LINEAR_GRADIENT;
                break;
            case RADIAL_GRADIENT:
                gradientType = GradientDrawable.RADIAL_GRADIENT;
                break;
            case SWEEP_GRADIENT:
                gradientType = GradientDrawable.SWEEP_GRADIENT;
                break;
        }
        return gradientType;
    }

    /**
     * A null gradient leaves the view's current background untouched. Missing start or end colors
     * fall back to "#fff", which getColor expands to white. A missing angle becomes 0, which is
     * left to right.
     */
    public static void setBackground(View view, ColorGradient gradient) {

        if (gradient != null) {
            int[] colors;
            // A center color gives a three-stop gradient; without one, only start and end are
            // used.
            if (gradient.getCenterColor() != null) {
                colors = new int[]{ThemeEngine.getColor(getColorString(gradient.getStartColor() != null ? gradient.getStartColor().getCode() : "#fff")),
                        ThemeEngine.getColor(getColorString(gradient.getCenterColor() != null ? gradient.getCenterColor().getCode() : "#fff")),
                        ThemeEngine.getColor(getColorString(gradient.getEndColor() != null ? gradient.getEndColor().getCode() : "#fff"))};
            } else {
                colors = new int[]{ThemeEngine.getColor(getColorString(gradient.getStartColor() != null ? gradient.getStartColor().getCode() : "#fff")),
                        ThemeEngine.getColor(getColorString(gradient.getEndColor() != null ? gradient.getEndColor().getCode() : "#fff"))};
            }
            GradientDrawable gd = new GradientDrawable(ThemeEngine.getInstance().getOrientation(gradient.getAngle() != null ? gradient.getAngle() : 0), colors);
            if (gradient.getType() != null) {
                gd.setGradientType(getGradientType(gradient.getType()));
            }
            gd.setOrientation(ThemeEngine.getInstance().getOrientation(gradient.getAngle() != null ? gradient.getAngle() : 0));
            view.setBackground(gd);
        }
    }

    /**
     * Selected is added before normal because a StateListDrawable uses the first entry whose
     * states match, and the empty state set of the normal entry matches every state. The corner
     * radius is the edge radius times ten in dp, converted to pixels, so 0.8 gives 8 dp. A missing
     * edge radius counts as 0. If neither state is set, the returned drawable has no entries.
     */
    public static StateListDrawable setStateSelectorAndGradient(ButtonStyle style, Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (style.getSelected() != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, setBackground(style.getSelected(), DisplayUtil.dpToPx(context, (style.getEdgeRadius() != null ? style.getEdgeRadius() : 0) * 10)));
        }
        if (style.getNormal() != null) {
            stateListDrawable.addState(new int[]{}, setBackground(style.getNormal(), DisplayUtil.dpToPx(context, (style.getEdgeRadius() != null ? style.getEdgeRadius() : 0) * 10)));
        }
        return stateListDrawable;
    }

    public static GradientDrawable setBackground(ButtonColor buttonColor, Float radius) {
        GradientDrawable gradientDrawable;
        GradientDrawable.Orientation mOrientation = ThemeEngine.getInstance().getOrientation(buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getAngle() != null ? buttonColor.getBackgroundGradient().getAngle() : 0);

        // There are always three stops. Any gradient stop that is missing, or has no code, takes
        // the plain background color's code instead, so a button without a gradient gets a solid
        // fill. In that case getBackgroundColor must be non-null.
        int[] colors = new int[]{ThemeEngine.getColor(ThemeDrawable.getColorString(buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getStartColor() != null && buttonColor.getBackgroundGradient().getStartColor().getCode() != null ? buttonColor.getBackgroundGradient().getStartColor().getCode() : buttonColor.getBackgroundColor().getCode())),
                ThemeEngine.getColor(ThemeDrawable.getColorString(buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getCenterColor() != null && buttonColor.getBackgroundGradient().getCenterColor().getCode() != null ? buttonColor.getBackgroundGradient().getCenterColor().getCode() : buttonColor.getBackgroundColor().getCode())),
                ThemeEngine.getColor(ThemeDrawable.getColorString(buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getEndColor() != null && buttonColor.getBackgroundGradient().getEndColor().getCode() != null ? buttonColor.getBackgroundGradient().getEndColor().getCode() : buttonColor.getBackgroundColor().getCode()))};
        gradientDrawable = new GradientDrawable(mOrientation,
                colors);
        // radius is unboxed here, so it must not be null.
        gradientDrawable.setCornerRadius((radius));
        if (buttonColor.getStrokeColor() != null && buttonColor.getStrokeColor().getCode() != null) {
            // Stroke width is 2 in pixels and is drawn only when a stroke color code exists.
            gradientDrawable.setStroke(2, ThemeEngine.getColor(getColorString(buttonColor.getStrokeColor().getCode())));
        }
        return gradientDrawable;
    }

}
