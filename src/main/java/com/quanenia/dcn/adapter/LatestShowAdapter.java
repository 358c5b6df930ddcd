/*
 * Turns a list of Video items into cards inflated from video_view. Each card gets a title and
 * artwork chosen by the saved language preference, a size worked out from screen metrics, and a
 * top-ten badge when the item is flagged. The two booleans given at construction steer binding:
 * vertical selects the film-sized cell, and specific_top_10_Number shows a per-rank badge instead
 * of the generic one. Tapping the artwork routes by item kind: radio items push NewRadioFragment,
 * items of list type "videos" start VideoActivity, and all others push VideoFragment with ids in a
 * Bundle. The context is cast to both Activity and FragmentActivity, so it must be an activity of
 * that kind.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LatestShowAdapter extends RecyclerView.Adapter<LatestShowAdapter.ViewHolder> {

    private List<Video> videoList;
    private Context context;
    private Picasso picasso;
    /**
     * Package-private flags. specific_top_10_Number stays false when the three-argument
     * constructor is used.
     */
    boolean vertical, specific_top_10_Number;

    /**
     * With this constructor every top-ten item gets the generic ic_top_10 badge, because
     * specific_top_10_Number keeps its default of false.
     */
    public LatestShowAdapter(List<Video> videoList, Context context, boolean vertical) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.get();
        this.vertical = vertical;
    }

    public LatestShowAdapter(List<Video> videoList, Context context, boolean vertical, boolean specific_top_10_Number) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.get();
        this.vertical = vertical;
        this.specific_top_10_Number = specific_top_10_Number;
    }

    @Override
    public LatestShowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {

        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_view, parent, false);

        return new LatestShowAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every bind step runs inside this try. Any exception stops binding at the failing step
        // and is only printed; this includes a failed cast of context and a null list entry.
        try {

            final Video video = videoList.get(position);

            // Any preference value other than PREF_EN selects the Arabic title and artwork. If
            // getPref returns null, equals throws and the outer catch logs it.
            if(Utils.getPref(Constants.PREF_LANG , context).equals(Constants.PREF_EN)){
                holder.title.setText(video.getTitleEn());

                // The literal text "null" counts as no image, in any letter case. The generic img
                // is the fallback. If neither is usable, the ImageView is left untouched and keeps
                // whatever it showed before.
                if (video.getEnglish_image() != null && !video.getEnglish_image().equalsIgnoreCase("null")){
                    Utils.loadImage(video.getEnglish_image(), holder.icon);
                } else if (video.getImg() != null && !video.getImg().isEmpty() && !video.getImg().equals("")) {
                    Utils.loadImage(video.getImg(), holder.icon);
                }

            }else{
                holder.title.setText(video.getTitleAr());
                if (video.getArabic_image() != null && !video.getArabic_image().equalsIgnoreCase("null"))  {
                    Utils.loadImage(video.getArabic_image(), holder.icon);
                }else if (video.getImg() != null && !video.getImg().isEmpty() && !video.getImg().equals("")) {
                    Utils.loadImage(video.getImg(), holder.icon);
                }

            }

            // Compares resolved colour ints. Only the color_two theme changes the title colour; no
            // other branch sets it.
            if (Constants.THEME_COLOR == context.getResources().getColor(R.color.color_two)) {
                holder.title.setTextColor(context.getResources().getColor(R.color.color_blue));
            }


            // The season label is hidden for every item in this adapter.
            holder.season.setVisibility(View.GONE);

            // A separate try keeps a badge failure from skipping the sizing and click wiring
            // below. For example, a null getTop10_order() makes the String switch throw
            // NullPointerException, which is caught here.
            try {
                // Only a top10 value equal to "yes", in any case, shows the badge. Null or any
                // other value hides it, so a recycled cell does not keep an old badge.
                if (video.getTop10() != null) {
                    if (video.getTop10().equalsIgnoreCase("yes")) {
                        holder.top_10_icon.setVisibility(View.VISIBLE);
                        if (specific_top_10_Number) {

                            int number;

                            // Maps the rank text to an index equal to 9 minus the rank, so "9"
                            // gives 0 and "1" gives 8. Anything else, including "10", gives -1.
                            switch (video.getTop10_order()) {
                                case "9":
                                    number = 0;
                                    break;

                                case "8":
                                    number = 1;
                                    break;

                                case "7":
                                    number = 2;
                                    break;

                                case "6":
                                    number = 3;
                                    break;

                                case "5":
                                    number = 4;
                                    break;

                                case "4":
                                    number = 5;
                                    break;

                                case "3":
                                    number = 6;
                                    break;

                                case "2":
                                    number = 7;
                                    break;

                                case "1":
                                    number = 8;
                                    break;

                                default:
                                    number = -1;
                                    break;

                            }

                            // Each index leads back to the drawable named after the original rank.
                            // For example, "3" becomes 6 and then ic_top_3. Index -1 falls to the
                            // default and shows the generic ic_top_10.
                            switch (number) {
                                case 0: {
                                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_9));
                                    break;
                                }
                                case 1: {
                                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_8));
                                    break;
                                }
                                case 2: {
                                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_7));
                                    break;
                                }
                                case 3: {
                                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_6));
                                    break;
                                }
                                case 4: {
                                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_5));
                                    break;
                                }
                                case 5: {
                                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_4));
                                    break;
                                }
                                case 6: {
                                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_3));
                                    break;
                                }
                                case 7: {
                                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_2));
                                    break;
                                }
                                case 8: {
                                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_1));
                                    break;
                                }
                                default: {
                                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_10));
                                    break;
                                }

                            }
                        } else {
                            holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_10));
                        }

                    } else {
                        holder.top_10_icon.setVisibility(View.GONE);
                    }
                } else {
                    holder.top_10_icon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cell sizing is applied only when a category id is present. Otherwise the size from
            // the XML or from an earlier bind stays in place.
            if (video.getCategoryId() != null) {
                // Vertical lists and movie items get film-sized cells, even when vertical is
                // false.
                if (vertical || video.getCategoryId().equalsIgnoreCase(Constants.MOVIES_ID)) {
                    // A null lock flag resizes the whole card layout. Any non-null flag, even "0",
                    // resizes the icon instead.
                    if (video.getIslocked() == null) {
                        holder.layout.getLayoutParams().height = Utils.getCellHeightFilm((Activity) context) - 120;
                    } else {
                        // Integer division: on a 1080-pixel-wide screen the icon is 1080 / 3 - 50
                        // = 310 pixels wide.
                        holder.icon.getLayoutParams().width = Utils.getScreenWidth((Activity) context) / 3 - 50;
                        holder.icon.getLayoutParams().height = Utils.getCellHeightFilm((Activity) context) - 110;
                    }

                } else {
                    holder.icon.getLayoutParams().height = Utils.getCellHeight((Activity) context);
                    // On a 1080-pixel-wide screen this gives 1080 / 2 - 50 = 490 pixels.
                    holder.icon.getLayoutParams().width = Utils.getScreenWidth((Activity) context) / 2 - 50;
                }
            }


            // Changing fields of the existing LayoutParams does not trigger a new measure by
            // itself, so a layout pass is requested here.
            holder.icon.requestLayout();

            // The listener is replaced on every bind, so a recycled holder always routes to the
            // video it currently shows.
            holder.icon.setOnClickListener((v) -> {

                Bundle bundle = new Bundle();
                // Radio items are those whose flag is exactly "1". They open by show id and skip
                // every branch below.
                if (video.getIsRadio() != null && video.getIsRadio().equalsIgnoreCase("1")) {
                    bundle.putString("show_id", video.getId());
                    Utils.pushFragment((FragmentActivity) context, "NewRadioFragment", R.id.main_fragment, true, bundle);

                } else if (video.getList_type() != null && video.getList_type().equalsIgnoreCase("videos")) {
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("video_id", video.getId());
                    context.startActivity(intent);

                } else {

                    // The literal comes first, so a null category id yields false. The match is
                    // case-sensitive. For seasons, cat_id comes from the stored preference rather
                    // than from the video.
                    if ("seasons".equals(video.getCategoryId())) {
                        bundle.putString("season_id", video.getId());
                        bundle.putString("cat_id", Utils.getPref(Constants.category_id, context));
                    } else {
                        bundle.putString("cat_id", video.getId());
                    }

                    // Movie items carry their id under "movie" as well as under "cat_id".
                    if (video.getCategoryId() != null && video.getCategoryId().equalsIgnoreCase(Constants.MOVIES_ID)) {
                        bundle.putString("movie", video.getId());
                    }

                    Utils.pushFragment((FragmentActivity) context, "VideoFragment", R.id.main_fragment, true, bundle);
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // total number of cells
    @Override
    public int getItemCount() {
        // Item count follows the list size, so changes to the list appear only after the caller
        // notifies the adapter.
        return videoList.size();
    }


    /**
     * Looks up the card's child views once per inflated view, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private TextView season;
        private TextView time;
        private ImageView icon;
        private ImageView top_10_icon;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            top_10_icon = (ImageView) view.findViewById(R.id.top_10_icon);
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            season = (TextView) view.findViewById(R.id.season);
            time = (TextView) view.findViewById(R.id.time);
            layout = (LinearLayout) view.findViewById(R.id.linearVideo);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the item was removed or
            // a layout is pending. Listeners receive that value unchanged.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Stays null until setClickListener is called; onClick checks for null before using it.
     */
    private ItemClickListener mClickListener;

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
