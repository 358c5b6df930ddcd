package diff

import androidx.recyclerview.widget.DiffUtil
import app.epg.EpgData

/**
 * Compares programmes by id and start time; a row changes when any of its fields does.
 */
class ProgramDiffCallback(
    private val oldList: List<EpgData.Program>,
    private val newList: List<EpgData.Program>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id &&
                oldList[oldItemPosition].startTime == newList[newItemPosition].startTime

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
