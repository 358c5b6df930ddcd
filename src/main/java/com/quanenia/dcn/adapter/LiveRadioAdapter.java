/*
 * Shows Radio stations in the same item_live cell layout as the live channel list. Each cell has a
 * logo and a separator marking the single selected position. setSelectedItem records that
 * position, and onBindViewHolder shows the separator only there, so the caller must notify the
 * adapter after changing the selection. The separator tint follows the theme colour for two of the
 * themes.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Radio;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveRadioAdapter extends RecyclerView.Adapter<LiveRadioAdapter.MyViewHolder> {

    /**
     * -1 marks no selection, since positions start at 0.
     */
    private int selectedItem = -1;
    private List<Radio> liveList;
    private Context context;
    private Picasso picasso;
    String text;


    public LiveRadioAdapter(List<Radio> liveList, Context context) {
        this.liveList = liveList;
        this.context = context;
        this.picasso = Picasso.get();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Radio live = liveList.get(position);

        // The separator is set on every bind, which clears a marker left on a recycled holder.
        if (selectedItem == position) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }

        // The icon value is turned into text with toString, so whatever type getLiveIcon returns
        // becomes a URL string. Null stays null.
        String liveIcon = live.getLiveIcon() == null ? null : live.getLiveIcon().toString();

        // The logo loads only for a non-empty URL; otherwise the ImageView keeps its earlier
        // image.
        if ((live != null && liveIcon != null && !liveIcon.isEmpty() && !liveIcon.equals(""))) {
            Utils.loadImage(liveIcon, holder.imageView);
        }
        // The color_three and color_four themes each get their own top tint; other themes leave
        // the tint as it is.
        if (Constants.THEME_COLOR == context.getResources().getColor(R.color.color_three)) {
            holder.separator.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_three_top));
        } else if (Constants.THEME_COLOR == context.getResources().getColor(R.color.color_four)) {
            holder.separator.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_four_top));
        }

        // Builds wrap-content params with 40-pixel start and end margins.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd(40);
        layoutParams.setMarginStart(40);

        // Mirrors the logo horizontally by rotating it 180 degrees about the Y axis.
        holder.imageView.setRotationY(180);


    }


    @Override
    public int getItemCount() {
        return liveList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageView;
        private ImageView separator;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            separator = (ImageView) view.findViewById(R.id.separator);
        }
    }

    /**
     * Stores the position only. The caller must notify the adapter so the affected cells rebind.
     */
    public void setSelectedItem(int position) {
        this.selectedItem = position;
    }
}
