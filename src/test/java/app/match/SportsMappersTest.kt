package app.match

import app.commentary.ApiInfo as CommentaryInfo
import app.commentary.CommentInfo
import app.commentary.CommentaryMapper
import app.commentary.CommentaryResponse
import app.match.data.ApiInfoStats
import app.match.data.toMatchStat
import app.lineup.model.LineUpData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SportsMappersTest {

    private fun row(id: String, name: String, played: String = "3", forms: String = "WDL") = TableItem(
        teamId = id, position = "1", positionChange = null, teamImageUrl = null, teamDisplayName = name,
        teamShortName = name, teamCodeName = name, played = played, won = "1", draw = "1", lost = "1",
        goalFor = "4", goalAgainst = "-", goalDifference = "2", points = "4", forms = forms
    )

    @Test
    fun standingsParseNumbersAndKeepFormOfTheTwoTeamsOnly() {
        val table = LeagueTable(listOf(row("1", "Alpha"), row("2", "Beta", played = ""), row("3", "Gamma")))

        val standing = table.buildStandings("3", "1")

        assertEquals(3, standing.standings.size)
        assertEquals(0, standing.standings[1].pl)
        assertEquals(0, standing.standings[0].goalAgainst)
        assertEquals(listOf("W", "D", "L"), standing.standings[0].form)
        // Table order, not home-then-away order
        assertEquals(listOf("Alpha", "Gamma"), standing.lastFive.map { it.teamName })
        assertEquals("", standing.lastFive[0].logoRes)
    }

    private fun player(team: String, status: String, position: String, subs: String = "", captain: String = "No") =
        LineupResponse.ApiInfo.LineUpsInfo(
            captain = captain, displayName = "$team $position", finishTime = "", formationPos = "1", homeAway = if (team == "H") "Home" else "Away",
            jerseyNum = "9", kickOffTime = "", matchID = "m1", matchName = "$team-$position", matchStatus = "Fixture",
            playerID = "$team-$position", playerImageUrl = "", position = position, shortDisplayName = position, status = status,
            subsMinute = subs, subsPlayerDisplayName = "", teamCode = "${team}C", teamFormation = "433", teamFullName = team,
            teamID = team, teamImageUrl = "logo-$team", teamShortName = team
        )

    @Test
    fun lineupsGroupByTeamAndKeepOnlySubstitutesWhoCameOn() {
        val response = LineupResponse(
            listOf(LineupResponse.ApiInfo(listOf(
                player("H", "Start", "Goalkeeper", captain = "Yes"),
                player("H", "Sub", "Defender", subs = "60"),
                player("H", "Sub", "Midfielder"),
                player("H", "", "Manager"),
                player("A", "start", "Attacker")
            ))),
            emptyList()
        )

        val teams = response.toMatches()

        assertEquals(listOf("H", "A"), teams.map { it.teamId })
        val home = teams[0]
        assertTrue(home.isHome)
        assertEquals(listOf("H-Goalkeeper"), home.players.map { it.matchName })
        assertTrue(home.players[0].isCaptain)
        assertEquals(listOf("60"), home.substitutePlayers.map { it.subsMinutes })
        assertEquals("H Manager", home.manager.name)
        assertEquals(4, home.formationGroup?.size)
        assertEquals("", teams[1].manager.name)
        // a lineup is written and read back whole by Gson
        assertEquals(home, Gson().fromJson(Gson().toJson(home), LineUpData::class.java))
    }

    @Test
    fun matchStatsPickSidesIgnoringCase() {
        val info = ApiInfoStats(
            "m1", "Played", "", "",
            listOf(
                ApiInfoStats.TeamInfoStats("2", "Away FC", "away.png", "AWAY"),
                ApiInfoStats.TeamInfoStats("1", "Home FC", "home.png", "home")
            ),
            listOf(ApiInfoStats.TabInfoStats(1, "General", listOf(ApiInfoStats.TabData("Goals", "2", "1"))))
        )

        val stat = info.toMatchStat()

        assertEquals("Home FC", stat.teamAData.teamName)
        assertEquals("away.png", stat.teamBData.teamLogo)
        assertEquals(listOf("General"), stat.teamTabList)
        assertEquals("2", stat.teamStat[0].data[0].homeValue)
    }

    @Test
    fun commentaryFlattensEveryHighlight() {
        val response = CommentaryResponse(
            listOf(
                CommentaryInfo(listOf(CommentInfo(eventID = "e1", commentTime = "12'", commentMinute = "12", commentEType = "goal"))),
                CommentaryInfo(listOf(CommentInfo(eventID = "e2", commentMinute = "40"), CommentInfo(eventID = "e3")))
            ),
            emptyList()
        )

        val list = CommentaryMapper.toEventInfoList(response)

        assertEquals(listOf("e1", "e2", "e3"), list.map { it.eventId })
        assertEquals("12'", list[0].getDisplayTime())
        assertEquals("40", list[1].getDisplayTime())
        assertEquals("goal", list[0].event)
    }
}
