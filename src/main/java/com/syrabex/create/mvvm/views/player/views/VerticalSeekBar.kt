/*
 * Turns a horizontal SeekBar into a vertical one. It swaps width and height when sizing, rotates
 * the canvas when drawing, and works out progress from touch height itself. It does not call the
 * base touch handling, so it keeps its own listener reference and sends the start, change and stop
 * callbacks directly.
 */
package com.syrabex.create.mvvm.views.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.syrabex.create.custom.customCalendar.dpToPx
import com.syrabex.createv2.StyleAttributes

/**
 * Vertical SeekBar
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {
    private var onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener? = null
    private var barHeight = 0F
    private var neededWidth = 0F

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, StyleAttributes.VerticalSeekBar, 0, 0
        )
        try {
            // Style index 1 gives the bar height and index 0 the needed width; both default to 0.
            barHeight = attributes.getFloat(1, 0f)
            neededWidth = attributes.getFloat(0, 0f)
        } finally {
            attributes.recycle()
        }
        // Centres the bar within the needed width: width 24 and height 4 give 10dp of padding on
        // each side.
        val padding = ((neededWidth - barHeight) / 2).toInt().dpToPx(context)
        setPadding(0, padding, 0, padding)
        // No thumb is drawn.
        thumb = null
    }

    override fun onDraw(c: Canvas) {
        // Rotating by -90 and shifting left by the height turns the horizontal drawing into
        // bottom-to-top.
        c.rotate(-90f)
        c.translate(-height.toFloat(), 0f)
        super.onDraw(c)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Passes the size swapped, so the base class lays out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled bar reports the event as not handled.
        if (!isEnabled) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> onSeekBarChangeListener?.onStartTrackingTouch(this)
            MotionEvent.ACTION_UP -> onSeekBarChangeListener?.onStopTrackingTouch(this)
            MotionEvent.ACTION_MOVE -> {
                val max = max
                // Progress grows toward the top: with max 100 and height 200, y=50 gives
                // 100-25=75.
                val value = max - (max * event.y / height).toInt()
                // A touch above the view gives more than max and one below gives a negative value,
                // so it is clamped to 0..max.
                val clampedValue = kotlin.math.max(0.0, kotlin.math.min(value.toDouble(), max.toDouble())).toInt()
                progress = clampedValue
                onSeekBarChangeListener?.onProgressChanged(this, clampedValue, true)
                // Sizing again with the current width and height makes the base class update the
                // drawing for the new progress.
                onSizeChanged(width, height, 0, 0)
            }
        }
        // Every event is consumed while the bar is enabled.
        return true
    }

    override fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        // Keeps its own reference so onTouchEvent can notify the listener.
        onSeekBarChangeListener = listener
        super.setOnSeekBarChangeListener(listener)
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // Progress set from code also makes the base class update the drawing.
        onSizeChanged(width, height, 0, 0)
    }
}
