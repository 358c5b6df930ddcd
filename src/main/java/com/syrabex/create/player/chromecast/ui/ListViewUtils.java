package com.syrabex.create.player.chromecast.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers for sizing dialogs, capturing snapshots and bounds of the visible items of a
 * {@link ListView}, and comparing lists as sets.
 */
public final class ListViewUtils {
    /**
     * Reads dialog_min_width_minor in portrait and dialog_min_width_major in landscape. A dimension
     * value is used as is, a fraction value is taken of the screen's current width.
     * Failing these, we just take ViewGroup.LayoutParams.WRAP_CONTENT, i.e -2.
     *
     * @param context The {@link Context} to use.
     * @return The width to set for the dialog.
     */
    public static int getDialogWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // A square screen counts as landscape and reads dialog_min_width_major.
        boolean isPortrait = displayMetrics.widthPixels < displayMetrics.heightPixels;
        TypedValue value = new TypedValue();
        float val;
        context.getResources().getValue(isPortrait ? android.R.dimen.dialog_min_width_minor : android.R.dimen.dialog_min_width_major, value, true);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            val = value.getDimension(displayMetrics);
        } else if (value.type != TypedValue.TYPE_FRACTION) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Both the base and the parent base are the screen width. For example, 65% on a 1080
            // px wide screen gives 702.
            val = value.getFraction(displayMetrics.widthPixels, displayMetrics.widthPixels);
        }
        // Truncates toward zero. For example, 702.9 px becomes 702.
        return (int) val;
    }

    /**
     * Returns a {@link HashMap} containing the snapshots ({@link
     * BitmapDrawable}s) of the given {@link ListView}, mapped to the {@code E}
     * corresponding to each item. The snapshot at index {@code i} then corresponds to the view at
     * index {@code first_visible+i}, where {@code first_visible} is the first visible item in the
     * listview (as reported by {@link ListView#getFirstVisiblePosition()}).
     *
     * @param context     the context to use
     * @param listView    the {@link ListView} to capture screenshots of
     * @param listAdapter the {@link ArrayAdapter} of the {@link ListView}
     * @param <E>         the type of the items of the {@link ListView}. Cannot be a
     *                    primitive type.
     * @return a map of all visible items and their snapshots
     */
    public static <E> HashMap<E, BitmapDrawable> captureItemViews(
            Context context, ListView listView, ArrayAdapter<E> listAdapter
    ) {
        HashMap<E, BitmapDrawable> items = new HashMap<>();
        int firstVisible = listView.getFirstVisiblePosition();
        // Only attached child views are read, so items scrolled out of view are absent from the
        // map.
        for (int i = 0; i < listView.getChildCount(); i++) {
            E item = listAdapter.getItem(firstVisible + i);
            // Keys use equals/hashCode. When two visible rows hold equal items, the later row's
            // snapshot replaces the earlier one.
            items.put(item, snapshotView(context, listView.getChildAt(i)));
        }
        return items;
    }

    /**
     * Returns a {@link HashMap} containing the {@link Rect}s corresponding to the
     * bounds of the visible item views of the given {@link ListView}, mapped to the {@code E}
     * corresponding to each item.
     *
     * <br><br>
     * The {@link Rect} corresponding to an item is represented with coordinates (x1, y1, x2, y2),
     * where:<br>
     *
     * x1 = left<br>
     * y1 = top<br>
     * x2 = right<br>
     * y2 = bottom<br>
     * </br>
     *
     * In case of the {@code left} and {@code top} values, (0,0) is the top-leftmost corner of the list
     * view, and they increase as you go further away from this corner.
     *
     * @param listView    the {@link ListView} whose item bounds are read
     * @param listAdapter the {@link ArrayAdapter} of the {@link ListView}
     * @param <E>         the type of the items of the {@link ListView}. Cannot be a
     *                    primitive type.
     * @return a map of all visible items and their corresponding bounds
     */
    public static <E> HashMap<E, Rect> getItemBounds(ListView listView, ArrayAdapter<E> listAdapter) {
        HashMap<E, Rect> items = new HashMap<>();
        int firstVisible = listView.getFirstVisiblePosition();
        for (int i = 0; i < listView.getChildCount(); i++) {
            E item = listAdapter.getItem(firstVisible + i);
            View itemView = listView.getChildAt(i);
            // getLeft/getTop are relative to the ListView. Equal items overwrite each other's
            // bounds, as in captureItemViews.
            items.put(item, new Rect(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom()));
        }
        return items;
    }

    /**
     * Returns the difference of two {@link List}s, that is,
     * {@code l2 - l1}.
     *
     * @param l1  the first {@link List}
     * @param l2  the second {@link List}
     * @param <E> the type of the elements in the lists. Cannot be a primitive type.
     * @return a {@link Set} containing elements of {@code l2} not present in {@code l1}
     */
    public static <E> Set<E> differenceFrom(List<E> l1, List<E> l2) {
        // A new set is returned and the inputs are untouched. For example, l1 [a,b] and l2 [b,c,c]
        // give {c}.
        Set<E> s2 = new HashSet<>(l2);
        s2.removeAll(l1);
        return s2;
    }

    /**
     * Returns the difference of two {@link List}s, that is,
     * {@code l1 - l2}.
     *
     * @param l1  the first {@link List}
     * @param l2  the second {@link List}
     * @param <E> the type of the elements in the lists. Cannot be a primitive type.
     * @return a {@link Set} containing elements of {@code l1} not present in {@code l2}
     */
    public static <E> Set<E> difference(List<E> l1, List<E> l2) {
        // With l1 [a,b] and l2 [b,c,c] the result is {a}. Duplicates in l1 collapse.
        Set<E> s1 = new HashSet<>(l1);
        s1.removeAll(l2);
        return s1;
    }

    /**
     * Returns true if and only if two {@link List}s contain the same distinct elements,
     * ignoring order and duplicates.
     *
     * @param l1  the first {@link List}
     * @param l2  the second {@link List}
     * @param <E> the type of the elements in the lists. Cannot be a primitive type.
     * @return true if both lists have the same distinct elements, false if not
     */
    public static <E> boolean hasSameElements(List<E> l1, List<E> l2) {
        // For example, [a,a,b] and [b,a] give true. Empty lists match each other.
        return new HashSet<>(l1).equals(new HashSet<>(l2));
    }

    /**
     * Creates a {@link BitmapDrawable} with the contents snapshotted from
     * the {@link View} {@code v}.
     */
    private static BitmapDrawable snapshotView(Context context, View v) {
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x200 row takes 864,000 bytes. A view with
        // zero width or height makes createBitmap throw IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return new BitmapDrawable(context.getResources(), b);
    }

}
