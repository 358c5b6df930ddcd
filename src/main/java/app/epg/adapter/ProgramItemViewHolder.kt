package app.epg.adapter

import android.view.View
import androidx.core.view.isVisible
import app.epg.EpgData
import app.epg.EpgTheme
import app.epg.ProgramState
import app.epg.list.ProgramListAdapter
import app.ui.binding.ItemProgramsBinding
import com.bumptech.glide.Glide
import com.syrabex.epg.extension.toColorInt
import listener.ItemListeners
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One programme of the catch-up or upcoming list: its image, title and time. A catch-up programme
 * plays when tapped; any other programme is reported as a details click.
 */
class ProgramItemViewHolder(
    private val binding: ItemProgramsBinding,
    val adapter: ProgramListAdapter,
    private val itemListeners: ItemListeners?,
    val theme: EpgTheme?
) : EpgViewHolder(binding.root) {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    fun bind(item: EpgData.Program?, position: Int, status: ProgramState?) {
        binding.title.text = item?.title ?: ""
        binding.statusText.text = item?.let { "${timeFormat.format(Date(it.startTime))} - ${timeFormat.format(Date(it.endTime))}" } ?: ""
        binding.infoText.text = item?.description ?: ""
        binding.title.setTextColor(theme?.body?.textColor?.primaryColor.toColorInt())
        // Only catch-up programmes can be played, so only they show the play indicator.
        binding.indicatorIcon.isVisible = status == ProgramState.CATCH_UP
        val image = item?.images?.firstOrNull()?.url
        if (!image.isNullOrEmpty()) {
            Glide.with(itemView.context).load(image).into(binding.cardImage)
        } else {
            Glide.with(itemView.context).clear(binding.cardImage)
            binding.cardImage.setImageDrawable(null)
        }
        binding.root.isSelected = adapter.selectedPosition == position
        binding.root.setOnClickListener { onClicked(item, status) }
    }

    private fun onClicked(item: EpgData.Program?, status: ProgramState?) {
        val previous = adapter.selectedPosition
        adapter.selectedPosition = layoutPosition
        if (previous != -1) adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(layoutPosition)
        if (status == ProgramState.CATCH_UP) {
            itemListeners?.onCatchUpClicked(item)
        } else {
            itemListeners?.onDetailsItemClicked(layoutPosition, item)
        }
    }
}
