/*
 * Lists a radio program's audio episodes, each row having a title and a play/pause button. The
 * chosen episode plays on a MediaPlayer that the caller passes in. The playing row is tracked in
 * the static fields Constants.RADIO_LIST_INDEX and RADIO_LIST_PLAY, so other code sharing those
 * fields sees the same state. Every tap on a row's button pauses, stops and resets the player.
 * Tapping a different row then fetches that episode's playback URL, feeds it to mediaPlayer_live,
 * prepares it asynchronously and starts it, with a progress dialog shown in between.
 */
package com.quanenia.dcn.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.RadioProgramData;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

public class RadioProgramDetailAdapter extends BaseAdapter {

    List<RadioProgramData> programsRadioList;

    /**
     * Created in each request's onStart and dismissed on every failure path or once playback
     * starts. A later request replaces it.
     */
    private ProgressDialog pd;
    Picasso picasso;
    Context context;
    /**
     * Owned by the caller. This adapter pauses, stops, resets and loads sources into it, but never
     * releases it.
     */
    MediaPlayer mediaPlayer;

    public RadioProgramDetailAdapter(List<RadioProgramData> programsRadioList, Context context,   MediaPlayer mediaPlayer) {
        this.programsRadioList = programsRadioList;
        this.context = context;
        picasso = Picasso.get();
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public int getCount() {
        return programsRadioList.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call, so the play button starts from the layout's own
        // background. That is why the pause icon only needs to be set, never cleared.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.radio_prog_detail_view, viewGroup, false);

        // An empty Arabic title falls back to the English one. ar_title must be non-null for
        // length() to be called.
        if (programsRadioList.get(i).ar_title.length() > 0) {

            TextView title = v.findViewById(R.id.title_radio_detail_list);
            title.setText(programsRadioList.get(i).ar_title);
        } else {
            TextView title = v.findViewById(R.id.title_radio_detail_list);
            title.setText(programsRadioList.get(i).en_title);
        }
        ImageView play_pause = v.findViewById(R.id.play_radio_detail_list);
        // The pause icon shows only on the row matching the stored index, and only while
        // RADIO_LIST_PLAY is true.
        if (i == Constants.RADIO_LIST_INDEX && Constants.RADIO_LIST_PLAY) {
            play_pause.setBackgroundResource(R.mipmap.ic_pause_radio);
        }
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is set before anything else, so it is true after any tap, including one
                // on the row already playing.
                Constants.RADIO_LIST_PLAY = true;
                mediaPlayer.pause();
                mediaPlayer.stop();
                // reset returns the player to the idle state, which setDataSource in
                // mediaPlayer_live needs before a new source can be loaded.
                mediaPlayer.reset();

                // Tapping the stored row only reverts this view's icon; the player has already
                // been reset above. The stored index still points at this row.
                if (i == Constants.RADIO_LIST_INDEX) {
                    play_pause.setBackgroundResource(R.mipmap.ic_play_radio);
                } else {
                    // The index is updated and the list redrawn right away, before the URL request
                    // finishes, so the new row shows the pause icon while loading.
                    getRadio(programsRadioList.get(i).id);
                    Constants.RADIO_LIST_INDEX = i;
                    notifyDataSetChanged();
                }
            }
        });

        return v;
    }

    private void getRadio(String id) {
        if (Utils.isNetworkAvailable(context)) {

            RequestParams params = new RequestParams();
            params.put("scope", "audio");
            params.put("action", "get_playback_url");
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("id", id);

            // false keeps the library's default SSL socket handling, and 80 and 443 are the HTTP
            // and HTTPS ports it uses.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            client.get(context, Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog is created in onStart, so it appears only for requests that
                    // actually run.
                    pd = new ProgressDialog(context, Constants.DIALOG_TYPE);
                    pd.setMessage(context.getString(R.string.loading));
                    pd.setCancelable(true);
                    pd.show();
                }

                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without playback_url throws a JSONException, and the catch
                        // closes the dialog without trying playback.
                        String playbackUrl = jsonObject.getString("playback_url");
                        mediaPlayer_live(playbackUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });

        } else {
            // No request was started in this branch, so pd can only be a dialog left over from an
            // earlier call.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            Intent intent = new Intent();
            // The activity is started by class name with FLAG_ACTIVITY_NEW_TASK, which allows the
            // launch from a non-Activity context.
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    void mediaPlayer_live(String url) {
        try {
            // URLs of five characters or fewer are treated as absent and only close the dialog.
            if (url.length() > 5) {
                mediaPlayer.setDataSource(url);
                // prepareAsync returns immediately. start runs only from onPrepared, which also
                // closes the dialog.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        mediaPlayer.start();
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                });
            } else {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        } catch (Exception ex) {
            // Any exception from setDataSource or prepareAsync closes the dialog and is only
            // logged, leaving the player unstarted.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            ex.printStackTrace();
        }
    }
}
