package app.lineup.model

import org.junit.Assert.assertEquals
import org.junit.Test

class FormationTest {

    private fun player(position: Position, pos: String) =
        LineUpData.Player("p", "1", position, "n", "", pos, "", "Start", "n", false)

    @Test
    fun playersSpreadAcrossTheirRowAndTheGoalkeeperIsCentred() {
        val groups = FormationTable.formations.getValue("442")
        val defenders = findFormationGroup(groups, "6")

        assertEquals(0.15f + 2 * (0.7f / 3), calculateXPosition(player(Position.Defenders, "6"), defenders, "6"), 0.001f)
        assertEquals(0.5f, calculateXPosition(player(Position.Goalkeeper, "1"), findFormationGroup(groups, "1"), "1"), 0.001f)
        // First row at 0.92, last at 0.22
        assertEquals(0.92f, calculateYPosition(groups, "1", true), 0.001f)
        assertEquals(0.22f, calculateYPosition(groups, "9", true), 0.001f)
        assertEquals(0.08f, calculateYPosition(null, "9", true), 0.001f)
    }

    @Test
    fun positionsAndCaptainAreReadFromText() {
        assertEquals(Position.Goalkeeper, parsePosition("goalkeeper"))
        assertEquals(Position.Midfielders, parsePosition("Central Midfielder"))
        assertEquals(Position.Forwards, parsePosition("Substitute"))
        assertEquals(true, isCaptain("yes"))
        assertEquals(false, isCaptain("Y"))
    }
}
