/*
 * Hosts the PlayerLineup composable in a classic View so view-based layouts can embed it.
 * setLineup writes a Compose state that Content reads, so each new list, or null, recomposes the
 * lineup.
 */
package com.syrabex.sports.views.lineup

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.lineup.model.LineUpData

class LineupComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private val lineupState = mutableStateOf<List<LineUpData>?>(null)

    @Composable
    override fun Content() {
        PlayerLineup(lineupState.value)
    }

    fun setLineup(lineup: List<LineUpData>?) {
        lineupState.value = lineup
    }
}
