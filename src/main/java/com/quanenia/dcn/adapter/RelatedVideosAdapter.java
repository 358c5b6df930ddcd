/*
 * Binds related videos to RecyclerView cards sized by Utils.getCellHeight and getCellWidth. Both
 * take the constructor's context cast to Activity, so any other Context type throws
 * ClassCastException. Each bind loads the image when it has a name and shows the first non-null
 * title among Arabic, English and plain. It also shows a formatted duration when the stored text
 * parses as an integer. A PremuimVideoTest is built from the same context when the adapter is
 * constructed.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.PremuimVideoTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RelatedVideosAdapter extends RecyclerView.Adapter<RelatedVideosAdapter.MyViewHolder> {

    private Context context;

    private List<Video> videoList;
    private Picasso picasso;
    private PremuimVideoTest videoTest;

    public RelatedVideosAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        picasso = Picasso.get();
        videoTest = new PremuimVideoTest(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_video, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Video video = videoList.get(position);

        Utils.setTransition(context, holder.imageView);

        if (Constants.MOVIES_ID.equalsIgnoreCase(video.getCategoryId())) {
            holder.imageView.getLayoutParams().height = Utils.getCellHeight((Activity) context);
            holder.imageView.getLayoutParams().width = Utils.getCellWidth((Activity) context);
            holder.imageView.requestLayout();
        } else {
            holder.imageView.getLayoutParams().height = Utils.getCellHeight((Activity) context);
            holder.imageView.getLayoutParams().width = Utils.getCellWidth((Activity) context);
            holder.imageView.requestLayout();
        }


        // The image is loaded only when the name is non-null and non-empty. Otherwise the image
        // view keeps what it showed before.
        if (!(video == null)) {
            if (!(video.getImg() == null)) {
                if (!video.getImg().isEmpty()&&!video.getImg().equals("")) {
                    Utils.loadImage(video.getImg(),holder.imageView);
                }
            }
        }

        if (!(video == null)) {
            // These are null checks only, so an empty Arabic title still wins over a non-empty
            // English one. When all three are null, the title view is set to GONE.
            if (!(video.getTitleAr() == null)) {
                holder.title.setText(video.getTitleAr());
            } else if (!(video.getTitleEn() == null)) {
                holder.title.setText(video.getTitleEn());
            } else if (!(video.getTitle() == null)) {
                holder.title.setText(video.getTitle());
            } else {
                holder.title.setVisibility(View.GONE);
            }
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (!(video == null)) {
            if (!(video.getDuration() == null)) {
                try {
                    // Integer.valueOf throws NumberFormatException for text such as "12.5" or "",
                    // and the catch then hides the time view. Visibility is set in every branch
                    // because holders are recycled.
                    holder.time.setText(Utils.getFrameduration(Integer.valueOf(video.getDuration())));
                    holder.time.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.time.setVisibility(View.GONE);
                }
            } else {
                holder.time.setVisibility(View.GONE);
            }
        } else {
            holder.time.setVisibility(View.GONE);
        }


        if (video.getPremium().contains("1")) {
            holder.ribbon.setVisibility(View.GONE);

        }else{
            holder.ribbon.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView, ribbon;

        private TextView title, time;

        public MyViewHolder(View itemView) {

            super(itemView);
            // Views are looked up once per holder, so later binds reuse them without calling
            // findViewById again.
            imageView = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            ribbon = itemView.findViewById(R.id.ribbon);
        }
    }
}
