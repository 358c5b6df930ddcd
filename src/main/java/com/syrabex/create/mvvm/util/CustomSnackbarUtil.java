/*
 * Shows one themed custom snackbar at a time, keeping it in a static weak reference together with
 * the theme used to colour it. showSnackBar first dismisses any current snackbar. It then takes
 * the theme from its argument, or else the default page theme from ThemeEngine, and inflates a
 * custom layout into the snackbar's own view. It colours that layout from the theme's toast
 * colours and positions it according to the parent type. Both dismiss() and the snackbar's own
 * dismissal callback clear the static state, so the next call starts fresh.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

public class CustomSnackbarUtil {
    /**
     * A weak reference, so this static field does not on its own keep a dismissed snackbar and its
     * views reachable.
     */
    private static WeakReference<Snackbar> snackbarRef = null;
    /**
     * Theme used by the current snackbar; it is cleared together with the reference.
     */
    private static Theme theme = null;

    public static void clearSnackbarReference(){
        snackbarRef = null;
        theme = null;
    }

    /**
     * Hides the snackbar only if it is still on screen, but always clears the static state, even
     * when the reference was already gone.
     */
    public static void dismiss(){
        Snackbar snackbar = getSnackBar();
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        clearSnackbarReference();
    }

    /**
     * Returns null when nothing has been shown, when the state was cleared, or when the snackbar
     * has been garbage-collected.
     */
    public static Snackbar getSnackBar(){
        if (snackbarRef != null) return snackbarRef.get();
        return null;
    }

    /**
     * Fetches the default page theme lazily and caches it until the next clear.
     */
    private static Theme getTheme(){
        if (theme != null) return theme;
        theme = ThemeEngine.getInstance().getDefaultPageTheme();
        return theme;
    }

    /**
     * The method returns silently when context or parentView is null. A null title or buttonText
     * hides that view, and actionValue is handed back to the listener when the button is clicked.
     */
    public static void showSnackBar(View parentView, String title, String buttonText, Context context, final String actionValue, Theme theme, final ActionButtonClickListener actionButtonClickListener, boolean isRequiredIcon, MessageUtils.ToastType toastType){

        if (context == null || parentView == null) return;
        //Added as a precaution against multiple snackbars
        dismiss();

        // dismiss() has just cleared the cached theme, so a null argument always causes a fresh
        // read of the default page theme.
        CustomSnackbarUtil.theme = theme == null ? getTheme() : theme;

        Snackbar mSnackbar = Snackbar.make(parentView, "", Snackbar.LENGTH_LONG);
        // The explicit 5000 ms duration replaces the LENGTH_LONG passed to make.
        mSnackbar.setDuration(5000); //will auto dismiss in 5 seconds

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) mSnackbar.getView();
        View customSnackView = LayoutInflater.from(context).inflate(R.layout.custom_snack_bar, null);

        CustomTextView snackbarTitle = customSnackView.findViewById(R.id.snackbar_text);
        CustomTextView snackbarButton = customSnackView.findViewById(R.id.snackbar_btn);
        ImageView snackBarIcon = customSnackView.findViewById(R.id.snackbar_icon);

        // Only the GradientDrawable layer, found by its id, becomes the background. It gets a fill
        // from the toast background's primary colour and a 3-pixel stroke from the toast accent's
        // primary colour.
        LayerDrawable backgroundDrawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.play_trailer_rounded_corners);
        GradientDrawable shape = (GradientDrawable) backgroundDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        shape.setColor(ThemeEngine.getColor(CustomSnackbarUtil.theme.getCompositeStyle().getToastTheme().getBackground().getPrimaryColor().getCode()));
        shape.setStroke(3, ThemeEngine.getColor(CustomSnackbarUtil.theme.getCompositeStyle().getToastTheme().getAccent().getPrimaryColor().getCode()));
        snackbarLayout.setBackground(shape);
        snackbarTitle.setTextColor(ThemeEngine.getColor(CustomSnackbarUtil.theme.getCompositeStyle().getToastTheme().getText().getPrimaryColor().getCode()));
        snackbarButton.setTextColor(ThemeEngine.getColor(CustomSnackbarUtil.theme.getCompositeStyle().getToastTheme().getText().getSecondaryColor().getCode()));

        // ERROR gets the error icon and every other type gets the success icon. If the condition
        // fails, the icon keeps the visibility set in the layout.
        if (isRequiredIcon && toastType != null) {
            snackBarIcon.setVisibility(View.VISIBLE);
            snackBarIcon.setImageDrawable(ContextCompat.getDrawable(context, toastType == MessageUtils.ToastType.ERROR ? R.drawable.ic_toast_error : R.drawable.ic_toast_success));
        }

        if (buttonText != null) {
            snackbarButton.setVisibility(View.VISIBLE);
            snackbarButton.setText(buttonText);
        } else {
            snackbarButton.setVisibility(View.GONE);
        }

        // The listener is optional, so a click with no listener does nothing.
        snackbarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionButtonClickListener != null) {
                    actionButtonClickListener.onActionButtonClicked(actionValue);
                }

            }
        });

        if (title != null) {
            snackbarTitle.setVisibility(View.VISIBLE);
            snackbarTitle.setText(title);
        } else {
            snackbarTitle.setVisibility(View.GONE);
        }
        // The layout params class depends on the parent. Under a CoordinatorLayout the snackbar is
        // 55dp tall with its margins unchanged. Otherwise the params are cast to
        // FrameLayout.LayoutParams, the height is set to 60dp, and 19dp is added to the left,
        // right and bottom margins.
        if (parentView instanceof CoordinatorLayout) {
            snackbarLayout.setPadding(0, 0, 0, 0);

            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.height = (int) DisplayUtil.dpToPx(context, 55);
            snackbarLayout.setLayoutParams(params);
            // Add the custom view to this layout.
            snackbarLayout.addView(customSnackView, 0);
        } else {
            snackbarLayout.setPadding(0, 0, 0, 0);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.height = (int) DisplayUtil.dpToPx(context, 60);
            params.setMargins((int) (params.leftMargin + DisplayUtil.dpToPx(context, 19)), params.topMargin,
                    (int) (params.rightMargin + DisplayUtil.dpToPx(context, 19)),
                    (int) (params.bottomMargin + DisplayUtil.dpToPx(context, 19)));
            snackbarLayout.setLayoutParams(params);
            // Add the custom view to this layout.
            snackbarLayout.addView(customSnackView, 0);
        }
        // Clears the static state when the snackbar goes away for any reason, such as a timeout or
        // a swipe, so getSnackBar no longer returns it.
        mSnackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                clearSnackbarReference();
            }
        });
        // The reference is stored before show(), so getSnackBar returns this snackbar as soon as
        // the method finishes.
        snackbarRef = new WeakReference<>(mSnackbar);
        mSnackbar.show();
    }

    public interface ActionButtonClickListener {
        void onActionButtonClicked(String action);
    }
}
