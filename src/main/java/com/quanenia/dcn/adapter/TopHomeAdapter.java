/*
 * Builds one ViewPager page per LatestVideos entry, showing its banner image with a top-10 badge
 * and label placed at the left for English and at the right otherwise. instantiateItem inflates
 * each page, adds it to the container and returns the view itself as the page key, which
 * isViewFromObject compares by identity and destroyItem removes. English pages load English_image
 * through Utils.loadImage; other pages load Arabic_image through Glide, falling back to
 * English_image when Arabic_image is empty or the text "null". A tap routes through the geo rule
 * to LiveFragment, VideoFragment or SubscribeNewGold.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quanenia.dcn.R;
import com.quanenia.dcn.data.LatestVideos;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopHomeAdapter extends PagerAdapter {

    FragmentActivity activity;
    List<LatestVideos> objects;
    private Picasso picasso;

    public TopHomeAdapter(FragmentActivity activity, List<LatestVideos> objects) {
        this.activity = activity;
        this.objects = objects;

        picasso = Picasso.get();
    }

    @Override
    public int getCount() {
        // Read live from the held list; after it changes, the pager needs notifyDataSetChanged to
        // see the new count.
        return objects.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public View instantiateItem(final ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container at the end of
        // instantiateItem.
        View viewLayout = inflater.inflate(R.layout.layout_image, container,
                false);
        LatestVideos data = objects.get(position);
        ImageView image_display = (ImageView) viewLayout.findViewById(R.id.image_display);
        ImageView top10_icon = viewLayout.findViewById(R.id.top_10_icon);
        TextView textviewTop = viewLayout.findViewById(R.id.textviewTop);
        image_display.setAdjustViewBounds(true);
        image_display.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top10_icon.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsTextview = (RelativeLayout.LayoutParams) textviewTop.getLayoutParams();
        // 25 dp in pixels for this display, e.g. 50 px at density 2.0, used as the label's side
        // margins.
        int dimen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, activity.getResources().getDisplayMetrics());
        // Any stored language other than PREF_EN takes the right-aligned branch and the Arabic
        // image.
        if (Utils.getPref(Constants.PREF_LANG, activity).equals(Constants.PREF_EN)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParamsTextview.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            top10_icon.setLayoutParams(layoutParams);
            layoutParamsTextview.setMargins(dimen, 0, dimen, 0);
            textviewTop.setLayoutParams(layoutParamsTextview);
            // The label text is cleared in both branches; only its visibility is set below.
            textviewTop.setText("");
            Utils.loadImage(data.English_image, image_display);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            top10_icon.setLayoutParams(layoutParams);
            layoutParamsTextview.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParamsTextview.setMargins(dimen, 0, dimen, 0);
            textviewTop.setLayoutParams(layoutParamsTextview);
            textviewTop.setText("");
            // Falls back to English_image when Arabic_image is the literal text "null" or empty.
            if (data.Arabic_image.equalsIgnoreCase("null") || data.Arabic_image.isEmpty() || data.Arabic_image.equalsIgnoreCase("")) {
                Glide.with(activity)
                        .load("https://admango.cdn.mangomolo.com/analytics/" + data.English_image)
                        .placeholder(R.drawable.placeholder_new)
                        .fitCenter()
                        .error(R.drawable.placeholder_new)
                        .into(image_display);
            } else {
                Glide.with(activity)
                        .load("https://admango.cdn.mangomolo.com/analytics/" + data.Arabic_image)
                        .placeholder(R.drawable.placeholder_new)
                        .fitCenter()
                        .error(R.drawable.placeholder_new)
                        .into(image_display);
            }
        }
        RelativeLayout relativeLayout = viewLayout.findViewById(R.id.parent_li);
        relativeLayout.getLayoutParams().width = Utils.getScreenWidth(activity);
        // Height is two film cell heights plus 100 px, so cells of 300 px give 700 px; width is
        // the full screen width.
        relativeLayout.getLayoutParams().height = Utils.getCellHeightFilm(activity) + Utils.getCellHeightFilm(activity) + 100;
        // requestLayout makes the changed width and height take effect on the next layout pass.
        relativeLayout.requestLayout();
        image_display.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Same routing as the banner rows: no id opens url in SubscribeNewGold;
            // otherwise the geo rule, then live or video.
            if (data.id != null) {
                /**
                 * Geo Block Category
                 */
                if (!Utils.AllowCountry(data.GeoStatus, data.GeoCountries, activity)) {
                    Utils.showMessage(activity, activity.getString(R.string.this_channel_is_not_allowed_in_your_country));
                } else {
                    // A url of "ramadan" swaps the badge image only on a tap that passed the geo
                    // check, and routing still continues below.
                    if (data.url != null && data.url.equals("ramadan")){
                        top10_icon.setImageDrawable(activity.getDrawable(R.drawable.ramadan_imageview));

                    }
                    // Unlike TopBannerAdapter, is_radio is not checked here, so radio items also
                    // route by banner_type.
                    if (data.banner_type.equalsIgnoreCase("live")) {
                        bundle.putString("channel_id", data.channel_id);
                        Utils.pushFragment(activity, "LiveFragment", R.id.main_fragment, true, bundle);
                    } else {
                        bundle.putString("cat_id", data.cat_id);
                        Utils.pushFragment(activity, "VideoFragment", R.id.main_fragment, true, bundle);
                    }
                }
            } else {
                bundle.putString("bannerURL", data.url);
                Utils.pushFragment(activity, "SubscribeNewGold", R.id.main_fragment, true, bundle);
            }
        });

        try {
            // top10 "yes" in any letter case shows badge and label with ic_top_10; any other value
            // or null hides both.
            if (data.top10 != null) {
                if (data.top10.equalsIgnoreCase("yes")) {
                    top10_icon.setVisibility(View.VISIBLE);
                    textviewTop.setVisibility(View.VISIBLE);
                    top10_icon.setImageDrawable((activity.getDrawable(R.drawable.ic_top_10)));
                } else {
                    top10_icon.setVisibility(View.GONE);
                    textviewTop.setVisibility(View.GONE);
                }
            } else {
                textviewTop.setVisibility(View.GONE);
                top10_icon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The adapter must add the page itself; ViewPager relies on instantiateItem for that.
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // object is the view returned by instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }
}
