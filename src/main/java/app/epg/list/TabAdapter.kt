/*
 * Renders the items of a TabConfig as tabs: a null item shows an animated placeholder, any other
 * item a TabViewHolder built with this adapter and the tab listener. updateTabs diffs the old
 * items against the new ones before swapping in the config and dispatching. selectedTab starts at
 * 0 and is not changed inside this adapter.
 */
package app.epg.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.epg.ProgramState
import app.epg.TabConfig
import app.epg.adapter.BindingViewHolder
import app.epg.adapter.EpgViewHolder
import app.epg.adapter.TabViewHolder
import app.ui.binding.PlaceholderTabBinding
import app.ui.binding.TabBinding
import com.syrabex.epg.customview.TabSelectionListener
import diff.TabDiffCallback

//Ye tabs handle krega
class TabAdapter : RecyclerView.Adapter<EpgViewHolder>() {

	private var tabConfig: TabConfig? = null

	var selectedTab = 0
	/**
	 * Passed to each TabViewHolder at creation, so set it before tabs are first created.
	 */
	private var tabListeners: TabSelectionListener? = null

	fun setTabListeners(tabListeners: TabSelectionListener) {
		this.tabListeners = tabListeners
	}

	fun updateTabs(tabConfig: TabConfig) {
		// With no prior config the diff runs against an empty list, so the first call inserts
		// every tab.
		val oldList = this.tabConfig?.items ?: emptyList()
		val newList = tabConfig.items

		val diffResult = DiffUtil.calculateDiff(TabDiffCallback(oldList, newList))
		this.tabConfig = tabConfig
		diffResult.dispatchUpdatesTo(this)
	}

	override fun getItemCount(): Int = tabConfig?.items?.size ?: 0
	override fun getItemViewType(position: Int): Int {
		val item = tabConfig?.items?.get(position)
		return if (item == null) {
			ProgramState.PLACE_HOLDER.value
		} else {
			1
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return when (viewType) {
			ProgramState.PLACE_HOLDER.value -> {
				BindingViewHolder(PlaceholderTabBinding.inflate(inflater, parent, false))
			}
			else -> {		//Dynamically create menu items
				TabViewHolder(TabBinding.inflate(
					LayoutInflater.from(parent.context),
					parent,
					false
				), this, tabListeners)
			}
		}
	}
	override fun onViewRecycled(holder: EpgViewHolder) {
		if (holder is BindingViewHolder) {
			holder.stopAnimation()
		}
		super.onViewRecycled(holder)
	}

	override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
		val item = tabConfig?.items?.get(position)
		bindHolder(holder, item, position)
	}

	private fun bindHolder(holder: EpgViewHolder, item: TabConfig.TabItem?, position: Int) {
		when (holder) {
			is TabViewHolder -> {
				// A TabViewHolder bound to a null item is not rebound and keeps what it last
				// showed.
				if(item!= null) {
					holder.bind(item, position)
				}
			}
			is BindingViewHolder -> {
				holder.startAnimation()
			}
		}
	}


	/**
	 * Returns null when no config has been set.
	 */
	fun getItem(layoutPosition: Int): TabConfig.TabItem? {
		return tabConfig?.items?.get(layoutPosition)
	}


}
