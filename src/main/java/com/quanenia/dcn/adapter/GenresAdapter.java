package com.quanenia.dcn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Live;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import java.util.List;

/**
 * Lists genre names in the app's current language. Taps on the name are forwarded with the row's
 * adapter position.
 */
public class GenresAdapter extends RecyclerView.Adapter<GenresAdapter.ViewHolder> {

    private List<Live> ShowsTopList;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private boolean centered;
    private String ratio;
    int pos;
    private Context context;
    Intent mIntent;


    // data is passed into the constructor
    public GenresAdapter(Context context, List<Live> ShowsTopList) {
        this.mInflater = LayoutInflater.from(context);
        this.ShowsTopList = ShowsTopList;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_genre, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A failing row is logged and skipped, so the recycled view keeps its earlier text.
        try {
            Live item = ShowsTopList.get(position);
            // Only an exact match with PREF_EN shows the English title; any other stored value
            // shows the Arabic title.
            if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN))
                holder.nameTextView.setText(item.getTitleEn());
            else
                holder.nameTextView.setText(item.getTitleAr());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // total number of cells
    @Override
    public int getItemCount() {
        return ShowsTopList.size();
    }

    public Live getItem(int pos) {
        return ShowsTopList.get(pos);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTextView;

        ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.genre_name);
            // Only the name view is clickable, not the whole row.
            nameTextView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
            // changing, and the listener receives that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());

        }
    }


    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
