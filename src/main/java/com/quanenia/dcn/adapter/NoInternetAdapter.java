/*
 * Supplies six identical placeholder cells to an AdapterView, one for each slot in the
 * items_programs grid. getView inflates a new row on each call without reusing convertView and
 * sizes its icon to Utils.getCellHeight. The context must be an Activity for that sizing call.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

public class NoInternetAdapter extends BaseAdapter {
    Context context;

    public NoInternetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at six no matter what data exists, so the placeholder grid always
        // shows exactly six cells.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        // Cells carry no data, so every position has a null item and id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        rowView = inflater.inflate(R.layout.items_programs, parent, false);

        // Size the placeholder icon to the cell height
        ImageView icon =  rowView.findViewById(R.id.icon);
        Utils.setTransition(context, icon);
        icon.getLayoutParams().height = Utils.getCellHeight((Activity) context);
        icon.requestLayout();

        return rowView;
    }
}
