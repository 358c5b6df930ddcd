/*
 * Checks whether a show may be played in the user's country and, if so, opens it in the video
 * fragment. subscribe_check starts the chain: an asynchronous IP lookup stores the country code in
 * myCountryCode, and only then calls getListOfNotAuthorizedCountry, which depends on that field
 * being set. That method either shows a blocking dialog or pushes "VideoFragment". For premium
 * shows it first makes a subscription call. Each step starts the no-internet activity instead when
 * the device is offline. The context must be a FragmentActivity, because it is cast to one when
 * the fragment is pushed.
 */
package com.quanenia.dcn.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.data.IPDetail;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.data.SubscribeStatus;
import com.quanenia.dcn.webservice.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PremuimShowTest {

    /**
     * Used for connectivity checks, dialogs and starting activities, and cast to FragmentActivity
     * when the fragment is pushed.
     */
    private Context mContext;
    /**
     * Written only by the IP lookup callback, just before the geo check reads it.
     */
    private String myCountryCode;


    public PremuimShowTest(Context context) {
        this.mContext = context;
    }

    /**
     * First step of the chain: resolves the device country, then hands the show to the geo check
     * from the response callback.
     */
    private void testCountryForPremiumChannel(Show mShow) {

        if (!Utils.isNetworkAvailable(mContext)) {
            // The target is named by class string and flagged NEW_TASK, so the start also works
            // from a non-Activity context.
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
                    // A missing body, country or code ends the flow silently: no dialog and no
                    // navigation.
                    if (mContext == null || ck == null || ck.getCountry() == null || ck.getCountry().getCode() == null)
                        return;

                    myCountryCode = ck.getCountry().getCode();

                    getListOfNotAuthorizedCountry(mShow);

                }


                // A failed lookup also ends the flow with nothing shown to the user.
                @Override
                public void onFailure(Call<IPDetail> call, Throwable t) {

                }
            });
            ipCountry.request();

        }

    }


    /**
     * Chooses between a "not allowed in your country" dialog and opening the show, with a
     * subscription call first for premium shows.
     */
    private void getListOfNotAuthorizedCountry(final Show mShow) {

        if (!Utils.isNetworkAvailable(mContext)) {
            Intent intent = new Intent();

            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

        } else {

            // The show is blocked if its geo status is "not_allowed", or if it has a country list
            // that does not contain myCountryCode. For example, a list "AE,SA" and code "EG" is
            // blocked. A null list means no country restriction.
            if ((mShow.getGeoStatus() != null && mShow.getGeoStatus().equals("not_allowed")) || (mShow.getGeoCountries() != null && !mShow.getGeoCountries().contains(myCountryCode))) {

                // The dialog can't be cancelled by back or an outside tap, and OK only dismisses
                // it.
                new AlertDialog.Builder(mContext).setCancelable(false).setMessage(mContext.getString(R.string.this_video_is_not_allowed_in_your_country)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();


            } else {

                // A premium value containing "0" takes the subscription-call path. The fragment is
                // pushed on any HTTP response, whatever the body holds.
                if (mShow != null && mShow.getPremium() != null && mShow.getPremium().contains("0")) {


                    // Sends Constants.key, the user id stored in preferences, and
                    // Constants.user_id.
                    Call<SubscribeStatus> subscribeStatusCall = RestClient.getApiService().subscribe_check(Constants.key, Utils.getPref(Constants.PREFERENCE_USER_ID, mContext), Constants.user_id);

                    subscribeStatusCall.enqueue(new Callback<SubscribeStatus>() {
                        @Override
                        public void onResponse(Call<SubscribeStatus> call, Response<SubscribeStatus> response) {
                            SubscribeStatus subscribeStatus = response.body();

                            Bundle args;

                            args = new Bundle();
                            if (mShow.getParentId().equalsIgnoreCase(Constants.MOVIES_ID)) {
                                // The show id is passed under "cat_id" for the video fragment.
                                args.putSerializable("cat_id", mShow.getId());
                            } else {
                                args.putSerializable("cat_id", mShow.getId());
                            }

                            // Differs from the non-premium path only in the boolean passed to
                            // pushFragment: false here, true below.
                            Utils.pushFragment((FragmentActivity) mContext, "VideoFragment", R.id.main_fragment, false, args);

                        }

                        @Override
                        public void onFailure(Call<SubscribeStatus> call, Throwable t) {

                        }
                    });
                    subscribeStatusCall.request();


                } else {


                    Bundle args;


                    args = new Bundle();

                    if (mShow.getParentId().equalsIgnoreCase(Constants.MOVIES_ID)) {
                        args.putSerializable("cat_id", mShow.getId());
                    } else {
                        args.putSerializable("cat_id", mShow.getId());
                    }
                    Utils.pushFragment((FragmentActivity) mContext, "VideoFragment", R.id.main_fragment, true, args);
                }

            }

        }
    }

    /**
     * Public entry point. Despite its name, it starts the full country check and navigation chain.
     */
    public void subscribe_check(Show mShow) {

        this.testCountryForPremiumChannel(mShow);

    }


    /**
     * When offline, shows the no-internet message. When no channel user id is set, asks the user
     * to log in and opens the account screen if hosted by MainActivity. Otherwise it offers to
     * disconnect, and Yes deletes the stored user id preference.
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
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .show();
            }
        }
    }
}
