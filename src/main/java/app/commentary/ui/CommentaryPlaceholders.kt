package app.commentary.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Skeleton content for commentary cards that have no data yet.
 */
object CommentaryPlaceholders {

    /**
     * A grey bar the size of a card's text, drawn at the given alpha.
     */
    @Composable
    fun showSkeleton(alpha: Float) {
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .width(120.dp)
                .fillMaxHeight()
                .alpha(alpha)
                .background(Color(0xFF2F333F), RoundedCornerShape(4.dp))
        )
    }
}
