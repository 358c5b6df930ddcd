/*
 * Binds one channel row: its logo, the current program's title, time and subtitle, an "up next"
 * line, a live progress bar and an expandable description. bind drives it in order: it sets the
 * expand state, records the next-program pair, fills the details, and then wires the clicks.
 * Filling the details ends in updateSelection, then applyThemeColors, then updateProgressBar. Rows
 * coordinate through state on the adapter: currentPosition, selectedPosition (-1 when no row is
 * expanded), pendingScroll and pairs. A row changes these values and calls notifyItemChanged on
 * other rows so that they rebind. A main-looper Handler reposts a runnable each second to advance
 * the progress bar.
 */
package app.epg.adapter

import android.annotation.SuppressLint
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import app.ui.binding.EpgCellBinding
import com.bumptech.glide.Glide
import com.syrabex.epg.EpgView
import com.syrabex.epg.R
import com.syrabex.epg.extension.setVisibilityAnimated
import com.syrabex.epg.extension.toColorInt
import app.epg.EpgData
import app.epg.EpgTheme
import app.epg.list.EpgAdapter
import listener.ItemListeners
import java.text.SimpleDateFormat
import java.util.Locale

class ProgramViewHolder(
    private val binding: EpgCellBinding,
    val adapter: EpgAdapter,
    private val itemListeners: ItemListeners?,
    val theme: EpgTheme?
) : EpgViewHolder(binding.root) {

    /**
     * Created lazily in startProgressUpdates and set back to null by stopProgressUpdates; a null
     * handler ends the one-second refresh loop.
     */
    private var progressHandler: Handler? = null
    /**
     * Program whose elapsed time the bar shows, refreshed in updateProgressBar; when it is null
     * the updater stops itself.
     */
    private var currentProgram: EpgData.Program? = null
    /**
     * Makes onItemSelected fire once each time this row becomes current; it is cleared when the
     * row stops being current.
     */
    private var selectionNotified = false
    /**
     * When set, the next bindExpandToggle that finds this row collapsed animates the description
     * closed instead of hiding it at once.
     */
    var descriptionAnimationPending = false
    private var descriptionVisible: Boolean = false
    /**
     * True for radio rows (set in bindExpandToggle). Locked rows show the channel title, hide the
     * play button and cannot expand.
     */
    private var locked = false

    private val progressUpdater = Runnable {
        updateProgress()
    }

    /**
     * Progress is the milliseconds since the program started, so a program that began 90 s ago
     * shows 90000. The runnable then reposts itself 1000 ms later.
     */
    private fun updateProgress() {
        val program = currentProgram ?: return stopProgressUpdates()
        val elapsed = System.currentTimeMillis() - program.startTimeValue
        binding.progressBar.progress = elapsed.toInt()
        if (progressHandler?.postDelayed(progressUpdater, 1000) == null) {
            stopProgressUpdates()
        }
    }

    /**
     * Adds the (next program, channel) pair to the adapter once; contains uses Pair equality, so
     * rebinding the same row adds no duplicate.
     */
    private fun addNextProgramPair(item: EpgData?, nextProgram: EpgData.Program) {
        val pair = Pair(nextProgram, item)
        if (!adapter.pairs.contains(pair)) {
            adapter.pairs.add(pair)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindNextProgram(nextProgram: EpgData.Program?) {
        if (nextProgram != null) {
            binding.upNextLabel.text = "Up Next | ${nextProgram.titleText}"
            binding.upNextTime.text = formatTimeRange(
                nextProgram.startTimeValue,
                nextProgram.endTime
            )
            binding.upNextLabel.isVisible = true
            binding.upNextTime.isVisible = true
        } else {
            binding.upNextLabel.isVisible = false
            binding.upNextTime.isVisible = false
        }
    }

    private fun bindProgramDetails(
        item: EpgData?,
        program: EpgData.Program?,
        nextProgram: EpgData.Program?
    ) {
        // Locked rows always show the channel title. Other rows use the program title, then the
        // channel title, then an empty string.
        binding.title.text = (if (locked) item?.titleValue else program?.titleText
            ?: item?.titleValue) ?: ""
        binding.title.isSelected = true
        binding.programTime.text =
            formatTimeRange(program?.startTimeValue, program?.endTime)
        binding.channelNumber.text = item?.channelInfo?.channelNumberValue.toString()
        if (!program?.subtitle.isNullOrEmpty()) {
            binding.subtitle.text = program?.subtitle
            binding.subtitle.isVisible = true
        } else {
            binding.subtitle.isVisible = false
        }
        // With no current program, the time and progress views are hidden, and the play button
        // shows only when there is an upcoming program to expand into.
        if (program == null) {
            binding.programTime.isVisible = false
            binding.progressBar.isVisible = false
            binding.playButton.isVisible = nextProgram != null && !locked
        } else {
            binding.programTime.isVisible = true
            binding.progressBar.isVisible = true
            binding.playButton.isVisible = !locked
        }

        // Null or empty logo URLs load the placeholder drawable, which is also used while loading
        // and on error.
        Glide.with(itemView.context)
            .load(item?.channelInfo?.thumbnailsValue?.urlValue.takeUnless { it.isNullOrEmpty() }
                ?: R.drawable.channel_placeholder)
            .placeholder(R.drawable.channel_placeholder)
            .error(R.drawable.channel_placeholder)
            .into(binding.thumbnail)
        // While the adapter's pendingScroll is true, this bind does not fire onItemSelected;
        // updateSelection sets that flag right after it notifies.
        updateSelection(item, layoutPosition, adapter.pendingScroll)
    }

    /**
     * Only the current row with a titled program shows the bar and keeps it ticking; every other
     * row stops its loop. Max is the duration in ms: a 20:00–21:00 program gives 3,600,000, so 30
     * minutes in the bar is half full.
     */
    private fun updateProgressBar(item: EpgData?) {
        currentProgram = getProgramOf(item)
        binding.progressBar.isVisible =
            if (adapter.currentPosition == layoutPosition && !currentProgram?.titleText.isNullOrEmpty()) {
                startProgressUpdates()
                true
            } else {
                stopProgressUpdates()
                false
            }
        applyProgressColors(binding.progressBar, adapter.currentPosition == layoutPosition)
        currentProgram?.let {
            binding.progressBar.max = (it.endTime - it.startTimeValue).toInt()
        }
    }

    /**
     * Radio rows become locked and lose the play button and the description. Any other row is
     * expanded only when it is the adapter's selectedPosition, and its icon shows collapse there
     * and expand elsewhere.
     */
    private fun bindExpandToggle(position: Int) {
        val item = getItemAt(position)
        if (item?.isRadio == true) {
            locked = true
            binding.playButton.isVisible = false
            binding.descriptionHolder.isVisible = false
            return
        }
        locked = false
        binding.playButton.setImageResource(if (adapter.selectedPosition != position) getIconResource() else R.drawable.ic_collapse)
        descriptionVisible = adapter.selectedPosition == position
        binding.upNextLabel.isVisible = true
        binding.upNextTime.isVisible = true
        // The animated path runs once per pending flag and only when collapsing. Otherwise
        // visibility changes at once, and the height is reset to WRAP_CONTENT; the params are
        // reassigned so the new height takes effect.
        if (descriptionAnimationPending && !descriptionVisible) {
            descriptionAnimationPending = false
            binding.descriptionHolder.setVisibilityAnimated(
                if (adapter.selectedPosition == position) View.VISIBLE else View.GONE
            )
        } else {
            binding.descriptionHolder.isVisible = adapter.selectedPosition == position
            binding.descriptionHolder.layoutParams =
                binding.descriptionHolder.layoutParams.also { it.height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
    }

    /**
     * Flips this row's expansion and stores the result in selectedPosition, -1 when collapsed, so
     * at most one row is recorded as expanded.
     */
    private fun toggleDescription() {
        // Collapse when this row is already expanded, is locked, or has an empty program list
        val descriptorUnavailable =
            if (adapter.selectedPosition != layoutPosition && !locked) {
                getItemAt(layoutPosition)?.program?.isEmpty() == true
            } else {
                true
            }

        binding.playButton.setImageResource(
            if (descriptorUnavailable) getIconResource() else R.drawable.ic_collapse
        )
        if (descriptorUnavailable) {
            descriptionVisible = false
            binding.descriptionHolder.setVisibilityAnimated(View.GONE)
        } else {
            descriptionAnimationPending = true
            descriptionVisible = true
            binding.upNextLabel.isVisible = true
            binding.upNextTime.isVisible = true
            binding.descriptionHolder.setVisibilityAnimated(View.VISIBLE)
        }
        adapter.selectedPosition = if (descriptorUnavailable) -1 else layoutPosition
        // When the last row expands or collapses, it waits 100 ms and then scrolls by the row's
        // measured height less 50 px.
        if (layoutPosition == adapter.itemCount - 1) {
            adapter.recyclerView.postDelayed({
                adapter.recyclerView.smoothScrollBy(0, binding.background.measuredHeight - 50)
            }, 100)
        }
    }

    private fun getIconResource(): Int =
        if (EpgView.useAlternateExpandIcon()) R.drawable.ic_expand_alternate else R.drawable.ic_expand

    private fun getProgramOf(item: EpgData?) = item?.currentProgram

    private fun getItemAt(position: Int) = adapter.getProgramAt(position)

    /**
     * If a different row is expanded, it asks the adapter to rebind that row. Every caller then
     * runs toggleDescription, which changes selectedPosition, so the rebind finds the old row no
     * longer selected.
     */
    private fun resetPreviousSelection() {
        if (adapter.selectedPosition != layoutPosition && adapter.selectedPosition != -1) {
            descriptionAnimationPending = true
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
    }

    /**
     * Runs the updater at once; the updater then reschedules itself each second.
     */
    private fun startProgressUpdates() {
        if (progressHandler == null) {
            progressHandler = Handler(Looper.getMainLooper())
        }
        progressHandler?.post(progressUpdater)
    }

    private fun stopProgressUpdates() {
        progressHandler?.removeCallbacks(progressUpdater)
        progressHandler = null
    }

    private fun bindClickListeners(item: EpgData?) {
        // Moves focus to this row. The old current row is rebound, this row becomes current and
        // expands unless it is already the expanded row, and then the selection is reported.
        val toggleSelection: () -> Unit = {
            if (adapter.currentPosition != layoutPosition) {
                if (getProgramOf(item) != null) {
                    resetPreviousSelection()
                }
                adapter.notifyItemChanged(adapter.currentPosition)
                adapter.currentPosition = layoutPosition
                if (adapter.currentPosition != adapter.selectedPosition) {
                    toggleDescription()
                }
                updateSelection(item, layoutPosition)
            }
        }
        binding.playButton.setOnClickListener {
            // Rows with neither a current nor a next program ignore the play button.
            if (getProgramOf(item) == null && item?.nextProgram == null) return@setOnClickListener
            resetPreviousSelection()
            toggleDescription()
            updateProgressBar(item)
        }
        binding.thumbnail.setOnClickListener { toggleSelection() }
        binding.title.setOnClickListener { toggleSelection() }
    }

    /**
     * Null or 0 prints "00:00". Other values are printed as 24-hour HH:mm in the default time
     * zone, so formatTimeRange(0, end) gives "00:00 - " followed by the end time.
     */
    private fun formatTime(epochMillis: Long?): String {
        if (epochMillis == null || epochMillis == 0L) return "00:00"
        return SimpleDateFormat("HH:mm", Locale.ENGLISH).format(epochMillis)
    }

    private fun formatTimeRange(epochStartMillis: Long?, epochEndMillis: Long?): String {
        return "${formatTime(epochStartMillis)} - ${formatTime(epochEndMillis)}"
    }

    /**
     * Turns the playing indicator on or off and starts or stops the icon's frame animation from
     * the view's message queue; an icon that isn't an AnimationDrawable is left as it is.
     */
    @SuppressLint("unused")
    private fun updateSelectedIcon(cell: EpgCellBinding, isSelected: Boolean) {
        cell.playingIcon.isSelected = isSelected
        cell.playingIndicator.isVisible = isSelected
        cell.playingIcon.post {
            val animation = cell.playingIcon.drawable as? AnimationDrawable
            if (isSelected) animation?.start() else animation?.stop()
        }
    }

    private fun updateSelection(item: EpgData?, position: Int, isItemSelected: Boolean = false) {
        if (item != null && item.isRadio) {
            binding.programTime.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }

        val isSelected = adapter.currentPosition == position
        // The listener fires only on the first bind as current while no scroll is pending; later
        // binds are skipped until the row stops being current.
        if (isSelected && !selectionNotified && !isItemSelected) {
            itemListeners?.onItemSelected(position, getItemAt(layoutPosition))
            adapter.pendingScroll = true
            selectionNotified = true
        } else if (!isSelected) {
            selectionNotified = false
        }
        applyThemeColors(item, isSelected)
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: EpgData?, position: Int) {
        bindExpandToggle(position)
        val program = getProgramOf(item)
        val nextProgram = item?.nextProgram
        if (nextProgram != null) addNextProgramPair(item, nextProgram)
        bindProgramDetails(item, program, nextProgram)
        bindNextProgram(nextProgram)
        bindClickListeners(item)
    }

    /**
     * Expects a LayerDrawable with the track at index 0 and the fill at index 1. The tertiary
     * color tints the track; the fill is primary on the current row and secondary elsewhere. API
     * 29 and later use BlendModeColorFilter, older versions the deprecated overload.
     */
    private fun applyProgressColors(currentProgress: ProgressBar, isSelected: Boolean) {
        val accent = theme?.bodyRef?.accentRef
        val backgroundColor = accent?.tertiaryColorRef.toColorInt()
        val progressColor = (if (isSelected) accent?.primaryColorRef else accent?.secondaryColorRef).toColorInt()

        val layerDrawable = currentProgress.progressDrawable as LayerDrawable
        val backgroundLayer = layerDrawable.getDrawable(0)
        val progressLayer = layerDrawable.getDrawable(1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundLayer.colorFilter = BlendModeColorFilter(backgroundColor, BlendMode.SRC_ATOP)
            progressLayer.colorFilter = BlendModeColorFilter(progressColor, BlendMode.SRC_ATOP)
        } else {
            @Suppress("DEPRECATION")
            backgroundLayer.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
            @Suppress("DEPRECATION")
            progressLayer.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * The current row uses the selected styles of the primary and secondary button themes, and
     * other rows the normal ones. A current, non-radio row with a program loads the program's
     * first image, or null if there are none; other rows with a program load the channel logo. It
     * ends with updateProgressBar, which is how binding reaches the bar.
     */
    private fun applyThemeColors(item: EpgData?, isSelected: Boolean) {
        val buttonRef = theme?.buttonRef?.primaryButtonRef
        val upNextItemRef = theme?.buttonRef?.secondaryButtonRef
        val itemRef = if (isSelected) buttonRef?.selectedRef else buttonRef?.normalRef
        val upNextRef = if (isSelected) upNextItemRef?.selectedRef else upNextItemRef?.normalRef
        val isRadio = item?.isRadio == true
        if (getProgramOf(item) != null) {
            Glide.with(itemView.context)
                .load(
                    if (isSelected && !isRadio) getProgramOf(item)?.imagesValue.takeUnless {
                        it.isNullOrEmpty()
                    }
                        ?.get(0)?.urlValue
                    else item?.channelInfo?.thumbnailsValue?.urlValue
                )
                .into(binding.thumbnail)
        }
        binding.background.setBackgroundColor(itemRef?.backgroundColorRef.toColorInt())
        binding.title.setTextColor(itemRef?.textColorRef.toColorInt())
        binding.programTime.setTextColor(itemRef?.secondaryTextColorRef.toColorInt())
        binding.subtitle.setTextColor(itemRef?.secondaryTextColorRef.toColorInt())
        binding.upNextLabel.setTextColor(upNextRef?.textColorRef.toColorInt())
        binding.upNextTime.setTextColor(upNextRef?.secondaryTextColorRef.toColorInt())
        if (!isRadio) updateProgressBar(item)
    }
}
