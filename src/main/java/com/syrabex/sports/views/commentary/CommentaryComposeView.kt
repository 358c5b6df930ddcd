/*
 * Hosts the CommentaryCompose composable inside a classic Android View so view code can embed it.
 * setData writes the list into Compose state, which recomposes Content; before the first call,
 * CommentaryCompose receives null.
 */
package com.syrabex.sports.views.commentary

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

class CommentaryComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private val commentaryState = mutableStateOf<List<CommentaryData>?>(null)

    @Composable
    override fun Content() {
        CommentaryCompose(commentaryState.value)
    }

    fun setData(value: List<CommentaryData>) {
        commentaryState.value = value
    }
}
