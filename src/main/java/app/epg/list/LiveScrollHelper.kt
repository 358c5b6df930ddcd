/*
 * Defers a scroll to the next global layout of the recycler, when its measured height is known,
 * then removes the listener and turns auto scroll off, so each call scrolls once.
 */
package app.epg.list

import android.util.Log
import android.view.ViewTreeObserver
import com.syrabex.epg.ResourceIds

fun EpgAdapter.scrollToLive(targetPosition: Int) {

	// lateinit lets the lambda refer to itself so it can unregister.
	lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener

	listener = ViewTreeObserver.OnGlobalLayoutListener {
		applyScroll(this, targetPosition, listener)
	}

	recyclerView.viewTreeObserver.addOnGlobalLayoutListener(listener)
}

private fun applyScroll(
	adapter: EpgAdapter,
	position: Int,
	listener: ViewTreeObserver.OnGlobalLayoutListener?
) {

	val itemHeight =
		adapter.recyclerView.context.resources.getDimension(ResourceIds.epgRowHeight) +
				adapter.recyclerView.context.resources.getDimension(ResourceIds.epgRowSpacing)

	// For example, 1000 px tall with a 110 px row pitch gives 9 rows.
	val visibleRows =
		(adapter.recyclerView.measuredHeight / itemHeight).toInt()
	Log.e("scrollToLivePosition", visibleRows.toString())
	if (position in 0 until adapter.itemCount) {
		adapter.recyclerView.scrollToPosition(position)
	}

	// Target lies past the visible rows: scroll one more row
	if (position >= visibleRows) {
		adapter.recyclerView.scrollBy(0, itemHeight.toInt())
	}
	adapter.autoScrollEnabled = false

	listener?.let {
		adapter.recyclerView.viewTreeObserver
			.removeOnGlobalLayoutListener(it)
	}
}
