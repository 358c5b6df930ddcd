/*
 * Shows a list of seasons as labelled rows in a RecyclerView, highlighting one row with the
 * theme's selected colours and the others with its normal colours. The highlighted index lives in
 * currentSeasonPos and is set either directly or by matching a season title, and each change
 * redraws every row. Tapping a row's label hands that Season to the SeasonsSelectedListener, and
 * the adapter itself does not move the highlight on tap.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;

import java.util.ArrayList;

public class SeasonsAdapter extends RecyclerView.Adapter<SeasonsViewHolder> {

    private ArrayList<Season> seasons;
    private SeasonsSelectedListener seasonsSelectedListener;
    private Theme theme;
    private Context context;
    /**
     * Index of the highlighted row, null until set, which getCurrentSeasonPos treats as 0 so the
     * first season shows as highlighted.
     */
    private Integer currentSeasonPos;

    public SeasonsAdapter(ArrayList<Season> seasons, Theme theme, Integer currentSeasonPos, SeasonsSelectedListener seasonsSelectedListener, Context context ) {
        this.seasonsSelectedListener = seasonsSelectedListener;
        this.seasons = seasons;
        this.theme = theme;
        this.context = context;
        this.currentSeasonPos = currentSeasonPos;
    }

    /**
     * Leaves currentSeasonPos null, so row 0 starts highlighted until setCurrentSeason or
     * setCurrentSeasonPos is called.
     */
    public SeasonsAdapter(ArrayList<Season> seasons, Theme theme, SeasonsSelectedListener seasonsSelectedListener, Context context ) {
        this.seasonsSelectedListener = seasonsSelectedListener;
        this.seasons = seasons;
        this.theme = theme;
        this.context = context;
    }

    public interface SeasonsSelectedListener {
        void onSeasonsSelected(Season season);
    }

    private int getCurrentSeasonPos(){
        if (currentSeasonPos != null){
            return currentSeasonPos;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    /**
     * Highlights the first season whose title equals the argument ignoring case; with no match, or
     * a null or empty list, the highlight stays where it was.
     */
    public void setCurrentSeason(String seasonUUID){
        if (seasons != null && !seasons.isEmpty()) {
            for (int i=0;i<seasons.size();i++) {
                if (seasons.get(i).getTitle().equalsIgnoreCase(seasonUUID)) {
                    setCurrentSeasonPos(i);
                    return;
                }
            }
        }
    }

    public void setCurrentSeasonPos(int currentSeasonPos){
        this.currentSeasonPos = currentSeasonPos;
        // Every row is rebound because both the old and the new highlighted rows change colour.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SeasonsViewHolder holder, final int position) {
        holder.seasonNo.setText(Translations.translate("label_details_season") + " " + seasons.get(position).getSeasonNumber());
        // Both branches set both colours because recycled views otherwise keep the colours of the
        // row they last showed.
        if (position == getCurrentSeasonPos()) {
            holder.itemView.setBackgroundColor(ThemeEngine.getColor(theme.getCompositeStyle().getSelectorStyle().getSelected().getBackgroundColor().getCode()));
            holder.seasonNo.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
        } else {
            holder.itemView.setBackgroundColor(ThemeEngine.getColor(theme.getCompositeStyle().getSelectorStyle().getNormal().getBackgroundColor().getCode()));
            holder.seasonNo.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getSelectorStyle().getNormal().getTextColor().getCode()));
        }
        holder.seasonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, e.g. tapping the third row reports
                // seasons.get(2).
                seasonsSelectedListener.onSeasonsSelected(seasons.get(position));
            }
        });
    }

    @NonNull
    @Override
    public SeasonsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season, parent, false);
        return new SeasonsViewHolder(parent, v);
    }

}
