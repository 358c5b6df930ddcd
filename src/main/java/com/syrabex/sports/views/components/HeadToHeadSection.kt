/*
 * Renders a head-to-head summary from a HeadToHead record as a column of three parts: a label row,
 * a row of count pills, and a thin SegmentBar. The home wins, draws and away wins counts flow into
 * both the pills, as text, and into three fractions of their sum, which are passed to SegmentBar.
 * Nothing is stored between recompositions; every value is recomputed from headToHead on each
 * call.
 */
package com.syrabex.sports.views.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.match.HeadToHead


@Composable
fun HeadToHead(headToHead: HeadToHead, modifier: Modifier = Modifier){

    // The caller's modifier comes first in the chain, so its settings are applied before the full
    // width and wrapped height added here.
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween puts the first label at the start, the last at the end and the middle one
        // between them, so the left "Wins" belongs to home and the right one to away.
        Row(
            Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Wins",
               modifier =  Modifier.padding(horizontal = 4.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color.White
            )
            Text(
                text = "Draws",
                modifier =  Modifier.padding(horizontal = 4.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color.White
            )
            Text(
                text = "Wins",
                modifier =  Modifier.padding(horizontal = 4.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color.White
            )
        }
        // Cards are laid out in the same home, draws, away order and with the same arrangement and
        // padding as the label row above, so each count appears below its label.
        Row(
            Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The corner radius of 16dp is half the 32dp height, which gives the pill fully
            // rounded ends.
            Card(
                modifier = Modifier.width(48.dp).height(32.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFF2F333F)
                )
                ) {
                // The Box fills the fixed-size card so the count is centred both ways inside it.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){

                    Text(
                        text = headToHead.homeWins.toString(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                }
            }
            Card(
                modifier = Modifier.width(48.dp).height(32.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFF2F333F)
                )
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
                    Text(
                        text = headToHead.draws.toString(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                }
            }
            Card(
                modifier = Modifier.width(48.dp).height(32.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFF2F333F)
                )
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
                    Text(
                        text = headToHead.awayWins.toString(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                }
            }
        }
        // At least 1 so the fractions below never divide by zero
        val total = (headToHead.homeWins + headToHead.draws + headToHead.awayWins).coerceAtLeast(1)
        // Values are converted to Float before dividing, because Int divided by Int would truncate
        // every share below one to 0.
        val homeValue = headToHead.homeWins.toFloat()
        val awayValue = headToHead.awayWins.toFloat()
        val drawValue = headToHead.draws.toFloat()
        // For example, 3 home wins, 1 draw and 6 away wins give a total of 10, so home is 0.3,
        // away is 0.6 and draw is 0.1. If all counts are zero, total becomes 1 and every share is
        // 0.
        val home = homeValue/ total
        val away = awayValue/ total
        val draw = drawValue/ total

        // This spacer adds an 8dp gap on top of the 8dp vertical padding of the counts row.
        Spacer(modifier = Modifier.height(8.dp))
        // The arguments are positional, so SegmentBar receives home, away and then draw, which
        // differs from the home, draws, away order on screen; the last argument is always true.
        SegmentBar(
            Modifier
                .fillMaxWidth()
                .height(6.dp),
            home,
            away,
            draw,
            true
        )

    }
}
