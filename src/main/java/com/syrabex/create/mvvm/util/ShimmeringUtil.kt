/*
 * Drives a shimmer placeholder found inside a given view. On construction it looks up the shimmer
 * container and recolors each child of its inner layout with a rounded shape in the theme's
 * tertiary body color. starAnimation and stopShimmerAnimation start or stop the shimmer, set
 * isShowing, and show or hide the container; show and hide change visibility only. If the view has
 * no shimmer container, every call leaves the views untouched.
 */
package com.syrabex.create.mvvm.util

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.quanenia.dcn.R
import com.facebook.shimmer.ShimmerFrameLayout

class ShimmeringUtil(view: View) {

    private var rootView : View? = null
    private var mShimmerViewContainer : ShimmerFrameLayout? = null
    var isShowing = false

    init {
        this.rootView = view
        mShimmerViewContainer = rootView?.findViewById(R.id.shimmer_view_container)
        setTheme()
    }
    private fun setTheme() {

        val theme = ThemeEngine.getInstance().getStaticPageTheme("default_component")

        val numberOfChild = mShimmerViewContainer?.findViewById<ConstraintLayout>(R.id.shimmer_layout)?.childCount

        numberOfChild?.let {
            // getChildAt returns null for an index with no child, and the null check skips it.
            for (index in 0..numberOfChild) {
                val childView = mShimmerViewContainer?.findViewById<ConstraintLayout>(R.id.shimmer_layout)?.getChildAt(index)


                if(childView != null) {
                    val shape = GradientDrawable()
                    shape.cornerRadius = 4f
                    shape.setColor(ThemeEngine.getColor(theme.body.background.tertiaryColor.code))
                    childView.background = shape
                }
            }

        }

    }

    fun stopShimmerAnimation() {
        mShimmerViewContainer?.stopShimmer()
        isShowing = false
        hide()
    }

    fun starAnimation() {


        mShimmerViewContainer?.startShimmer()
        isShowing = true
        show()
    }

    fun hide() {
        mShimmerViewContainer?.visibility = View.GONE
    }


    fun show() {
        mShimmerViewContainer?.visibility = View.VISIBLE
    }

}
