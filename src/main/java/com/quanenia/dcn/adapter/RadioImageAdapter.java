/*
 * Binds a list of radio programs to RecyclerView rows. The stored language preference sets each
 * row's title, text alignment and layout direction. Taps on the row body or the play card go to
 * the registered ItemClickListener along with the adapter position. Taps on the share card call
 * shortenURL, which posts the program's page address to a shortening endpoint. When the JSON reply
 * has a success key, it opens the system share chooser with the shortened link. The list is kept
 * by reference, so later changes to it show only after a notify call such as the one in setFocus.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.RadioProgramData;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.google.android.material.card.MaterialCardView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

public class RadioImageAdapter extends RecyclerView.Adapter<RadioImageAdapter.ViewHolder> {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    private List<RadioProgramData> podcastInfoArrayList;

    /**
     * Used both to read the language preference on each bind and to start the share chooser from
     * the network callback.
     */
    private Context context;

    private int selected = 0;

    // data is passed into the constructor
    public RadioImageAdapter(Context context, List<RadioProgramData> podcastInfoArrayList) {
        this.mInflater = LayoutInflater.from(context);
        this.podcastInfoArrayList = podcastInfoArrayList;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = mInflater.inflate(R.layout.item_image_radio, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Masks the size bits out of screenLayout and compares them. The size constants are ordered
     * small, normal, large, xlarge, so both large and xlarge screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Direction, title and gravity are set in both branches because a recycled holder keeps
        // whatever the previous row set on it.
        RadioProgramData podcast = podcastInfoArrayList.get(position);

        //set data
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            // Only the exact English preference value takes this branch. Every other value gets
            // RTL, the Arabic title and right gravity.
            holder.main_constraint.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            holder.show_title.setText(podcast.en_title);
            holder.show_title.setGravity(Gravity.LEFT);
            holder.share_card.setOnClickListener(view -> shortenURL(podcast.ar_title, podcast.id));
        } else {
            holder.main_constraint.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            holder.show_title.setText(podcast.ar_title);
            holder.show_title.setGravity(Gravity.RIGHT);
            holder.share_card.setOnClickListener(view -> shortenURL(podcast.ar_title, podcast.id));

        }

    }

    private void shortenURL(String title, String templateId) {
        // The title is passed through Utils.fixTitle before it becomes the last path segment of
        // the shared page address.
        String fixed_title = Utils.fixTitle(title);
        RequestParams params = new RequestParams();
        // For a program with id 12, full_url is websiteLink followed by radio/audio/12/ and then
        // the fixed title.
        params.add("full_url", Constants.websiteLink + "radio/audio/" + templateId + "/" + fixed_title);
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.put("app_id", Constants.APP_ID);

        String url = Constants.indexURL + "endpoint/shorten_url/generate";

        AsyncHttpClient client = new AsyncHttpClient();

        // The post is asynchronous and shortenURL returns at once. The chooser is opened later,
        // only from onSuccess.
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);

                Utils.log("Share", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the presence of a success key is checked, not its value. If the data
                    // object or full_shorten_link is missing, an exception is thrown, caught below
                    // and logged, and no share sheet appears.
                    if (jsonObject.has("success")) {
                        String share_body = "Check out " + title + " via @sample_tv " +
                                jsonObject.getJSONObject("data").getString("full_shorten_link");

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, share_body);
                        sendIntent.setType("text/plain");

                        // A null chooser title makes the system use its default heading.
                        Intent shareIntent = Intent.createChooser(sendIntent, null);
                        context.startActivity(shareIntent);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network and HTTP errors are only logged, and the user sees nothing.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return podcastInfoArrayList.size();
    }

    public void setFocus(int position) {
        this.selected = position;
        notifyItemRangeChanged(0, podcastInfoArrayList.size() - 1);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView show_title;
        ConstraintLayout main_constraint;
        MaterialCardView play_card;

        MaterialCardView share_card;

        ViewHolder(View itemView) {
            super(itemView);
            // Each id looked up here must exist in item_image_radio, because listeners are
            // attached to the results without null checks.
            show_title = itemView.findViewById(R.id.show_title);
            main_constraint = itemView.findViewById(R.id.main_constraint);
            play_card = itemView.findViewById(R.id.play_card);
            share_card = itemView.findViewById(R.id.share_card);
            // Only the row body and the play card report through onClick. The share card is wired
            // on each bind in onBindViewHolder, because its action needs the bound program's title
            // and id.
            main_constraint.setOnClickListener(this);
            play_card.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the adapter is mid-update, and the
            // listener receives that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Only one listener is held. A later call replaces it, and passing null stops click
        // forwarding.
        this.mClickListener = itemClickListener;
    }

    // receives click events from the item views
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}
