/*
 * Shows a list of past matches between two teams, one row per PreviousMeetings entry, with venue,
 * date, team names and scores. onBindViewHolder compares the two scores and picks a color for each
 * side's score background, using getScoreBackGround to build a freshly colored drawable each time.
 * Because a recycled row holder is fully rewritten on each bind, no row keeps another match's text
 * or colors.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.views.models.sports.PreviousMeetings
import com.quanenia.dcn.R

class PreviousMeetingAdapter(var items: List<PreviousMeetings>, var context : Context ) :
    RecyclerView.Adapter<PreviousMeetingAdapter.PreviousMeetingItemViewHolder>() {

    /**
     * Looks up every child view once when the row is inflated, so binding only sets text and
     * backgrounds.
     */
    class PreviousMeetingItemViewHolder(var root: View) : RecyclerView.ViewHolder(root) {
        var leagueName: CustomTextView = root.findViewById(R.id.game_type_text)
        var matchDate: CustomTextView = root.findViewById(R.id.game_date_text)
        var homeScoreBackground: View = root.findViewById(R.id.home_score_background)
        var homeScoreText: CustomTextView = root.findViewById(R.id.home_score_text)
        var awayScoreBackground: View = root.findViewById(R.id.away_score_background)
        var awayScoreText: CustomTextView = root.findViewById(R.id.away_score_text)
        var homeTeamName: CustomTextView = root.findViewById(R.id.home_team_name)
        var awayTeamName: CustomTextView = root.findViewById(R.id.away_team_name)
    }

    /**
     * Loads a new copy of the win_background layer list and returns only its gradientDrawble
     * layer, tinted with the given color, so the view's background is that single layer rather
     * than the whole layer list.
     */
    private fun getScoreBackGround(color: Int): GradientDrawable? {
        val layerDrawable: LayerDrawable? = ResourcesCompat.getDrawable(
            CreateApp.getInstance().applicationContext.resources,
            R.drawable.win_background,
            null
        ) as LayerDrawable?
        val background = (layerDrawable?.findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable).mutate() as GradientDrawable
        background.setColor(color)
        return background
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PreviousMeetingItemViewHolder, position: Int) {
        holder.leagueName.text = items[position].matchVenue
        holder.matchDate.text = items[position].matchDateTime
        holder.homeScoreText.text = items[position].homeTeamScore
        holder.awayScoreText.text = items[position].awayTeamScore
        holder.homeTeamName.text = items[position].homeTeamDisplayName
        holder.awayTeamName.text = items[position].awayTeamDisplayName

        // Scores are stored as strings and parsed with toInt(), which throws NumberFormatException
        // if either score is not a plain integer. Example: home "3", away "1" takes this branch
        // (home green, away red); "1" against "3" reverses it; "2" against "2" falls to the else
        // branch and colors both blue.
        if (items[position].homeTeamScore.toInt() > items[position].awayTeamScore.toInt()) {
            holder.homeScoreBackground.background = getScoreBackGround(Color.GREEN)
            holder.awayScoreBackground.background = getScoreBackGround(Color.RED)
        } else if (items[position].homeTeamScore.toInt() < items[position].awayTeamScore.toInt()) {
            holder.homeScoreBackground.background = getScoreBackGround(Color.RED)
            holder.awayScoreBackground.background = getScoreBackGround(Color.GREEN)
        } else {
            holder.homeScoreBackground.background = getScoreBackGround(Color.BLUE)
            holder.awayScoreBackground.background = getScoreBackGround(Color.BLUE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviousMeetingItemViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.previous_meeting_items, parent, false)
        return PreviousMeetingItemViewHolder(view)
    }

}
