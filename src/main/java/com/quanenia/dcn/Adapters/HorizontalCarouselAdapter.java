package com.quanenia.dcn.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.adapter.ItemCarouselAdapter;
import com.quanenia.dcn.global.Utils;

import java.util.ArrayList;
import java.util.TreeMap;

import privimex.abdelbasset.mangolibrary.CustomObjects.CarouselObject;
import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;

/**
 * The home page's carousels: row n is the n-th carousel (its title and a "more" link) over a
 * horizontal strip of its items. The home page keeps adding pages of carousels to the same map and
 * list and tells the adapter which rows changed, so both are read live. A carousel without items
 * is hidden; "more" shows from ten items up and opens the carousel's full list.
 */
public class HorizontalCarouselAdapter extends RecyclerView.Adapter<HorizontalCarouselAdapter.ViewHolder> {

    private final Context context;
    private final TreeMap<Integer, ArrayList<ItemCarousel>> blocks;
    private final ArrayList<CarouselObject> carousels;

    public HorizontalCarouselAdapter(Context context, TreeMap<Integer, ArrayList<ItemCarousel>> blocks, ArrayList<CarouselObject> carousels) {
        this.context = context;
        this.blocks = blocks;
        this.carousels = carousels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.main_horizontal_carousel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArrayList<ItemCarousel> items = blocks.get(position);
        CarouselObject carousel = position < carousels.size() ? carousels.get(position) : null;
        if (carousel == null || items == null || items.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.title.setText(Utils.isEnglishLanguge(context) ? carousel.getTitle_en() : carousel.getTitle_ar());
        holder.plus.setVisibility(items.size() < 10 ? View.GONE : View.VISIBLE);
        holder.plus.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", holder.title.getText().toString());
            bundle.putString("id", carousel.getId());
            bundle.putString("cat_id", carousel.getCat_id());
            bundle.putString("exclude_cat_id", carousel.getExclue_cat_id());
            bundle.putString("aspect_ratio", carousel.getImage_aspect_ratio_app());
            Utils.pushFragment((FragmentActivity) context, "LoadMoreFragment", R.id.main_fragment, true, bundle);
        });
        holder.items.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.items.setAdapter(new ItemCarouselAdapter(context, items, carousel.getImage_aspect_ratio_app()));
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, plus;
        RecyclerView items;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.continue_textView);
            plus = itemView.findViewById(R.id.plus);
            items = itemView.findViewById(R.id.continue_watching_recyclerview);
        }
    }
}
