/*
 * Turns a lineup response into one LineUpData per team. Entries from every info block are pooled
 * and grouped by team ID. Each group is then built into a model with starters, filtered
 * substitutes, manager, formation and team details.
 */
package app.match

import app.lineup.model.FormationTable
import app.lineup.model.LineUpData
import app.lineup.model.LineUpData.ManagerInfo
import app.lineup.model.LineUpData.Player
import app.lineup.model.isCaptain
import app.lineup.model.parsePosition

fun LineupResponse.toMatches(): List<LineUpData> {

    // Flattening all matches across all APIinfo blocks
    val allMatches = this.apiInfo
        .flatMap { it.lineUpsInfo }

    // Group by teamID, one LineUpData per team
    val groupedByTeam = allMatches.groupBy { it.teamID }

    // Groups from groupBy always hold at least one entry. The first entry's match ID, status,
    // home/away flag, formation, logo and code stand for the whole team, and other entries' values
    // for these fields are ignored.
    return groupedByTeam.mapNotNull { (teamID, lineups) ->
        val firstEntry = lineups.firstOrNull()
        // The manager is the first entry whose position is Manager in any letter case. With no
        // such entry, the manager's name and match name become empty strings instead of null.
        val manager = lineups.find { it.position.equals("Manager", ignoreCase = true) }

        val managerName = manager?.displayName.orEmpty()
        val managerMatchName = manager?.matchName.orEmpty()

        firstEntry?.let {
            // The formation group is read from FormationTable by the raw formation value, which is
            // also stored unchanged as formation.
            val formation = FormationTable.formations[it.teamFormation]

            // Entries with status start, in any case, become the starting players. Each one's
            // subsMinute falls back to an empty string, and its captain flag passes through
            // isCaptain.
            LineUpData(
                teamId = teamID,
                matchId = it.matchID,
                matchStatus = it.matchStatus,
                isHome = isHome(it.homeAway),
                players = lineups
                    .filter { it.status.equals("start", ignoreCase = true) }
                    .map { p ->
                        Player(
                            playerId = p.playerID,
                            jerseyNum = p.jerseyNum,
                            positon = parsePosition(p.position),
                            playerName = p.shortDisplayName,
                            imageUrl = p.playerImageUrl,
                            formationPos = p.formationPos,
                            subsMinutes = p.subsMinute ?: "",
                            playerStatus = p.status,
                            isCaptain = isCaptain(p.captain),
                            matchName = p.matchName
                        )
                    },

                substitutePlayers = lineups
                    .filter {
                        // A substitute is kept only when its status is sub and its subsMinute is
                        // non-empty. For example, a sub entry with minute 67 is listed, while a
                        // sub entry with an empty minute is dropped. Entries with any other status
                        // appear in neither list.
                        it.status.equals("sub", ignoreCase = true)
                                && (it.subsMinute.length > 0)
                    }
                    .map { s ->
                        Player(
                            playerId = s.playerID,
                            jerseyNum = s.jerseyNum,
                            positon = parsePosition(s.position),
                            playerName = s.shortDisplayName,
                            imageUrl = s.playerImageUrl,
                            formationPos = s.formationPos,
                            subsMinutes = s.subsMinute ?: "",
                            playerStatus = s.status,
                            isCaptain = isCaptain(s.captain),
                            matchName = s.matchName
                        )
                    },
                formation = it.teamFormation,
                formationGroup = formation,
                manager = ManagerInfo(
                    name = managerName,
                    matchName = managerMatchName
                ),
                teamLogo = it.teamImageUrl,
                teamCode = it.teamCode
            )
        }
    }
}
