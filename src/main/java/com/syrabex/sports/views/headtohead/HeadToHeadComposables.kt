/*
 * Renders one match result as a card, with a row of date and competition above a score line built
 * by MatchHeader. MatchHeader uses a ConstraintLayout whose centered row holds the home logo, the
 * score and the away logo. In landscape it also shows the team names, attached 20dp before and
 * after that row through ConstrainBeforeReference and ConstrainAfterReference, so the names follow
 * wherever the row sits. The card's alpha comes from an animated float state, and the caller's
 * delay becomes the tween's start delay.
 */
package com.syrabex.sports.views.headtohead

import android.content.res.Configuration
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.match.MatchStatResult
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@Composable
fun AnimatedMatchCard(match: MatchStatResult, modifier: Modifier = Modifier, delay: Long = 0) {
    // delay.toInt() narrows the Long, so values beyond the Int range wrap instead of clamping.
    val rowAlpha by animateFloatAsState(
        targetValue = 1f,
        animationSpec = tween(600, delayMillis =  delay.toInt(), easing = EaseOutCubic),
        label = "rowAlpha"
    )

    // Alpha is set inside graphicsLayer, so changes to rowAlpha redraw the card without
    // re-measuring it.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer { alpha = rowAlpha },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(Color(0xFF1E2028))
    ) {
        // Top row with date and league name
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SpaceBetween pushes the date to the start edge and the competition to the end edge.
            Text(text = match.date, color = Color(0xFFA2A2A2), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Text(text = match.competition, color = Color(0xFFA2A2A2), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }

        // Scores with team logos, and team names in landscape
        MatchHeader(match)
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MatchHeader(match: MatchStatResult) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 8.dp)
            .wrapContentHeight()
    ) {
        // All three refs are created on every composition, and in portrait homeName and awayName
        // stay unattached.
        val (homeName, scoreRow, awayName) = createRefs()
        val configuration = LocalConfiguration.current
        // Team names only fit beside the score row in landscape, so portrait shows logos and score
        // alone.
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // remember keyed on scoreRow keeps the same constraint object across recompositions
            // until the reference changes.
            Text(
                text = match.homeName,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.constrainAs(homeName, remember(scoreRow) { ConstrainBeforeReference(scoreRow) })
            )
        }

        // The score row is the anchor: it is centered in the parent, and both name texts are
        // constrained relative to it.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(scoreRow, FillParentConstraint.instance),
            horizontalArrangement = Arrangement.spacedBy(20.dp, alignment = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both logos share a fixed 32dp size, so the score stays centered whatever the image
            // sizes are.
            GlideImage(model = match.homeLogo, contentDescription = "Home Team Logo", modifier = Modifier.size(32.dp))
            // For example, homeScore 2 and awayScore 1 give "2  -  1", with two spaces on each
            // side of the dash.
            Text(
                text = "${match.homeScore}  -  ${match.awayScore}",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium
            )
            GlideImage(model = match.awayLogo, contentDescription = "Away Team Logo", modifier = Modifier.size(32.dp))
        }
        // The orientation is checked again here so that the away name is composed after the row it
        // depends on.
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // This mirrors the home name, placed on the row's other side.
            Text(
                text = match.awayName,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.constrainAs(awayName, remember(scoreRow) { ConstrainAfterReference(scoreRow) })
            )
        }
    }
}
