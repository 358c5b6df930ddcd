package com.syrabex.sports.views.standing

import androidx.compose.runtime.Composable

/**
 * Only mode 2 shows all ten columns. Any other value shows six, hiding D, L, +/- and Form.
 */
@Composable
fun standingColumns(mode: Int): List<TableColumn> {
    val isHome = mode == 2

    // Visible weights total 9.4 with mode 2 and 5.9 otherwise.
    return listOf(
        TableColumn(id = "pos", title = "POS", weight = 0.7f, isVisible = true),
        TableColumn(id = "team", title = "", weight = 2.1f, isVisible = true),
        TableColumn(id = "pl", title = "PL", weight = 0.7f, isVisible = true),
        TableColumn(id = "w", title = "W", weight = 0.7f, isVisible = true),
        TableColumn(id = "d", title = "D", weight = 0.7f, isVisible = isHome),
        TableColumn(id = "l", title = "L", weight = 0.7f, isVisible = isHome),
        TableColumn(id = "plusMinus", title = "+/-", weight = 0.7f, isVisible = isHome),
        TableColumn(id = "gd", title = "GD", weight = 0.7f, isVisible = true),
        TableColumn(id = "pts", title = "PTS", weight = 1.0f, isVisible = true),
        TableColumn(id = "form", title = "Form", weight = 1.4f, isVisible = isHome)
    )
}
