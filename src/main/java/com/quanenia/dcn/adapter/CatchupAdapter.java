/*
 * Lists catch-up Video entries in the item_catchup layout, each with an image, a title, a start
 * time and the channel name given at construction. Binding sizes the image to the cell height,
 * loads it, and attaches a click listener. That listener opens VideoActivity with the video's id
 * under the "video_id" extra. The context must be an Activity, since binding casts it to one for
 * the size lookup.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.PremuimVideoTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CatchupAdapter extends RecyclerView.Adapter<CatchupAdapter.MyViewHolder> {

    private List<Video> videoList;
    private Context context;
    private Picasso picasso;
    /**
     * The same name is shown on every row.
     */
    private String ChannelName;
    private PremuimVideoTest videoTest;

    public CatchupAdapter(List<Video> videolist, Context context, String ChannelName) {
        this.videoList = videolist;
        this.context = context;
        this.picasso = Picasso.get();
        this.ChannelName = ChannelName;
        this.videoTest = new PremuimVideoTest(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_catchup, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        final Video videoObject = videoList.get(i);
        Utils.setTransition(context,myViewHolder.imageView);

        // The height comes from the shared cell-height helper, so all catch-up rows get the same
        // image height.
        myViewHolder.imageView.getLayoutParams().height = Utils.getCellHeight((Activity) context);
        myViewHolder.imageView.requestLayout();

        if (videoObject != null && videoObject.getCatchup_img() != null && !videoObject.getCatchup_img().isEmpty() && !videoObject.getCatchup_img().equals("")) {
            Utils.loadImage(videoObject.getCatchup_img(), myViewHolder.imageView);
        }

        // The Arabic title is preferred whatever the language setting; the English one is used
        // only when the Arabic is null.
        if (videoObject != null && videoObject.getTitleAr() != null) {
            myViewHolder.title.setText(videoObject.getTitleAr());
        } else if (videoObject != null && videoObject.getTitleEn() != null) {
            myViewHolder.title.setText(videoObject.getTitleEn());
        }


        // Rows with no start time hide the time label; a present start time is formatted and
        // lowercased.
        if (videoObject != null && videoObject.getStartTime() != null) {
            myViewHolder.time.setText(Utils.ConvertToDate(videoObject.getStartTime(),context).toLowerCase());
        } else {
            myViewHolder.time.setVisibility(View.GONE);
        }

        myViewHolder.channel.setText(ChannelName);
        // A new listener is set on every bind, replacing the one from the holder's previous
        // position, and it captures the item for this position. Any exception, including one from
        // a null item, is caught and printed, so the click then does nothing.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("video_id", videoObject.getId());
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView time;
        private TextView channel;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon);
            channel = itemView.findViewById(R.id.channel);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
        }
    }

}
