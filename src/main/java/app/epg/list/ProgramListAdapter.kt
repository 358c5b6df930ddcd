/*
 * Shows a flat list of EpgData.Program rows: PLACE_HOLDER rows get a shimmer holder whose
 * animation runs while bound, every other row a ProgramItemViewHolder bound with its program and
 * that program's type as status. updatePrograms diffs old against new, swaps the list and clears
 * the selection before dispatching, so holders rebind against the new list.
 */
package app.epg.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.epg.EpgData
import app.epg.EpgTheme
import app.epg.ProgramState
import app.epg.adapter.BindingViewHolder
import app.epg.adapter.EpgViewHolder
import app.epg.adapter.ProgramItemViewHolder
import app.ui.binding.ItemProgramsBinding
import app.ui.binding.ShimmerLoadingBinding
import diff.ProgramDiffCallback
import listener.ItemListeners

//Ye program list (catchup & Upcoming) handle krega

class ProgramListAdapter(
	val recyclerView: RecyclerView,
	val theme: EpgTheme?
) :
	RecyclerView.Adapter<EpgViewHolder>() {

	private var programs: List<EpgData.Program>? = null
	var expanded: Boolean = false
	/**
	 * -1 means no row is selected; every updatePrograms resets it.
	 */
	var selectedPosition = -1
	private var itemListeners: ItemListeners? = null

	/**
	 * Holders take the listeners when created, so a later call does not reach existing holders.
	 */
	fun setItemListeners(itemListeners: ItemListeners) {
		this.itemListeners = itemListeners
	}


	override fun getItemCount(): Int = programs?.size ?: 0

	/**
	 * UPCOMING and CATCH_UP get their own type values and a null type gets 1, yet
	 * onCreateViewHolder only tells PLACE_HOLDER apart, so all of them share one layout while
	 * RecyclerView pools them by type.
	 */
	override fun getItemViewType(position: Int): Int {
		return when (programs?.get(position)?.type) {
			ProgramState.PLACE_HOLDER -> ProgramState.PLACE_HOLDER.value
			ProgramState.UPCOMING -> ProgramState.UPCOMING.value
			ProgramState.CATCH_UP -> ProgramState.CATCH_UP.value
			else -> 1
		}
	}

	override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
		val data = getProgram(position)		//get epg item (program)
		bindProgram(holder, data, position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return when (viewType) {
			ProgramState.PLACE_HOLDER.value -> {
				BindingViewHolder(ShimmerLoadingBinding.inflate(inflater, parent, false))
			}
			else -> {
				ProgramItemViewHolder(
					ItemProgramsBinding.inflate(inflater, parent,
					false), this, this.itemListeners, theme)
			}
		}
	}

	override fun onViewRecycled(holder: EpgViewHolder) {
		if (holder is BindingViewHolder) {
			holder.stopAnimation()
		}
		super.onViewRecycled(holder)
	}

	fun updatePrograms(
		newProgramData: List<EpgData.Program>?) {
		val oldPrograms = programs ?: emptyList()
		val newPrograms = newProgramData ?: emptyList()
		val diffCallback = ProgramDiffCallback(oldPrograms, newPrograms)
		val diffResult: DiffUtil.DiffResult =
			DiffUtil.calculateDiff(diffCallback)
		// A null list is stored as is, giving a count of 0.
		programs = newProgramData
		selectedPosition = -1
		diffResult.dispatchUpdatesTo(this)
	}

	private fun bindProgram(holder: EpgViewHolder, item: EpgData.Program?, position: Int) {
		when (holder) {
			is ProgramItemViewHolder -> {
				holder.bind(item, position, getStatusAt(position))
			}
			is BindingViewHolder -> {
				holder.startAnimation()
			}
		}
	}
	private fun getStatusAt(position: Int): ProgramState? {
		return programs?.get(position)?.type
	}
	fun getProgram(position: Int): EpgData.Program? {
		return programs?.get(position)
	}
}
