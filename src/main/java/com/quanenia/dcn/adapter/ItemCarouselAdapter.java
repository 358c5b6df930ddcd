/*
 * Shows ItemCarousel entries as image cards inside one carousel row. The centered flag picks the
 * layout when a row is created and the sizing when it is bound. The ratio string picks the image
 * source and shape: "h" or "horizontal" uses the thumbnail or img path with a wide, short card.
 * Any other value, including null, uses the vertical thumbnail with a taller card. Images load
 * through Glide from the CDN prefix plus the item's path, with the logo as placeholder and error
 * image. Unless customOnclick is set, tapping the image pushes VideoFragment for the item.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanenia.dcn.R;
import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import com.quanenia.dcn.global.Utils;

import java.util.ArrayList;

public class ItemCarouselAdapter extends RecyclerView.Adapter<ItemCarouselAdapter.ViewHolder> {

    // base address of the carousel images
    private static final String CDN = "https://media-cdn.example/analytics/";

    private ArrayList<ItemCarousel> data;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Only "h" or "horizontal", in any letter case, selects the horizontal branch; any other value
     * selects the vertical one.
     */
    private String ratio;
    /**
     * Picks both the layout inflated and the sizing rules. The 3-argument constructor leaves it
     * false.
     */
    private boolean centered;
    /**
     * When true, the image keeps the holder's listener and taps go to ItemClickListener instead of
     * VideoFragment. The 3- and 4-argument constructors leave it false.
     */
    private boolean customOnclick;
    int pos;
    private Context context;
    Intent mIntent;


    // data is passed into the constructor
    public ItemCarouselAdapter(Context context, ArrayList<ItemCarousel> data, String ratio) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.ratio = ratio;
    }

    // data is passed into the constructor
    public ItemCarouselAdapter(Context context, ArrayList<ItemCarousel> data, String ratio, boolean centered) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.ratio = ratio;
        this.centered = centered;
    }

    public ItemCarouselAdapter(Context context, ArrayList<ItemCarousel> data, String ratio, boolean centered, boolean customOnclick) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.ratio = ratio;
        this.centered = centered;
        this.customOnclick = customOnclick;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // centered is read when each holder is created and viewType is ignored, so all rows of one
        // adapter share one layout.
        if (centered) {
            view = mInflater.inflate(R.layout.item_carousel_centered, parent, false);
        } else
            view = mInflater.inflate(R.layout.item_carousel, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            ItemCarousel item = data.get(position);
            String thumbnail = "";
            // Reads metrics from the Activity's window, so the context must be an Activity. A
            // wrong type is caught by the outer catch, leaving the row unbound.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            if (ratio != null && (ratio.equalsIgnoreCase("h") || ratio.equalsIgnoreCase("horizontal"))) {

                // Prefers the thumbnail, then falls back to img.
                if (item.getThumbnail() != null)
                    thumbnail = item.getThumbnail();
                else if (item.getImg() != null)
                    thumbnail = item.getImg();

                // 80 dp in pixels; at a density of 2.0 this is 160 px.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());

                // Centered cards are half the width from Utils.getScreenWidth minus 10 px, and 15
                // px taller than Utils.getCellHeight. Other cards are half the display width minus
                // 80 px, with the 80 dp height. For example, a 1080-px-wide display gives a width
                // of 540 − 80 = 460 px.
                if (centered) {
                    holder.imageShow.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 15;
                    holder.imageShow.getLayoutParams().width = Utils.getScreenWidth((Activity) context) / 2 - 10;
                } else {
                    holder.imageShow.getLayoutParams().width = displayMetrics.widthPixels / 2 - 80;
                    holder.imageShow.getLayoutParams().height = px;
                }
                // Needed because the layout params were changed in place.
                holder.imageShow.requestLayout();
                if (centered) {
                    // In centered mode centerCrop fills the card. Otherwise dontTransform loads
                    // the bitmap without a Glide transformation. DiskCacheStrategy.ALL keeps both
                    // source and result data on disk.
                    Glide.with(context)
                            .asBitmap()
                            .load(CDN + thumbnail)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .centerCrop()
                            .into(holder.imageShow);
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .load(CDN + thumbnail)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontTransform()
                            .into(holder.imageShow);
                }
            } else {
                // 150 dp in pixels; only non-centered vertical cards use this height.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
                if (centered) {
                    holder.imageShow.getLayoutParams().width = displayMetrics.widthPixels / 2 - 10;
                    // The height is 1.432 times the width, truncated. For example, widthPixels
                    // 1080 gives a width of 530 and a height of (int)(758.96) = 758.
                    holder.imageShow.getLayoutParams().height = (int) ((displayMetrics.widthPixels / 2 - 10) * 1.432);
                } else
                    holder.imageShow.getLayoutParams().height = px;

                // Needed because the layout params were changed in place.
                holder.imageShow.requestLayout();

                // The vertical branch uses only the vertical thumbnail; it has no fallback to img.
                if (item.getVertical_thumbnail() != null)
                    thumbnail = item.getVertical_thumbnail();

                if (centered) {
                    Glide.with(context)
                            .asBitmap()
                            .load(CDN + thumbnail)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .centerCrop()
                            .into(holder.imageShow);
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .load(CDN + thumbnail)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontTransform()
                            .into(holder.imageShow);
                }
            }

            holder.nameTextView.setText(item.getTitle_en());
            // This replaces the listener the holder put on the image. In this mode, image taps
            // navigate, and only taps on cardShow reach ItemClickListener.
            if (!customOnclick)
                holder.imageShow.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    // The item's id is sent under the key "cat_id".
                    bundle.putString("cat_id", item.getId());
                    Utils.pushFragment((FragmentActivity) context, "VideoFragment", R.id.main_fragment, true, bundle);
                });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // total number of cells
    @Override
    public int getItemCount() {
        return data.size();
    }

    public ItemCarousel getItem(int pos) {
        return data.get(pos);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTextView;
        ImageView imageShow;
        ProgressBar animatedProgressBar;
        CardView cardShow;

        ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.show_name);
            cardShow = itemView.findViewById(R.id.cardShow);
            animatedProgressBar = itemView.findViewById(R.id.animatedProgressBar);
            imageShow = itemView.findViewById(R.id.show_image);
            // The holder registers itself on both views; onBindViewHolder may later replace the
            // image's listener.
            imageShow.setOnClickListener(this);
            cardShow.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Forwards the adapter position, which can be RecyclerView.NO_POSITION (-1) while the
            // layout is changing.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Replaces any earlier listener; null stops forwarding.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
