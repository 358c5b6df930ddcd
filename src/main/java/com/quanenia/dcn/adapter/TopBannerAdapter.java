/*
 * Binds each LatestVideos entry into an item_top_banner row: Glide loads Constants.analyticsURL
 * plus English_image, the action row takes its direction from the language preference, and the
 * radio label comes from Resources localized to English or Arabic. Tapping the image pushes a
 * fragment chosen from the item's id, geo rule, is_radio and banner_type. The three my-list views
 * call addToList, which flips faved_id in the shared list, posts the change to the favorite_shows
 * endpoint, and flips it back when the reply is a rejection, unreadable or a failure. The list is
 * the caller's own, not a copy, so it sees every faved_id change.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanenia.dcn.R;
import com.quanenia.dcn.data.LatestVideos;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.google.android.material.card.MaterialCardView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class TopBannerAdapter extends RecyclerView.Adapter<TopBannerAdapter.ViewHolder> {


    /**
     * Serves as the Glide scope and the source of strings, drawables and the language preference
     * for every row.
     */
    FragmentActivity activity;
    /**
     * Held by reference; addToList and its response handlers write faved_id into these entries.
     */
    private ArrayList<LatestVideos> data;
    private LayoutInflater mInflater;
    /**
     * Set by setClickListener and read only in ViewHolder.onClick, where a null listener means the
     * click is ignored.
     */
    private ItemClickListener mClickListener;
    /**
     * Null until the first bind; holds Resources for the chosen language, read only for the
     * listen_now label.
     */
    private Resources resources;
    Intent mIntent;
    int pos;

    /**
     * The inflater is obtained once from the activity and reused for every row; the list is stored
     * as passed.
     */
    public TopBannerAdapter(FragmentActivity context, ArrayList<LatestVideos> posts) {
        this.mInflater = LayoutInflater.from(context);
        data = posts;
        activity = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = mInflater.inflate(R.layout.item_top_banner, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is caught and printed, so a failing item leaves its row
        // partly bound and the list keeps scrolling.
        try {

            // Reset before the Glide request, which also uses the logo as placeholder and error
            // image, so a recycled row starts from the logo.
            holder.mImageView.setImageDrawable(activity.getDrawable(R.mipmap.logo));

            // resources is refreshed when row 0 binds, or when any row binds before it is set.
            // Every other row reads whatever the last such bind left.
            if (position == 0 || resources == null) {
                // Any stored language other than PREF_EN selects Arabic.
                if (Utils.getPref(Constants.PREF_LANG, activity).equals(Constants.PREF_EN)) {
                    resources = getLocalizedResources(activity, Locale.ENGLISH);
                } else {
                    resources = getLocalizedResources(activity, Locale.forLanguageTag("ar"));
                }
            }
            LatestVideos model = data.get(position);
            // DiskCacheStrategy.ALL keeps both the fetched and the decoded image on disk;
            // dontTransform skips Glide's scale-type transformation.
            Glide.with(activity)
                    .load(Constants.analyticsURL + model.English_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.logo)
                    .dontTransform()
                    .error(R.mipmap.logo)
                    .into(holder.mImageView);
            // English lays the watch and favourite row out left to right; any other language lays
            // it out right to left.
            if (Utils.getPref(Constants.PREF_LANG, activity).equals(Constants.PREF_EN)) {
                holder.watch_favourite_linear.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } else {
                holder.watch_favourite_linear.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            // Only radio items relabel watch_now and show adiff_card; other items get the
            // layout's watch_now label back.
            holder.watch_now.setText(holder.watchNowText);
            if (model.is_radio != null) {
                if (model.is_radio.equalsIgnoreCase("1")) {
                    // Read through the localized resources, so this label follows the app's
                    // language choice rather than the device locale.
                    holder.watch_now.setText(resources.getString(R.string.listen_now));
                    holder.adiff_card.setVisibility(View.VISIBLE);
                }
            }

            // Routing: with no id, model.url opens in SubscribeNewGold without a geo
            // check. Otherwise the geo rule must pass. Then is_radio "1" opens NewRadioFragment
            // with show_id, banner_type "live" opens LiveFragment with channel_id, and anything
            // else opens VideoFragment with cat_id.
            holder.mImageView.setOnClickListener(v -> {
                // A fresh Bundle per tap carries the single id key chosen by the routing below.
                Bundle bundle = new Bundle();
                if (model.id != null) {
                    /**
                     * Geo Block Category
                     */
                    if (Utils.AllowCountry(model.GeoStatus, model.GeoCountries, activity)) {
                        if (model.is_radio != null) {
                            if (model.is_radio.equalsIgnoreCase("1")) {
                                bundle.putString("show_id", model.id);
                                Utils.pushFragment(activity, "NewRadioFragment", R.id.main_fragment, true, bundle);
                            } else {
                                // An is_radio value other than "1" gets the same live-or-video
                                // choice as a null is_radio.
                                if (model.banner_type.equalsIgnoreCase("live")) {
                                    bundle.putString("channel_id", model.channel_id);
                                    Utils.pushFragment(activity, "LiveFragment", R.id.main_fragment, true, bundle);
                                } else {
                                    bundle.putString("cat_id", model.cat_id);
                                    Utils.pushFragment(activity, "VideoFragment", R.id.main_fragment, true, bundle);
                                }
                            }
                        } else {
                            if (model.banner_type.equalsIgnoreCase("live")) {
                                bundle.putString("channel_id", model.channel_id);
                                Utils.pushFragment(activity, "LiveFragment", R.id.main_fragment, true, bundle);
                            } else {
                                bundle.putString("cat_id", model.cat_id);
                                Utils.pushFragment(activity, "VideoFragment", R.id.main_fragment, true, bundle);
                            }
                        }

                    } else {
                        Utils.showMessage(activity, activity.getString(R.string.this_channel_is_not_allowed_in_your_country));
                    }
                } else {
                    // The url goes as bannerURL, the only key set on this path.
                    bundle.putString("bannerURL", model.url);
                    Utils.pushFragment(activity, "SubscribeNewGold", R.id.main_fragment, true, bundle);
                }
            });

            // faved_id as the text "null" or "-1" shows the add label and plus icon; any other
            // non-null value, such as "12", shows remove and minus; a null field shows add.
            if (data.get(position).faved_id != null) {
                // The single | evaluates both comparisons but gives the same result as ||.
                if (data.get(position).faved_id.equalsIgnoreCase("null") | data.get(position).faved_id.equalsIgnoreCase("-1")) {
                    holder.adiff.setText(activity.getString(R.string.add_to_my_list));
                    holder.image_my_list.setImageDrawable(activity.getDrawable(R.drawable.ic_plus));
                } else {
                    holder.adiff.setText(activity.getString(R.string.remove_from_list));
                    holder.image_my_list.setImageDrawable(activity.getDrawable(R.drawable.ic_minus));
                }
            } else {
                holder.adiff.setText(activity.getString(R.string.add_to_my_list));
                holder.image_my_list.setImageDrawable(activity.getDrawable(R.drawable.ic_plus));
            }


            // All three listeners capture position from this bind rather than reading the holder's
            // current position at tap time.
            holder.card_my_list.setOnClickListener(view -> addToList(holder.image_my_list, holder.adiff, position));
            holder.image_my_list.setOnClickListener(view -> addToList(holder.image_my_list, holder.adiff, position));
            holder.adiff_card.setOnClickListener(view -> addToList(holder.image_my_list, holder.adiff, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns Resources that resolve strings for desiredLocale while leaving the context's own
     * configuration as it was.
     */
    Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        // Copied so setLocale changes only the new Configuration, not the one the context's
        // resources hold.
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        // createConfigurationContext builds a separate context for the copy; the caller's context
        // is unchanged.
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }


    /**
     * Needs a non-empty CHANNEL_USER_ID, otherwise it shows a login message and sends nothing. It
     * flips faved_id and the row's views first, then posts; the handlers flip it again by the same
     * rule unless the reply has success true. Example: faved_id "-1" becomes "0" with the add
     * label; a failed post then sees "0", not "-1", and sets "-1" with the remove label.
     */
    private void addToList(ImageView imageButton, TextView textView, int position) {
        if (Constants.CHANNEL_USER_ID.length() == 0) {
            Utils.showMessage(activity, activity.getString(R.string.please_login_first));
        } else {
            if (data.get(position).faved_id != null) {
                if (data.get(position).faved_id.equalsIgnoreCase("null") | data.get(position).faved_id.equalsIgnoreCase("-1")) {
                    data.get(position).faved_id = "0";
                    textView.setText(activity.getString(R.string.add_to_my_list));
                    imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_plus));
                } else {
                    data.get(position).faved_id = "-1";
                    textView.setText(activity.getString(R.string.remove_from_list));
                    imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_minus));
                }
            } else {
                data.get(position).faved_id = "0";
                textView.setText(activity.getString(R.string.add_to_my_list));
                imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_plus));
            }
            // Asks RecyclerView to rebind this position, so the row's final look comes from
            // onBindViewHolder reading the new faved_id.
            notifyItemChanged(position);
            // The body names the user and the item's cat_id but carries no add-or-remove flag; the
            // same request goes out for either direction.
            RequestParams requestParams = new RequestParams();
            requestParams.put("key", Constants.key);
            requestParams.put("user_id", Constants.user_id);
            requestParams.put("category_id", data.get(position).cat_id);
            requestParams.put("app_id", Constants.APP_ID);
            // The key is sent as a form field named X-API-KEY, not as an HTTP header.
            requestParams.put("X-API-KEY", Constants.USER_TOKEN);
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            // The post is asynchronous; the handler, created on the main thread here, delivers its
            // callbacks there, which lets them touch the row's views.
            asyncHttpClient.post(Constants.API_BASE_URL + "endpoint/channel_users/favorite_shows", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The bytes are decoded with the platform's default charset; a body that
                        // is not a JSON object throws into the catch below, which reverts.
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // A reply without a success key is handled the same as success false.
                        if (jsonObject.has("success")) {
                            // revert the local toggle when the server rejects it
                            if (!jsonObject.getBoolean("success")) {
                                if (data.get(position).faved_id.equalsIgnoreCase("-1")) {
                                    data.get(position).faved_id = "0";
                                    textView.setText(activity.getString(R.string.add_to_my_list));
                                    imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_plus));
                                } else {
                                    data.get(position).faved_id = "-1";
                                    textView.setText(activity.getString(R.string.remove_from_list));
                                    imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_minus));
                                }
                            }
                        } else {
                            if (data.get(position).faved_id.equalsIgnoreCase("-1")) {
                                data.get(position).faved_id = "0";
                                textView.setText(activity.getString(R.string.add_to_my_list));
                                imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_plus));
                            } else {
                                data.get(position).faved_id = "-1";
                                textView.setText(activity.getString(R.string.remove_from_list));
                                imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_minus));
                            }
                        }
                        notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure reverts the toggle by the same faved_id rule as a
                        // rejection.
                        if (data.get(position).faved_id.equalsIgnoreCase("-1")) {
                            data.get(position).faved_id = "0";
                            textView.setText(activity.getString(R.string.add_to_my_list));
                            imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_plus));
                        } else {
                            data.get(position).faved_id = "-1";
                            textView.setText(activity.getString(R.string.remove_from_list));
                            imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_minus));
                        }
                        notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The row is then redrawn from the final faved_id, as in onSuccess.
                    if (data.get(position).faved_id.equalsIgnoreCase("-1")) {
                        data.get(position).faved_id = "0";
                        textView.setText(activity.getString(R.string.add_to_my_list));
                        imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_plus));
                    } else {
                        data.get(position).faved_id = "-1";
                        textView.setText(activity.getString(R.string.remove_from_list));
                        imageButton.setImageDrawable(activity.getDrawable(R.drawable.ic_minus));
                    }
                    notifyItemChanged(position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counted live from the shared list; whoever changes its size must notify the adapter.
        return data.size();
    }

    /**
     * No bounds check; an id outside 0..size-1 throws IndexOutOfBoundsException from the list.
     */
    public LatestVideos getItem(int id) {
        return data.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up each child view once at creation so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout card_my_list;
        TextView adiff, watch_now;
        CharSequence watchNowText;
        ImageView image_my_list, mImageView;
        MaterialCardView adiff_card;
        LinearLayout watch_favourite_linear;

        ViewHolder(View itemView) {
            super(itemView);
            card_my_list = itemView.findViewById(R.id.card_my_list);
            adiff = itemView.findViewById(R.id.adiff);
            watch_now = itemView.findViewById(R.id.watch_now);
            // Captured right after inflation, before any bind relabels it, so it holds the
            // layout's own label for restoring non-radio rows.
            watchNowText = watch_now.getText();
            image_my_list = itemView.findViewById(R.id.image_my_list);
            adiff_card = itemView.findViewById(R.id.adiff_card);
            mImageView = itemView.findViewById(R.id.main_image);
            watch_favourite_linear = itemView.findViewById(R.id.watch_favourite_linear);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the adapter has pending updates;
            // that value reaches the listener unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
