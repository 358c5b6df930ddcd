/*
 * Renders a match line-up's bench as a Compose card. SubstituteCard draws a header, a divider, the
 * list of substitute players and a manager footer, all from one LineUpData. SubstituteList stacks
 * one SubstituteItem row per player, and each row shows the jersey number, name, substitution
 * minute and an icon. SubstituteInfoRow adds the formation text and team logo, but only to the
 * portrait header. Sizing comes from the caller's ScreenSize, and nothing is drawn while the
 * line-up is null.
 */
package com.syrabex.sports.views.lineup

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.syrabex.sports.Drawables
import com.syrabex.sports.views.headtohead.Divider
import app.lineup.model.LineUpData

/**
 * Draws one bench player as a row. Its SpaceBetween arrangement keeps the number and name at the
 * start and pushes the minute and icon to the end, with 12dp of end padding on that right-hand
 * group.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SubstituteItem(substitute: LineUpData.Player, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Jersey number + name
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 20dp width keeps names lined up in one column whether the number has one
            // digit or two, such as 7 and 23.
            Text(
                text = substitute.jerseyNum,
                modifier = Modifier.width(20.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            Text(
                text = substitute.matchName,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }

        // Right side (time + icon)
        Row(
            modifier = Modifier.padding(end = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Timer
            Text(
                text = substitute.subsMinutes,
                color = Color(0xFF00FF00), // greenish
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )

            // The icon is loaded through Glide from the Drawables.substituteIcon model at 16dp and
            // is the same on every row.
            GlideImage(
                model = Drawables.substituteIcon,
                contentDescription = "Home Team Logo",
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
/**
 * Lays out the whole bench card at the width given by screenSize and picks its header from the
 * current screen orientation. It passes the player list to SubstituteList with a fixed height
 * taken from screenSize.substituteRowHeight.
 */
@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun SubstituteCard(lineUp: LineUpData?, screenSize: ScreenSize) {

    val orientation = LocalConfiguration.current.orientation
    // A null line-up returns before any layout is emitted, so the caller gets no card and no empty
    // frame in its place.
    if (lineUp == null) return
    val cardAlpha by animateFloatAsState(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 800, delayMillis = 200, easing = EaseOutCubic),
        label = "cardAlpha"
    )
    Box(
        modifier = Modifier
            .width(screenSize.width)
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    // Alpha is read inside the graphicsLayer block, so changes to cardAlpha update
                    // only the drawing layer and do not recompose the card's contents.
                    alpha = cardAlpha
                },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFF1E2028)
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Portrait places the title and the formation-and-logo row side by side. Any other
                // orientation, landscape included, shows only a centred title and leaves out the
                // formation and logo.
                if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Substitutes", color = Color.White, fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // Uses the default flags, so the formation comes first and the logo is
                        // drawn after it.
                        SubstituteInfoRow(substitutesInfo = lineUp)
                    }
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Substitutes",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }

                }
                // The divider sits between the header and the list in both orientations.
                Divider()
                // Substitute list
                SubstituteList(
                    substitutes = lineUp.substitutePlayers,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(screenSize.substituteRowHeight)
                        .padding(horizontal = 12.dp, vertical = 15.dp)
                )
                // Footer row with a lighter background than the card, with the label at the start
                // and the manager's name at the end.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF383C4A)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Manager",
                        modifier = Modifier.padding(16.dp),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = lineUp.manager.name,
                        modifier = Modifier.padding(16.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}
/**
 * Stacks the players in the given order with 20dp between rows. There is no scrolling or lazy
 * loading, so every player is composed, and an empty list leaves the caller's fixed-height area
 * blank.
 */
@Composable
fun SubstituteList(substitutes: List<LineUpData.Player>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        substitutes.forEach{
        SubstituteItem(substitute = it, modifier = Modifier.fillMaxWidth())
    } }
}


/**
 * Shows the formation text with an optional team logo. With both flags false, which is the
 * default, the logo follows the text; with only showLogoBefore true, the logo comes before it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SubstituteInfoRow(
    substitutesInfo: LineUpData,
    showLogoBefore: Boolean = false,
    showLogoAfter: Boolean = false
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!showLogoAfter && showLogoBefore) {
            GlideImage(
                model = substitutesInfo.teamLogo,
                contentDescription = "Home Team Logo",
                modifier = Modifier.size(48.dp)
            )
        }
        // Each character of formation becomes one group, so "433" renders as 4-3-3 and "4231" as
        // 4-2-3-1. This assumes no group has two digits.
        Text(
            text = substitutesInfo.formation.toCharArray().joinToString("-"),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
            if (!showLogoAfter && !showLogoBefore) {
            GlideImage(
                model = substitutesInfo.teamLogo,
                contentDescription = "Home Team Logo",
                modifier = Modifier.size(48.dp)
            )
        }

    }
}
