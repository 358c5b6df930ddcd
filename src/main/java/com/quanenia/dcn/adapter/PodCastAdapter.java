/*
 * Shows Live items as podcast tiles with a localized title, a themed title colour and an icon
 * sized to half the screen. onBindViewHolder picks the English or Arabic title from the PREF_LANG
 * preference and loads the icon through Utils.loadImage. Clicks are registered only on the icon;
 * the ViewHolder forwards them with the adapter position to the optional ItemClickListener. The
 * context must be an Activity for the sizing casts.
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
import com.quanenia.dcn.data.Live;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PodCastAdapter extends RecyclerView.Adapter<PodCastAdapter.ViewHolder> {

    private List<Live> videoList;
    private Context context;
    private PodCastAdapter.ItemClickListener mClickListener;
    private Picasso picasso;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView top_10_icon, icon;
        private TextView title, season, time;

        ViewHolder(View view) {
            super(view);
            top_10_icon = view.findViewById(R.id.top_10_icon);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            season = view.findViewById(R.id.season);
            time = view.findViewById(R.id.time);
            // Only the icon is clickable; taps elsewhere on the row reach no listener.
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped while no listener is set; getAdapterPosition gives the row's
            // current position rather than the position it was bound at.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public PodCastAdapter(List<Live> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.get();
    }

    @Override
    public PodCastAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_podcast, parent, false);
        return new PodCastAdapter.ViewHolder(itemView);
    }

    // allows clicks events to be caught
    public void setClickListener(PodCastAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final PodCastAdapter.ViewHolder holder, final int position) {
        final Live video = videoList.get(position);
        // English is used only when the language preference equals PREF_EN; any other value,
        // Arabic included, shows the Arabic title.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            holder.title.setText(video.getTitleEn());
        } else {
            holder.title.setText(video.getTitleAr());
        }
        // Title text turns blue only when the app's theme colour equals color_two.
        if (Constants.THEME_COLOR == context.getResources().getColor(R.color.color_two)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_blue));
        }

        holder.season.setVisibility(View.GONE);

        // Leaves the previous image in place when the icon URL is null or empty, so a recycled
        // holder can still show an older icon.
        if (video.getIcon() != null && !video.getIcon().isEmpty() && !video.getIcon().equals("")
        ){
            Utils.loadImage(video.getIcon(), holder.icon);
        }

        holder.icon.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 15;
        // Width is half the screen minus 10 px, e.g. 540 - 10 = 530 px on a 1080 px screen, with
        // the height 15 px taller than the standard cell.
        holder.icon.getLayoutParams().width = (Utils.getScreenWidth((Activity) context) / 2) - 10;
        holder.icon.requestLayout();
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
    // receives clicks on an item's icon
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
