package com.quanenia.dcn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.CustomObjects.CategoryObject;
import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

import java.util.ArrayList;

/**
 * The strip of catch-up channels. Each shows its title in the app's language; the selected one is
 * drawn in the theme colour.
 */
public class HorizontalCategoriesAdapter extends RecyclerView.Adapter<HorizontalCategoriesAdapter.ViewHolder> {

    private final ArrayList<CategoryObject> data;
    private final Context context;
    private ItemClickListener mClickListener;

    public HorizontalCategoriesAdapter(Context context, ArrayList<CategoryObject> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_horizontal_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryObject item = data.get(position);
        holder.title.setText(Utils.isEnglishLanguge(context) ? item.getTitle_en() : item.getTitle_ar());
        holder.title.setTextColor(context.getResources().getColor(item.isSelected() ? R.color.color_theme : R.color.white));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_title);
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
