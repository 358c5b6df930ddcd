package diff

import androidx.recyclerview.widget.DiffUtil
import app.epg.EpgData
import app.epg.PagedData

/**
 * Compares channel rows by channel id; a row changes when any of its data does.
 */
class EpgDiffCallback(
    private val oldList: List<PagedData<EpgData>>,
    private val newList: List<PagedData<EpgData>>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].data?.idValue == newList[newItemPosition].data?.idValue

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
