/*
 * Shows one film's detail screen. It reads a poster URL and film id from the fragment arguments,
 * draws the poster at once, then fetches the title, duration, production year, related films and
 * cast over HTTP and fills the bound views from the JSON. The fetched id, title and duration are
 * kept in videoObject, which later drives the play button, the favourite toggle and the share
 * links, so those actions carry server data only after the detail request succeeds. A second
 * request reads the user's favourites to set the starting favourite icon and flag, which the
 * favourite button then flips after each server call. Tapping a related film pushes a new instance
 * of this fragment built with the same argument keys.
 */
package com.quanenia.dcn.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.webservice.Reachability;
import com.quanenia.dcn.webservice.RestClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilmDetailFragment extends Fragment {

    private static final String TAG = "FilmDetailFragment";
    /**
     * Text taken from the detail response; duration ends up holding the converted text shown on
     * screen, not the raw seconds value.
     */
    String title;
    String duration;
    String production;
    /**
     * Comes from the "FilmId" argument; it is sent as video_id in the detail request and compared
     * with each id in the favourites list.
     */
    String filmID;
    /**
     * ButterKnife fills this and the other annotated views in onCreateView, so they are null
     * before bind runs.
     */
    @BindView(R.id.title_fragment_detail)
    TextView title_fragment_detail;
    @BindView(R.id.duration_fragment_detail)
    TextView duration_fragment_detail;
    @BindView(R.id.production_fragment_detail)
    TextView production_fragment_detail;
    @BindView(R.id.img_fragment_detail)
    ImageView imageViewTop;
    @BindView(R.id.img_play_fragment_detail)
    ImageView img_play_fragment_detail;
    @BindView(R.id.img_share_fragment_detail)
    ImageView img_share_fragment_detail;
    @BindView(R.id.img_fav_fragment_detail)
    ImageView img_fav_fragment_detail;

    String director;

    /**
     * One dialog reference shared by getDetails, setFavorite and getShortUrl; each creates a new
     * dialog and stores it here, so a later request replaces the reference an earlier one would
     * dismiss.
     */
    ProgressDialog pd;
    JSONObject jsonObject;
    /**
     * Both lists are replaced wholesale by each detail response before the matching row of views
     * is rebuilt from them.
     */
    ArrayList<Show> actorsList = new ArrayList<Show>();

    ArrayList<Video> relatedArray = new ArrayList<Video>();
    JSONObject castObject;
    /**
     * Filled in onSuccess with the id, title, duration and url from the detail response; its id is
     * what the play, favourite and share actions send.
     */
    Video videoObject = new Video();
    @BindView(R.id.cast_hsv_fragment_detail)
    HorizontalScrollView hsv;
    @BindView(R.id.cast_layout_fragment_detail)
    LinearLayout cast_layout_fragment_detail;
    @BindView(R.id.director_fragment_detail)
    TextView director_fragment_detail;
    @BindView(R.id.cast_film_fragment_detail)
    TextView cast_film_fragment_detail;

    /**
     * Lives in the activity's layout rather than this fragment's, so it is found through
     * getActivity and stays visible after this screen unless hidden.
     */
    RelativeLayout icBack;
    AwaanApplication application;
    @BindView(R.id.related_hsv_fragment_detail)
    HorizontalScrollView related_hsv;
    @BindView(R.id.related_layout_fragment_detail)
    LinearLayout related_layout_fragment_detail;
    @BindView(R.id.related_parent_fragment_detail)
    LinearLayout related_parent_fragment_detail;
    @BindView(R.id.more_fragment_detail)
    ImageView more_fragment_detail;
    private Tracker mTracker;
    /**
     * The share popup; it is created only while null, and each popup button sets it back to null
     * after dismissing.
     */
    private PopupWindow pw = null;
    /**
     * Tracks whether this film is in the user's favourites; getFavorites sets it from the server
     * list and each answered setFavorite call flips it.
     */
    boolean favoriteSelected = false;

    /**
     * The framework recreates fragments through this no-argument constructor, so the poster and id
     * must arrive through the argument Bundle under the keys "FilmPoster" and "FilmId".
     */
    public FilmDetailFragment() {
        // Required empty public constructor
    }


    /**
     * The layout is inflated with attachToRoot false because the fragment manager adds the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_film_detail, container, false);
        // Binding has to happen before init, which reads the bound views at once; in the other
        // order every view field would still be null.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    /**
     * Everything sits in one try block, so an exception such as a null argument Bundle stops all
     * later steps, including the click listeners, and is only printed.
     */
    @SuppressWarnings("ConstantConditions")
    void init() {
        try {
            Utils.setTransition(getActivity(), imageViewTop);
            Bundle b = getArguments();
            Utils.loadImage(b.getString("FilmPoster"), imageViewTop);

            // The poster size comes from Utils helpers based on the activity; requestLayout makes
            // the changed params take effect.
            imageViewTop.getLayoutParams().height = Utils.getCellHeightFilm(getActivity());
            imageViewTop.getLayoutParams().width = Utils.getCellWidthFilm(getActivity());
            imageViewTop.requestLayout();
            filmID = b.getString("FilmId");
            // Both requests are asynchronous and may answer in either order; they write different
            // fields, with only getFavorites touching the favourite icon.
            getDetails(filmID);

            getFavorites();

            icBack = getActivity().findViewById(R.id.icon_back);
            icBack.setVisibility(View.VISIBLE);

            icBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The shared back icon is hidden before leaving so the screen underneath does
                    // not inherit it.
                    icBack.setVisibility(View.GONE);
                    // A click can arrive after the fragment is detached, when getActivity returns
                    // null.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });

            // The "more" image behaves exactly like the back icon: it hides the icon and pops
            // back.
            more_fragment_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    icBack.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });

            img_play_fragment_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the id taken from the detail response; tapped before that response,
                    // it sends whatever id a fresh Video holds.
                    Intent i = new Intent(getActivity(), VideoActivity.class);
                    i.putExtra("video_id", videoObject.getId());
                    startActivity(i);
                }
            });

            img_fav_fragment_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The login check uses CHANNEL_USER_ID; when that is empty only a message is
                    // shown and no request is made.
                    if (Constants.CHANNEL_USER_ID.length() < 1) {
                        Utils.showMessage(getActivity(), getString(R.string.please_login_first));
                    } else {
                        setFavorite();
                    }
                }
            });

            img_share_fragment_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPopupLandscape();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a network, sends one GET with the film id and shows the results; without one, opens the
     * no-connection screen and sends nothing.
     */
    private void getDetails(String id) {

        if (Utils.isNetworkAvailable(getActivity())) {
            RequestParams params = new RequestParams();
            params.put("scope", "awaan");
            params.put("action", "VideoWithProgramInfo");
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("video_id", id);
            params.put("full_info", "yes");
            params.put("limit", "4");
            params.put("app_id", Constants.APP_ID);

            // The arguments turn off the library's workaround for NoHttpResponseException and set
            // the plain HTTP and HTTPS ports to 80 and 443.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

            // The request goes to API_BASE_URL plus "nand" with the params as a query string; the
            // handler, created on the main thread, gets its callbacks there, so the views can be
            // touched directly.
            client.get(getActivity(), Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    // called before request is started
                    super.onStart();
                    // The dialog is created in onStart, so it appears only once the request has
                    // really begun.
                    pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                    pd.setMessage(getString(R.string.loading));
                    pd.show();
                }

                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {

                    String responseText = new String(response);
                    Log.i(TAG, "onSuccess: " + responseText);

                    // Dismissing before parsing means a parse failure further down still leaves no
                    // dialog on screen.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    try {
                        jsonObject = new JSONObject(responseText);

                        // getString throws when a key is missing; if "production_year" is absent,
                        // title and duration are already stored but none of the three views are
                        // set, because setText runs only after all three reads.
                        title = jsonObject.getString("title_ar");
                        duration = jsonObject.getString("duration");
                        // The raw value must be whole seconds, for example "5400" parsed to 5400L
                        // before conversion; a non-numeric value throws and lands in the catch.
                        duration = Utils.convertSecondsToHMm(Long.parseLong(duration));
                        production = jsonObject.getString("production_year");

                        videoObject.setTitleAr(title);
                        // videoObject keeps the raw duration string from the response, not the
                        // converted text shown on screen.
                        videoObject.setDuration(jsonObject.getString("duration"));
                        videoObject.setId(jsonObject.getString("id"));
                        videoObject.setUrl(jsonObject.getString("url"));

                        title_fragment_detail.setText(title);
                        duration_fragment_detail.setText(duration);
                        production_fragment_detail.setText(production);

                        // Related films are handled before the cast, so a missing or broken "cast"
                        // still leaves the related row on screen; with no "related" key the
                        // previous list and views stay as they were.
                        if (jsonObject.has("related")) {
                            JSONArray relatedArrayJson = jsonObject.getJSONArray("related");
                            relatedArray = new ArrayList<>();
                            for (int m = 0; m < relatedArrayJson.length(); m++) {
                                Video video = new Video();
                                video.setImg(relatedArrayJson.getJSONObject(m).getString("img"));
                                video.setId(relatedArrayJson.getJSONObject(m).getString("id"));
                                relatedArray.add(video);
                            }
                            loadRelatedList();
                        }

                        // getJSONObject throws when "cast" is absent, which skips both the
                        // director and the actor rows.
                        castObject = jsonObject.getJSONObject("cast");

                        if (castObject.has("director")) {
                            JSONArray castDirectorArray = castObject.getJSONArray("director");
                            // Names are joined with ", ": fullnames "A", "B", "C" give "A, B, C";
                            // an empty array leaves the empty string and clears the label.
                            director = "";
                            for (int i = 0; i < castDirectorArray.length(); i++) {
                                if (i > 0) {
                                    director = director + ", " + castDirectorArray.getJSONObject(i).getString("fullname");
                                } else {
                                    director = castDirectorArray.getJSONObject(i).getString("fullname");
                                }
                            }
                            director_fragment_detail.setText(director);
                        }

                        // Each actor needs both "url" and "fullname"; one element missing either
                        // throws and abandons the whole actor list.
                        if (castObject.has("actor")) {
                            actorsList = new ArrayList<>();
                            JSONArray castActorArray = castObject.getJSONArray("actor");
                            for (int j = 0; j < castActorArray.length(); j++) {
                                Show show = new Show();
                                show.setImg(castActorArray.getJSONObject(j).getString("url"));
                                show.setTitleAr(castActorArray.getJSONObject(j).getString("fullname"));
                                actorsList.add(show);
                            }
                            loadActorsList();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {

                    // On failure only the dialog is closed; the views keep their layout defaults
                    // and nothing is retried.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });

        } else {
            // The target activity is named by string; NEW_TASK with SINGLE_TOP reuses it when it
            // is already on top instead of stacking a second copy.
            Intent i = new Intent();
            i.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }

    void loadActorsList() {
        try {

            // Clearing first means a second detail response rebuilds the row instead of adding
            // duplicates.
            cast_layout_fragment_detail.removeAllViews();
            for (int i = 0; i < actorsList.size(); i++) {
                // The cast heading becomes visible only when there is at least one actor; an empty
                // list leaves its visibility untouched.
                cast_film_fragment_detail.setVisibility(View.VISIBLE);
                // Inflated with a null parent, so the root's XML layout params are dropped and the
                // LinearLayout applies its own defaults when adding.
                View view = getActivity().getLayoutInflater().inflate(R.layout.actor_layout, null);

                TextView actorName = view.findViewById(R.id.actor_name);
                actorName.setText(actorsList.get(i).getTitleAr());
                ImageView icon_thumbnail = view.findViewById(R.id.actor_thumbnail);
                Utils.loadImage(actorsList.get(i).getImg(), icon_thumbnail);
                cast_layout_fragment_detail.addView(view);
            }

            // fullScroll uses the content width measured so far, and the new children are not
            // measured until a later layout pass, so the jump to the right edge is posted with a
            // 100 ms delay.
            hsv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the related-films row from relatedArray, giving each cell a fixed size and a click
     * that opens that film's details.
     */
    void loadRelatedList() {
        try {

            related_layout_fragment_detail.removeAllViews();
            for (int i = 0; i < relatedArray.size(); i++) {
                related_parent_fragment_detail.setVisibility(View.VISIBLE);
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_related_film, null);

                LinearLayout filmRelatedParent = view.findViewById(R.id.film_related_parent);
                ImageView icon_related = view.findViewById(R.id.icon_related);
                Utils.setTransition(getActivity(), icon_related);
                Utils.loadImage(relatedArray.get(i).getImg(), icon_related);

                // The loop index is copied into a final local so each listener keeps its own
                // position.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle b = new Bundle();
                        // The new fragment gets the same two keys init reads, so it loads the
                        // related film exactly as this screen loaded its own.
                        b.putString("FilmPoster", relatedArray.get(position).getImg());
                        b.putString("FilmId", relatedArray.get(position).getId());

                        Utils.pushFragment(getActivity(), "FilmDetailFragment", R.id.main_fragment, false, b);
                    }
                });

                // The image and its parent cell use the same width and height from Utils; the 15
                // px margins on both sides give a 30 px gap between neighbouring cells and 15 px
                // at each end.
                icon_related.getLayoutParams().height = Utils.getCellHeight5(getActivity());
                icon_related.getLayoutParams().width = Utils.getCellWidth(getActivity());
                icon_related.setScaleType(ImageView.ScaleType.CENTER_CROP);
                icon_related.requestLayout();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        Utils.getCellWidth(getActivity()), Utils.getCellHeight5(getActivity()));
                layoutParams.setMargins(15, 0, 15, 0);
                filmRelatedParent.setLayoutParams(layoutParams);
                filmRelatedParent.requestLayout();

                related_layout_fragment_detail.addView(view);
            }

            related_hsv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    related_hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }, 100);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one favourite request for the film and, when it answers, flips the local flag and
     * icon; without a connection it opens the no-connection screen instead.
     */
    private void setFavorite() {

        if (!Reachability.getInstance(getActivity()).isConnected()) {
            Intent i = new Intent();
            i.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else {
            pd = new ProgressDialog(getActivity());
            pd.setMessage(getString(R.string.loading));
            pd.show();

            // Uses the id from the detail response together with the stored user id preference,
            // not filmID.
            Call<Object> call = RestClient.getApiService().setFavorit(
                    Constants.key,
                    Constants.user_id,
                    videoObject.getId(),
                    Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity()),
                    Constants.APP_ID);

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    // The change is made only if the dialog is still showing; it follows the local
                    // flag alone: false becomes true with the added message and bookmark icon,
                    // true becomes false with the removed message and plain icon.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();

                        if (!favoriteSelected) {
                            favoriteSelected = true;
                            Utils.showMessage(getActivity(), getString(R.string.favorite_show_added_to_list));
                            img_fav_fragment_detail.setBackgroundResource(R.mipmap.favorite_bookmark);
                        } else {
                            Utils.showMessage(getActivity(), getString(R.string.favorite_show_removed_to_list));
                            favoriteSelected = false;
                            img_fav_fragment_detail.setBackgroundResource(R.mipmap.movie_like);
                        }
                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // A failed call closes the dialog and leaves the flag and icon unchanged.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Opens the share popup and wires its buttons: Facebook shares the full page link directly,
     * while Twitter and WhatsApp first fetch a short link.
     */
    private void showPopupLandscape() {
        try {

            int[] xy = new int[2];
            img_share_fragment_detail.getLocationOnScreen(xy);
            Point p = new Point();
            p.x = xy[0];
            p.y = xy[1];

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.layout_share_film, (ViewGroup) getActivity().findViewById(R.id.popup_2));

            if (pw == null) {
                pw = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A background drawable is set because, on older platform versions, PopupWindow
                // handles outside touches only when it has one.
                pw.setBackgroundDrawable(new BitmapDrawable());
                pw.setOutsideTouchable(true);
            }
            // With horizontal-only gravity the popup is centred across the screen and placed 20 px
            // down from the top.
            pw.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 20);

            ImageView facebookShare;
            ImageView twitterShare;
            ImageView whtasappShare;
            Button dismiss;

            // Listeners go on the view inflated in this call, so every opening wires them afresh.
            facebookShare = view.findViewById(R.id.facebook_share);
            twitterShare = view.findViewById(R.id.twitter_share);
            whtasappShare = view.findViewById(R.id.whatsapp_share);
            dismiss = view.findViewById(R.id.dismiss_pw);

            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG", "pw dismiss");
                    // Clearing pw after dismissing lets the next tap on share build a new window.
                    pw.dismiss();
                    pw = null;
                }
            });

            facebookShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pw.dismiss();
                    pw = null;


                    // Runs of whitespace in the title become "-" before encoding, so "Film Title"
                    // yields the path segment "Film-Title".
                    Utils.shareAppLinkViaFacebook("https://media.example/video/" + videoObject.getId() + "/" + Uri.encode(videoObject.getTitleAr().
                                    replace("\\s+", "").
                                    replaceAll("\\s+", "-"), "utf-8")
                                    + "/", videoObject.getTitleAr(),
                            getActivity());
                }
            });

            twitterShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    // The numbers 2 and 3 select Twitter and WhatsApp in getShortUrl.
                    getShortUrl(2);

                }
            });

            whtasappShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    getShortUrl(3);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the film's full page URL to the shortener and passes the returned short link to the
     * share helper picked by app_id: 2 Twitter, 3 WhatsApp, 1 Facebook; any other value makes the
     * request but shares nothing.
     */
    private void getShortUrl(int app_id) {
        // The full_url added after these params also turns "/" into "-", so a title "A/B C" gives
        // the segment "A-B-C" and cannot add an extra path level.
        RequestParams params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("key", Constants.key);
        params.put("video_id", videoObject.getId());
        params.put("device", "Android");
        params.put("platform", "App");
        params.put("app_id", Constants.APP_ID);

        // full url of the requested video
        params.put("full_url", "https://media.example/video/" + videoObject.getId() + "/" + Uri.encode(videoObject.getTitleAr().
                replace("\\s+", "").replaceAll("/","-").
                replaceAll("\\s+", "-"), "utf-8")
                + "/");

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Constants.API_BASE_URL + "endpoint/shorten_url/generate", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
                // Tapping outside closes this dialog, but the request keeps running and the share
                // screen still opens when it succeeds.
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                pd.setCanceledOnTouchOutside(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {

                String responseText = new String(response);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // optString does not throw when "full_shorten_link" is missing, so the share
                    // helper is still called; a missing "data" object throws and nothing is
                    // shared.
                    String url = dataObject.optString("full_shorten_link");
                    Log.e("url", url);

                    if (app_id == 2) {
                        Utils.shareLinkWithtwitter(url, videoObject.getTitleAr(), getActivity());

                    } else if (app_id == 3) {
                        Utils.shareLinkWithWhatsapp(url, videoObject.getTitleAr(), getActivity());
                    } else if (app_id == 1) {
                        Utils.shareAppLinkViaFacebook(url, videoObject.getTitleAr(), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                // On failure the dialog closes and no share screen opens.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }


    /**
     * Reads the user's favourites and sets the icon and flag according to whether filmID is among
     * them.
     */
    private void getFavorites() {
        String userId = Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity());
        Call<List<Video>> call = RestClient.getApiService().favorites(
                Constants.key,
                Constants.user_id,
                userId,
                Constants.APP_ID);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {

                // The callback can arrive after the fragment is detached or the activity is
                // closing, and Retrofit gives a null body for non-success responses; each case
                // leaves the views alone.
                if (getActivity() == null || getActivity().isFinishing() || response.body() == null) {
                    return;
                }

                // Resetting first means a film no longer in the list shows the plain icon, even if
                // it was marked earlier.
                img_fav_fragment_detail.setBackgroundResource(R.mipmap.movie_like);
                favoriteSelected = false;

                // Stops at the first match: with ids "12" and "34" and filmID "34", the loop
                // matches at index 1 and sets the bookmark icon.
                for (int i = 0; i < response.body().size(); i++) {
                    /* ------- set if id matches from api ---------- */

                    if ((response.body().get(i).getId()).equals(filmID)) {
                        favoriteSelected = true;
                        img_fav_fragment_detail.setBackgroundResource(R.mipmap.favorite_bookmark);
                        break;
                    }

                }

            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {

            }
        });

        // Call.request only returns the built HTTP request; the call was already sent by enqueue
        // above.
        call.request();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The language check runs on every resume, before the screen view is recorded.
        Utils.checkLanguage(getActivity());

        // Initialize the shared application object.
        application = (AwaanApplication) FilmDetailFragment.this.getActivity().getApplication();
        // A new thread is started on each resume, so every return to this screen sends one screen
        // view hit under the fixed name.
        new Thread(new Runnable() {
            public void run() {
                mTracker = application.getDefaultTracker();
                String name = "FILM DETAILS SCREEN";

                // Set the screen name on the tracker.
                mTracker.setScreenName(name);

                // Send a screen view.
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            }
        }).start();
    }

}
