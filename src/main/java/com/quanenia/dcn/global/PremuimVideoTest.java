/*
 * Checks whether a video may be played in the user's country and, if so, starts VideoActivity for
 * it. subscribe_check first looks up the device country through an asynchronous IP call and stores
 * the code in myCountryCode. It then calls getListOfNotAuthorizedCountry, which reads that field
 * to decide between a blocking dialog and launching the player. When the device is offline, each
 * step starts the no-internet activity instead.
 */
package com.quanenia.dcn.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.data.IPDetail;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.webservice.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PremuimVideoTest {

    /**
     * Used for connectivity checks, dialogs and starting activities.
     */
    private Context mContext;
    /**
     * Set only by the IP lookup callback, before the geo check runs.
     */
    private String myCountryCode;

    public PremuimVideoTest(Context context) {
        this.mContext = context;
    }


    /**
     * Resolves the device country, then passes the video to the geo check from inside the response
     * callback.
     */
    private void testCountryForPremiumChannel(Video mVideo) {

        if (!Utils.isNetworkAvailable(mContext)) {
            Intent intent = new Intent();

            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);


        } else {

            Call<IPDetail> ipCountry = RestClient.getApiService().getIp();
            ipCountry.enqueue(new Callback<IPDetail>() {
                @Override
                public void onResponse(Call<IPDetail> call, Response<IPDetail> response) {

                    IPDetail ck = response.body();
                    // A missing body, country or code ends the flow with nothing shown.
                    if (mContext == null || ck == null || ck.getCountry() == null || ck.getCountry().getCode() == null)
                        return;

                    myCountryCode = ck.getCountry().getCode();

                    getListOfNotAuthorizedCountry(mVideo);

                }


                @Override
                public void onFailure(Call<IPDetail> call, Throwable t) {

                }
            });
            ipCountry.request();

        }

    }


    /**
     * Shows the blocking dialog for geo-restricted videos, otherwise opens the player activity.
     */
    private void getListOfNotAuthorizedCountry(Video video) {

        if (!Utils.isNetworkAvailable(mContext)) {
            Intent intent = new Intent();

            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

        } else {

            // A country list of "0" counts as unrestricted. For example, list "0" with code "EG"
            // plays, while list "AE,SA" with code "EG" is blocked. A "not_allowed" geo status
            // blocks the video regardless of the list.
            if ((video.getGeoStatus() != null && video.getGeoStatus().equals("not_allowed")) || (video.getGeoCountries() != null && !video.getGeoCountries().equalsIgnoreCase("0") && !video.getGeoCountries().equalsIgnoreCase("0") && !video.getGeoCountries().contains(myCountryCode))) {

                new AlertDialog.Builder(mContext).setCancelable(false).setMessage(mContext.getString(R.string.this_video_is_not_allowed_in_your_country)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();


            } else {
                // The video id travels as the "video_id" extra.
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("video_id", video.getId());
                mContext.startActivity(intent);
            }

        }
    }

    /**
     * Public entry point that starts the country check and launch chain.
     */
    public void subscribe_check(Video video) {

        this.testCountryForPremiumChannel(video);

    }


    /**
     * When offline, shows the no-internet message. With no channel user id set, prompts for login
     * and opens the account screen from MainActivity. Otherwise it offers to disconnect, and Yes
     * deletes the stored user id.
     */
    private void login() {
        if (!Utils.isNetworkAvailable(mContext)) {
            Utils.noInternetMsg(mContext);
        } else {
            if (Constants.CHANNEL_USER_ID.length() < 1) {
                Toast.makeText(mContext,R.string.please_login_first, Toast.LENGTH_SHORT).show();
                if (mContext instanceof MainActivity)
                    ((MainActivity) mContext).goToMyAccount();
            } else {
                new AlertDialog.Builder(mContext).setCancelable(false).setMessage(mContext.getResources().getString(R.string.you_are_already_connected))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Utils.deletePref(Constants.PREFERENCE_USER_ID, mContext);

                            }
                        })
                        .setNegativeButton(android.R.string.no, (dialog, which) -> {
                            // do nothing
                        })
                        .show();
            }
        }
    }
}
