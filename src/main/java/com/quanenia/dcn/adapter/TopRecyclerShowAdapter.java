/*
 * Shows a list of Video items in cells sized from the screen width. It marks items flagged "yes"
 * with a top-10 badge and highlights one selected position. The Context must be an Activity,
 * because binding casts it to read the screen width and cell height. Taps on a cell's image go
 * through the view holder to an optional ItemClickListener, along with the holder's adapter
 * position. setSelectedItem only stores the index, so cells are restyled on their next bind and
 * not at once.
 */
package com.quanenia.dcn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopRecyclerShowAdapter extends
        RecyclerView.Adapter<TopRecyclerShowAdapter.MyViewHolder> {
    private Context context;
    private List<Video> videoList;
    private Picasso picasso;
    /**
     * May stay null; the holder checks it before every call, so taps are ignored until a listener
     * is set.
     */
    private TopRecyclerShowAdapter.ItemClickListener mClickListener;
    /**
     * Adapter position drawn with padding and the theme background; it starts at 0, so the first
     * cell is highlighted until the caller changes it.
     */
    private int selectedItem = 0;


    // data is passed into the constructor
    public TopRecyclerShowAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        picasso = Picasso.get();
    }

    // sets the listener notified when an item icon is clicked
    public void setClickListener(TopRecyclerShowAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // inflates the cell layout from xml when needed
    @Override
    public TopRecyclerShowAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_view, parent, false);
        return new TopRecyclerShowAdapter.MyViewHolder(itemView);
    }

    // binds the data to the views in each cell
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull TopRecyclerShowAdapter.MyViewHolder holder, int position) {
        Video video = videoList.get(position);
        // Any exception while setting the badge is printed, and binding continues with the title
        // and image.
        try{
            if(video.getTop10() != null){
                // The flag is compared case-insensitively, so "YES" or "Yes" show the badge; null
                // or any other value hides it. Both branches set visibility so a recycled cell
                // never keeps an earlier item's badge.
                if(video.getTop10().equalsIgnoreCase("yes")){
                    holder.top_10_icon.setVisibility(View.VISIBLE);
                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_10));
                }else {
                    holder.top_10_icon.setVisibility(View.GONE);
                }
            }else{
                holder.top_10_icon.setVisibility(View.GONE);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // An English title is used only when the stored language preference equals PREF_EN; any
        // other value shows the Arabic title.
        if(Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            holder.title.setText(video.getTitleEn());

        } else {
            holder.title.setText(video.getTitleAr());
        }

        holder.season.setVisibility(View.GONE);

        // No image load is started for a null or empty URL.
        if (video.getImg() != null && !video.getImg().isEmpty() && !video.getImg().equals("")) {
            Utils.loadImage(video.getImg(), holder.icon);
        }
        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.icon.getLayoutParams().height = Utils.getCellHeight((Activity)context);
        // Width is half the screen width minus 30 pixels, e.g. 1080 / 2 - 30 = 510.
        holder.icon.getLayoutParams().width = Utils.getScreenWidth((Activity)context)/2 - 30;
        holder.icon.requestLayout();

        holder.parent.getLayoutParams().height = Utils.getCellHeight((Activity)context);
        holder.parent.getLayoutParams().width = Utils.getScreenWidth((Activity)context)/2 - 30;
        // Only the selected position gets 10-pixel padding and the theme colour; every other cell
        // has its padding reset to 0.
        if(selectedItem == position) {
            holder.parent.setPadding(10, 10, 10, 10);
            holder.parent.setBackgroundColor(context.getResources().getColor(R.color.theme_list));
        }else {
            holder.parent.setPadding(0, 0, 0, 0);
        }
        // Applies the height, width and padding changes made above.
        holder.parent.requestLayout();

    }

    // total number of cells
    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * No notify call is made here, so cells already on screen keep their old highlight until they
     * are bound again.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Only the icon gets a click listener, so taps elsewhere in the cell are not reported.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private ImageView top_10_icon;
        private TextView title;
        private TextView season;
        private TextView time;
        RelativeLayout parent;
        LinearLayout layout;

        public MyViewHolder(View view) {
            super(view);
            top_10_icon = (ImageView) view.findViewById(R.id.top_10_icon);
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            season = (TextView) view.findViewById(R.id.season);
            time = (TextView) view.findViewById(R.id.time);
            layout = (LinearLayout) view.findViewById(R.id.linearVideo);
            parent = (RelativeLayout) view.findViewById(R.id.rl_img_parent);
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed, and that value is passed on unchanged.
            if (mClickListener != null)
                mClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    // implemented by callers to respond to click events
    public interface ItemClickListener {
        /**
         * Receives the clicked icon view and its adapter position.
         */
        void onItemClick(View view, int position);
    }
}
