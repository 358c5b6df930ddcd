package com.quanenia.dcn.fragments;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import privimex.abdelbasset.mangolibrary.CommonMethods;
import privimex.abdelbasset.mangolibrary.Interfaces.SecurityCheckCallback;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;
import stubs.server.StubServer;

/**
 * Test support: the client the splash builds, signed in as a new account of the stand-in server,
 * and MainActivity opened on a screen the way its "Fragment" extra asks.
 */
public final class Accounts {

    private Accounts() {
    }

    private static Context start() {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The app's providers start with the app; Firebase's reads the app's own settings.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        return context;
    }

    /** Builds the splash's client and signs a new user up; returns the user's e-mail. */
    public static String signUp(String firstName) {
        Context context = start();
        SplashActivity.commonMethods = new CommonMethods(Constants.key, Constants.user_id, "android", Constants.APP_ID, null,
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), "mobile",
                false, false, false, false, context, false, false, Constants.salt, new SecurityCheckCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }
        });
        String email = "t2-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String[] token = new String[2];
        // The client's sign-up call fills the form fields in its own order: email, username,
        // password, first and last name, country, mobile, phone code, gender, birthday.
        SplashActivity.commonMethods.callRegister(context, email, email, "Passw0rd!", firstName, "Saleh", "AE", "",
                "971", "female", "1990-01-01", new globalCallable() {
                    @Override
                    public void returnString(String response) {
                        try {
                            JSONObject data = new JSONObject(response).getJSONObject("data");
                            Constants.CHANNEL_USER_ID = data.getString("id");
                            token[1] = data.getJSONArray("profiles").getJSONObject(0).getString("profile_token");
                            token[0] = data.getString("token");
                        } catch (Exception e) {
                            token[0] = "";
                        }
                    }

                    @Override
                    public void returnFail(Throwable failMessage) {
                        token[0] = "";
                    }

                    @Override
                    public void returnNoInternetAccess() {
                    }
                });
        Loops.until(() -> token[0] != null);
        if (token[0] == null || token[0].isEmpty()) throw new AssertionError("sign-up failed");
        // As the login screen keeps them, and as the profile picker hands the client its tokens.
        Constants.USER_TOKEN = token[0];
        SplashActivity.commonMethods.setUserToken(token[0]);
        SplashActivity.commonMethods.setProfileToken(token[1]);
        return email;
    }

    /**
     * MainActivity opened on the named fragment through its "Fragment" extra; with null, as the
     * login screen opens it (no extras).
     */
    static MainActivity open(String fragment) {
        start();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (fragment != null) intent.putExtra("Fragment", fragment);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Loops.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) != null
                && MainActivity.countrycodesList != null);
        return activity;
    }

    /** Records that the signed-in user stopped the video at the given second, as the video page does. */
    static void watched(String videoId, String seconds) {
        boolean[] saved = new boolean[1];
        com.quanenia.dcn.webservice.RestClient.getApiService().setResumePosition(Constants.key, Constants.user_id, videoId,
                Constants.CHANNEL_USER_ID, "", Constants.APP_ID, seconds).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(retrofit2.Call<Object> call, retrofit2.Response<Object> response) {
                saved[0] = true;
            }

            @Override
            public void onFailure(retrofit2.Call<Object> call, Throwable t) {
                saved[0] = true;
            }
        });
        if (!Loops.until(() -> saved[0])) throw new AssertionError("the position was not saved");
    }
}
