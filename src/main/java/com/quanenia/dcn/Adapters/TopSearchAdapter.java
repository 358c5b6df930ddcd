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
 * The most searched shows on the search page, each with its image and title. Taps go to the
 * page's click listener, which opens the show.
 */
public class TopSearchAdapter extends RecyclerView.Adapter<TopSearchAdapter.ViewHolder> {

    private final ArrayList<ItemCarousel> data;
    private final Context context;
    private ItemClickListener mClickListener;

    public TopSearchAdapter(Context context, ArrayList<ItemCarousel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_top_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemCarousel item = data.get(position);
        holder.title.setText(Utils.isEnglishLanguge(context) ? item.getTitle_en() : item.getTitle_ar());
        String image = item.getThumbnail() != null ? item.getThumbnail() : item.getImg();
        if (image != null && !image.isEmpty())
            Utils.loadImage(image, holder.image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_show_left);
            title = itemView.findViewById(R.id.title_show_left);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
