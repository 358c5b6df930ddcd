package com.syrabex.create.mvvm.views.fragments.sportsfragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.lineup.model.LineUpData
import app.match.FootballStanding
import app.match.HeadToHead
import app.match.data.MatchStat
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.CommentaryViewModel
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.FBStandingViewModel
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.HeadToHeadViewModel
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.LineupViewModel
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.MatchStatsViewModel
import com.syrabex.sports.views.commentary.CommentaryData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SportsFragmentsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    private fun show(fragment: Fragment): Fragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun <T> await(data: LiveData<T>): T {
        val end = System.currentTimeMillis() + 10_000
        while (data.value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return data.value!!
    }

    private inline fun <reified V : androidx.lifecycle.ViewModel> viewModelOf(fragment: Fragment): V =
        ViewModelProvider(fragment.viewModelStore, ViewModelProvider.NewInstanceFactory())[V::class.java]

    @Test
    fun matchStatsShowTheMatchTeams() {
        val fragment = show(MatchStatsFragment.newInstance("6001"))
        val stat: MatchStat? = await(viewModelOf<MatchStatsViewModel>(fragment).matchStat)
        assertEquals("Al Falcons", stat!!.teamAData.teamName)
        assertEquals("Desert Stars", stat.teamBData.teamName)
    }

    @Test
    fun headToHeadShowsPreviousMeetings() {
        val fragment = show(HeadToHeadFragment.newInstance("6002"))
        val h2h: HeadToHead? = await(viewModelOf<HeadToHeadViewModel>(fragment).headToHeadData)
        assertEquals("Desert Stars", h2h!!.homeTeam.teamName)
        assertEquals(1, h2h.matches.size)
    }

    @Test
    fun standingsListTheLeague() {
        val fragment = show(FBStandingFragment.newInstance("2024", "1", "t1", "t2"))
        val table: FootballStanding? = await(viewModelOf<FBStandingViewModel>(fragment).data)
        assertEquals(listOf("Al Falcons", "Desert Stars"), table!!.standings.map { it.teamName })
        assertEquals(3, table.standings[0].pts)
    }

    @Test
    fun lineupGivesBothTeams() {
        val fragment = show(LineupFragment.newInstance("6001"))
        val teams: List<LineUpData> = await(viewModelOf<LineupViewModel>(fragment).lineUp)
        assertEquals(listOf("t1", "t2"), teams.map { it.teamId })
    }

    @Test
    fun commentaryListsTheGoals() {
        val fragment = show(CommentaryFragment.newInstance("6001", "1", "2024"))
        val list: List<CommentaryData> = await(viewModelOf<CommentaryViewModel>(fragment).commentary)
        assertEquals(listOf("12", "58", "81"), list.map { it.minute })
        assertNotNull(list[0].getEventOrShortComment())
    }
}
