/*
 * Holds the views of one fixture row: start time and live status, then icon, name, score and set
 * score for the home and away teams, and a score time.
 */
package com.syrabex.create.mvvm.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.quanenia.dcn.R

/**
 * All lookups run once when the holder is built, so binding code reuses these fields without
 * searching the view tree again.
 */
class FixtureItemViewHolder(var root: View) : RecyclerView.ViewHolder(root) {
    var startTime: CustomTextView = root.findViewById(R.id.start_time)
    var liveStatus: CustomTextView = root.findViewById(R.id.live_status)
    var homeTeamIcon: ThemableImageView = root.findViewById(R.id.home_team_icon)
    var homeTeamName: CustomTextView = root.findViewById(R.id.home_team_name)
    var homeScore: CustomTextView = root.findViewById(R.id.home_score)
    var homeSetScore: CustomTextView = root.findViewById(R.id.home_set_score)

    /**
     * The away fields mirror the home fields one for one.
     */
    var awayTeamIcon: ThemableImageView = root.findViewById(R.id.away_team_icon)
    var awayTeamName: CustomTextView = root.findViewById(R.id.away_team_name)
    var awayScore: CustomTextView = root.findViewById(R.id.away_score)
    var awaySetScore: CustomTextView = root.findViewById(R.id.away_set_score)

    var scoreTime: CustomTextView = root.findViewById(R.id.score_time)
}
