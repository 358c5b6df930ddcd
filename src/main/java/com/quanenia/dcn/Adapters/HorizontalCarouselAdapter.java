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
 * is hidden; "more" shows when the block has more to load and opens the carousel's full list; a
 * tile opens its channel or show.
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
        // The block's load_more ("0" or empty when it has none) is the carousel LoadMoreFragment lists.
        String loadMore = carousel.getLoad_more();
        holder.plus.setVisibility(loadMore == null || loadMore.isEmpty() || loadMore.equals("0") ? View.GONE : View.VISIBLE);
        holder.plus.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", holder.title.getText().toString());
            bundle.putString("load_more_id", loadMore);
            Utils.pushFragment((FragmentActivity) context, "LoadMoreFragment", R.id.main_fragment, true, bundle);
        });
        holder.items.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ItemCarouselAdapter adapter = new ItemCarouselAdapter(context, items, carousel.getImage_aspect_ratio_app(), false, true);
        adapter.setClickListener((view, tile) -> {
            if (tile >= 0 && tile < items.size()) open(items.get(tile));
        });
        holder.items.setAdapter(adapter);
    }

    /**
     * Opens what a tile shows, as the banners do: a radio station (is_radio "1", or a radio
     * channels block) on the radio page, a live channel on the live page, anything else on its
     * show's page.
     */
    private void open(ItemCarousel item) {
        Bundle bundle = new Bundle();
        String type = item.getList_type() == null ? "" : item.getList_type();
        if ("1".equals(item.getIs_radio()) || type.equalsIgnoreCase("radio_channels")) {
            bundle.putString("channel_id", item.getId());
            bundle.putString("open", "live");
            Utils.pushFragment((FragmentActivity) context, "RadioFragment", R.id.main_fragment, true, bundle);
        } else if (type.equalsIgnoreCase("all_channels") || type.equalsIgnoreCase("live_channels") || type.equalsIgnoreCase("custom_live_channels")) {
            bundle.putString("channel_id", item.getId());
            Utils.pushFragment((FragmentActivity) context, "LiveFragment", R.id.main_fragment, true, bundle);
        } else {
            bundle.putString("cat_id", item.getId());
            Utils.pushFragment((FragmentActivity) context, "VideoFragment", R.id.main_fragment, true, bundle);
        }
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
