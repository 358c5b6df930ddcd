/*
 * Shows a horizontally scrolling row of pill-shaped text tabs, highlighting the one whose label
 * equals selectedTab and reporting taps through onTabSelected. The caller owns the selection, and
 * this code only compares strings. TabRow wraps the LazyRow in a lambda so the same row can be
 * placed either inside a centering Box or directly with the caller's modifier. buildTabs fills
 * that row with one item per label.
 */
package com.syrabex.sports.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun TabRow(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    selectedTab: String,
    onTabSelected: (String) -> Unit,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
    tabPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    centered: Boolean = false

) {
    // The scroll state is created outside both branches, so the scroll position survives
    // recomposition.
    val lazyListState = rememberLazyListState()
    val tabRow: @Composable (Modifier) -> Unit = { rowModifier ->
        LazyRow(
            modifier = rowModifier,
            state = lazyListState,
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            buildTabs(tabs, selectedTab, onTabSelected, tabPadding)
        }
    }

    if (centered) {
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // In centered mode the caller's modifier goes on the full-width Box. The row gets a
            // bare Modifier, so its width comes from its content and the Box can center it.
            tabRow(Modifier)
        }

    } else {

        tabRow(modifier)
    }


}

private fun LazyListScope.buildTabs(
    tabs: List<String>,
    selectedTab: String,
    onTabSelected: (String) -> Unit,
    tabPadding: PaddingValues

) {
    // Items are addressed by index without keys, so a tab is identified by its position in tabs.
    // Every item returns the same null content type.
    items(
        count = tabs.size,
        contentType = { null }
    ) { index ->
        val tab = tabs[index]
        // Matching is plain string equality, so duplicate labels both show as selected. A
        // selectedTab that matches no label leaves every tab unhighlighted.
        val isSelected = tab == selectedTab

        val backgroundColor = if (isSelected) Color.White else Color(0xFF2F333F)

        val textColor = if (isSelected) Color.Black else Color.White

        // Clipping comes before background and clickable, so both the fill and the touch area
        // follow the pill shape. Padding comes last, so the padded area also responds to taps.
        // Keying remember on onTabSelected and tab keeps the same click lambda until one of them
        // changes.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(backgroundColor)
                .clickable(
                    onClick = remember(onTabSelected, tab) {
                        { onTabSelected(tab) }
                    }
                )
                .padding(tabPadding),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = tab,
                color = textColor,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
