/*
 * Clips child drawing to a rounded rectangle and can trace a stroke along the same outline. The
 * four corner radii come from the cornerRadius attribute or from setRadius and setRadii, which
 * take dp. Radii are stored in pixels, and each draw rebuilds the path from the current width and
 * height.
 */
package com.syrabex.epg.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.syrabex.epg.R

/**
 * A FrameLayout that clips its contents to rounded corners and optionally
 * draws a stroke along that outline.
 */
class EpgPlayerHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var topRightRadius = 0f
    private var topLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f

    private val path = Path()
    private val rect = RectF()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokeWidth = 0f
    private var strokeColor = 0

    init {
        // Parse styled attributes if provided
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.EpgPlayerHolder)
            val dpCornerRadius = typedArray.getDimension(R.styleable.EpgPlayerHolder_cornerRadius, 0f)
            strokeWidth = typedArray.getDimension(R.styleable.EpgPlayerHolder_strokeWidth, 0f)
            strokeColor = typedArray.getColor(R.styleable.EpgPlayerHolder_strokeColor, Color.TRANSPARENT)
            typedArray.recycle()
            // getDimension returns pixels, so dividing by density gives dp for setRadius, which
            // converts back; e.g. 24 px at density 3 gives 8 dp, then 24 px again.
            val radius = dpCornerRadius / resources.displayMetrics.density
            if(radius != 0f) {
                setRadius(radius)
            }

            // With a zero stroke width from attributes the paint stays unconfigured and
            // dispatchDraw skips the stroke.
            if (strokeWidth > 0f) {
                strokePaint.style = Paint.Style.STROKE
                strokePaint.strokeWidth = strokeWidth
                strokePaint.color = strokeColor
            }
        }
    }

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * Set all corners to the same radius (in dp).
     */
    fun setRadius(radius: Float) {
        setRadii(radius, radius, radius, radius)
    }

    /**
     * Set each corner radius (in dp).
     */
    fun setRadii(bottomLeft: Float, topLeft: Float, bottomRight: Float, topRight: Float) {
        // The parameter order is bottom-left, top-left, bottom-right, top-right, not the clockwise
        // order used when the path is built.
        bottomLeftRadius = dpToPx(bottomLeft)
        topLeftRadius = dpToPx(topLeft)
        bottomRightRadius = dpToPx(bottomRight)
        topRightRadius = dpToPx(topRight)
        invalidate()
    }

    /**
     * Enable or update stroke.
     */
    fun setStroke(strokeWidth: Float, strokeColor: Int) {
        // A width of zero or less leaves the current stroke unchanged, so this method cannot turn
        // a stroke off.
        if (strokeWidth > 0f) {
            this.strokeWidth = strokeWidth
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = strokeWidth
            strokePaint.color = strokeColor
            invalidate()
        }
    }

    public override fun dispatchDraw(canvas: Canvas) {
        path.reset()
        rect.set(0f, 0f, width.toFloat(), height.toFloat())

        // addRoundRect takes an x and a y radius for each corner, clockwise from top-left, so each
        // value is repeated to get circular arcs.
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius, // top-left
            topRightRadius, topRightRadius, // top-right
            bottomRightRadius, bottomRightRadius, // bottom-right
            bottomLeftRadius, bottomLeftRadius // bottom-left
        )

        path.addRoundRect(rect, radii, Path.Direction.CW)
        // Clipping before super.dispatchDraw makes the children render only inside the rounded
        // shape.
        canvas.clipPath(path)

        super.dispatchDraw(canvas)

        if (strokeWidth > 0f) {
            // The stroke is drawn after the children so the outline sits on top of them; the same
            // clip is still active, so only the inner half of the stroke width shows.
            canvas.drawPath(path, strokePaint)
        }
    }
}
