package app.match

import app.lineup.model.FormationTable
import app.lineup.model.LineUpData
import app.lineup.model.ManagerInfo
import app.lineup.model.Player2
import app.lineup.model.isCaptain
import app.lineup.model.parsePosition

/**
 * Builds one LineUpData per distinct teamID across all APIinfo blocks. Empty input gives an empty
 * list.
 */
fun LineupResponse.toMatches(): List<LineUpData> {

    // Flattening all matches across all APIinfo blocks
    val allMatches = this.apiInfoAlias
        .flatMap { it.lineUpsInfoAlias }

    // Group by teamID, one LineUpData per team
    val groupedByTeam = allMatches.groupBy { it.teamID }

    // groupBy never produces an empty group, so firstEntry is never null and every team yields one
    // entry.
    return groupedByTeam.mapNotNull { (teamID, lineups) ->
        val firstEntry = lineups.firstOrNull()
        // The first row whose position is "Manager" (any case) is used. With no such row, both
        // manager name fields become empty strings.
        val manager = lineups.find { it.position.equals("Manager", ignoreCase = true) }

        val managerName = manager?.displayName.orEmpty()
        val managerMatchName = manager?.matchName.orEmpty()

        // Match-level fields come only from the team's first row: matchID, status, home/away,
        // formation, team image and code. Other rows' values for these are ignored.
        firstEntry?.let {
            val formation = FormationTable.formations[it.teamFormation]

            LineUpData(
                matchName = teamID,
                matchID = it.matchID,
                matchStatus = it.matchStatus,
                isHome = isHome(it.homeAway),
                startingPlayers = lineups
                    .filter { it.status.equals("start", ignoreCase = true) }
                    .map { p ->
                        Player2(
                            image = p.playerID,              // maps to `image`
                            jerseyNumber = p.jerseyNum,
                            position =  p.position.parsePosition(),
                            width = p.shortDisplayName,      // maps shortDisplayName → width
                            height = p.playerImageUrl,       // maps playerImageUrl → height
                            formationPosition = p.formationPos,
                            substitutedMinute = p.subsMinute ?: "",
                            status = p.status,
                            isCaptain = p.captain.isCaptain(),
                            name = p.matchName
                        )
                    },

                substitutions = lineups
                    .filter {
                        // A substitute is kept only with a non-empty subsMinute, so bench players
                        // who never came on are dropped.
                        it.status.equals("sub", ignoreCase = true)
                                && (it.subsMinute.length > 0)
                    }
                    .map { s ->
                        Player2(
                            image = s.playerID,
                            jerseyNumber = s.jerseyNum,
                            position = s.position.parsePosition(),
                            width = s.shortDisplayName,
                            height = s.playerImageUrl,
                            formationPosition = s.formationPos,
                            substitutedMinute = s.subsMinute ?: "",
                            status = s.status,
                            isCaptain = s.captain.isCaptain(),
                            name = s.matchName
                        )
                    },
                teamFormation = it.teamFormation,
                teamConstruction = formation,
                managerInfo = ManagerInfo(
                    image = managerName,
                    name = managerMatchName
                ),
                teamURL = it.teamImageUrl,
                teamCode = it.teamCode
            )
        }
    }
}
