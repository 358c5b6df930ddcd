/*
 * Shows Video entries in the video_view layout as programme cells whose title is the start time.
 * The row at selectedItem gets a light blue title and every other row a white one, so a caller
 * picks a row with setSelectedItem and then refreshes the adapter. Each bind also sizes the
 * thumbnail from the screen, which needs the context passed in to be an Activity.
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
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CatchRadioAdapter extends RecyclerView.Adapter<CatchRadioAdapter.MyViewHolder> {

    private List<Video> videoList;
    private Context context;
    /**
     * -1 matches no position, so all titles start white.
     */
    private int selectedItem = -1;
    private Picasso picasso;
    private int placeholder = 0;

    public CatchRadioAdapter(List<Video> videolist, Context context, int placeholder) {
        this.videoList = videolist;
        this.context = context;
        this.picasso = Picasso.get();
        this.placeholder = placeholder;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_view, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        Video mObj = videoList.get(i);
        if (mObj.getStartTime() != null) {
            myViewHolder.title.setText(mObj.getStartTime());
        }

        // The season label is not used in this list and is hidden on every bind.
        myViewHolder.season.setVisibility(View.GONE);

        if (selectedItem == i) {
            myViewHolder.title.setTextColor(context.getResources().getColor(R.color.blue_light));
        } else {
            myViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
        }

        if (mObj.getImg() != null && !mObj.getImg().isEmpty() && !mObj.getImg().equals("")) {
            Utils.loadImage(mObj.getImg(), myViewHolder.icon);
        }

        try {
            // Only a top10 value equal to "yes", in any letter case, shows the badge. A null or
            // any other value hides it, which also clears it on recycled rows.
            if (mObj.getTop10() != null) {
                if (mObj.getTop10().equalsIgnoreCase("yes")) {
                    myViewHolder.top_10_icon.setVisibility(View.VISIBLE);
                    myViewHolder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_10));

                } else {
                    myViewHolder.top_10_icon.setVisibility(View.GONE);

                }
            } else {
                myViewHolder.top_10_icon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The casts throw ClassCastException if the adapter was built with a non-Activity context.
        // Width is half the screen minus 45 pixels, so a 1080-pixel screen gives 1080 / 2 - 45 =
        // 495, and height is the cell height plus 15.
        myViewHolder.icon.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 15;
        myViewHolder.icon.getLayoutParams().width = (Utils.getScreenWidth((Activity) context) / 2) - 45;
        myViewHolder.icon.requestLayout();


    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView time;
        private TextView season;
        private ImageView icon;
        private ImageView top_10_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            top_10_icon = itemView.findViewById(R.id.top_10_icon);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            season = itemView.findViewById(R.id.season);
            time = itemView.findViewById(R.id.time);
        }
    }

}
