/*
 * Lists radio catch-up entries as rows with a thumbnail or a fallback placeholder, a title and a
 * start time shown twice. The placeholder resource id comes from the constructor and is used
 * whenever an entry has no category thumbnail. onBindViewHolder highlights the row at
 * Constants.CATCH_UP_LIST_ITEM and resets every other row to transparent. The context must be an
 * Activity for the sizing casts.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.CatchupRadio;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RadioCatchupAdapter extends RecyclerView.Adapter<RadioCatchupAdapter.MyViewHolder> {

    private List<CatchupRadio> radioObjectList;
    private Context context;
    private Picasso picasso;
    /**
     * Drawable resource id set as the icon background when an entry has no category thumbnail.
     */
    int placeholder;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, ribbon;
        private TableRow tableRow;
        private TextView title, origin;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.icon);
            title =  view.findViewById(R.id.title);
            origin =  view.findViewById(R.id.origin);
            ribbon = view.findViewById(R.id.ribbon);
            tableRow = view.findViewById(R.id.table_row);
        }
    }

    public RadioCatchupAdapter(List<CatchupRadio> videoList, Context context, int placeholder) {
        this.radioObjectList = videoList;
        this.context = context;
        this.picasso = Picasso.get();
        this.placeholder = placeholder;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_radio_catchup, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every other row is set back to transparent, so a recycled holder does not keep the grey
        // highlight from an earlier position.
        if (position == Constants.CATCH_UP_LIST_ITEM) {
            holder.tableRow.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        }else{
            holder.tableRow.setBackgroundColor(Color.TRANSPARENT);
        }
        final CatchupRadio radio = radioObjectList.get(position);

        Utils.setTransition(context, holder.imageView);
        // The icon height comes from getCellHeight5 and its width from getCellHeightFilm, not from
        // the screen width as in the other adapters.
        holder.imageView.getLayoutParams().height = Utils.getCellHeight5((Activity) context);
        holder.imageView.getLayoutParams().width = Utils.getCellHeightFilm((Activity) context);
        holder.imageView.requestLayout();

        // With no usable category thumbnail, the placeholder is set as the background, and
        // whatever image the view already holds is left as it is.
        if (radio != null && radio.getCat_thumbnail() != null && !radio.getCat_thumbnail().isEmpty() && !radio.getCat_thumbnail().equals("")) {
            Utils.loadImage(radio.getCat_thumbnail(), holder.imageView);
        }else{
            holder.imageView.setBackgroundResource(placeholder);
        }

        // The title falls back from a non-empty Arabic title to a non-empty English one, then to
        // getTitle.
        if (radio != null && radio.getTitleAr() != null && radio.getTitleAr().length() > 0) {
            holder.title.setText(radio.getTitleAr());
        } else if (radio != null && radio.getTitleEn() != null && radio.getTitleEn().length() > 0) {
            holder.title.setText(radio.getTitleEn());
        } else {
            holder.title.setText(radio.getTitle());
        }
        // The start time is passed to Utils.formatChange with source pattern HH:mm:ss and target
        // HH:mm and labelled UAE, followed by the result of Utils.timeTOGMT labelled GMT.
        holder.origin.setText("UAE - " + Utils.formatChange(radio.getStartTime(), "HH:mm:ss", "HH:mm") + " | GMT - " + Utils.timeTOGMT(radio.getStartTime()));


        if (radio != null) {
            // Both branches hide the ribbon, so its visibility does not depend on the premium
            // value.
            if (radio.getPremium().contains("1")) {
                holder.ribbon.setVisibility(View.GONE);
            } else {
                holder.ribbon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return radioObjectList.size();
    }
}
