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
 * The commentary row over the player, kept bottomPadding above the controls: the commentary of the
 * match apiConfig names, fetched as the commentary page fetches it (match, numeric competition,
 * season); the placeholder cards show until it arrives.
 */
@Composable
fun CommentaryCompose(isInPlayer: Boolean, apiConfig: config.ApiConfig, bottomPadding: androidx.compose.ui.unit.Dp) {
    val viewModel = androidx.compose.runtime.remember { com.syrabex.create.mvvm.viewModel.sportsviewmodel.CommentaryViewModel() }
    val commentary = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<List<CommentaryData>?>(null) }
    androidx.compose.runtime.DisposableEffect(apiConfig) {
        val observer = androidx.lifecycle.Observer<List<CommentaryData>> { commentary.value = it }
        viewModel.commentary.observeForever(observer)
        val competition = apiConfig.competitionId?.toIntOrNull()
        if (apiConfig.matchId != null && competition != null && apiConfig.season != null) {
            viewModel.fetchCommentary(apiConfig.matchId, competition, apiConfig.season)
        }
        onDispose { viewModel.commentary.removeObserver(observer) }
    }
    androidx.compose.foundation.layout.Box(
        androidx.compose.ui.Modifier.padding(bottom = if (isInPlayer) bottomPadding else androidx.compose.ui.unit.Dp(0f))
    ) {
        CommentaryCompose(commentary.value)
    }
}
