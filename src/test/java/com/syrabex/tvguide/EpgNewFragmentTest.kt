package com.syrabex.tvguide

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quanenia.dcn.R
import com.syrabex.create.StandInApp
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.epg.manager.EpgDataManager
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun theGuidePageListsTheChannelsOfTheStandInGuide() {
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
    }
}
