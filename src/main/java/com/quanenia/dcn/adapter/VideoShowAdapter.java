/*
 * Binds Video items into item_video_show cells. On tap it pushes "VideoFragment" with the video's
 * category id as "cat_id" and its id as "video_id". The Context must be an Activity for the cell
 * height and a FragmentActivity for the fragment push. The image height is set both when a holder
 * is created and on every bind, and movies are shown centre-cropped.
 */
package com.quanenia.dcn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.PremuimVideoTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoShowAdapter extends RecyclerView.Adapter<VideoShowAdapter.MyViewHolder> {
    private Context context;
    private List<Video> videoList;
    private Picasso picasso;
    private PremuimVideoTest videoTest;


    public VideoShowAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        videoTest = new PremuimVideoTest(context);
        picasso = Picasso.get();
    }

    @Override
    public VideoShowAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_show, parent, false);
        return new VideoShowAdapter.MyViewHolder(itemView);
    }

    // binds the data to the views in each cell
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull VideoShowAdapter.MyViewHolder holder, int position) {

        final Video videoObject = videoList.get(position);
        Utils.setTransition(context,holder.imageView);
        holder.imageView.getLayoutParams().height = Utils.getCellHeight((Activity)context);
        // The category id is compared case-insensitively with Constants.MOVIES_ID; only a match
        // switches the image to CENTER_CROP.
        if(videoObject.getCategoryId() != null && videoObject.getCategoryId().equalsIgnoreCase(Constants.MOVIES_ID)){
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        holder.imageView.requestLayout();
        if (videoObject != null){
            // No image load is started for a null or empty URL.
            if(videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals("")) {
                Utils.loadImage(videoObject.getImg(), holder.imageView);
            }
        }
        // The Arabic title wins over the English one when both are present.
        if (videoObject != null && videoObject.getTitleAr() != null){
            holder.title.setText(videoObject.getTitleAr());
        }
        else if (videoObject != null && videoObject.getTitleEn() != null){
            holder.title.setText(videoObject.getTitleEn());
        }

        // Writes "0" into the list's own Video object, so any other code sharing this list sees
        // the change. The ribbon is hidden in both branches.
        videoObject.setPremium("0");
        if(videoObject.getPremium().contains("1")) {
            holder.ribbon.setVisibility(View.GONE);
        } else {
            holder.ribbon.setVisibility(View.GONE);
        }

        // PLAY Video
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cat_id", videoObject.getCategoryId());
                bundle.putString("video_id", videoObject.getId());
                Utils.pushFragment((FragmentActivity)context, "VideoFragment", R.id.main_fragment, true, bundle);
            }
        });

    }

    // total number of cells
    @Override
    public int getItemCount() {
        return videoList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView, ribbon;
        private TextView title;
        public MyViewHolder(View view){
            // The outer Context is cast to Activity here too, so a non-Activity context fails as
            // soon as the first holder is created.
            super(view);
            imageView = (ImageView) view.findViewById(R.id.icon);
            Utils.setTransition(context,imageView);
            imageView.getLayoutParams().height = Utils.getCellHeight((Activity)context);
            imageView.requestLayout();
            title = (TextView) view.findViewById(R.id.title);
            ribbon = (ImageView) view.findViewById(R.id.ribbon);
        }

    }

}
