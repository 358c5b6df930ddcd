package com.quanenia.dcn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Radio;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Horizontal strip of the radio channels on the radio catch-up page, with the same selection rule
 * as radioAdapter.
 */
public class radioAdapter2 extends RecyclerView.Adapter<radioAdapter2.MyViewHolder> {

    private int selectedItem = -1;
    private List<Radio> radioList;
    private Context context;

    public radioAdapter2(Context context, List<Radio> radioList) {
        this.context = context;
        this.radioList = radioList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Radio radio = radioList.get(position);
        holder.title.setText(radio.getTitleAr());
        holder.separator.setVisibility(selectedItem == position ? View.VISIBLE : View.GONE);

        // app_thumbnail is preferred when present, as on the page's top image.
        String image = radio.getThumbnail();
        if (radio.getAppThumbnail() != null && !radio.getAppThumbnail().isEmpty())
            image = radio.getAppThumbnail();
        if (image != null && !image.isEmpty())
            Picasso.get().load(image).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return radioList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageView;
        private ImageView separator;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            title = view.findViewById(R.id.title);
            separator = view.findViewById(R.id.separator);
        }
    }

    /**
     * Does not notify the adapter, so the highlight moves only after the affected rows rebind.
     */
    public void setSelectedItem(int position) {
        this.selectedItem = position;
    }
}
