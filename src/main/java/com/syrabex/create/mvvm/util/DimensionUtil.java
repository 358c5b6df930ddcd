/*
 * Computes an item's pixel width and height once, in the constructor, from a Dimensions config,
 * the screen size and whether the device is a tablet; callers read the results through getWidth
 * and getHeight. FILL_WIDTH uses the screen width and a scaled height, while FILL_HEIGHT and
 * FULLSCREEN store the fixed values -2 and -1 instead of pixels. SMALL, MEDIUM and LARGE divide
 * the screen width, less margins, by a multiplier chosen from size, orientation and device type,
 * then pass that base value to computeWidthHeight. Promo banners use the full width less the
 * default padding as their base. GRID layouts ignore the base value and split the width by the
 * span count instead.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.quanenia.dcn.R;

public class DimensionUtil {
    /**
     * Both stay 0 when context or dimensions is null, or when the size matches no case.
     */
    float width, height;

    /**
     * Calculate View's width and height depending on the margins, layoutType and size.
     * For No-GRID view the views' height and width will be calculated based on size.
     * For GRID view the views' height and width will be calculated based on span
     *
     * @param marginExtraSpaceInPx extra space to be considered for GRID view
     * @param isPromoBanner        indicates that it is a promo banner
     */
    public DimensionUtil(Context context, Dimensions dimensions, int marginExtraSpaceInPx, boolean isPromoBanner) {
        if (context == null || dimensions == null) {
            return;
        }
        if (!isPromoBanner) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Dimensions.Size defaultSize = dimensions.getSize();
            Dimensions.Orientation orientation = dimensions.getOrientation();
            int baseValue;
            int width = metrics.widthPixels;
            switch (defaultSize) {
                case FILL_WIDTH:
                    this.width = width;
                    this.height = getHeightForFullWidth(context);
                    break;
                case FILL_HEIGHT:
                    this.width = -2;
                    this.height = -1;
                    break;
                case FULLSCREEN:
                    this.width = -1;
                    this.height = -1;
                    break;
                case SMALL:
                    // For example, SMALL on a phone uses a multiplier of 3.15 whatever the
                    // orientation.
                    baseValue = getBaseValue(computeBaseValueMultiplier(Dimensions.Size.SMALL, orientation, CreateApp.getInstance().isTablet()), context);
                    computeWidthHeight(context, dimensions, baseValue, marginExtraSpaceInPx, false);
                    break;
                case MEDIUM:
                    baseValue = getBaseValue(computeBaseValueMultiplier(Dimensions.Size.MEDIUM, orientation, CreateApp.getInstance().isTablet()), context);
                    computeWidthHeight(context, dimensions, baseValue, marginExtraSpaceInPx, false);
                    break;
                case LARGE:
                    baseValue = getBaseValue(computeBaseValueMultiplier(Dimensions.Size.LARGE, orientation, CreateApp.getInstance().isTablet()), context);
                    computeWidthHeight(context, dimensions, baseValue, marginExtraSpaceInPx, false);
                    break;
                default:
                    break;
            }
        } else {
            int baseValue = getBaseValueForPromoBanner(context);
            computeWidthHeight(context, dimensions, baseValue, marginExtraSpaceInPx, true);
        }
    }

    /**
     * Chooses the divisor used by getBaseValue; a larger divisor gives a smaller item. Phones
     * ignore orientation, while tablets use a larger value in portrait than in landscape. The
     * value also falls from SMALL to LARGE, e.g. tablet portrait gives 7.15, 6.15 and 5.15. Any
     * other size gets the MEDIUM portrait values.
     */
    private float computeBaseValueMultiplier(Dimensions.Size defaultSize, Dimensions.Orientation orientation, Boolean isTablet) {
        float baseValue;
        switch (defaultSize) {
            case SMALL:
                if (Dimensions.Orientation.PORTRAIT == orientation) {
                    if (isTablet) {
                        baseValue = 7.15f;
                    } else {
                        baseValue = 3.15f;
                    }
                } else {
                    if (isTablet) {
                        baseValue = 5.15f;
                    } else {
                        baseValue = 3.15f;
                    }
                }
                break;
            case MEDIUM:
                if (Dimensions.Orientation.PORTRAIT == orientation) {
                    if (isTablet) {
                        baseValue = 6.15f;
                    } else {
                        baseValue = 2.15f;
                    }
                } else {
                    if (isTablet) {
                        baseValue = 4.15f;
                    } else {
                        baseValue = 2.15f;
                    }
                }
                break;
            case LARGE:
                if (Dimensions.Orientation.PORTRAIT == orientation) {
                    if (isTablet) {
                        baseValue = 5.15f;
                    } else {
                        baseValue = 1.15f;
                    }
                } else {
                    if (isTablet) {
                        baseValue = 3.15f;
                    } else {
                        baseValue = 1.15f;
                    }
                }
                break;
            default:
                if (isTablet) {
                    baseValue = 6.15f;
                } else {
                    baseValue = 2.15f;
                }
                break;
        }
        return baseValue;
    }

    /**
     * Compute width and height of the view
     *
     * @param context              current context
     * @param baseValue            calculated base value
     * @param marginExtraSpaceInPx extra space to be considered for GRID view
     */
    private void computeWidthHeight(Context context, Dimensions dimensions, int baseValue, int marginExtraSpaceInPx, boolean isPromoBanner) {
        // GRID: the available width is the shorter screen side on phones and the longer side on
        // tablets. From it the code subtracts (spanCount - 1) list margins plus an edge allowance,
        // then divides by spanCount. For example, 1080 px with span 3, a 16 px margin and 32 px of
        // edge space gives (1080 - 64) / 3 = 338.67 px, and the height is that width times the
        // multiplier.
        if (dimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            int spanCount = getFullScreenSpanCountForSize(dimensions);
            int width;
            if (!CreateApp.getInstance().isTablet()) {
                width = (DisplayUtil.getScreenWidth(context) > DisplayUtil.getScreenHeight(context)) ? DisplayUtil.getScreenHeight(context) : DisplayUtil.getScreenWidth(context);
            } else {
                width = DisplayUtil.getScreenWidth(context) < DisplayUtil.getScreenHeight(context) ? DisplayUtil.getScreenHeight(context) : DisplayUtil.getScreenWidth(context);
            }
            // A marginExtraSpaceInPx of 0 means the default page padding is used as the edge
            // allowance instead.
            if (marginExtraSpaceInPx != 0) {
                width -= ((spanCount - 1) * context.getResources().getDimensionPixelSize(R.dimen.view_list_margin)) + marginExtraSpaceInPx;
            } else {
                width -= ((spanCount - 1) * context.getResources().getDimensionPixelSize(R.dimen.view_list_margin)) + context.getResources().getDimensionPixelSize(R.dimen.page_component_view_layout_default_padding);
            }
            this.width = width / (float) spanCount;
            this.height = this.width * dimensions.getMultiplier();
        } else {
            // In a non-GRID layout the width is the base value. On tablets, promo banners get
            // height = width / the tablet multiplier for their size and orientation; every other
            // case gets height = base value × the Dimensions multiplier.
            this.width = baseValue * 1f;
            if (isPromoBanner && CreateApp.getInstance().isTablet()) {
                Dimensions.Orientation orientation = dimensions.getOrientation();
                this.height = this.width / computeBaseValueMultiplier(dimensions.getSize(), orientation, true);
            } else {
                this.height = baseValue * dimensions.getMultiplier();
            }
        }
    }

    /**
     * The integer part of the multiplier plus one sets how many list margins are subtracted, and
     * the result is truncated twice. For example, 1080 px with a 16 px margin and 3.15 gives 1080
     * - 16 × 4 = 1016, then 1016 / 3.15 = 322.5, truncated to 322.
     */
    private int getBaseValue(float multiplicationConstant, Context context) {
        int width;
        if (!CreateApp.getInstance().isTablet()) {
            width = (DisplayUtil.getScreenWidth(context) > DisplayUtil.getScreenHeight(context)) ? DisplayUtil.getScreenHeight(context) : DisplayUtil.getScreenWidth(context);
        } else {
            width = DisplayUtil.getScreenWidth(context) < DisplayUtil.getScreenHeight(context) ? DisplayUtil.getScreenHeight(context) : DisplayUtil.getScreenWidth(context);
        }
        int baseValue = (int) (width - (context.getResources().getDimensionPixelSize(R.dimen.view_list_margin) * ((int) multiplicationConstant + 1)));
        baseValue = (int) (baseValue / multiplicationConstant);
        return baseValue;
    }

    /**
     * The base is the chosen screen side minus one default page padding; it is not divided by any
     * multiplier.
     */
    private int getBaseValueForPromoBanner(Context context) {
        int width;
        if (!CreateApp.getInstance().isTablet()) {
            width = (DisplayUtil.getScreenWidth(context) > DisplayUtil.getScreenHeight(context)) ? DisplayUtil.getScreenHeight(context) : DisplayUtil.getScreenWidth(context);
        } else {
            width = DisplayUtil.getScreenWidth(context) < DisplayUtil.getScreenHeight(context) ? DisplayUtil.getScreenHeight(context) : DisplayUtil.getScreenWidth(context);
        }
        int baseValue = width - (context.getResources().getDimensionPixelSize(R.dimen.page_component_view_layout_default_padding));
        return baseValue;
    }

    /**
     * A null dimensions returns the medium span. FILL_WIDTH and FULLSCREEN return 1, and
     * FILL_HEIGHT returns 2. The other sizes read a dimension resource, using the landscape
     * variant when the orientation is LANDSCAPE, and truncate the float to an int.
     */
    public static int getFullScreenSpanCountForSize(Dimensions dimensions) {
        Resources resources = CreateApp.getInstance().getResources();
        if (dimensions == null) {
            return (int) (resources.getDimension(R.dimen.item_span_medium));
        }
        boolean isLand = dimensions.getOrientation() == Dimensions.Orientation.LANDSCAPE;
        switch (dimensions.getSize()) {
            case FILL_WIDTH:
            case FULLSCREEN:
                return 1;
            case FILL_HEIGHT:
                return 2;
            case LARGE:
                return (int) (resources.getDimension(isLand ? R.dimen.item_span_large_land : R.dimen.item_span_large));
            case MEDIUM:
                return (int) (resources.getDimension(isLand ? R.dimen.item_span_medium_land : R.dimen.item_span_medium));
            case SMALL:
                return (int) (resources.getDimension(isLand ? R.dimen.item_span_small_land : R.dimen.item_span_small));
        }

        return (int) (resources.getDimension(R.dimen.item_span_medium));
    }

    /**
     * Multiplies the screen width in pixels by the pixel size of a dimension resource, so the
     * result is an integer product. For example, 1080 × 1 = 1080.
     */
    private static int getHeightForFullWidth(Context mContext) {
        int height = mContext.getResources().getDisplayMetrics().widthPixels *
                mContext.getResources().getDimensionPixelSize(R.dimen.item_fullwidth_height_scale);
        return height;
    }

    /**
     * Returns pixels, or the fixed -1 or -2 values for FILL_HEIGHT and FULLSCREEN.
     */
    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }
}
