/*
 * Shows the signed-in user's favorites under three tabs: videos and shows in two-column
 * RecyclerView grids, and movies in a GridView. Each tab's click handler calls a loader that first
 * shows that tab's container and hides the other two. If the network is available, the loader
 * shows a progress dialog and enqueues a Retrofit request. On response it filters the result and
 * installs a new adapter. Video and movie tabs share one favorites endpoint and differ only in the
 * category filter; shows come from a separate endpoint. The views must be bound in onCreateView
 * before anything else runs, and the video tab is loaded first.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.adapter.FavoriteVideoAdapter;
import com.quanenia.dcn.adapter.ProgramAdapter;
import com.quanenia.dcn.data.Favorite;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.listner.RecyclerTouchListener;
import com.quanenia.dcn.view.GridSpacingItemDecoration;
import com.quanenia.dcn.webservice.RestClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteVideoFragment extends Fragment {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView through the generated
     * binding class, so they are null before that call.
     */
    @BindView(R.id.recyclerview_favorite_video)
    RecyclerView recyclerview_favorite_video;
    @BindView(R.id.gridView_fav_movies)
    GridView gridView_fav_movies;
    @BindView(R.id.movie_favorite_video)
    TextView movie_favorite_video;
    @BindView(R.id.tv_favorite_video)
    TextView tv_favorite_video;
    @BindView(R.id.show_favorite_video)
    TextView show_favorite_video;
    @BindView(R.id.recyclerview_favorite_show)
    RecyclerView recyclerview_favorite_show;

    /**
     * Holds the filtered movie favorites from the latest movie response; MovieAdapter reads this
     * field each time it is asked, so reassigning it changes what the grid shows.
     */
    List<Video> list = new ArrayList<>();

    private FavoriteVideoAdapter videoAdapter;

    /**
     * A new dialog is created for every request and stored here, and each callback dismisses
     * whatever dialog this field holds when the callback runs.
     */
    private ProgressDialog pd;

    // Click listener currently attached to the shows list, replaced on each reload
    private RecyclerTouchListener showTouchListener;

    /**
     * The back icon lives in the hosting activity's layout, not in this fragment's view, so it is
     * looked up through getActivity() in init.
     */
    RelativeLayout icBack;

    /**
     * Assigned on the background thread started in onResume.
     */
    private Tracker mTracker;
    AwaanApplication application;

    public FavoriteVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_video, container, false);
        // Binding must come before getFavoriteVideo and init, because both dereference the bound
        // views at once.
        ButterKnife.bind(this, view);

        getFavoriteVideo();
        init();
        return view;
    }

    void init() {
        // Marks the video tab as selected, matching the getFavoriteVideo call made just before
        // init.
        setBgColor(tv_favorite_video, movie_favorite_video, show_favorite_video);
        // The icon is made visible while this fragment is on screen; tapping it hides it again
        // before delegating to the activity's back handling.
        icBack = getActivity().findViewById(R.id.icon_back);
        icBack.setVisibility(View.VISIBLE);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icBack.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Every tab click reloads from the server rather than reusing earlier results, then
        // highlights the clicked tab by passing it as setBgColor's first argument.
        tv_favorite_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFavoriteVideo();
                setBgColor(tv_favorite_video, movie_favorite_video, show_favorite_video);
            }
        });
        movie_favorite_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFavoriteMovies();
                setBgColor(movie_favorite_video, tv_favorite_video, show_favorite_video);
            }
        });
        show_favorite_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFavoriteShow();
                setBgColor(show_favorite_video, movie_favorite_video, tv_favorite_video);
            }
        });
        // Decorations are added once here rather than in the loaders, because addItemDecoration
        // stacks, and repeated reloads would otherwise keep adding spacing.
        int spanCount = 2; // 2 columns
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_5dp);
        recyclerview_favorite_show.addItemDecoration(new GridSpacingItemDecoration(spacing, spanCount));
        recyclerview_favorite_video.addItemDecoration(new GridSpacingItemDecoration(spacing, spanCount));
    }

    /**
     * The first argument gets the selected style, gray text on white, and the other two get white
     * on gray, so the order of tv2 and tv3 makes no difference.
     */
    void setBgColor(TextView tv1, TextView tv2, TextView tv3) {
        tv1.setTextColor(getActivity().getResources().getColor(R.color.gray));
        tv1.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        tv2.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv2.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));

        tv3.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv3.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
    }

    /**
     * Container visibility is switched before the network check, so the tab changes even when the
     * device is offline and nothing is loaded.
     */
    private void getFavoriteVideo() {
        recyclerview_favorite_video.setVisibility(View.VISIBLE);
        gridView_fav_movies.setVisibility(View.GONE);
        recyclerview_favorite_show.setVisibility(View.GONE);
        if (Utils.isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.show();
            // The user id is read from preferences; the same request is sent by getFavoriteMovies,
            // so the two tabs differ only in the category filter applied below.
            Call<List<Video>> call = RestClient.getApiService().favorites(Constants.key, Constants.user_id, Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity()), Constants.APP_ID);
            call.enqueue(new Callback<List<Video>>() {
                @Override
                public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                    // The response can arrive after the fragment has left its activity, so the
                    // method returns before creating adapters that need a context.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A null body leaves whatever adapter the grid already had in place.
                    if (response.body() == null) {
                        return;
                    }
                    // Keeps each item whose category id does not match MOVIES_ID, ignoring case;
                    // calling equalsIgnoreCase on the constant means a null category id counts as
                    // no match. For categories [MOVIES_ID, "x", null], this tab gets "x" and null,
                    // while the movie tab gets only the first.
                    List<Video> videos = new ArrayList<>();
                    for (int i = 0; i < response.body().size(); i++) {
                        if (!Constants.MOVIES_ID.equalsIgnoreCase(response.body().get(i).getCategoryId()))
                            videos.add(response.body().get(i));
                    }
                    // Each load builds a new adapter and layout manager, which replace those from
                    // the previous load.
                    videoAdapter = new FavoriteVideoAdapter(videos, getActivity());
                    GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                    recyclerview_favorite_video.setLayoutManager(mLayoutManager);
                    recyclerview_favorite_video.setItemAnimator(new DefaultItemAnimator());
                    recyclerview_favorite_video.setAdapter(videoAdapter);
                }

                // On failure only the dialog is closed; the grid keeps its earlier content.
                @Override
                public void onFailure(Call<List<Video>> call, Throwable t) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
            call.request();
        } else {
            // Offline path: opens the no-connection screen by class name with NEW_TASK and
            // SINGLE_TOP flags; the movie and show loaders use the same path.
            Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Shows only the movie GridView; its rows come from MovieAdapter, which reads the list field.
     */
    private void getFavoriteMovies() {
        recyclerview_favorite_video.setVisibility(View.GONE);
        recyclerview_favorite_show.setVisibility(View.GONE);
        gridView_fav_movies.setVisibility(View.VISIBLE);
        if (Utils.isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.show();
            Call<List<Video>> call = RestClient.getApiService().favorites(Constants.key, Constants.user_id, Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity()), Constants.APP_ID);
            call.enqueue(new Callback<List<Video>>() {
                @Override
                public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (response.body() == null) {
                        return;
                    }
                    // The field is replaced instead of cleared, and a new MovieAdapter is set
                    // right after, so the grid is rebuilt from the new list.
                    list = new ArrayList<>();
                    for (int i = 0; i < response.body().size(); i++) {
                        if (Constants.MOVIES_ID.equalsIgnoreCase(response.body().get(i).getCategoryId()))
                            list.add(response.body().get(i));
                    }
                    // The bound reference is replaced by the view with the same id found in the
                    // activity's hierarchy.
                    gridView_fav_movies = getActivity().findViewById(R.id.gridView_fav_movies);
                    MovieAdapter adapter = new MovieAdapter();
                    gridView_fav_movies.setAdapter(adapter);
                }

                @Override
                public void onFailure(Call<List<Video>> call, Throwable t) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
            call.request();
        } else {
            Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Uses a separate endpoint that takes an extra "0" argument and returns a Favorite wrapper
     * rather than a plain list.
     */
    private void getFavoriteShow() {
        recyclerview_favorite_video.setVisibility(View.GONE);
        gridView_fav_movies.setVisibility(View.GONE);
        recyclerview_favorite_show.setVisibility(View.VISIBLE);
        if (Utils.isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.show();
            Call<Favorite> call = RestClient.getApiService().favoritesShows(Constants.key, Constants.user_id, Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity()), Constants.APP_ID, "0");
            call.enqueue(new Callback<Favorite>() {
                @Override
                public void onResponse(Call<Favorite> call, Response<Favorite> response) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (response.body() == null) {
                        return;
                    }
                    // This local list shadows the field; the click listener below captures it, so
                    // a tapped position indexes into this filtered list. Only shows whose publish
                    // value equals "yes", ignoring case, are kept.
                    final List<Show> list = new ArrayList<>();
                    for (int i = 0; i < response.body().getShows().size(); i++) {
                        if (((Show) response.body().getShows().get(i)).getPublish().equalsIgnoreCase("yes"))
                            list.add((Show) response.body().getShows().get(i));
                    }
                    ProgramAdapter programAdapter = new ProgramAdapter(list, getActivity());
                    GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                    recyclerview_favorite_show.setLayoutManager(mLayoutManager);
                    recyclerview_favorite_show.setItemAnimator(new DefaultItemAnimator());
                    recyclerview_favorite_show.setAdapter(programAdapter);
                    // The previous listener is removed before a new one is added, because each
                    // reload would otherwise stack listeners and one tap would push several
                    // fragments.
                    if (showTouchListener != null) {
                        recyclerview_favorite_show.removeOnItemTouchListener(showTouchListener);
                    }
                    // A tap pushes VideoFragment into main_fragment, passing the show's id under
                    // "cat_id"; long presses do nothing.
                    showTouchListener = new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerview_favorite_show, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cat_id", list.get(position).getId());
                            Utils.pushFragment(getActivity(), "VideoFragment", R.id.main_fragment, true, bundle);

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    });
                    recyclerview_favorite_show.addOnItemTouchListener(showTouchListener);
                }

                @Override
                public void onFailure(Call<Favorite> call, Throwable t) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
            call.request();
        } else {
            Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }


    /**
     * Inflates a new row on every call instead of reusing the recycled view, and reads the outer
     * list field at call time.
     */
    class MovieAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_favorite_episode, viewGroup, false);

            RelativeLayout rl = view.findViewById(R.id.parent_rl_fav);
            ImageView img = view.findViewById(R.id.image);
            TextView top = view.findViewById(R.id.time);
            TextView bottom = view.findViewById(R.id.title);
            ImageView ribbon = view.findViewById(R.id.ribbon);

            final Video videoObject = list.get(i);
            Utils.setTransition(getActivity(), img);

            rl.setRotationY(0);
            // The row and its image both get the same height from Utils.getCellHeight5 plus 100
            // pixels, so the image fills the row.
            rl.getLayoutParams().height = Utils.getCellHeight5(getActivity()) + 100;
            rl.requestLayout();
            img.getLayoutParams().height = Utils.getCellHeight5(getActivity()) + 100;
            img.requestLayout();

            // An image is loaded only for a non-empty URL; otherwise the ImageView keeps its
            // inflated content.
            if (videoObject != null && videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals("")) {
                Utils.loadImage(videoObject.getImg(), img);
            }

            // Title preference is Arabic, then English, then the generic title; if all three are
            // null, the inflated text stays.
            if (videoObject != null && videoObject.getTitleAr() != null) {
                bottom.setText(videoObject.getTitleAr());
            } else if (videoObject != null && videoObject.getTitleEn() != null) {
                bottom.setText(videoObject.getTitleEn());
            } else if (videoObject != null && videoObject.getTitle() != null) {
                bottom.setText(videoObject.getTitle());
            }

            // The duration must be a whole number of seconds as a decimal string, because
            // Long.parseLong throws on anything else; with no duration the time label is hidden.
            if (videoObject != null && videoObject.getDuration() != null) {
                top.setText(Utils.convertSecondsToHMm(Long.parseLong(videoObject.getDuration())));
            } else {
                top.setVisibility(View.GONE);
            }

            if (videoObject.getPremium().contains("1")) {
                ribbon.setVisibility(View.GONE);
            } else {
                ribbon.setVisibility(View.GONE);
            }

            // A tap opens VideoActivity with this row's id as "video_id".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), VideoActivity.class);
                    intent.putExtra("video_id", videoObject.getId());
                    startActivity(intent);

                }
            });
            return view;
        }
    }


    /**
     * The language is rechecked on every resume. The analytics screen hit is built and sent on a
     * new thread, so mTracker is written off the main thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.checkLanguage(getActivity());
        application = (AwaanApplication) getActivity().getApplication();
        Thread t = new Thread(new Runnable() {
            public void run() {
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("FAVORITES VIDEO SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        });
        t.start();
    }
}
