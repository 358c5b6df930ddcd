/*
 * Feeds a RecyclerView of channel rows from the paged data of an EpgWrapper, using a placeholder
 * holder for PLACE_HOLDER rows and a ProgramViewHolder for the rest. updateEpg diffs old rows
 * against new ones, recomputes currentPosition and selectedPosition from the EpgDataManager
 * channel id on a successful fetch, swaps the wrapper and dispatches; with the menu visible it may
 * queue one scroll through scrollToLive. Binding a row with an id sorts pairs by start time and
 * either starts the EpgRefreshScheduler or hands it that row.
 */
package app.epg.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.epg.EpgData
import app.epg.EpgTheme
import app.epg.EpgWrapper
import app.epg.FetchState
import app.epg.ProgramState
import app.epg.adapter.BindingViewHolder
import app.epg.adapter.EpgViewHolder
import app.epg.adapter.ProgramViewHolder
import app.ui.binding.EpgCellBinding
import app.ui.binding.PlaceholderEpgBinding
import com.syrabex.epg.helper.EpgRefreshScheduler
import com.syrabex.epg.manager.EpgDataManager
import diff.EpgDiffCallback
import listener.ItemListeners

//Ye Logic Ded epg list ka handle krega

class EpgAdapter(val recyclerView: RecyclerView,
				 val theme: EpgTheme?) : RecyclerView.Adapter<EpgViewHolder>() {
	var selectedPosition = 0
	/**
	 * Row index of the EpgDataManager channel id, set by updateEpg and scrollToCurrentChannel and
	 * used as the target of scrollToCurrentIfReady.
	 */
	var currentPosition = 0
	private val scroller = EpgRefreshScheduler(this)
	val pairs = ArrayList<Pair<EpgData.Program?, EpgData?>>()
	var epgWrapper: EpgWrapper<EpgData>? = null
	private var itemListeners: ItemListeners? = null
	var pendingScroll = false
	/**
	 * Cleared by applyScroll after the first live scroll, so scrollToCurrentIfReady acts once
	 * until something sets it true again.
	 */
	var autoScrollEnabled = true

	/**
	 * Holders take the listeners when created, so a later call does not reach existing holders.
	 */
	fun setItemListeners(itemListeners: ItemListeners) {
		this.itemListeners = itemListeners
	}

	fun getProgramAt(position: Int): EpgData? {
		return epgWrapper?.pagedData?.get(position)?.data
	}

	override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
		val data = getProgramAt(position)
		bindItem(holder, data, position)
	}

	override fun getItemCount(): Int {
		return epgWrapper?.pagedData?.size ?: 0
	}

	override fun getItemViewType(position: Int): Int {
		// Only PLACE_HOLDER rows get the placeholder layout; null data or any other type maps to
		// LIVE.
		return when (epgWrapper?.pagedData?.get(position)?.data?.typeValue) {
			ProgramState.PLACE_HOLDER -> ProgramState.PLACE_HOLDER.value
			else -> ProgramState.LIVE.value
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return when (viewType) {
			ProgramState.PLACE_HOLDER.value -> {
				BindingViewHolder(PlaceholderEpgBinding.inflate(inflater, parent, false))
			}
			else -> {
				ProgramViewHolder(
					EpgCellBinding.inflate(inflater, parent, false),
					this,
					itemListeners,
					theme
				)
			}
		}
	}

	override fun onViewRecycled(holder: EpgViewHolder) {
		if (holder is BindingViewHolder) {
			holder.stopAnimation()
		} else if (holder is ProgramViewHolder) {
			// Clearing the flag keeps a reused holder from carrying a pending description
			// animation to its next row.
			holder.descriptionAnimationPending = false
		}
		super.onViewRecycled(holder)
	}

	fun scrollToCurrentChannel() {
		val targetChannelId = EpgDataManager.getChannelId().takeIf { it.isNotBlank() } ?: return
		val targetIndex = epgWrapper?.pagedData?.indexOfFirst { it.data?.idValue == targetChannelId } ?: -1
		// Skips when the channel is missing or already current; both old and new rows are notified
		// so the highlight moves.
		if (targetIndex != -1 && targetIndex != currentPosition) {
			val old = currentPosition
			currentPosition = targetIndex
			selectedPosition = targetIndex
			pendingScroll = false
			notifyItemChanged(old)
			notifyItemChanged(targetIndex)
			recyclerView.scrollToPosition(targetIndex)
		}
	}

	fun scrollToCurrentIfReady() {
		if (!autoScrollEnabled)
			return
		if (epgWrapper?.fetchState == FetchState.SUCCESS) {
			scrollToLive(currentPosition)
		}
	}

	private fun bindItem(holder: EpgViewHolder, item: EpgData?, position: Int) {
		when (holder) {
			is ProgramViewHolder -> {
				holder.bind(item, position)
				if (item?.idValue != null) {
					scrollOnBind(position)
				}
			}

			is BindingViewHolder -> {
				holder.startAnimation()
			}
		}
	}

	fun updateEpg(newEpgWrapper: EpgWrapper<EpgData>?, menuVisible: Boolean) {
		val oldList = epgWrapper?.pagedData ?: emptyList()
		val newList = newEpgWrapper?.pagedData

		// Diffed before epgWrapper is replaced so the adapter still reports the old count until
		// dispatchUpdatesTo.
		val result = DiffUtil.calculateDiff(
			EpgDiffCallback(
				oldList, newList ?: emptyList()
			)
		)
		if (newEpgWrapper?.fetchState == FetchState.SUCCESS) {
			val targetChannelId = EpgDataManager.getChannelId().takeIf { it.isNotBlank() }
			// No channel id gives 0, an id found at index 3 gives 3, and an id not in the list
			// gives -1.
			currentPosition = targetChannelId?.let { tid ->
				newEpgWrapper.pagedData?.indexOfFirst { it.data?.idValue == tid } ?: -1
			} ?: 0
			// On a miss, matches the current date against row ids instead; a blank date gives 0, a
			// second miss leaves -1, and an empty list also keeps -1.
			if (currentPosition < 0 && !newEpgWrapper.pagedData.isNullOrEmpty()) {
				val targetDate =
					if (EpgDataManager.getCurrentDate().isNotEmpty())
						EpgDataManager.getCurrentDate().takeIf { it.isNotBlank() }
					else null
				currentPosition = targetDate?.let { tid ->
					newEpgWrapper.pagedData?.indexOfFirst { it.data?.idValue == tid } ?: -1
				} ?: 0
			}
			selectedPosition = currentPosition

		}
		// A new wrapper with null pagedData leaves epgWrapper null, so the count drops to 0,
		// matching the empty list diffed against.
		epgWrapper = newEpgWrapper?.let { newList?.let { pagedData -> it.copy(pagedData = pagedData) } }

		result.dispatchUpdatesTo(this)
		if (menuVisible) {
			scrollToCurrentIfReady()
		}
	}




	private fun scrollOnBind(position: Int) {
		if (pairs.size>1) {
			pairs.sortWith(ProgramStartComparator())
		}
		if (!scroller.isScheduled()){
			scroller.update()
		} else{
			scroller.onPairBound(getProgramAt(position))
		}
	}

	class ProgramStartComparator : Comparator<Pair<EpgData.Program?, EpgData?>> {
		override fun compare(
			o: Pair<EpgData.Program?, EpgData?>,
			o1: Pair<EpgData.Program?, EpgData?>
		): Int {
			// compareValues puts null start times, including null programs, before any real time.
			return compareValues(o.first?.startTimeValue, o1.first?.startTimeValue)
		}
	}
}
