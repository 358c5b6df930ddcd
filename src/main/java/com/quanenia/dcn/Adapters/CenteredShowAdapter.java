package com.quanenia.dcn.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.quanenia.dcn.R;
import com.quanenia.dcn.adapter.ItemCarouselAdapter;

import java.util.ArrayList;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;

/**
 * The grid of shows on the programme, series, cartoon, category and favourites pages: the
 * centered carousel cells of ItemCarouselAdapter. On a resume-watching list each cell also shows
 * how far the show was watched (the item's slider, 0 to 100).
 */
public class CenteredShowAdapter extends ItemCarouselAdapter {

    private final ArrayList<ItemCarousel> data;
    private boolean isResumeWatching;

    public CenteredShowAdapter(Context context, ArrayList<ItemCarousel> data) {
        super(context, data, null, true);
        this.data = data;
    }

    public CenteredShowAdapter(Context context, ArrayList<ItemCarousel> data, String ratio) {
        super(context, data, ratio, true);
        this.data = data;
    }

    /**
     * Episodes: horizontal art.
     */
    public CenteredShowAdapter(Context context, ArrayList<ItemCarousel> data, boolean centered, boolean customOnclick) {
        super(context, data, "h", centered, customOnclick);
        this.data = data;
    }

    public CenteredShowAdapter(Context context, ArrayList<ItemCarousel> data, String ratio, boolean centered,
                               boolean customOnclick, boolean isResumeWatching) {
        super(context, data, ratio, centered, customOnclick);
        this.data = data;
        this.isResumeWatching = isResumeWatching;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ProgressBar progressBar = holder.itemView.findViewById(R.id.animatedProgressBar);
        if (progressBar == null)
            return;
        if (isResumeWatching) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            progressBar.setProgress((int) data.get(position).getSlider());
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
