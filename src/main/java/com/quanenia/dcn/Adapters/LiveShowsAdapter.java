package com.quanenia.dcn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

import java.util.ArrayList;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;

/**
 * The live channel's schedule under the player: the show on air and the next ones. The live page
 * puts the row's label ("On Air", "Next Show", ...) in list_type and its UAE and GMT start times
 * in duration.
 */
public class LiveShowsAdapter extends RecyclerView.Adapter<LiveShowsAdapter.ViewHolder> {

    private final ArrayList<ItemCarousel> data;
    private final Context context;

    public LiveShowsAdapter(Context context, ArrayList<ItemCarousel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_show, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemCarousel item = data.get(position);
        holder.label.setText(item.getList_type());
        holder.title.setText(Utils.isEnglishLanguge(context) ? item.getTitle_en() : item.getTitle_ar());
        holder.time.setText(item.getDuration());
        if (item.getImg() != null && !item.getImg().isEmpty())
            Utils.loadImage(item.getImg(), holder.image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView label, title, time;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.show_label);
            title = itemView.findViewById(R.id.show_title);
            time = itemView.findViewById(R.id.show_time);
            image = itemView.findViewById(R.id.show_image);
        }
    }
}
