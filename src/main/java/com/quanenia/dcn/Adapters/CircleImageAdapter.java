package com.quanenia.dcn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

import java.util.ArrayList;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;

/**
 * The round channel icons above the live player. The live page marks the chosen channel by
 * setting its is_radio to "1" (and every other to "0"); that channel is drawn fully opaque.
 */
public class CircleImageAdapter extends RecyclerView.Adapter<CircleImageAdapter.ViewHolder> {

    private final ArrayList<ItemCarousel> data;
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public CircleImageAdapter(Context context, ArrayList<ItemCarousel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_circle_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemCarousel item = data.get(position);
        String image = item.getThumbnail() != null ? item.getThumbnail() : item.getImg();
        if (image != null && !image.isEmpty())
            Utils.loadImage(image, holder.image);
        holder.image.setAlpha("1".equals(item.getIs_radio()) ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.circle_image);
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
