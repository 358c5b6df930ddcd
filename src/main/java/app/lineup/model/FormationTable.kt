/*
 * Holds a fixed table of team formations, each mapping a formation key to the numbers 1 to 11
 * split into position groups. Every one of the 24 entries lists each number from 1 to 11 exactly
 * once and starts with a goalkeeper group holding only 1, and the groups follow from the back line
 * forward. The same number can sit in different groups across formations: for example, 2 and 3 are
 * Defenders in "442" but Midfielders in "352". Code that reads the table gets the whole lineup for
 * a key in one lookup; it does not need to build the split itself.
 */
package app.lineup.model

/**
 * Exposes the table as a singleton with no mutable state, so every reader sees the same map, built
 * once when the object is first accessed. The keys are mostly the line counts written as digits,
 * outfield first (for example "4231" gives groups of 4, 2, 3 and 1 after the goalkeeper). "343d"
 * breaks that pattern, and its split is 3, 1, 2, 1, 3. "4240" carries a trailing zero while
 * holding only three outfield groups of 4, 2 and 4.
 */
object FormationTable {

    /**
     * A lookup with a key that is not listed returns null from the map, so callers must handle a
     * missing formation. The map is built by mapOf, which keeps insertion order, so iterating it
     * yields the formations in the order written here. Numbers inside each group keep their
     * written order and are not sorted. For example, the "442" defenders read 2, 5, 6, 3, while
     * the "532" defenders read 2, 6, 5, 4, 3. No formation uses the same Position twice.
     * WideMidfielders appears only in "41212", where 7 and 11 take it. Adding an entry should keep
     * numbers 1 to 11 each used exactly once.
     */
    val formations: Map<String, List<FormationGroup>> = mapOf(
        // ── 4 défenseurs ──
        "442" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(7, 4, 8, 11), Position.Midfielders),
            FormationGroup(listOf(10, 9), Position.Forwards),
        ),
        "4231" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(8, 4), Position.Midfielders),
            FormationGroup(listOf(7, 10, 11), Position.MidfielderAttack),
            FormationGroup(listOf(9), Position.Forwards),
        ),
        "433" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(7, 4, 8), Position.Midfielders),
            FormationGroup(listOf(10, 9, 11), Position.Forwards),
        ),
        "451" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(7, 4, 10, 8, 11), Position.Midfielders),
            FormationGroup(listOf(9), Position.Forwards),
        ),
        "4411" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(7, 4, 8, 11), Position.Midfielders),
            FormationGroup(listOf(10), Position.MidfielderAttack),
            FormationGroup(listOf(9), Position.Forwards),
        ),
        "4141" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(4), Position.DefensiveMidfielders),
            FormationGroup(listOf(7, 8, 10, 11), Position.Midfielders),
            FormationGroup(listOf(9), Position.Forwards),
        ),
        "4321" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(8, 4, 7), Position.Midfielders),
            FormationGroup(listOf(10, 11), Position.MidfielderAttack),
            FormationGroup(listOf(9), Position.Forwards),
        ),
        "41212" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(4), Position.DefensiveMidfielders),
            FormationGroup(listOf(7, 11), Position.WideMidfielders),
            FormationGroup(listOf(8), Position.MidfielderAttack),
            FormationGroup(listOf(10, 9), Position.Forwards),
        ),

        // ── 5 défenseurs ──
        "532" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 6, 5, 4, 3), Position.Defenders),
            FormationGroup(listOf(7, 8, 11), Position.Midfielders),
            FormationGroup(listOf(10, 9), Position.Forwards),
        ),
        "541" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 6, 5, 4, 3), Position.Defenders),
            FormationGroup(listOf(7, 8, 10, 11), Position.Midfielders),
            FormationGroup(listOf(9), Position.Forwards),
        ),

        // ── 3 défenseurs ──
        "3511" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(6, 5, 4), Position.Defenders),
            FormationGroup(listOf(2, 7, 11, 8, 3), Position.Midfielders),
            FormationGroup(listOf(10), Position.MidfielderAttack),
            FormationGroup(listOf(9), Position.Forwards),
        ),
        "3421" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(6, 5, 4), Position.Defenders),
            FormationGroup(listOf(2, 7, 8, 3), Position.Midfielders),
            FormationGroup(listOf(10, 11), Position.MidfielderAttack),
            FormationGroup(listOf(9), Position.Forwards),
        ),
        "3412" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(6, 5, 4), Position.Defenders),
            FormationGroup(listOf(2, 7, 8, 3), Position.Midfielders),
            FormationGroup(listOf(9), Position.MidfielderAttack),
            FormationGroup(listOf(10, 11), Position.Forwards),
        ),
        "3142" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(5, 4, 6), Position.Defenders),
            FormationGroup(listOf(8), Position.DefensiveMidfielders),
            FormationGroup(listOf(2, 7, 11, 3), Position.Midfielders),
            FormationGroup(listOf(9, 10), Position.Forwards),
        ),
        // ── 3-4-3 ──
        "343" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(6, 5, 4), Position.Defenders),
            FormationGroup(listOf(2, 7, 8, 3), Position.Midfielders),
            FormationGroup(listOf(10, 9, 11), Position.Forwards),
        ),
        // ── 3-4-3 + demi-défensif ──
        "343d" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(6, 5, 4), Position.Defenders),
            FormationGroup(listOf(8), Position.DefensiveMidfielders),
            FormationGroup(listOf(2, 3), Position.Midfielders),
            FormationGroup(listOf(7), Position.MidfielderAttack),
            FormationGroup(listOf(10, 9, 11), Position.Forwards),
        ),

        // ── Autres ──
        "4222" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(4, 8), Position.Midfielders),
            FormationGroup(listOf(7, 11), Position.MidfielderAttack),
            FormationGroup(listOf(10, 9), Position.Forwards),
        ),
        "3331" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(6, 5, 4), Position.Defenders),
            FormationGroup(listOf(2, 8, 3), Position.Midfielders),
            FormationGroup(listOf(10, 7, 11), Position.MidfielderAttack),
            FormationGroup(listOf(9), Position.Forwards),
        ),
        "3241" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(6, 5, 4), Position.Defenders),
            FormationGroup(listOf(2, 3), Position.Midfielders),
            FormationGroup(listOf(10, 7, 8, 11), Position.MidfielderAttack),
            FormationGroup(listOf(9), Position.Forwards),
        ),
        "4132" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(4), Position.DefensiveMidfielders),
            FormationGroup(listOf(7, 8, 11), Position.Midfielders),
            FormationGroup(listOf(9, 10), Position.Forwards),
        ),
        "3124" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 3), Position.Defenders),
            FormationGroup(listOf(4), Position.DefensiveMidfielders),
            FormationGroup(listOf(6, 7), Position.Midfielders),
            FormationGroup(listOf(8, 10, 11, 9), Position.Forwards),
        ),
        "4240" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(4, 8), Position.Midfielders),
            FormationGroup(listOf(7, 9, 10, 11), Position.Forwards),
        ),
        "4312" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(2, 5, 6, 3), Position.Defenders),
            FormationGroup(listOf(7, 4, 11), Position.Midfielders),
            FormationGroup(listOf(8), Position.MidfielderAttack),
            FormationGroup(listOf(9, 10), Position.Forwards),
        ),
        "352" to listOf(
            FormationGroup(listOf(1), Position.Goalkeeper),
            FormationGroup(listOf(6, 5, 4), Position.Defenders),
            FormationGroup(listOf(2, 7, 11, 8, 3), Position.Midfielders),
            FormationGroup(listOf(10, 9), Position.Forwards),
        ),
    )
}
