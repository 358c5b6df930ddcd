package com.syrabex.sports.views.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The two teams of a match: the first with its logo at the start edge, the second with its logo at
 * the end edge.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TeamsRow(name1: String, name2: String, logo1: String, logo2: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            GlideImage(model = logo1, contentDescription = "$name1 logo", modifier = Modifier.size(32.dp))
            Text(text = name1, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = name2, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            GlideImage(model = logo2, contentDescription = "$name2 logo", modifier = Modifier.size(32.dp))
        }
    }
}
