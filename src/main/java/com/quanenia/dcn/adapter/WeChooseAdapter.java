/*
 * Shows Video items in video_view cells as a small centred start-time label under an image.
 * Tapping the image pushes "VideoFragment" with the video id. The Context must be an Activity for
 * sizing and a FragmentActivity for navigation. Images are sized to the cell height plus 15 and to
 * half the screen width minus 45.
 */
package com.quanenia.dcn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.PremuimVideoTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WeChooseAdapter extends RecyclerView.Adapter<WeChooseAdapter.MyViewHolder> {

    private Context context;
    private List<Video> videoList;
    private Picasso picasso;
    private PremuimVideoTest videoTest;

    // data is passed into the constructor
    public WeChooseAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        picasso = Picasso.get();
        videoTest = new PremuimVideoTest(context);
    }

    // inflates the cell layout from xml when needed
    @Override
    public WeChooseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_view, parent, false);
        return new WeChooseAdapter.MyViewHolder(itemView);
    }

    // binds the data to the views in each cell
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull WeChooseAdapter.MyViewHolder holder, int position) {

        final Video videoObject = videoList.get(position);
          // The title view carries the start time, not a name. Size and gravity are set on every
          // bind, and setTextSize with a plain number uses sp units.
          if (videoObject.getStartTime() != null){
              holder.title.setText(videoObject.getStartTime());
          }

          holder.title.setTextSize(10);
          holder.title.setGravity(Gravity.CENTER);

        // The season line is hidden in every cell.
        holder.season.setVisibility(View.GONE);

        if (videoObject != null) {
            // No image load is started for a null or empty URL.
            if (videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals("")) {
                Utils.loadImage(videoObject.getImg(), holder.icon);
            }
        }

        holder.icon.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 15;
        // Half the screen width minus 45 pixels, e.g. 1080 / 2 - 45 = 495.
        holder.icon.getLayoutParams().width = Utils.getScreenWidth((Activity) context)/2 - 45;
        holder.icon.requestLayout();

        // Only the image is clickable; a new listener is set on each bind so a recycled cell sends
        // the id of the video it now shows.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    // The video id is stored as a Serializable under "cat_id", the same key
                    // TopSearchAdapter uses for a show id.
                    bundle.putSerializable("cat_id", videoObject.getId());
                    Utils.pushFragment((FragmentActivity)context, "VideoFragment", R.id.main_fragment, true, bundle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return videoList.size();
    }


    /**
     * Looks up the cell's views once per inflated layout; binding uses the icon, title and season.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView season;
        private TextView time;

        public MyViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            season = (TextView) view.findViewById(R.id.season);
            time = (TextView) view.findViewById(R.id.time);
        }

    }

}
