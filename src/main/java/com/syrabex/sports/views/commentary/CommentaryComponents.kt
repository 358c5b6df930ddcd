/*
 * Draws a horizontally scrolling strip of commentary cards. CommentaryList filters and sorts the
 * entries, keeps the event id of the one selected card, and builds a CommentaryCard for each
 * entry. Each card shows a skeleton when its eventId matches the placeholder, or else an item row
 * whose text and team image appear only while the card is selected. A tap passes the card's minute
 * to the listener, and a long press toggles the selection. The preview feeds in placeholder data
 * with no listener.
 */
package com.syrabex.sports.views.commentary

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.syrabex.sports.toDp
import com.syrabex.sports.toSp
import app.commentary.ui.CommentaryPlaceholders
import defaults.CommentaryDefaults

@Preview
@Composable
fun CommentaryPreview() {
    // A null listener means taps do nothing in the preview, while long presses still toggle the
    // selection.
    CommentaryList(sampleData(), 10f, null)
}

private fun sampleData(): List<CommentaryData> {
    // 0..10 is inclusive, so this builds eleven entries.
    return (0..10).map {
        CommentaryData(CommentaryDefaults.placeholder())
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun CommentaryItemRow(item: CommentaryData, showTeamInfo: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No time text is drawn when getDisplayTime returns null.
        item.getDisplayTime()?.let {
            Text(
                text = it,
                modifier = Modifier.wrapContentWidth(),
                color = Color.White,
                fontSize = 25.toSp(),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }


        // The icon is drawn only when eventIcons has an entry for this event.
        eventIcons[item.event]?.let { icon ->
            GlideImage(
                model = icon,
                contentDescription = "Event Icon",
                modifier = Modifier.width(40.toDp())
            )
        }


        // CommentaryCard passes isSelected here, so only the selected card shows the comment and
        // team image. A null comment shows as empty text.
        if (showTeamInfo) {
            Text(
                text = item.getEventOrShortComment()?.replaceFirstChar { it.uppercase() } ?: "",
                color = Color.White,
                fontSize = 22.toSp(),
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis
            )

            // Both null and empty URLs skip the image, so nothing is loaded for a blank link.
            if (!item.teamImageURL.isNullOrEmpty()) {
                GlideImage(
                    model = item.teamImageURL,
                    contentDescription = "Team",
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CommentaryCard(
    data: CommentaryData,
    isSelected: Boolean,
    onClick: (String?) -> Unit,
    onLongClick: () -> Unit
) {
    // The padding comes after the fixed height, so the visible card is 33dp tall inside a 41dp
    // slot.
    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .height(height = 41.dp)
            .padding(vertical = 4.dp)
            .combinedClickable(
                onClick = {
                    onClick(data.minute)
                },
                onLongClick = { onLongClick() }
            ),
        shape = RoundedCornerShape(4.dp),
        color = if (isSelected) Color(0xFF2F333F) else Color(0x8016171D)

    ) {
        // This check ignores case, while the list filter compares the placeholder with plain ==.
        if (CommentaryDefaults.placeholder().equals(data.eventId, ignoreCase = true)) {
            CommentaryPlaceholders.showSkeleton(1f)
        } else {
            CommentaryItemRow(data, isSelected)
        }
    }
}


@Composable
fun CommentaryList(
    commentaryData: List<CommentaryData>,
    startPaddingPx: Float,
    commentaryListener: CommentaryListener?
) {
    // Converts the pixel offset with the current density. For example, 10f px at density 2.0 gives
    // 5dp.
    val startPaddingDp = with(LocalDensity.current) { startPaddingPx.toDp() }
    // && binds tighter than ||, so an entry stays if its minuteValue is neither null, empty nor a
    // single space, or if it is a placeholder. The sort compares the leading number of minuteValue,
    // so 9 comes before 10, and null values sort first.
    val filteredList = commentaryData.filter { !it.minute.isNullOrEmpty() && !it.minute.equals(" ", ignoreCase = true) || it.eventId == CommentaryDefaults.placeholder() }
        .sortedBy { it.minute?.takeWhile(Char::isDigit)?.toIntOrNull() }
    // Despite its name, this holds an eventId, not a position, and null means no card is selected.
    // remember keeps it across recompositions but not after the list leaves composition.
    var selectedIndex by remember { mutableStateOf<String?>(null) }

    LazyRow(
        contentPadding = PaddingValues(
            start = startPaddingDp,
            end = 20.dp
        ),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // Keys are positions, so when the filtered list changes order, each item's state follows
        // its slot rather than its entry.
        itemsIndexed(
            filteredList,
            key = { index, _ -> index }
        ) { _, item ->
            CommentaryCard(
                data = item,
                isSelected = selectedIndex == item.eventId,
                onClick = { minute ->
                    minute?.let { commentaryListener?.onMinuteChanged(it) }
                },
                onLongClick = {
                    selectedIndex = if (selectedIndex == item.eventId) null else item.eventId
                }
            )
        }
    }
}
