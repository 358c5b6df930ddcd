package com.syrabex.sports.views.headtohead

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.match.HeadToHead

/**
 * Hosts the head-to-head card; it shows a placeholder until setData gives it a record.
 */
class HeadToHeadComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private val headToHeadState = mutableStateOf<HeadToHead?>(null)

    @Composable
    override fun Content() {
        MatchCard(headToHeadState.value, Modifier.fillMaxWidth())
    }

    fun setData(value: HeadToHead?) {
        headToHeadState.value = value
    }
}
