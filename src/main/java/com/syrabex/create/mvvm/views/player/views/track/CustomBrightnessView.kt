/*
 * A brightness slider for the hosting Activity's window. It inflates a layout that holds a seek
 * bar and seeds the bar from the window's current brightness. Each progress value is then mapped
 * onto the window brightness, and resetBrightness restores the starting value. While the user
 * drags, calls to setVisibility and setAlpha are held back, and the last requested visibility is
 * replayed one second after the drag ends; setLayoutVisibility(false) lets only GONE through.
 */
package com.syrabex.create.mvvm.views.player.views.track

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.quanenia.dcn.R
import kotlin.math.round
import androidx.core.math.MathUtils

class CustomBrightnessView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener {
    private var wrapper: View? = null
    private var seekBar: SeekBar? = null
    private var currentSystemBrightness = 0f
    private var initialBrightness = 0f
    private var interceptVisibility = false
    private var initiatedVisibility: Int? = null
    private var isInitialized = false
    private var isVisibilityNeeded = true
    /**
     * Runs the delayed visibility replay on the creating thread's looper, or on the main looper
     * when that thread has none.
     */
    private val dismissHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    // Applies the visibility requested while the user was dragging the seek bar.
    private val dismissRunnable = Runnable {
        initiatedVisibility?.let { setVisibility(it) }
        initiatedVisibility = null
    }

    /**
     * Reads the system-wide brightness setting, returning 128 when the setting does not exist.
     */
    private fun getSystemBrightness(context: Context): Int =
        try {
            Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
            )
        } catch (e: Settings.SettingNotFoundException) {
            128
        }

    private fun initializeBrightness() {
        val activity = context as? Activity ?: return
        val attributes = activity.window.attributes
        val brightness = attributes.screenBrightness

        // A value of -1 means the window follows the system level, so that setting is read and
        // scaled to 0..1 rounded to one decimal: 200 gives 200/255 = 0.784, times 10 = 7.84,
        // rounded to 8, so 0.8.
        if (brightness == -1f) {
            val brightnessUi = getSystemBrightness(context)
            val uiBrightness = round((brightnessUi / 255f) * 10f) / 10f
            currentSystemBrightness = uiBrightness
        } else {
            currentSystemBrightness = brightness
        }

        initialBrightness = currentSystemBrightness
        // The listener is detached while the progress is set, so onProgressChanged does not write
        // the seeded value back to the window; 0.8 becomes progress 80.
        seekBar?.setOnSeekBarChangeListener(null)
        seekBar?.progress = (currentSystemBrightness * 100).toInt()
        seekBar?.setOnSeekBarChangeListener(this)
        // resetBrightness does nothing until this flag is set, which happens only when the context
        // is an Activity.
        isInitialized = true
    }

    private fun setScreenBrightness(brightness: Float) {
        val activity = context as? Activity ?: return
        val attributes = activity.window.attributes
        // Values outside 0..1 are clamped before being applied.
        attributes.screenBrightness =
            (
                MathUtils.clamp(
                    brightness,
                    0f,
                    1f,
                )
            )
        activity.window.attributes = attributes
    }

    fun updateUi() {
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Fires for both user and programmatic progress changes, since fromUser is not checked:
        // progress 50 sets brightness 0.5.
        setScreenBrightness(progress.toFloat() / 100f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Cancels any pending replay so visibility cannot change mid-drag.
        interceptVisibility = true
        dismissHandler.removeCallbacks(dismissRunnable)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        interceptVisibility = false
        // initiatedVisibility holds the last setVisibility request not yet replayed, including
        // requests made before the drag started.
        if (initiatedVisibility != null) {
            dismissHandler.postDelayed(dismissRunnable, 1000)
        }
    }

    /**
     * Runs after the properties above are initialised, so the handler, runnable and flags exist
     * before initializeBrightness uses the seek bar.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.custom_brightness_bar, this, true)
        seekBar = findViewById(R.id.seek_bar)
        wrapper = findViewById(R.id.wrapper)
        seekBar?.setOnSeekBarChangeListener(this)
        initializeBrightness()
    }

    fun resetBrightness() {
        if (isInitialized) {
            setScreenBrightness(initialBrightness)
            // The listener is detached while the bar animates back, so the intermediate progress
            // values do not overwrite the brightness already restored.
            seekBar?.setOnSeekBarChangeListener(null)
            seekBar?.setProgress((initialBrightness * 100).toInt(), true)
            seekBar?.setOnSeekBarChangeListener(this)
        }
    }

    override fun setAlpha(alpha: Float) {
        if (interceptVisibility) return
        super.setAlpha(alpha)
    }

    fun setLayoutVisibility(visibility: Boolean) {
        isVisibilityNeeded = visibility
    }

    override fun setVisibility(visibility: Int) {
        // Every request is recorded, even one applied right away, so a later drag end can replay
        // it.
        initiatedVisibility = visibility
        if (interceptVisibility) return
        if (isVisibilityNeeded) {
            super.setVisibility(visibility)
        } else {
            if (visibility == View.GONE) {
                super.setVisibility(visibility)
            }
        }
    }
}
