package com.syrabex.tvguide

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quanenia.dcn.R
import com.syrabex.create.StandInApp
import com.syrabex.create.helpers.AppPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrabex.epg.manager.EpgDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class EpgNewFragmentTest {

    // the guide remembers the chosen channel for the whole process; later tests start with none
    @After
    fun forgetTheChannel() = EpgDataManager.setChannelId("")

    @Test
    fun theGuidePageListsTheChannelsAndProgrammesOfTheStandInGuide() {
        val configuration = StandInApp.start()
        // an adult profile is watching (profile selection stores its maximum rating)
        AppPreferences().setMaxParentalRatings("R")
        // the guide page of the configuration, opened as DefaultPageActivity opens an "epg" page from a banner
        val page = configuration.appPages.first { it.identifierExt == "epg" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EpgNewFragment.newInstance(page, null, true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.detailsScheduleList)!!
        StandInApp.waitFor { rows.adapter?.itemCount == 5 }
        // three TV channels and two radio stations
        assertEquals(5, rows.adapter?.itemCount)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        // each channel's programme on air now (the stand-in's schedules change every UTC hour)
        val slot = ZonedDateTime.now(ZoneOffset.UTC).hour % 3
        val shown = texts(rows)
        assertTrue(shown.toString(), listOf("Morning Show", "News", "Evening Drama")[slot] in shown)
        assertTrue(shown.toString(), listOf("Match Day Live", "Goals Review", "Sports Desk")[slot] in shown)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
