/*
 * Shows a list of FixtureInfo match rows in a RecyclerView. onCreateViewHolder inflates
 * view_fixture_items into a FixtureItemViewHolder. onBindViewHolder then fills in the live label,
 * team names, scores and colours, loads both team logos with Glide and reformats the start time.
 * The mHideScore flag decides whether the scores are blanked.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.match.FixtureInfo
import com.bumptech.glide.Glide
import com.quanenia.dcn.R
import java.text.SimpleDateFormat

class FixtureAdapter(var items: List<FixtureInfo>, var context : Context, var mHideScore : Boolean) :
    RecyclerView.Adapter<FixtureItemViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The argument is stored as mHideScore, so true hides the scores. Nothing is redrawn here, so
     * the change shows only on later binds.
     */
    fun showScore( show : Boolean){
        mHideScore = show
    }

    private fun setTeamNameAndScore(position: Int, holder: FixtureItemViewHolder) {
        holder.homeTeamName.text = items.get(position).homeTeamName
        holder.awayTeamName.text = items.get(position).awayTeamName

        if(mHideScore) {
            holder.homeScore.text = ""
            holder.awayScore.text = ""
        }
        else {
            holder.homeScore.text = items.get(position).homeScore
            holder.awayScore.text = items.get(position).awayScore
        }


        // Colours are worked out from the scores even when they are hidden. Both scores must be
        // integer strings, because toInt throws on text such as "". For example, "2" against "1"
        // makes home white and away #1D1D1D, and a draw makes both white.
        if (items.get(position).homeScore.toInt() > items.get(position).awayScore.toInt())
        {
            holder.homeTeamName.setTextColor(Color.WHITE)
            holder.homeScore.setTextColor(Color.WHITE)
            holder.awayTeamName.setTextColor(Color.parseColor("#1D1D1D"))
            holder.awayScore.setTextColor(Color.parseColor("#1D1D1D"))
        }
        else
        {
            if (items.get(position).homeScore.toInt() < items.get(position).awayScore.toInt()){
                holder.homeTeamName.setTextColor(Color.parseColor("#1D1D1D"))
                holder.homeScore.setTextColor(Color.parseColor("#1D1D1D"))
                holder.awayTeamName.setTextColor(Color.WHITE)
                holder.awayScore.setTextColor(Color.WHITE)
            }
            else
            {
                holder.homeTeamName.setTextColor(Color.WHITE)
                holder.homeScore.setTextColor(Color.WHITE)
                holder.awayTeamName.setTextColor(Color.WHITE)
                holder.awayScore.setTextColor(Color.WHITE)
            }
        }
    }

    override fun onBindViewHolder(holder: FixtureItemViewHolder, position: Int) {
// "Live" shows only when isLiveMatch is exactly true. False or null leaves the label empty.
holder.liveStatus.text =  if (items.get(position).isLiveMatch == true)   "Live" else ""

        setTeamNameAndScore(position, holder)
        // team_placeholder is shown while the logo loads, and it is kept if loading fails.
        Glide.with(context)
            .load(items.get(position).homeTeamImageURL)
            .error(R.drawable.team_placeholder)
            .placeholder(R.drawable.team_placeholder)
            .into(holder.homeTeamIcon)

        Glide.with(context)
            .load(items.get(position).awayTeamImageURL)
            .error(R.drawable.team_placeholder)
            .placeholder(R.drawable.team_placeholder)
            .into(holder.awayTeamIcon)

        // matchDateTime must match "yyyy-MM-dd HH:mm", or parse throws ParseException. The parsed
        // time is shown as month abbreviation, day and time, using the default locale and time
        // zone.
        var matchDate =  SimpleDateFormat("yyyy-MM-dd HH:mm").parse(items.get(position).matchDateTime)
        var startTimeFormat = SimpleDateFormat("MMM dd HH:mm")
        holder.startTime.text = startTimeFormat.format(matchDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixtureItemViewHolder {
       // attachToRoot is false because the RecyclerView attaches the item view itself.
       return FixtureItemViewHolder(
           LayoutInflater.from(parent.context).inflate(
            R.layout.view_fixture_items,
            parent,
            false
        ))
    }
}
