/*
 * Fills a row of category tabs from a list of Category objects, showing each title in the chosen
 * language. A separator marks the one selected index, and the fade view is always shown.
 * setSelectedItem only records the index; rows change only when the caller triggers a rebind.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Category;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import java.util.List;

public class ShowAdapterTop extends RecyclerView.Adapter<ShowAdapterTop.MyViewHolder> {
    private List<Category> objectList;
    private Context context;
    /**
     * -1 matches no position, so no separator is shown until an index is set.
     */
    private int selectedItem = -1;

    public ShowAdapterTop(Context context, List<Category> list) {
        this.objectList = list;
        this.context = context;
    }

    /**
     * This method does not notify the adapter; bound rows keep their old separator state until
     * they are rebound.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private View separator;
        private View fade;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            separator = view.findViewById(R.id.separator);
            fade = view.findViewById(R.id.fade_view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_top, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category category = objectList.get(position);
        // The separator is shown only on the row whose position equals the stored index.
        if (selectedItem == position) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }
        // The fade view is shown on every row, selected or not.
        holder.fade.setVisibility(View.VISIBLE);

        // English is shown only when the language preference equals PREF_EN; any other value shows
        // the Arabic title.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            holder.title.setText(category.getTitleEn());
        } else {
            holder.title.setText(category.getTitleAr());
        }
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }
}
