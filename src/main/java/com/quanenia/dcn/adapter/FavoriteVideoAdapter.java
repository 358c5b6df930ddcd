/*
 * Binds a list of Video objects to favorite cards in a RecyclerView. Each row shows the video's
 * image, a title chosen by language fallback, and its duration formatted from seconds. Tapping a
 * row opens VideoActivity with the video's id. The adapter keeps the list passed to its
 * constructor, and getItemCount reads that same list each time.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.PremuimVideoTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavoriteVideoAdapter extends RecyclerView.Adapter<FavoriteVideoAdapter.MyViewHolder> {
    private Context context;
    private List<Video> videoList;
    private Picasso picasso;
    private PremuimVideoTest videoTest;

    /**
     * The list is kept by reference, so changes the caller makes to it show up after a notify call
     * on this adapter.
     */
    public FavoriteVideoAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.get();
        videoTest = new PremuimVideoTest(context);
    }

    /**
     * Looks up the row's views once when it is inflated, so binding a recycled row does not search
     * the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private TextView time, title;
        private ImageView ribbon;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.image);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            ribbon = view.findViewById(R.id.ribbon);

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the XML layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favorite_episode, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // An element of the list may be null, which is why the image, title and duration steps
        // each check for null.
        final Video videoObject = videoList.get(position);

        Utils.setTransition(context, holder.imageView);
        // The context is cast to Activity, so the adapter must be built with an Activity context.
        // Otherwise this throws ClassCastException. requestLayout is needed because editing the
        // layout params in place does not trigger a relayout.
        holder.imageView.getLayoutParams().height = Utils.getCellHeight((Activity) context);
        holder.imageView.requestLayout();

        if (videoObject != null) {
            // The image is loaded only when its path is non-null and non-empty.
            if (videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals(""))
                Utils.loadImage(videoObject.getImg(), holder.imageView);
        }

        if (videoObject != null) {
            // Title order is Arabic, then English, then the generic title. For example, titleAr
            // null and titleEn "News" shows "News". If all three are null, the text is left as it
            // was.
            if (videoObject.getTitleAr() != null) {
                holder.title.setText(videoObject.getTitleAr());
            } else if (videoObject.getTitleEn() != null) {
                holder.title.setText(videoObject.getTitleEn());
            } else if (videoObject.getTitle() != null) {
                holder.title.setText(videoObject.getTitle());
            }
        }

        if (videoObject != null && videoObject.getDuration() != null) {
            // The duration is a string of whole seconds. Text that is not a number makes parseLong
            // throw NumberFormatException, and this method does not catch it.
            long timeSeconds = Long.parseLong(videoObject.getDuration());
            holder.time.setText(Utils.convertSecondsToHMm(timeSeconds));
        } else {
            holder.time.setVisibility(View.GONE);
        }

        if (videoObject.getPremium().contains("1"))
            holder.ribbon.setVisibility(View.GONE);
        else
            holder.ribbon.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The video id travels under the extra key "video_id". Any exception from
                    // starting the activity is printed and swallowed, so a failed tap does nothing
                    // visible.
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
        // The count follows the current size of the shared list.
        return videoList.size();
    }
}
