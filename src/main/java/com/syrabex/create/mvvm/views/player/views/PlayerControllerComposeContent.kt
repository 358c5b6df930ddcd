/*
 * Composable entry point that draws the commentary panel inside the player, pushed up by the
 * controller's bottom margin.
 */
package com.syrabex.create.mvvm.views.player.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrabex.sports.views.commentary.CommentaryCompose
import config.ApiConfig

class PlayerControllerComposeContent(
    private val view: ComposeView,
    private val apiConfig: ApiConfig
) {

    @Composable
    operator fun invoke() {
        // getDimension returns pixels, so dividing by density gives dp: for example 96px at
        // density 3 is 32dp, plus 10dp gives 42dp.
        val padding: Dp =
            (view.context.resources.getDimension(com.quanenia.dcn.R.dimen.controller_bottom_margin) /
                view.context.resources.displayMetrics.density).dp + 10.dp
        CommentaryCompose(isInPlayer = true, apiConfig = apiConfig, bottomPadding = padding)
    }
}
