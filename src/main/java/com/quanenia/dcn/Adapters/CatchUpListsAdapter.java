package com.quanenia.dcn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.CustomObjects.CategoryObject;
import com.quanenia.dcn.R;
import com.quanenia.dcn.adapter.ItemCarouselAdapter;
import com.quanenia.dcn.global.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;

/**
 * The catch-up page's day sections (today, yesterday, the day before): one row per day, titled,
 * with that day's programmes in a horizontal strip. A tap on a programme opens it as a radio or a
 * video page.
 */
public class CatchUpListsAdapter extends RecyclerView.Adapter<CatchUpListsAdapter.ViewHolder> {

    private final Context context;
    private final HashMap<CategoryObject, ArrayList<ItemCarousel>> lists;
    private final ArrayList<CategoryObject> days;

    public CatchUpListsAdapter(Context context, HashMap<CategoryObject, ArrayList<ItemCarousel>> lists, ArrayList<CategoryObject> days) {
        this.context = context;
        this.lists = lists;
        this.days = days;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_catchup_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryObject day = days.get(position);
        holder.title.setText(Utils.isEnglishLanguge(context) ? day.getTitle_en() : day.getTitle_ar());
        ArrayList<ItemCarousel> items = lists.get(day);
        if (items == null)
            items = new ArrayList<>();
        final ArrayList<ItemCarousel> dayItems = items;
        ItemCarouselAdapter adapter = new ItemCarouselAdapter(context, dayItems, "h", false, true);
        adapter.setClickListener((view, itemPosition) -> {
            if (itemPosition >= 0 && itemPosition < dayItems.size())
                Utils.checkIfCatchUpIsRadioOrVideoAndOpenPage(dayItems.get(itemPosition), context);
        });
        holder.items.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.items.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView items;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.list_title);
            items = itemView.findViewById(R.id.list_items);
        }
    }
}
