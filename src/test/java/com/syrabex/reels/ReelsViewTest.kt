package com.syrabex.reels

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ReelData
import binding.PlayerOverlayBinding
import com.quanenia.dcn.R
import com.syrabex.reels.customview.ReelItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ReelsViewTest {

    @Test
    fun reelsSetOnTheViewAreListedWithTheirCaptions() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val reelsView = ReelsView(activity)
        activity.setContentView(reelsView)
        ShadowLooper.idleMainLooper()

        reelsView.setReelData(listOf(
            ReelData("r1", "Alice", "", "First reel", "Song one"),
            ReelData("r2", "Bob", "", "Second reel", "Song two")
        ))
        ShadowLooper.idleMainLooper()

        val list = reelsView.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(2, list.adapter?.itemCount)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView as ReelItemView
        val overlay: PlayerOverlayBinding = first.binding
        assertEquals("First reel", overlay.captionText.text.toString())
        assertEquals("Alice", overlay.titleText.text.toString())
    }

    @Test
    fun moreReelsSkipTheOneThatRepeatsTheLast() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val reelsView = ReelsView(activity)
        activity.setContentView(reelsView)
        ShadowLooper.idleMainLooper()
        reelsView.setReelData(listOf(ReelData("r1", "A", "", "", ""), ReelData("r2", "B", "", "", "")))
        ShadowLooper.idleMainLooper()

        reelsView.updateReels(listOf(ReelData("r2", "B", "", "", ""), ReelData("r3", "C", "", "", "")))
        reelsView.updateReels(listOf(ReelData("r9", "D", "", "", "")))

        val list = reelsView.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(4, list.adapter?.itemCount)
    }
}
