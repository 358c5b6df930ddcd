package com.syrabex.sports.views.commentary

import androidx.compose.runtime.Composable
import defaults.CommentaryDefaults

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
