/*
 * Shows a five-second Snackbar whose default content is replaced by an inflated custom layout. The
 * custom layout holds the message in white, an optional error or success icon, and a rounded
 * background tinted with a fixed theme color. The layout params of the Snackbar's view are cast to
 * CoordinatorLayout params, so the parent that favToast leads to must be a CoordinatorLayout for
 * the bottom-centre placement to work.
 */
package com.syrabex.create.mvvm.util

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.syrabex.create.custom.CustomTextView
import com.quanenia.dcn.R
import com.google.android.material.snackbar.Snackbar

class MessageUtils {

    companion object {

       fun showToast(message: String, favToast: View, context: Context, showToastIcon: Boolean,toastType: ToastType) {

           val snackBar = Snackbar.make(favToast, "", Snackbar.LENGTH_LONG)
           // 5000 ms replaces the LENGTH_LONG duration passed to make.
           snackBar.duration = 5000

           val snackBarLayout = snackBar.view as Snackbar.SnackbarLayout

           val snackBarView = LayoutInflater.from(context).inflate(R.layout.custom_snack_bar, null)
           val text: CustomTextView = snackBarView.findViewById(R.id.snackbar_text)
           val errorIcon: ImageView = snackBarView.findViewById(R.id.snackbar_icon)

           text.setTextColor(ContextCompat.getColor(context, android.R.color.white))
           snackBarView.findViewById<View>(R.id.snackbar_btn).visibility = View.GONE

           // The icon is only ever made visible here. When showToastIcon is false it keeps
           // whatever visibility the custom layout declares, though its drawable is still set
           // below.
           if (showToastIcon) {
               errorIcon.visibility = View.VISIBLE
           }

           // Any type other than ERROR, which here means SUCCESS, gets the success icon.
           val drawable = ContextCompat.getDrawable(
               context,
               if (toastType ==  ToastType.ERROR) R.drawable.ic_toast_error else R.drawable.ic_toast_success
           )
           errorIcon.setImageDrawable(drawable)

           val toastBackGroundDrawable = ContextCompat.getDrawable(context, R.drawable.play_trailer_rounded_corners) as LayerDrawable
           // Only the layer with id gradientDrawble is recolored and used as the Snackbar
           // background, not the whole LayerDrawable.
           val gradientDrawable = toastBackGroundDrawable.findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable
           gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_selected_in_this_month))

           text.text = message
           text.maxLines = 3
           text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

           // Zero padding lets the custom view fill the Snackbar. Adding it at index 0 places it
           // before the Snackbar's own empty-text content.
           snackBarLayout.setPadding(0, 0, 0, 0)
           val params = snackBarLayout.layoutParams as CoordinatorLayout.LayoutParams
           params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
           snackBarLayout.layoutParams = params
           snackBarLayout.background = gradientDrawable
           snackBarLayout.addView(snackBarView, 0)
           snackBar.show()

        }

    }

    enum class ToastType {
        ERROR,
        SUCCESS
    }

}
