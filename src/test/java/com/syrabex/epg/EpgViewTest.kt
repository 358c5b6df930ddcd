package com.syrabex.epg

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.epg.EpgData
import app.epg.EpgTheme
import app.epg.TabConfig
import com.quanenia.dcn.R
import com.syrabex.epg.fragment.EpgBottomSheetFragment
import com.syrabex.epg.manager.EpgDataManager
import config.DetailsType
import epgcontract.RepoResult
import listener.EpgController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EpgViewTest {

    private class Controller(val guide: List<EpgData>) : EpgController {
        var clicked: EpgData.Program? = null
        var catchUp: EpgData.Program? = null
        override val epgTheme = EpgTheme()
        override val refreshInterval = 60_000L
        override val tabConfig = TabConfig("tabs", listOf(TabConfig.TabItem("up_coming", "Upcoming"), TabConfig.TabItem("catch_up", "Catch Up")))
        override fun fetchEpgData(): RepoResult<List<EpgData>> = RepoResult.Success(guide)
        override fun loadMoreEpgData(channelId: String): RepoResult<List<EpgData>> = RepoResult.Success(guide.filter { it.idValue == channelId })
        override fun onProgramClicked(program: EpgData.Program, channelType: String?, nextLiveProgram: EpgData.Program?) {
            clicked = program
        }
        override fun onCatchUpClicked(program: EpgData.Program, channelType: String?) {
            catchUp = program
        }
        override fun updateBottomView(scrollY: Float, animate: Boolean) {}
        override fun updatePlayerEpgData() {}
    }

    private fun channel(id: String, title: String): EpgData {
        val now = System.currentTimeMillis()
        return EpgData(idValue = id, title = title, presentationType = "full", channelType = "tv",
            program = listOf(
                EpgData.Program(id = "$id-before", title = "$title before", startTime = now - 3_600_000, endTime = now - 60_000),
                EpgData.Program(id = "$id-now", title = "$title now", startTime = now - 60_000, endTime = now + 600_000),
                EpgData.Program(id = "$id-next", title = "$title next", startTime = now + 600_000, endTime = now + 1_200_000)
            ))
    }

    /** The guide's chosen channel is process-wide: nothing is chosen yet, as in a new process. */
    @Before
    fun noChannelChosenYet() {
        EpgDataManager.setChannelId("")
        EpgDataManager.setCurrentDate("")
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun guideListsTheChannelsAndPlaysTheCurrentProgrammeOfTheChosenOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = Controller(listOf(channel("c1", "News"), channel("c2", "Sports")))
        val epgView = EpgView(activity)
        activity.setContentView(epgView)
        epgView.setEpgController(controller).setDetailsType(DetailsType.IN_PAGE).setup()
        epgView.setMenuVisibility(true)

        val rows = epgView.findViewById<RecyclerView>(R.id.detailsScheduleList)!!
        waitFor { rows.adapter?.itemCount == 2 }
        assertEquals(2, rows.adapter?.itemCount)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)

        val second = rows.findViewHolderForAdapterPosition(1)!!.itemView
        second.findViewById<View>(R.id.title).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("c2-now", controller.clicked?.id)
    }

    private fun guide(detailsType: DetailsType): Pair<FragmentActivity, EpgView> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val epgView = EpgView(activity)
        activity.setContentView(epgView)
        epgView.setEpgController(Controller(listOf(channel("c1", "News")))).setDetailsType(detailsType).setup()
        val rows = epgView.findViewById<RecyclerView>(R.id.detailsScheduleList)!!
        waitFor { rows.adapter?.itemCount == 1 }
        return activity to epgView
    }

    @Test
    fun floatingDetailsOpenTheBottomSheetWithItsLists() {
        val (activity, epgView) = guide(DetailsType.FLOATING)

        epgView.findViewById<View>(R.id.badge).performClick()
        ShadowLooper.idleMainLooper()

        val sheet = activity.supportFragmentManager.findFragmentByTag(EpgBottomSheetFragment::class.java.simpleName) as EpgBottomSheetFragment
        assertNotNull(sheet.binding.programsRv.adapter)
        assertNotNull(sheet.binding.channelList.adapter)
    }

    @Test
    fun inPageDetailsShowTheTabsOfTheConfiguration() {
        val (activity, epgView) = guide(DetailsType.IN_PAGE)

        epgView.findViewById<View>(R.id.badge).performClick()
        ShadowLooper.idleMainLooper()

        val details = epgView.findViewById<View>(R.id.detailsView)
        assertEquals(View.VISIBLE, details.visibility)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        val tabs = details.findViewById<RecyclerView>(R.id.channelList)
        assertEquals(2, tabs.adapter?.itemCount)
    }

    @Test
    fun aCatchUpProgrammeOfTheDetailsPlaysAsCatchUp() {
        val (_, epgView) = guide(DetailsType.IN_PAGE)
        val controller = Controller(emptyList())
        epgView.setEpgController(controller)
        val rows = epgView.findViewById<RecyclerView>(R.id.detailsScheduleList)!!
        layout(rows)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.title).performClick()
        epgView.findViewById<View>(R.id.badge).performClick()
        ShadowLooper.idleMainLooper()
        val details = epgView.findViewById<View>(R.id.detailsView)
        val tabs = details.findViewById<RecyclerView>(R.id.channelList)
        layout(tabs)
        tabs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        val programmes = details.findViewById<RecyclerView>(R.id.scheduleList)
        layout(programmes)
        programmes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertEquals("c1-before", controller.catchUp?.id)
    }

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }
}
