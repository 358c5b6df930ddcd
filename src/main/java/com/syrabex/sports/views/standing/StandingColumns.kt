/*
 * Builds the fixed list of ten standing-table columns, each with a key, header title and layout
 * weight. The mode argument only switches the draw, loss, plus-minus and form columns on or off.
 */
package com.syrabex.sports.views.standing

import androidx.compose.runtime.Composable

@Composable
fun standingColumns(mode: Int): List<TableColumn> {
    // Only mode 2 shows those four columns. Any other value, such as 0 or 1, leaves six visible
    // columns: pos, team, pl, w, gd and pts.
    val isHome = mode == 2

    return listOf(
        TableColumn(key = "pos", title = "POS", weight = 0.7f, visible = true),
        TableColumn(key = "team", title = "", weight = 2.1f, visible = true),
        TableColumn(key = "pl", title = "PL", weight = 0.7f, visible = true),
        TableColumn(key = "w", title = "W", weight = 0.7f, visible = true),
        TableColumn(key = "d", title = "D", weight = 0.7f, visible = isHome),
        TableColumn(key = "l", title = "L", weight = 0.7f, visible = isHome),
        TableColumn(key = "plusMinus", title = "+/-", weight = 0.7f, visible = isHome),
        TableColumn(key = "gd", title = "GD", weight = 0.7f, visible = true),
        TableColumn(key = "pts", title = "PTS", weight = 1.0f, visible = true),
        TableColumn(key = "form", title = "Form", weight = 1.4f, visible = isHome)
    )
}
