/*
 * ArrayAdapter that shows the English title of each Video in rows built from the layout resource
 * passed to the constructor. getView reuses convertView when the list offers one and inflates a
 * new row only otherwise. The darkening colour filter is therefore applied once, when a row is
 * created.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;

import java.util.ArrayList;

public class SettingAdapter extends ArrayAdapter<Video> {
    private Context mContext;
    private int resourceLayout;
    private ArrayList<Video> settingList;

    public SettingAdapter(Context context, int resource, ArrayList<Video> settingList) {
        super(context, resource, settingList);
        this.resourceLayout = resource;
        this.mContext = context;
        this.settingList = settingList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Recycled rows skip this block, so they keep the filter applied when they were first
        // created.
        if (view == null) {
            LayoutInflater inflater;
            inflater = LayoutInflater.from(mContext);
            // Inflating with a null root means the layout's root layout parameters are not
            // resolved against the parent.
            view = inflater.inflate(resourceLayout, null);
            view.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.DARKEN);
        }
        Video video = getItem(position);

        // A null item leaves the row's previous title in place.
        if (video != null) {
            TextView title = view.findViewById(R.id.title);
            title.setText(video.getTitleEn());
        }
        return view;
    }
}
