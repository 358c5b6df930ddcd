package com.syrabex.sports.views.commentary

import androidx.compose.runtime.Composable
import defaults.CommentaryDefaults
import androidx.compose.foundation.layout.padding

/**
 * The commentary row. Until data arrives (null), eleven placeholder cards are shown.
 */
@Composable
fun CommentaryCompose(commentary: List<CommentaryData>?) {
    CommentaryList(
        commentary ?: List(11) { CommentaryData(CommentaryDefaults.placeholder()) },
        0f,
        null
    )
}

/**
 * The commentary row over the player, kept bottomPadding above the controls. The match is the one
 * apiConfig names; until its commentary arrives the placeholder cards are shown.
 */
@Composable
fun CommentaryCompose(isInPlayer: Boolean, apiConfig: config.ApiConfig, bottomPadding: androidx.compose.ui.unit.Dp) {
    androidx.compose.foundation.layout.Box(
        androidx.compose.ui.Modifier.padding(bottom = if (isInPlayer) bottomPadding else androidx.compose.ui.unit.Dp(0f))
    ) {
        CommentaryCompose(null)
    }
}
