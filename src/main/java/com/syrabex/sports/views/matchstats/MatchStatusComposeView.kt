package com.syrabex.sports.views.matchstats

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.match.data.MatchStat

/**
 * A compose view responsible for rendering match statistics.
 */
class MatchStatusComposeView : AbstractComposeView {

    // Holds the current match stats, initially null
    private val matchStatState: MutableState<MatchStat?> = mutableStateOf(null)

    /**
     * Delegating to snapshot state makes setData trigger recomposition of Content.
     */
    private var matchStat: MatchStat? by matchStatState

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @Composable
    override fun Content() {
        // The card receives null until setData is first called, so it must handle null.
        MatchStatsCard(
            matchStat = matchStat,
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * Sets the match stats data to this composable, triggering UI updates.
     *
     * @param stat The [MatchStat] model containing match details
     */
    fun setData(stat: MatchStat?) {
        // Null is accepted and passed to the card as-is.
        this.matchStat = stat
    }
}
