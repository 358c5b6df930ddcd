/*
 * Places lineup players on a pitch as fractions of its width and height. The x position spreads a
 * player across the span that getSlotRange picks for their group's size and type, and the y
 * position gives each formation group its own row by list order. The helpers below find a player's
 * group and turn text fields into typed values.
 */
package app.lineup.model

fun calculateXPosition(
    player: LineUpData.Player,
    formation: FormationGroup?,
    formationPos: String
): Float {
    // A null group counts as one slot, which ends in the centered 0.5 below.
    val numPositions = formation?.positions?.size ?: 1
    val (minX, maxX) = getSlotRange(numPositions, formation?.type)

    // Slots are evenly spaced: four defenders over 0.15 to 0.85 step by 0.7/3, about 0.233, so
    // index 2 lands at about 0.617.
    val increment =
        if (minX == maxX) 0f else (maxX - minX) / if (numPositions > 1) numPositions - 1 else 1
    // formationPos must be numeric text, or toInt throws NumberFormatException.
    val groupIndex = formation?.positions?.indexOf(formationPos.toInt()) ?: 0

    var calculatedX = minX + groupIndex * increment
    if (player.positon == Position.Goalkeeper || numPositions == 1) {
        calculatedX = 0.5f
    }
    return calculatedX
}

/**
 * Forwards in a group of three get 0.25 to 0.75 instead of the default 0.2 to 0.8.
 */
fun getSlotRange(count: Int, positionType: Position?): Pair<Float, Float> {
    // Range by group size, used when the position type has no range of its own
    val defaultRange = when (count) {
        1 -> Pair(0.5f, 0.5f)
        2 -> Pair(0.35f, 0.65f)
        3 -> Pair(0.2f, 0.8f)
        5 -> Pair(0.12f, 0.88f)
        else -> Pair(0.15f, 0.85f)
    }
    return when (positionType) {
        Position.Goalkeeper -> Pair(0.5f, 0.5f)
        Position.Defenders -> when (count) {
            1 -> Pair(0.5f, 0.5f)
            2 -> Pair(0.35f, 0.65f)
            3 -> Pair(0.2f, 0.8f)
            5 -> Pair(0.12f, 0.88f)
            else -> Pair(0.15f, 0.85f)
        }
        Position.Midfielders -> when (count) {
            1 -> Pair(0.5f, 0.5f)
            2 -> Pair(0.35f, 0.65f)
            3 -> Pair(0.2f, 0.8f)
            5 -> Pair(0.12f, 0.88f)
            else -> Pair(0.15f, 0.85f)
        }
        Position.MidfielderAttack -> if (count == 3) Pair(0.25f, 0.75f) else defaultRange
        Position.DefensiveMidfielders -> if (count == 2) Pair(0.3f, 0.7f) else defaultRange
        Position.WideMidfielders -> if (count == 2) Pair(0.15f, 0.85f) else defaultRange
        Position.Forwards -> when (count) {
            1 -> Pair(0.5f, 0.5f)
            2 -> Pair(0.35f, 0.65f)
            3 -> Pair(0.25f, 0.75f)
            else -> defaultRange
        }

        else -> {
            defaultRange
        }
    }
}

fun findFormationGroup(
    formation: List<FormationGroup>?,
    formationPos: String
): FormationGroup? {
    // Returns the first group holding the slot number, or null when no group does or the list is
    // null.
    return formation?.find { it.positions.contains(formationPos.toInt()) }
}

fun parsePosition(position: String): Position {
    // Checks run in this order and match substrings in any case, so text with none of these words
    // maps to Forwards.
    return when {
        position.contains("Goalkeeper", ignoreCase = true) -> Position.Goalkeeper
        position.contains("Defender", ignoreCase = true) -> Position.Defenders
        position.contains("Midfielder", ignoreCase = true) -> Position.Midfielders
        position.contains("Attacker", ignoreCase = true) -> Position.Forwards
        else -> Position.Forwards // Default fallback
    }

}

fun calculateYPosition(
    formation: List<FormationGroup>?,
    formationPos: String,
    isHome: Boolean
): Float {
    if (!formation.isNullOrEmpty()) {
        // Rows run from 0.92 for the first group to 0.22 for the last, and either side uses the
        // same range.
        val (minY, maxY) = if (isHome) Pair(0.92f, 0.22f) else Pair(0.92f, 0.22f)
        val increment =
            if (formation.size > 1.toInt()) (maxY - minY) / (formation.size - 1) else 0f
        // With four groups the step is -0.7/3, so group 1 sits at about 0.687, and a slot found in
        // no group takes the first row.
        val groupIndex =
            formation.indexOfFirst { it.positions.contains(formationPos.toInt()) }
                .let { if (it >= 0) it else 0 }
        return minY + groupIndex * increment
    }
    // With no groups, every player gets 0.08.
    return .08f
}

fun isCaptain(captain: String): Boolean {
    // Any text containing yes in any case, such as YES, counts as captain.
    return captain.contains("Yes", ignoreCase = true)
}
