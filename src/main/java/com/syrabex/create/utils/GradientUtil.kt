/*
 * Builds button backgrounds and text colors from a theme ButtonStyle. getStateSelectorAndGradient
 * makes a StateListDrawable with a selected entry and a catch-all normal entry, and
 * getBackgroundSelector turns each entry into a GradientDrawable. setBackground wraps the result
 * in a StateColorDrawable and assigns it to the view. The isSubMenu flag is shared object state:
 * setSelector writes it and getBackgroundSelector reads it during the same call.
 */
package com.syrabex.create.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.TextView

import com.syrabex.create.custom.StateColorDrawable
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle
import com.syrabex.create.mvvm.views.theme.ThemeEngine

public object GradientUtil {

    /**
     * Keeps the value from the last setSelector call until the next one.
     */
    private var isSubMenu: Boolean = false

    private fun getBackgroundSelector(
        buttonColor: ButtonColor,
        edgeRadius: Float,
        radiusMultiplier: Float,
        state: Int?
    ) : Drawable {
        // Gradient angle, 0 when the style has no gradient; ThemeEngine maps it to a
        // GradientDrawable orientation.
        val radialGradientShape = buttonColor.backgroundGradient?.angle ?: 0.toFloat()

        val orientation = ThemeEngine.getInstance().getOrientation(radialGradientShape)
        // Three stops: start, center and end. Each missing stop falls back to backgroundColor, so
        // only startColor set gives [start, bg, bg], and no gradient at all gives three equal
        // colors, which is a flat fill.
        val colors = buttonColor.backgroundGradient?.let {

            return@let intArrayOf(
                ThemeEngine.getColor(
                    when {
                        it.startColor?.code!= null -> it.startColor
                        else -> buttonColor.backgroundColor
                    }.code
                ),
                ThemeEngine.getColor(
                    when {
                        it.centerColor?.code!= null -> it.centerColor
                        else -> buttonColor.backgroundColor
                    }.code
                ),
                ThemeEngine.getColor(
                    when {
                        it.endColor?.code!= null -> it.endColor
                        else -> buttonColor.backgroundColor
                    }.code
                )
            )
        } ?: intArrayOf(
            ThemeEngine.getColor(buttonColor.backgroundColor.code),
            ThemeEngine.getColor(buttonColor.backgroundColor.code),
            ThemeEngine.getColor(buttonColor.backgroundColor.code)
        )
        val gradientDrawable = GradientDrawable(orientation, colors)
        // The corner radius scales with radiusMultiplier: an edgeRadius of 2 with the default
        // multiplier 10 becomes 2 dp in pixels times 10.
        gradientDrawable.cornerRadius = edgeRadius.dpToPx() * radiusMultiplier
        //In a sub menu, the unselected state gets a transparent stroke
        if (isSubMenu && state == null) {
            // Only the normal entry (state null) of a sub menu gets this transparent 2 px stroke,
            // so strokeColor is not drawn there.
            gradientDrawable.setStroke(2, Color.TRANSPARENT)
        } else if (buttonColor.strokeColor?.code != null) {
            // In all other cases a 2 px stroke is drawn only when strokeColor has a code.
            gradientDrawable.setStroke(
                2,
                ThemeEngine.getColor(buttonColor.strokeColor?.code)
            )
        }
        return gradientDrawable
    }

    private fun getStateSelectorAndGradient(
        buttonStyle: ButtonStyle?,
        radiusMultiplier: Float
    ) : StateListDrawable {
        val stateListDrawable = StateListDrawable()

        // The selected entry must be added first: StateListDrawable uses the first entry that
        // matches, and the normal entry's empty state set matches every state.
        buttonStyle?.selected?.let {
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_selected), getBackgroundSelector(
                    it,
                    buttonStyle.edgeRadius ?: 0f,
                    radiusMultiplier,
                    android.R.attr.state_selected
                )
            )
        }

        // An empty state array matches any state, so this entry is the fallback. If both colors
        // are null, the StateListDrawable has no entries.
        buttonStyle?.normal?.let {
            stateListDrawable.addState(
                intArrayOf(),
                getBackgroundSelector(
                    it,
                    buttonStyle.edgeRadius ?: 0f,
                    radiusMultiplier,
                    null
                )
            )
        }
        return stateListDrawable
    }

    /**
     * A null drawable clears the background; a null view makes this do nothing.
     */
    fun setBackground(
        backgroundDrawable: Drawable?,
        view: View?
    ) {
        if (backgroundDrawable != null) {
            val stateColorDrawable = StateColorDrawable(backgroundDrawable)
            view?.background = stateColorDrawable
        } else {
            view?.background = null
        }
    }

    fun setSelector(
        buttonStyle: ButtonStyle?,
        view: View?,
        radiusMultiplier: Float = 10f,
        isSubMenu: Boolean = false
    ) {
        // This must be set before the drawables are built, because getBackgroundSelector reads it.
        this.isSubMenu = isSubMenu
        setBackground(getStateSelectorAndGradient(buttonStyle, radiusMultiplier), view)
    }

    fun setTextColor(
        buttonColor: ButtonColor?,
        textView: TextView?
    ) {
        // A null buttonColor or textColor passes a null code on to ThemeEngine.getColor.
        textView?.setTextColor(ThemeEngine.getColor(buttonColor?.textColor?.code))
    }
}
