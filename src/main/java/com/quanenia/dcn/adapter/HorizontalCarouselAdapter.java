/*
 * Builds a vertical list of carousel rows. Each row takes its CarouselObject from
 * carouselObjectArrayList by position. Its items are looked up in data, first by that same
 * position as the key and then by the CarouselObject. The items are shown in a nested horizontal
 * RecyclerView driven by ItemCarouselAdapter. Rows with no items are hidden completely. The "plus"
 * view pushes LoadMoreFragment with the carousel's ids. The row count comes from the map and the
 * titles come from the list, so key n in the map must match index n in the list.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import privimex.abdelbasset.mangolibrary.CustomObjects.CarouselObject;
import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import com.quanenia.dcn.global.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class HorizontalCarouselAdapter extends RecyclerView.Adapter<HorizontalCarouselAdapter.ViewHolder> {

    /**
     * Keyed by row position, which must run from 0 up to size-1 to line up with the list. The
     * inner HashMap is searched with the row's CarouselObject, so that key must be equal to the
     * list element under equals and hashCode.
     */
    private TreeMap<Integer, HashMap<CarouselObject, ArrayList<ItemCarousel>>> data;
    /**
     * The carousels in display order; a row's position indexes this list.
     */
    private ArrayList<CarouselObject> carouselObjectArrayList;

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;
    boolean selected = false;

    // data is passed into the constructor
    public HorizontalCarouselAdapter(Context context, TreeMap<Integer, HashMap<CarouselObject, ArrayList<ItemCarousel>>> data, ArrayList<CarouselObject> carouselObjectsList) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.carouselObjectArrayList = carouselObjectsList;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.main_horizontal_carousel, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            CarouselObject item = carouselObjectArrayList.get(position);
            // The English title is shown. The plus handler reads this text back when it is
            // clicked.
            holder.nameTextView.setText(item.getTitle_en());

            // opens the full list of this carousel
            holder.plus.setOnClickListener(v -> {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", holder.nameTextView.getText().toString());
                    bundle.putString("id", item.getId());
                    bundle.putString("cat_id", item.getCat_id());
                    bundle.putString("exclude_cat_id", item.getExclue_cat_id());
                    bundle.putString("aspect_ratio", item.getImage_aspect_ratio_app());
                    // The host context is cast to FragmentActivity. A failed cast or push is
                    // printed and swallowed, leaving the screen unchanged.
                    Utils.pushFragment((FragmentActivity) context, "LoadMoreFragment", R.id.main_fragment, true, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            });

            // A row is shown only if the map has an entry for this position, that entry has a list
            // for this carousel, and the list is non-empty. All four views are set to VISIBLE
            // because a recycled holder may have been hidden earlier.
            if (data.get(position) != null && data.get(position).get(item) != null && data.get(position).get(item).size() > 0) {
                holder.main_horizontal_carousel.setVisibility(View.VISIBLE);
                holder.continue_watching_recyclerview.setVisibility(View.VISIBLE);
                holder.nameTextView.setVisibility(View.VISIBLE);
                holder.plus.setVisibility(View.VISIBLE);
                // A new layout manager and a new child adapter are created on each bind. The
                // carousel's aspect ratio is passed on so the child picks horizontal or vertical
                // images.
                LinearLayoutManager horizontalLayoutManger = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                ItemCarouselAdapter adapter = new ItemCarouselAdapter(context, data.get(position).get(item), item.getImage_aspect_ratio_app());
                holder.continue_watching_recyclerview.setLayoutManager(horizontalLayoutManger);
                holder.continue_watching_recyclerview.setAdapter(adapter);
            } else {
                // Hides the title, the plus view, the inner list and the container, so the row
                // takes up no space.
                holder.continue_watching_recyclerview.setVisibility(View.GONE);
                holder.nameTextView.setVisibility(View.GONE);
                holder.plus.setVisibility(View.GONE);
                holder.main_horizontal_carousel.setVisibility(View.GONE);

            }
            // The plus view is shown only when the carousel has at least 10 items. For example, 7
            // items show the row without plus, while 10 show it. If the entry is missing, this
            // lookup throws, and the catch below prints it after the row has already been hidden.
            if (data.get(position).get(item).size() < 10) {
                holder.plus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // total number of cells
    @Override
    public int getItemCount() {
        // If data is null, the exception is caught and the list reports 0 rows.
        try {
            return data.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Returns the map for that row position, or null when no entry has that key.
     */
    public HashMap<CarouselObject, ArrayList<ItemCarousel>> getItem(int pos) {
        return data.get(pos);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTextView, plus;
        RecyclerView continue_watching_recyclerview;
        ConstraintLayout main_horizontal_carousel;


        ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.continue_textView);
            plus = itemView.findViewById(R.id.plus);
            continue_watching_recyclerview = itemView.findViewById(R.id.continue_watching_recyclerview);
            main_horizontal_carousel = itemView.findViewById(R.id.main_horizontal_carousel);

        }

        /**
         * Forwards the adapter position, which can be RecyclerView.NO_POSITION (-1) while the
         * layout is changing.
         */
        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());

        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Replaces any earlier listener; null stops forwarding.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
