/*
 * Binds one tab: its title, plus a rounded background and a text color taken from the tab's button
 * theme in either its selected or normal style. The adapter's selectedTab holds the chosen index.
 * A click on another tab asks the adapter to rebind the previous one, flips this view's selected
 * state and restyles it, which also notifies the listener, and only then records the new index.
 */
package app.epg.adapter

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import app.ui.binding.TabBinding
import com.syrabex.epg.customview.TabSelectionListener
import com.syrabex.epg.extension.toColorInt
import app.epg.TabConfig
import app.epg.list.TabAdapter

class TabViewHolder(
    private val binding: TabBinding,
    val adapter: TabAdapter,
    private val tabListeners: TabSelectionListener?
) : EpgViewHolder(binding.root) {

    init {
        itemView.setOnClickListener {
            if (adapter.selectedTab != layoutPosition) {
                adapter.notifyItemChanged(adapter.selectedTab)
                it.isSelected = !it.isSelected
                refreshStyle()
                adapter.selectedTab = layoutPosition
            }
        }
    }

    private fun createBackground(@ColorInt color: Int, radius: Float): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius * 100
    }

    /**
     * A selected row calls onTabSelected on every restyle, so rebinding the selected tab reports
     * it again. With no button theme, the radius falls back to 0.
     */
    private fun refreshStyle() = adapter.getItem(layoutPosition)?.buttonOrNull.run {
        if (binding.root.isSelected) {
            tabListeners?.onTabSelected(adapter.getItem(layoutPosition))
            binding.tabBackground.background = createBackground(
                color = this?.selectedRef?.backgroundColorRef.toColorInt(),
                radius = this?.edgeRadiusRef ?: 0f
            )
            binding.tabTitle.setTextColor(this?.selectedRef?.textColorRef.toColorInt())
        } else {
            binding.tabBackground.background = createBackground(
                color = this?.normalRef?.backgroundColorRef.toColorInt(),
                radius = this?.edgeRadiusRef ?: 0f
            )
            binding.tabTitle.setTextColor(this?.normalRef?.textColorRef.toColorInt())
        }
    }

    fun bind(item: TabConfig.TabItem, position: Int) {
        // Selection is read from selectedTab, not from the view, because a recycled view keeps its
        // old selected state.
        itemView.isSelected = adapter.selectedTab == position
        binding.tabTitle.text = item.titleText
        refreshStyle()
    }
}
