package com.syrabex.create.mvvm.views.fragments.sportsfragment

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.lineup.model.LineUpData
import app.match.FootballStanding
import app.match.HeadToHead
import app.match.data.MatchStat
import com.google.android.material.tabs.TabLayout
import com.quanenia.dcn.Loops
import com.quanenia.dcn.R
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.CommentaryViewModel
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.FBStandingViewModel
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.HeadToHeadViewModel
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.LineupViewModel
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.MatchStatsViewModel
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity
import com.syrabex.create.mvvm.views.activities.Syrabex
import com.syrabex.sports.views.commentary.CommentaryData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The match centre: a match opened from home's matches rail shows its tabs, each with its page. */
@RunWith(RobolectricTestRunner::class)
class SportsFragmentsTest {

    @Before
    fun setUp() {
        Syrabex.launch()
    }

    private lateinit var details: DetailsViewActivity

    /** Selects the tab titled so and returns the page it opened below the tabs. */
    private fun tab(title: String): Fragment {
        val tabs = details.findViewById<TabLayout>(R.id.detailsTabLayout)
        val tab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }
        tab.select()
        var page: Fragment? = null
        assertTrue("$title opened no page", Loops.until {
            page = details.supportFragmentManager.findFragmentById(R.id.details_tabs_item)
            page != null && page!!.isResumed && tabs.selectedTabPosition == tab.position
        })
        return page!!
    }

    private fun <T> await(data: LiveData<T>): T {
        Loops.until { data.value != null }
        return data.value!!
    }

    /** The texts the page's compose row shows, left to right, once it shows [count] of them. */
    private fun shownTexts(page: View, count: Int): List<String> {
        val root = Syrabex.find(page) { it is ViewRootForTest } as ViewRootForTest
        var texts = emptyList<String>()
        Loops.until {
            val nodes = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                if (node.config.contains(SemanticsProperties.Text) && node.size.width > 0) nodes += node
                node.children.forEach { walk(it) }
            }
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
            texts = nodes.sortedBy { it.boundsInRoot.left }.map { it.config[SemanticsProperties.Text].joinToString("") }
            texts.size == count
        }
        return texts
    }

    private inline fun <reified V : androidx.lifecycle.ViewModel> viewModelOf(fragment: Fragment): V =
        ViewModelProvider(fragment.viewModelStore, ViewModelProvider.NewInstanceFactory())[V::class.java]

    @Test
    fun aMatchOpenedFromHomeShowsEachTabOfTheMatchCentre() {
        val home = Syrabex.fromLauncher()
        Syrabex.tap(home, "Al Falcons v Desert Stars")
        val next = Loops.nextStarted(home)
        assertEquals(DetailsViewActivity::class.java.name, next.component!!.className)
        details = Syrabex.open(DetailsViewActivity::class.java, next)
        val tabs = details.findViewById<TabLayout>(R.id.detailsTabLayout)
        assertTrue("no tabs on the match's page", Loops.until { tabs.tabCount > 0 })
        assertEquals(listOf("Commentary", "Standings", "Head to head", "Lineup", "Match stats"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val commentary = tab("Commentary") as CommentaryFragment
        val list: List<CommentaryData> = await(viewModelOf<CommentaryViewModel>(commentary).commentary)
        assertEquals(listOf("9", "58", "81"), list.map { it.minute })
        assertNotNull(list[0].getEventOrShortComment())
        // the goals' cards run in the order of the match: minute 9 before 58
        assertEquals(listOf("9'", "58'", "81'"), shownTexts(commentary.requireView(), 3))

        val standings = tab("Standings") as FBStandingFragment
        val table: FootballStanding? = await(viewModelOf<FBStandingViewModel>(standings).data)
        assertEquals(listOf("Al Falcons", "Desert Stars"), table!!.standings.map { it.teamName })
        assertEquals(3, table.standings[0].pts)

        val headToHead = tab("Head to head") as HeadToHeadFragment
        val h2h: HeadToHead? = await(viewModelOf<HeadToHeadViewModel>(headToHead).headToHeadData)
        assertEquals("Al Falcons", h2h!!.homeTeam.teamName)
        assertEquals(1, h2h.matches.size)

        val lineup = tab("Lineup") as LineupFragment
        val teams: List<LineUpData> = await(viewModelOf<LineupViewModel>(lineup).lineUp)
        assertEquals(listOf("t1", "t2"), teams.map { it.teamId })
        // each player is shown under his own match name
        assertEquals("O. Saeed", teams[0].players[0].matchName)

        val stats = tab("Match stats") as MatchStatsFragment
        val stat: MatchStat? = await(viewModelOf<MatchStatsViewModel>(stats).matchStat)
        assertEquals("Al Falcons", stat!!.teamAData.teamName)
        assertEquals("Desert Stars", stat.teamBData.teamName)
    }
}
