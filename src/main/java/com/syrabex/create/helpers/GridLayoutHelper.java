/*
 * Lays out a list of views as an even grid with a fixed column count, but only when the config
 * provider reports a tablet. A view's column comes from its list index, which decides which
 * horizontal margins it gets. Every view gets the same width, worked out from the screen width,
 * the outer padding and the gaps between columns. Sizes and the column count come through
 * GridConfigProvider, so the caller decides the values for each device.
 */
package com.syrabex.create.helpers;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GridLayoutHelper {

    private GridLayoutHelper() {
    }

    /**
     * Column class of an item: the first column, an inner column, or the last column.
     */
    public enum ItemPosition {
        START, NON_SIDE, END
    }

    /**
     * Width in physical pixels of the activity's default display.
     */
    public static int getScreenWidth(Activity activity) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Column is index modulo columnCount. With 3 columns, indices 0, 1, 2, 3 give START, NON_SIDE,
     * END, START. With a single column every index is START.
     */
    private static ItemPosition getItemPosition(int index, final int columnCount) {
        final int modulo = index % columnCount;
        if (modulo == 0) {
            return ItemPosition.START;
        } else if (modulo == columnCount - 1) {
            return ItemPosition.END;
        }
        return ItemPosition.NON_SIDE;
    }

    private static void applyMargins(int index, View view, int itemMarginHalf, int columnCount) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Views whose layout params carry no margins are left as they are here, though they still
        // get a width from setItemWidth. Top and bottom margins are kept as they were.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            switch (getItemPosition(index, columnCount)) {
                case START:
                    marginLayoutParams.setMargins(0, marginLayoutParams.topMargin, itemMarginHalf, marginLayoutParams.bottomMargin);
                    break;
                case NON_SIDE:
                    marginLayoutParams.setMargins(itemMarginHalf, marginLayoutParams.topMargin, itemMarginHalf, marginLayoutParams.bottomMargin);
                    break;
                case END:
                    marginLayoutParams.setMargins(itemMarginHalf, marginLayoutParams.topMargin, 0, marginLayoutParams.bottomMargin);
                    break;
            }
        }
    }

    /**
     * itemMargin is the full gap between two neighbouring columns, two half-margins, so the grid
     * fills the usable width exactly apart from integer truncation.
     */
    private static void setItemWidth(View view, int screenWidth, int columnCount, int outPadding, int itemMargin) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Example: screen 1200, padding 24, 3 columns, gap 16 gives 1200 - 48 - 32 = 1120 usable
        // pixels.
        int usableWidth = screenWidth
                - (outPadding * 2)
                - ((columnCount - 1) * itemMargin);
        // Continuing the example, 1120 / 3 = 373, and the leftover pixel is dropped by integer
        // division.
        layoutParams.width = usableWidth / columnCount;
    }

    private static void layoutItem(View view, int index, int columnCount, int itemMarginHalf, int screenWidth, int outPadding) {
        applyMargins(index, view, itemMarginHalf, columnCount);
        // The half-margin is doubled back to a whole gap, because each gap is made of one item's
        // right half and the next item's left half.
        setItemWidth(view, screenWidth, columnCount, outPadding, itemMarginHalf * 2);
    }

    /**
     * Sets widths and margins in place on each view's existing layout params. When the activity or
     * its resources are null, or the device is not a tablet, it returns without touching any view.
     */
    public static void layoutTabletGrid(List<View> boundViews
            , GridConfigProvider configProvider
            , Activity activity) {
        // quick fail
        if (activity == null) {
            return;
        }

        final Resources resources = activity.getResources();
        if (resources == null) {
            return;
        }
        // quick fail
        if (!configProvider.isTablet(resources)) {
            return;
        }
        // Each config value is read once before the loop, so every item in one pass uses the same
        // sizes.
        final int itemMarginHalfPixels = configProvider.getItemMarginHalfPixels(resources);
        final int columnCount = configProvider.getColumnCount(resources);
        final int screenWidthPixels = configProvider.getScreenWidthPixels(activity);
        final int outPaddingPixels = configProvider.getOutPaddingPixels(resources);
        for (int i = 0; i < boundViews.size(); i++) {
            final View view = boundViews.get(i);
            layoutItem(view, i, columnCount, itemMarginHalfPixels, screenWidthPixels, outPaddingPixels);
        }
    }

    /**
     * Supplies the device-specific inputs. layoutTabletGrid calls isTablet first, and the four
     * size getters only when it returns true.
     */
    public interface GridConfigProvider {
        int getItemMarginHalfPixels(Resources resources);

        boolean isTablet(Resources resources);

        int getColumnCount(Resources resources);

        int getScreenWidthPixels(Activity activity);

        int getOutPaddingPixels(Resources resources);
    }
}
