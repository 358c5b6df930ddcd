/*
 * Supplies program cells to an AdapterView by inflating a new item_radio_program view for each
 * position and loading that program's image into its icon. The icon height comes from
 * Utils.getCellHeight, which takes the constructor's context cast to Activity, so any other
 * Context type throws ClassCastException.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.RadioProgramData;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RadioProgramAdapter extends BaseAdapter {

    List<RadioProgramData> programsRadioList;
    Picasso picasso;
    Context context;

    public RadioProgramAdapter(List<RadioProgramData> programsRadioList, Context context) {
        this.programsRadioList = programsRadioList;
        this.context = context;
        picasso = Picasso.get();
    }

    @Override
    public int getCount() {
        return programsRadioList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored, so every call inflates afresh and no state
        // carries over between positions.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_radio_program, viewGroup, false);

        TextView title = v.findViewById(R.id.title);
        title.setGravity(Gravity.RIGHT);
        ImageView icon = v.findViewById(R.id.icon);
        Utils.setTransition(context, icon);
        Utils.loadImage(programsRadioList.get(i).img,icon);
        // The height is changed on the existing layout params, and requestLayout makes the new
        // value take effect.
        icon.getLayoutParams().height = Utils.getCellHeight((Activity) context);
        icon.requestLayout();

        return v;
    }
}
