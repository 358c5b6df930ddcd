/*
 * Caches the season label view of one row so binding can set its text, colours and click handler
 * without searching the layout again.
 */
package com.syrabex.create.mvvm.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.custom.CustomTextView;
import com.quanenia.dcn.R;

public class SeasonsViewHolder extends RecyclerView.ViewHolder {

    public CustomTextView seasonNo;

    public SeasonsViewHolder(ViewGroup parent, @NonNull View itemView) {
        super(itemView);
        seasonNo = itemView.findViewById(R.id.season_no);
    }
}
