/*
 * Lays out football team lineups on a pitch in Compose and switches layout by screen orientation.
 * In portrait, a tab row of team codes picks one team to show; in landscape, every team's pitch is
 * shown side by side under a row of substitute info. A null or empty team list shows the skeleton
 * instead. Each pitch is drawn by PlayerPositions, which places one PlayerCard per starting player
 * by turning the scale factors from the lineup model into pixel offsets. The isNotTv flag from
 * isTelevisionMode decides which scale factor maps to which screen axis.
 */
package com.syrabex.sports.views.lineup

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lineup.model.LineUpData
import app.lineup.model.calculateXPosition
import app.lineup.model.calculateYPosition
import app.lineup.model.findFormationGroup
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.syrabex.sports.R
import com.syrabex.sports.views.components.TabRow

@Composable
fun PlayerLineup(teams: List<LineUpData>?) {
    // The orientation is read from the current configuration, so a rotation recomposes this
    // function and switches between the two layouts below.
    val orientation = LocalConfiguration.current.orientation
    val isNotTv = !isTelevisionMode()
    // Sizing is computed before the null check because the skeleton layout also needs it when
    // there are no teams.
    val sizing = computeScreenSize(orientation, teams)

    if (!teams.isNullOrEmpty()) {
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Taking index 0 of this list is safe because the branch above has already rejected a
            // null or empty team list.
            val names = teams.map { it.teamCode }

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The selection holds a team code, not an index, and starts on the first team.
                // When several teams share a code, the lookup below always resolves to the first
                // one. If no team matches, PlayerItem gets null and PlayerPositions draws only the
                // pitch markers.
                var selectedName by remember { mutableStateOf(names[0]) }

                TabRow(
                    selectedTab = selectedName,
                    tabs = names,
                    onTabSelected = { selectedName = it },
                    contentPadding = PaddingValues(0.dp, 8.dp),
                    tabPadding = PaddingValues(43.dp, 8.dp),
                    centered = true
                )
                PlayerItem(
                    isNotTv = isNotTv,
                    team = teams.firstOrNull { it.teamCode == selectedName },
                    screen = sizing,
                    modifier = Modifier
                        .width(sizing.width)
                        .height(sizing.height)
                )
            }
        } else {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The width is two pitch widths plus the 24.dp gap used by the pitch row below, so
                // the SpaceBetween info rows line up with the pitches. For example, a 300.dp pitch
                // gives 624.dp.
                Row(
                    modifier = Modifier.width((sizing.width * 2) + 24.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    teams.forEach { team ->
                        SubstituteInfoRow(team, team.isHome, false)
                    }
                }
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each team gets its own Column, so the pitch and substitute card that
                    // PlayerItem emits stack with 16.dp spacing under that team.
                    teams.forEach { team ->
                        Column(
                            modifier = Modifier.wrapContentSize(),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            PlayerItem(
                                isNotTv = isNotTv,
                                team = team,
                                screen = sizing,
                                modifier = Modifier
                                    .width(sizing.width)
                                    .height(sizing.height)
                            )
                        }
                    }
                }
            }
        }
    } else {
        LineupSkeletonLayout(sizing)
    }
}

/**
 * PlayerItem has no layout of its own, so its two children go straight into the caller's Column.
 * In portrait they stack in the outer Column; in landscape they stack in the per-team Column.
 */
@Composable
private fun PlayerItem(isNotTv: Boolean, team: LineUpData?, screen: ScreenSize, modifier: Modifier) {
    PlayerPositions(isNotTv, team, modifier)
    SubstituteCard(team, screen)
}

@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
private fun PlayerPositions(isNotTv: Boolean, team: LineUpData?, modifier: Modifier) {
    // The caller's modifier carries the fixed pitch width and height. The markers and player cards
    // fill that box.
    Box(
        modifier = modifier.background(Color(0xFF171619)),
        contentAlignment = Alignment.TopStart
    ) {
        // The drawPitchMarkers call receives isNotTv as its isPortrait argument. This is the same
        // flag that swaps the axes in PlayerCard.
        drawPitchMarkers(modifier = Modifier
            .fillMaxSize()
            .border(
                width = 1.dp, color = Color(0x80A9ADBE), shape = RoundedCornerShape(8.dp)
            ), isPortrait = isNotTv)

        // Home teams get the teal badge and away teams the magenta one. A null team also falls
        // back to magenta, although no cards are drawn in that case.
        val badgeColor = if (team != null) {
            if (team.isHome) Color(0xFF407880) else Color(0xFF804060)
        } else Color(0xFF804060)

        // The constraints give the measured pitch size, which each card uses to turn its scale
        // factors into pixel positions.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            val containerWidthDp = maxWidth
            val containerHeightDp = maxHeight

            team?.players?.forEach { player ->
                if (player.playerStatus.equals("start", ignoreCase = true) && !player.formationPos.equals("0", ignoreCase = true)) {
                    // These names are used as they stand. In PlayerCard, scaleH scales the width
                    // and scaleW scales the height on non-TV devices, and this mapping is swapped
                    // on TV.
                    val scaleW = calculateYPosition(team.formationGroup, player.formationPos, team.isHome)
                    val group = findFormationGroup(team.formationGroup, player.formationPos)
                    val scaleH = calculateXPosition(player, group, player.formationPos)

                    PlayerCard(
                        player = player,
                        scaleW = scaleW,
                        scaleH = scaleH,
                        maxWidth = containerWidthDp,
                        maxHeight = containerHeightDp,
                        isNotTv = isNotTv,
                        color = badgeColor,
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PlayerCard(
    player: LineUpData.Player,
    scaleW: Float,
    scaleH: Float,
    maxWidth: Dp,
    maxHeight: Dp,
    isNotTv: Boolean,
    color: Color,
) {
    // Measure the card so it can be centered on (x, y)
    var size by remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current

    // Both limits are turned into pixels, so the clamping below works in the same units as the
    // measured card size.
    val maxWpx = with(density) { maxWidth.toPx() }
    val maxHpx = with(density) { maxHeight.toPx() }

    val px: Float
    val py: Float

    // For example, a 300.dp-wide pitch at density 2 is 600px, so scaleH 0.5 puts the card centre
    // at px 300.
    if (isNotTv) {
        px = maxWpx * scaleH
        py = maxHpx * scaleW
    } else {
        px = maxWpx * scaleW
        py = maxHpx * scaleH
    }

    // Keep the centered card inside the pitch bounds
    val offsetX = with(density) {
        // Subtracting half the measured width centres the card on px. On the first frame the size
        // is still zero, so the card sits with its corner on the point until onGloballyPositioned
        // stores the real size and triggers a recomposition.
        val x = px - size.width / 2f
        // Continuing the example, a 120px card gives x = 300 - 60 = 240, clamped to the range
        // 0..480. The coerceAtLeast(0f) keeps the range valid when the card is wider than the
        // pitch, because coerceIn throws an exception when its maximum is below its minimum.
        x.coerceIn(0f, (maxWpx - size.width).coerceAtLeast(0f)).toDp()
    }

    val offsetY = with(density) {
        val yPx = py
        val y = yPx - size.height / 2f
        // This is the same centring and clamping as for x, applied to the height so that the card
        // never extends past the bottom of the pitch.
        y.coerceIn(0f, (maxHpx - size.height).coerceAtLeast(0f)).toDp()
    }

    // Player Card
    Box(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                // Capture actual card size for perfect centering
                size = coordinates.size
            }
            .offset(x = offsetX, y = offsetY)
            .sizeIn(minWidth = 60.dp, minHeight = 60.dp), contentAlignment = Alignment.TopCenter
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // This top spacer leaves room for the substitution row, which is aligned TopCenter in
            // the enclosing Box and drawn over this area.
            Spacer(Modifier.height(16.dp))
            // Jersey number dot
            Box(
                modifier = Modifier
                    .background(
                        color = color, shape = CircleShape
                    )
                    .border(1.dp, Color.White, CircleShape)
                    .size(25.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = player.jerseyNum,
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(Modifier.height(3.dp))
            // The captain badge and the name share one row. The name is capped at 120.dp and
            // ellipsised so that long names do not widen the card.
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Captain badge
                if (player.isCaptain) {
                    Box(
                        modifier = Modifier
                            .background(
                                color = Color(0xFFFFE300), shape = CircleShape
                            )
                            .size(16.dp), contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "C",
                            color = Color.Black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Player name
                Text(
                    text = player.matchName,
                    modifier = Modifier.widthIn(max = 120.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    softWrap = false
                )
            }
        }

        // The substitution row is shown only when subsMinutes is a non-empty string. It is a
        // sibling of the Column, so it overlays the top of the card rather than pushing the card's
        // content down.
        if (player.subsMinutes.isNotEmpty()) {
            Row(
                modifier = Modifier.align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = player.subsMinutes,
                    modifier = Modifier.widthIn(max = 120.dp),
                    color = Color(0xFFED5858),
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    softWrap = false
                )
                // A local drawable resource is loaded through Glide and tinted with the same red
                // as the minute text.
                GlideImage(
                    model = R.drawable.v1,
                    contentDescription = "Substitute",
                    modifier = Modifier.size(12.dp),
                    colorFilter = ColorFilter.tint(Color(0xFFED5858))
                )
            }
        }
    }

}

/**
 * The check is a composable because it needs LocalContext, and it queries the UiModeManager each
 * time it is called.
 */
@Composable
fun isTelevisionMode(): Boolean {
    val context = LocalContext.current
    // The cast assumes the system returns a UiModeManager for this service name.
    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}
