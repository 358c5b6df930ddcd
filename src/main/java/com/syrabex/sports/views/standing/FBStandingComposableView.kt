/*
 * Embeds a Compose standings section in a classic Android view; callers push data through bind and
 * Content renders it.
 */
package com.syrabex.sports.views.standing

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.match.FootballStanding

class FBStandingComposableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    /**
     * Compose state: writing a new value schedules recomposition of Content.
     */
    private val standingState = mutableStateOf<FootballStanding?>(null)
    /**
     * Not observed by Compose; Content reads it only when recomposition runs.
     */
    private var match: Pair<String, String>? = null

    @Composable
    override fun Content() {
        StandingsSection(modifier = Modifier.fillMaxWidth(), standings = standingState.value, currentMatch = match)
    }

    /**
     * Both fields are set before that recomposition runs, so it sees the new standings and match
     * together.
     */
    fun bind(data: FootballStanding?, currentMatch: Pair<String, String>?=null) {
        standingState.value = data
        match = currentMatch
    }
}
