/*
 * Binds a list of Show items into program tiles, each with a thumbnail and a localized title.
 * onBindViewHolder picks the app thumbnail over the plain thumbnail when one is usable and loads
 * it through Utils.loadImage. The title text and colour are set from the language preference and
 * the theme. The title view itself is set to GONE on every bind, so the image is what the tile
 * shows.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.MyViewHolder> {

    private List<Show> showList;
    private Context context;
    private Picasso picasso;
    TransitionDrawable trans;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, ribbon, ramadan_ImageView;
        private TextView title;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.icon);
            Utils.setTransition(context, imageView);
            title = view.findViewById(R.id.title);
            ribbon =  view.findViewById(R.id.ribbon);
        }
    }


    public ProgramAdapter(List<Show> showList, Context context) {
        this.showList = showList;
        this.context = context;
        this.picasso = Picasso.get();
    }

    @Override
    public ProgramAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_program, parent, false);
        return new ProgramAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Show show = showList.get(position);
        String thumbnail =  show.getThumbnail();
        // The app thumbnail wins unless it is null, empty or the literal text "null", which the
        // check treats as missing; otherwise getThumbnail is kept.
        if(show.getAppThumbnail() != null && !show.getAppThumbnail().isEmpty() && !show.getAppThumbnail().equalsIgnoreCase("null")){
            thumbnail = show.getAppThumbnail();
        }

        // Titles of shows whose parent id matches MOVIES_ID are centred both ways; other rows keep
        // the layout's gravity.
        if(show.getParentId() != null){
            if(show.getParentId().equalsIgnoreCase(Constants.MOVIES_ID)) {
                holder.title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
        }

        if (show != null) {
            if (thumbnail != null && !thumbnail.isEmpty() && !thumbnail.equals("")) {
                Utils.loadImage(thumbnail, holder.imageView);
            }
        }
        holder.imageView.requestLayout();
        // The title is hidden on every bind, yet its text and colour are still set below.
        holder.title.setVisibility(View.GONE);

        // Shows the English title only when the language preference equals PREF_EN, and the Arabic
        // one for any other value.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            holder.title.setText(show.getTitleEn());
        } else {
            holder.title.setText(show.getTitleAr());
        }
        if(Constants.THEME_COLOR == context.getResources().getColor(R.color.color_two)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_blue));
        }
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }
}
