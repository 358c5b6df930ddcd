/*
 * Shows the comments for one video, lets a logged-in user post a new comment, and lets them like
 * existing ones, all through the app's JSON API. The video id comes from the "id" fragment
 * argument. init wires every control to onClick and loads the first page sorted by "latest". Each
 * sort tab calls setTextViews to highlight itself, then getComments with its own sort key. A
 * successful list response replaces the shared comments list and installs a fresh CommentAdapter.
 * The shared pd field holds the progress dialog that each response handler dismisses, and a
 * non-empty Constants.CHANNEL_USER_ID is treated as being logged in.
 */
package com.quanenia.dcn.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.WelcomeScreen;
import com.quanenia.dcn.data.LatestVideos;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the "id" argument in init and sent with every list and add request.
     */
    String video_id;
    @BindView(R.id.img_drop_comment)
    ImageView img_drop_comment;
    @BindView(R.id.img_post_comment)
    ImageView img_post_comment;
    @BindView(R.id.tv_com_likes)
    TextView tv_com_likes;
    @BindView(R.id.tv_com_oldest)
    TextView tv_com_oldest;
    @BindView(R.id.tv_com_latest)
    TextView tv_com_latest;
    @BindView(R.id.img_add_comment)
    ImageView img_add_comment;
    @BindView(R.id.et_add_comment)
    EditText et_add_comment;
    @BindView(R.id.add_com_lin)
    LinearLayout add_com_lin;
    @BindView(R.id.tv_comment_login)
    TextView tv_comment_login;
    @BindView(R.id.comments_lv)
    ListView comments_lv;
    /**
     * Found in the host activity during init, so onResume and onPause depend on init having
     * already run from onCreateView.
     */
    ImageView top_logo;
    ProgressDialog pd;
    /**
     * Backing list for CommentAdapter; each successful list response replaces it wholesale rather
     * than appending to it.
     */
    ArrayList<LatestVideos> comments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        top_logo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        top_logo.setVisibility(View.INVISIBLE);
    }

    void init() {
        // Runs after ButterKnife.bind, because it sets listeners on bound views. It also reaches
        // into the host activity for top_back, top_awaan_logo and top_title, so the host layout
        // must contain all three.
        final ImageView icBack = getActivity().findViewById(R.id.top_back);
        icBack.setVisibility(View.VISIBLE);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon hides itself before delegating to the activity's back handling.
                icBack.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        top_logo = getActivity().findViewById(R.id.top_awaan_logo);
        TextView tv = getActivity().findViewById(R.id.top_title);
        tv.setText("");
        tv_com_latest.setOnClickListener(this);
        tv_com_oldest.setOnClickListener(this);
        tv_com_likes.setOnClickListener(this);
        img_post_comment.setOnClickListener(this);
        img_drop_comment.setOnClickListener(this);
        img_add_comment.setOnClickListener(this);
        tv_comment_login.setOnClickListener(this);
        // getArguments() must be non-null and carry "id", or this line throws.
        video_id = getArguments().getString("id");
        // The login link is shown only when no channel user id is set; otherwise it keeps the
        // visibility given by the layout.
        if (Constants.CHANNEL_USER_ID.length() < 1) {
            tv_comment_login.setVisibility(View.VISIBLE);
        }
        // This dialog is dismissed by the getComments handler on success, on a parse error, or on
        // failure.
        pd = ProgressDialog.show(getActivity(), "", getString(R.string.loading));
        // The initial state highlights the latest tab, matching the "latest" sort requested next.
        setTextViews(tv_com_latest, tv_com_oldest, tv_com_likes);
        getComments("latest");
    }

    /**
     * The sort key is one of "latest", "oldest" or "likes" as passed by init and onClick. The page
     * comes from Constants.PAGE with a fixed limit of 50, and later calls made from the tabs show
     * no dialog of their own.
     */
    void getComments(String sort) {
        RequestParams params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("key", Constants.key);
        params.put("scope", "comments");
        params.put("video_id", video_id);
        params.put("action", "list_comments");
        params.put("p", Constants.PAGE);
        params.put("limit", "50");
        params.put("order_by", sort);
        params.put("app_id", Constants.APP_ID);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        String url = Constants.API_BASE_URL + "nand";
        client.get(getActivity(), url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset and logged before parsing.
                String result = new String(responseBody);
                Log.i("TAG", result);
                try {
                    // Expects an object with a "data" array. A missing key or row field throws,
                    // the catch below handles it, and the previous list and adapter stay in place.
                    final JSONObject jo = new JSONObject(result);
                    JSONArray ja = jo.getJSONArray("data");
                    ArrayList<LatestVideos> list = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        LatestVideos comm = new LatestVideos();
                        // LatestVideos fields are reused as plain holders: author goes into
                        // title_ar, comment text into cat_description_ar, "Date" into duration and
                        // "likes" into today_views.
                        comm.id = ja.getJSONObject(i).getString("id");
                        comm.title_ar = ja.getJSONObject(i).getString("Author");
                        comm.cat_description_ar = ja.getJSONObject(i).getString("Comment");
                        comm.duration = ja.getJSONObject(i).getString("Date");
                        comm.today_views = ja.getJSONObject(i).getString("likes");
                        list.add(comm);
                    }
                    // Setting a new adapter makes the ListView rebuild every row from the replaced
                    // list.
                    comments = list;
                    comments_lv.setAdapter(new CommentAdapter());
                    // The isShowing check matters because reloads triggered by the sort tabs run
                    // after the first dialog has already been dismissed.
                    if (pd != null)
                        if (pd.isShowing())
                            pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null)
                        if (pd.isShowing())
                            pd.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                // On failure the error is only logged, and the current list stays on screen.
                Log.i("TAG", error.toString());
                if (pd != null)
                    if (pd.isShowing())
                        pd.dismiss();
            }
        });
    }

    /**
     * Reached only from onClick after the user is confirmed logged in and the input is non-empty.
     * Key, user id, scope and action travel in the URL query, while the comment fields go in the
     * POST form body.
     */
    void addComment() {
        RequestParams params = new RequestParams();
        params.put("comment", et_add_comment.getText().toString());
        params.put("video_id", video_id);
        params.put("channel_userid", Constants.CHANNEL_USER_ID);
        params.put("app_id", Constants.APP_ID);

        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "nand?scope=comments&action=add_comment&key=" + Constants.key + "&user_id=" + Constants.user_id;
        client.post(getActivity(), url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Overwrites pd with a new dialog, so the handlers below dismiss this one.
                pd = ProgressDialog.show(getActivity(), "", getString(R.string.loading));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                Log.i("TAG", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Success is judged by the mere presence of a "success" key, whatever its
                    // value. In that case the input is cleared, the panel is hidden, the tabs are
                    // reset to latest and the list is reloaded.
                    if (obj.has("success")) {
                        Utils.toastShort(getActivity(), "لقد تم اضافة التعليق بنجاح");
                        et_add_comment.getText().clear();
                        add_com_lin.setVisibility(View.GONE);
                        setTextViews(tv_com_latest, tv_com_oldest, tv_com_likes);
                        getComments("latest");
                    }
                    // The dialog is dismissed right away, before the reload started above has
                    // returned.
                    if (pd != null)
                        if (pd.isShowing())
                            pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null)
                        if (pd.isShowing())
                            pd.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                Log.i("TAG", error.toString());
                if (pd != null)
                    if (pd.isShowing())
                        pd.dismiss();
            }
        });

    }

    /**
     * Sent as a GET with the comment id and channel user id as query parameters. The response is
     * only logged; the label the adapter already incremented is left as it is in both outcomes.
     */
    void addLike(String cid) {
        RequestParams params = new RequestParams();
        params.put("comment_id", cid);
        params.put("channel_userid", Constants.CHANNEL_USER_ID);
        params.put("app_id", Constants.APP_ID);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        String url = Constants.API_BASE_URL + "nand?scope=comments&action=like_comment&key=" + Constants.key + "&user_id=" + Constants.user_id;
        client.get(getActivity(), url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                Log.i("TAG", result);
                try {
                    if (pd != null)
                        if (pd.isShowing())
                            pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null)
                        if (pd.isShowing())
                            pd.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                Log.i("TAG", error.toString());
                if (pd != null)
                    if (pd.isShowing())
                        pd.dismiss();
            }
        });
    }

    /**
     * Routes clicks from the login link, the add/post/drop controls and the three sort tabs, all
     * registered in init.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_login:
                // Finishing the host activity means back navigation from the welcome screen does
                // not return here.
                startActivity(new Intent(getActivity(), WelcomeScreen.class));
                getActivity().finish();
                break;
            case R.id.img_add_comment:
                // The login check comes before the empty-text check, so a logged-out user sees the
                // login message even with text typed.
                if (Constants.CHANNEL_USER_ID.length() > 0) {
                    if (et_add_comment.length() > 0) {
                        addComment();
                    } else {
                        Utils.toastShort(getActivity(), "يرجى إدخال تعليق");
                    }
                } else {
                    Utils.showMessage(getActivity(), getString(R.string.please_login_first));
                }
                break;
            case R.id.img_post_comment:
                // The post icon toggles the add-comment panel, while the drop icon only hides it.
                if (add_com_lin.getVisibility() == View.VISIBLE) {
                    add_com_lin.setVisibility(View.GONE);
                } else {
                    add_com_lin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_drop_comment:
                add_com_lin.setVisibility(View.GONE);
                break;
            // Each tab passes itself first to setTextViews so that it becomes the highlighted one,
            // then requests its matching sort key.
            case R.id.tv_com_oldest:
                setTextViews(tv_com_oldest, tv_com_likes, tv_com_latest);
                getComments("oldest");
                break;
            case R.id.tv_com_latest:
                setTextViews(tv_com_latest, tv_com_oldest, tv_com_likes);
                getComments("latest");
                break;
            case R.id.tv_com_likes:
                setTextViews(tv_com_likes, tv_com_latest, tv_com_oldest);
                getComments("likes");
                break;
        }
    }

    // Highlights the selected sort tab and resets the other two
    void setTextViews(TextView tv1, TextView tv2, TextView tv3) {
        // Only the first argument is styled differently; the second and third receive identical
        // styling, so their order does not matter.
        tv1.setTextColor(Color.WHITE);
        tv1.setBackgroundColor(getActivity().getResources().getColor(R.color.purple_color));
        tv2.setTextColor(getActivity().getResources().getColor(R.color.purple_color));
        tv2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        tv3.setTextColor(getActivity().getResources().getColor(R.color.purple_color));
        tv3.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
    }

    /**
     * Rows are read by position straight from the outer comments field. getItem and getItemId
     * return fixed values and are not used to build rows.
     */
    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view passed in is not reused.
            view = getActivity().getLayoutInflater().inflate(R.layout.comments_view, null);

            TextView comment_authur = view.findViewById(R.id.comment_authur);
            comment_authur.setText(comments.get(position).title_ar);
            TextView comment_detail = view.findViewById(R.id.comment_detail);
            comment_detail.setText(comments.get(position).cat_description_ar);
            // The like count is shown as the raw server string followed by " Likes".
            String cl = comments.get(position).today_views;
            final TextView addLikes = view.findViewById(R.id.comment_likes);
            addLikes.setText(cl + " Likes");

            // The stored "Date" value must parse as a long; a non-numeric string makes getView
            // throw NumberFormatException.
            String commentTime = Utils.getDate(Long.parseLong(comments.get(position).duration), getActivity());
            TextView comment_duration = view.findViewById(R.id.comment_duration);
            comment_duration.setText(commentTime);
            addLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constants.CHANNEL_USER_ID.length() < 1) {
                        Utils.showMessage(getActivity(), getString(R.string.please_login_first));
                    } else {
                        // The current count is recovered from the label itself: "12 Likes" becomes
                        // "12", is parsed, incremented to 13 and redisplayed as "13 Likes". Each
                        // tap repeats this and sends another like request.
                        String l = addLikes.getText().toString().replace(" Likes", "");
                        int like = Integer.parseInt(l);
                        like++;
                        addLikes.setText(like + " Likes");
                        // The row is rebuilt from the comments list on its next getView, and that
                        // list still holds the server's count.
                        addLike(comments.get(position).id);
                    }
                }
            });
            return view;
        }
    }
}
