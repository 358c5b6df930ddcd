package com.syrabex.tvguide

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quanenia.dcn.R
import com.syrabex.create.mvvm.views.activities.DefaultPageActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.helpers.AppPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrabex.epg.manager.EpgDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.lifecycle.ViewModelProvider
import app.epg.ProgramState
import com.facebook.shimmer.ShimmerFrameLayout
import com.syrabex.tvguide.viewmodel.EpgFragmentViewModel
import org.junit.Assert.assertNull
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowDialog
import com.syrabex.create.custom.ThemedPopupDialog
import app.media.MediaContent
import com.google.gson.Gson
import com.quanenia.dcn.Loops
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.syrabex.create.mvvm.views.activities.Syrabex
import com.syrabex.create.mvvm.views.player.views.PlayerFragment

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class EpgNewFragmentTest {

    // the guide remembers the chosen channel for the whole process; later tests start with none
    @After
    fun forgetTheChannel() = EpgDataManager.setChannelId("")

    @Test
    fun theGuidePageListsTheChannelsAndProgrammesOfTheStandInGuide() {
        // from the launcher, the home screen's menu opens the guide page
        val fragment = guide(Syrabex.home(Syrabex.launch()))
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.detailsScheduleList)!!
        Loops.until { rows.adapter?.itemCount == 5 }
        // three TV channels and two radio stations
        assertEquals(5, rows.adapter?.itemCount)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        // each channel's programme on air now (the stand-in's schedules change every UTC hour)
        val slot = ZonedDateTime.now(ZoneOffset.UTC).hour % 3
        val shown = texts(rows)
        assertTrue(shown.toString(), listOf("Morning Show", "News", "Evening Drama")[slot] in shown)
        assertTrue(shown.toString(), listOf("Match Day Live", "Goals Review", "Sports Desk")[slot] in shown)

        // choosing the first channel selects its programme under the channel's number, not its name
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.title).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("1", ViewModelProvider(fragment)[EpgFragmentViewModel::class.java].onProgramSelected.value?.channelNumber)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aSignedInViewerTapsAPastProgrammeOfTheGuideAndItPlaysAsCatchUp() {
        Syrabex.launch()
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD))
        // the launcher again, now signed in: the viewer picks a profile and reaches home
        val activity = tapTheNewestPastProgrammeOfTheFirstChannel(Syrabex.home(Syrabex.start()))
        // the chosen channel plays live in the guide's player
        val holder = playerHolder(activity)
        assertTrue((0 until holder.childCount).any { holder.getChildAt(it) is PlayerFragment })

        // the newest past programme (the stand-in's slots are whole UTC hours) opens in the full-screen player
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenPlayerActivity::class.java.name, next?.component?.className)
        val media = Gson().fromJson(AppPreferences().getFullScreenObject(), MediaContent::class.java)
        val hour = ZonedDateTime.now(ZoneOffset.UTC).withMinute(0).withSecond(0).withNano(0)
        assertEquals("3001-" + hour.minusHours(1).toEpochSecond(), media.mediaId)
        assertEquals(listOf("Morning Show", "News", "Evening Drama")[(hour.hour + 2) % 3], media.title)
        // it plays the programme's catch-up stream
        assertEquals("https://mpx-api.example/v1/media/stream/" + media.mediaId, media.mediaUrl)
    }

    @Test
    fun aGuestWhoTapsAPastProgrammeIsAskedToSignInInstead() {
        var shown = 0
        val activity = tapTheNewestPastProgrammeOfTheFirstChannel(Syrabex.home(Syrabex.launch())) { shown = ShadowDialog.getShownDialogs().size }

        assertNull(shadowOf(activity).nextStartedActivity)
        // nothing plays for a guest
        val holder = playerHolder(activity)
        assertTrue((0 until holder.childCount).none { holder.getChildAt(it) is PlayerFragment })
        // the tap adds the sign-in popup of the configuration
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        val popup = ShadowDialog.getLatestDialog() as ThemedPopupDialog
        assertTrue(popup.isShowing)
        assertEquals("Sign in to watch", popup.findViewById<TextView>(R.id.pop_up_title).text.toString())
    }

    /** The guide page the home screen's menu entry opens (BaseActivity.onMyTvGuide). */
    private fun guide(home: HomeActivity): EpgNewFragment {
        Syrabex.tapMenu(home, "TV guide")
        val page = Syrabex.open(DefaultPageActivity::class.java, Loops.nextStarted(home))
        return page.supportFragmentManager.findFragmentByTag(DefaultPageActivity.PAGE_FRAGMENT) as EpgNewFragment
    }

    /**
     * Opens the guide from the home screen's menu, chooses the first channel, opens its details on the
     * catch-up tab and taps the first (newest) programme there; beforeTap runs just before the tap.
     */
    private fun tapTheNewestPastProgrammeOfTheFirstChannel(home: HomeActivity, beforeTap: () -> Unit = {}): FragmentActivity {
        val fragment = guide(home)
        val activity = fragment.requireActivity()
        val root = fragment.requireView()
        val rows = root.findViewById<RecyclerView>(R.id.detailsScheduleList)!!
        Loops.until { rows.adapter?.itemCount == 5 }

        layout(rows)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.title).performClick()
        root.findViewById<View>(R.id.badge).performClick()
        ShadowLooper.idleMainLooper()
        val details = root.findViewById<View>(R.id.detailsView)
        val tabs = details.findViewById<RecyclerView>(R.id.channelList)
        layout(tabs)
        // the configuration's two tabs: upcoming, then catch-up
        assertEquals(2, tabs.adapter?.itemCount)
        tabs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val programmes = details.findViewById<RecyclerView>(R.id.scheduleList)
        layout(programmes)
        // the newest programme heads the list; a reload of the channel's wider schedule may have moved the list on
        programmes.scrollToPosition(0)
        layout(programmes)
        beforeTap()
        programmes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun playerHolder(activity: FragmentActivity): ViewGroup =
        activity.supportFragmentManager.fragments.filterIsInstance<EpgNewFragment>().first().binding!!.tvGuidePlayerHolder

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun theLoadingRowOfTheDetailsRestsOnceItLeavesTheList() {
        val root = guide(Syrabex.home(Syrabex.launch())).requireView()
        val rows = root.findViewById<RecyclerView>(R.id.detailsScheduleList)!!
        Loops.until { rows.adapter?.itemCount == 5 }
        layout(rows)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.title).performClick()
        val details = root.findViewById<View>(R.id.detailsView)
        val programmes = details.findViewById<RecyclerView>(R.id.scheduleList)
        // rows that leave the list wait in its pool, out of sight
        var shimmeringOutOfSight: Boolean? = null
        programmes.setRecycledViewPool(object : RecyclerView.RecycledViewPool() {
            override fun putRecycledView(scrap: RecyclerView.ViewHolder) {
                (scrap.itemView as? ShimmerFrameLayout)?.let { shimmeringOutOfSight = it.isShimmerStarted }
                super.putRecycledView(scrap)
            }
        })
        // the details open on the upcoming tab, with a loading row under its programmes until the channel's wider schedule comes
        root.findViewById<View>(R.id.badge).performClick()
        layout(details.findViewById(R.id.channelList))
        val last = programmes.adapter!!.itemCount - 1
        programmes.scrollToPosition(last)
        layout(programmes)
        assertTrue((programmes.findViewHolderForAdapterPosition(last)!!.itemView as ShimmerFrameLayout).isShimmerStarted)

        // the wider schedule replaces the loading row, which stops shimmering
        assertTrue(Loops.until { programmes.adapter!!.getItemViewType(programmes.adapter!!.itemCount - 1) != ProgramState.PLACE_HOLDER.value })
        layout(programmes)
        assertEquals(false, shimmeringOutOfSight)
    }

    @Test
    fun theDetailsOpenAgainAfterAnotherChannelIsChosen() {
        val root = guide(Syrabex.home(Syrabex.launch())).requireView()
        val rows = root.findViewById<RecyclerView>(R.id.detailsScheduleList)!!
        Loops.until { rows.adapter?.itemCount == 5 }
        layout(rows)
        root.findViewById<View>(R.id.badge).performClick()
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.title).performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        root.findViewById<View>(R.id.badge).performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.detailsView).visibility)
    }
}
