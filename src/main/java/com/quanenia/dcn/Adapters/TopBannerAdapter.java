package com.quanenia.dcn.Adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

import java.util.ArrayList;

import privimex.abdelbasset.mangolibrary.CustomObjects.BannerObject;

/**
 * The banner strip at the top of the home, programme, series and cartoon pages. A tap on a
 * banner opens what it advertises, as the older banner strip does: a radio show's page, a live
 * channel, or the show's page; a banner blocked in the user's country shows a message instead.
 */
public class TopBannerAdapter extends RecyclerView.Adapter<TopBannerAdapter.ViewHolder> {

    private final ArrayList<BannerObject> data;
    private final FragmentActivity activity;

    public TopBannerAdapter(FragmentActivity activity, ArrayList<BannerObject> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_top_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BannerObject banner = data.get(position);
        String image = Utils.isEnglishLanguge(activity) && banner.getLtr_img() != null ? banner.getLtr_img() : banner.getImg();
        if (image != null && !image.isEmpty())
            Utils.loadImage(image, holder.image);
        if (banner.isRadio())
            holder.watchNow.setText(R.string.listen_now);
        else
            holder.watchNow.setText(holder.watchNowText);
        holder.image.setOnClickListener(v -> open(banner));
    }

    private void open(BannerObject banner) {
        if (!Utils.AllowCountry(banner.getGeo_status(), banner.getGeo_countries(), activity)) {
            Utils.showMessage(activity, activity.getString(R.string.this_channel_is_not_allowed_in_your_country));
            return;
        }
        Bundle bundle = new Bundle();
        if (banner.isRadio()) {
            bundle.putString("show_id", banner.getCategory_id());
            Utils.pushFragment(activity, "NewRadioFragment", R.id.main_fragment, true, bundle);
        } else if ("live".equalsIgnoreCase(banner.getBanner_type())) {
            bundle.putString("channel_id", banner.getChannel_id());
            Utils.pushFragment(activity, "LiveFragment", R.id.main_fragment, true, bundle);
        } else {
            bundle.putString("cat_id", banner.getCategory_id());
            Utils.pushFragment(activity, "VideoFragment", R.id.main_fragment, true, bundle);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView watchNow;
        CharSequence watchNowText;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.main_image);
            watchNow = itemView.findViewById(R.id.watch_now);
            watchNowText = watchNow.getText();
        }
    }
}
