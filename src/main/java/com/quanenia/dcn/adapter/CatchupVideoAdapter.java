/*
 * Shows catch-up Video rows in the item_video_catchup layout with a title, a date or start-time
 * line and a Glide-loaded image. For recorded videos the date is reformatted, its month is
 * translated to Arabic when English is not chosen, and the duration is appended; otherwise the raw
 * start time is shown. Taps on the table row reach the listener set by setClickListener with the
 * adapter position. Binding casts the context to Activity to size the image, so the adapter must
 * be built with an Activity.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class CatchupVideoAdapter extends RecyclerView.Adapter<CatchupVideoAdapter.ViewHolder> {

    private List<Video> videoList;
    private ItemClickListener mClickListener;
    private Picasso picasso;
    private Context context;

    // data is passed into the constructor
    public CatchupVideoAdapter(List<Video> data, Context context) {
        this.videoList = data;
        this.context = context;
        this.picasso = Picasso.get();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_catchup, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Video mObj = videoList.get(position);

        // Non-English rows also lay the time line out right to left.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            holder.title.setText(mObj.getTitleEn());
        } else {
            holder.title.setText(mObj.getTitleAr());
            holder.time.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // Under the color_two theme, the title and time use the blue color.
        if (Constants.THEME_COLOR == context.getResources().getColor(R.color.color_two)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_blue));
            holder.time.setTextColor(context.getResources().getColor(R.color.color_blue));
        }

        // The movie category gets its own film cell height, and all categories use the film cell
        // width.
        holder.icon.getLayoutParams().height = Utils.getCellHeight((Activity) context);
        if (mObj.getCategoryId()!= null && mObj.getCategoryId().equalsIgnoreCase(Constants.MOVIES_ID)){
            holder.icon.getLayoutParams().height = Utils.getCellHeightFilm((Activity) context);
        }
        holder.icon.getLayoutParams().width  = Utils.getCellWidthFilm((Activity) context);
        holder.icon.requestLayout();

        if (mObj.getRecorderDate() != null) {
            // The recorded date is passed with the pattern "yyyy-MM-dd HH:mm:ss" and reformatted
            // to "dd MMM yyyy"; with that output, the second space-separated token is the month.
            String date = Utils.formatChange(mObj.getRecorderDate(),"yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
            String month = "";
            if(!Utils.getPref(Constants.PREF_LANG,context).equals(Constants.PREF_EN)){
                // swap the English month name for its Arabic counterpart
                String[] arr = date.split(" ");
                month = arr[1];
                List<String> list = Arrays.asList(Constants.EN_MONTHS);
                // The month's index in EN_MONTHS picks the entry at the same index in AR_MONTHS,
                // so both arrays must stay in the same order. A month that is not found gives -1,
                // and the array access then throws. replace swaps every occurrence of the month
                // text in the date.
                int monthIndex = list.indexOf(month);
                String arVal = Constants.AR_MONTHS[monthIndex];
                date = date.replace(month,arVal);
            }

            // The duration, in seconds, is added after a " | " separator; a non-numeric duration
            // throws NumberFormatException.
            if (videoList.get(position).getDuration() != null) {
                date = date + " | " + Utils.convertSecondsToHMmS(Long.parseLong(videoList.get(position).getDuration()));
            }
            holder.time.setText(date);
        } else {
            // Errors in this branch are printed, and the row is left partly filled.
            try {
                holder.time.setText(mObj.getStartTime());
                // Padding is 10 pixels on each side of the table row.
                holder.tableRow.setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int leftMargin = 40;
                int topMargin = 0;
                int rightMargin = 40;
                int bottomMargin = 0;

                layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These sizes replace the ones set above: the height is the cell height plus 15, and the
        // width is half the screen minus 45, for example 1080 / 2 - 45 = 495 on a 1080-pixel
        // screen.
        holder.icon.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 15;
        holder.icon.getLayoutParams().width = (Utils.getScreenWidth((Activity) context) / 2) - 45;
        holder.icon.requestLayout();

        // The image is loaded from the value as given, with no base address added, center-cropped,
        // with the logo as placeholder and on error.
        Glide.with(context)
                .load(mObj.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .centerCrop()
                .into(holder.icon);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return videoList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SeekBar seekBar;
        private ImageView icon;
        private TextView title, time;
        private LinearLayout parent;
        private TableRow tableRow;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            parent = itemView.findViewById(R.id.parent_catch);
            tableRow = itemView.findViewById(R.id.tr);
            tableRow.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position may be NO_POSITION (-1) if the row is being removed when the tap
            // arrives.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for item clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
