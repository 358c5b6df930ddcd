/*
 * Shows an in-app banner with a video thumbnail, a progress bar and status text for a video
 * upload, driven by local broadcasts. While attached to a window, the view handles ACTION_NOTIFIER
 * intents whose EXTRA_PROCESS extra is a NotifierEvent, and each event either shows the banner,
 * moves the bar or shows a result. Progress and the video Uri are read from VideoUploadService's
 * shared state, not from the intent, so that state must be current before an event is sent.
 */
package com.syrabex.create.custom

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.LayerDrawable
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.net.toFile
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.services.VideoUploadService
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.createv2.databinding.NotifierBinding

class InAppPostingNotifier @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
        FrameLayout(context, attributeSet) {
    companion object {
        const val EXTRA_PROCESS = "Process"
        const val ACTION_NOTIFIER = "com.syrabex.notifier"
    }
    private var theme: Theme? = null

    /**
     * Inflated on first use with attachToParent false, then added as a child by hand; init never
     * touches it, so the layout is built by the first event or showUploading call.
     */
    val binding: NotifierBinding by lazy {
        val binding: NotifierBinding = NotifierBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        binding
    }
    /**
     * CREATE shows the banner with its bar and UPDATE copies the service's progress. DESTROY ends
     * with the "Upload Unsuccessful!" text and STOP with "Uploaded!". Any other value, including a
     * null on API 33 and up, is ignored.
     */
    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // API 33 added the typed getSerializableExtra; older versions use the untyped call
            // plus a cast.
            val process = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(EXTRA_PROCESS, NotifierEvent::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getSerializableExtra(EXTRA_PROCESS) as NotifierEvent
            }
            when (process) {
                NotifierEvent.CREATE -> {
                    showUploading(true)
                }
                NotifierEvent.UPDATE -> {
                    updateProgress(VideoUploadService.uploadProgress.toInt())
                }
                NotifierEvent.DESTROY -> {
                    showResult(true)
                }
                NotifierEvent.STOP -> {
                    showResult(false)
                }
                else -> { // Do nothing
                }
            }
        }
    }
    init {
        visibility = View.GONE
        theme = ThemeEngine.getInstance().getStaticPageTheme("default_page")
    }
    /**
     * Receiving is paired with attachment, so broadcasts sent while the view is detached are never
     * seen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val intentFilter = IntentFilter(ACTION_NOTIFIER)
        LocalBroadcastManager.getInstance(context).registerReceiver(progressReceiver, intentFilter)
    }
    override fun onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(progressReceiver)
        super.onDetachedFromWindow()
    }
    /**
     * true selects the failure text. The bar hides at once, and two seconds later the whole view
     * hides and its bar, text and thumbnail reset for the next upload.
     */
    private fun showResult(shouldClear: Boolean) {
        binding.uploadingText.text = if (shouldClear) {
            "Upload Unsuccessful!"
        } else {
            "Uploaded!"
        }
        binding.progressBar2.visibility = View.GONE
        // If posting the delayed reset throws, the same reset runs immediately instead.
        try {
            postDelayed({
            visibility = View.GONE
            binding.progressBar2.progress = 0
            binding.uploadingText.text = ""
            binding.imageView.setImageBitmap(null)
            }, 2000)
        } catch (exception: Exception) {
            visibility = View.GONE
            binding.progressBar2.progress = 0
            binding.uploadingText.text = ""
            binding.imageView.setImageBitmap(null)
        }
    }
    private fun updateProgress(progress: Int) {
        binding.progressBar2.progress = progress
    }
    /**
     * Casts to LayerDrawable and needs at least three layers: layer 0 gets one ThemeEngine color,
     * and layers 1 and 2 share another.
     */
    private fun setColorForProgressBar(
        currentProgress: ProgressBar,
    ) {
        val progressDrawable = currentProgress.progressDrawable as LayerDrawable
        val progressLayer = progressDrawable.getDrawable(0)
        progressLayer.setTint(ThemeEngine.getColor("#ffffff"))
        val progressLayerPrimary = progressDrawable.getDrawable(1)
        progressLayerPrimary.setTint(ThemeEngine.getColor("#FFE300"))
        val progressLayerSecondary = progressDrawable.getDrawable(2)
        progressLayerSecondary.setTint(ThemeEngine.getColor("#FFE300"))
    }
    /**
     * With the default false the progress bar stays hidden; the CREATE event passes true.
     */
    @SuppressLint("SetTextI18n")
    fun showUploading(shouldShow: Boolean = false) {
        visibility = View.VISIBLE
        binding.progressBar2.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.progressBar2.max = 100
        binding.uploadingText.text = "Uploading the Video.."
        setColorForProgressBar(binding.progressBar2)
        // toFile accepts only file-scheme Uris; a null fileUri leaves the bitmap null, which
        // clears the thumbnail.
        val videoPath = VideoUploadService.fileUri?.toFile()
        val bitmap = videoPath?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // API 29 and up builds a 120x120 thumbnail from the File; older versions use the
                // path string with MINI_KIND.
                ThumbnailUtils.createVideoThumbnail(it, android.util.Size(120, 120), null)
            } else {
                @Suppress("DEPRECATION")
                VideoUploadService.fileUri?.path?.let { path ->
                    ThumbnailUtils.createVideoThumbnail(
                        path,
                        MediaStore.Images.Thumbnails.MINI_KIND
                    )
                }
            }
        }
        binding.imageView.setImageBitmap(bitmap)
        // Syncs the bar with progress already made, since the upload can be underway before the
        // banner shows.
        updateProgress(VideoUploadService.uploadProgress.toInt())
    }
}
