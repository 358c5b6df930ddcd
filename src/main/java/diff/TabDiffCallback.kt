package diff

import androidx.recyclerview.widget.DiffUtil
import app.epg.TabConfig

/**
 * Compares tabs by id; a tab changes when its title or style does.
 */
class TabDiffCallback(
    private val oldList: List<TabConfig.TabItem>,
    private val newList: List<TabConfig.TabItem>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
