package com.quanenia.dcn.fragments;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.LoginActivity;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;
import stubs.server.StubServer;

/**
 * Test support: a new account of the stand-in server, signed in through the app's own login screen,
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

    /**
     * Starts the app from its launcher (the splash builds the API client), registers a new user through
     * that client and signs the user in on the login screen that the home screen's pages pop-up opens;
     * returns the user's e-mail.
     */
    public static String signUp(String firstName) {
        Intent home = launch();
        String email = register(firstName);
        signIn(home, email, "Passw0rd!");
        return email;
    }

    /** Starts the app from its launcher; returns the intent with which the splash opens the home screen. */
    public static Intent launch() {
        start();
        return DcnApp.splashToHome();
    }

    /**
     * Registers a new user, who stays signed out, through the client of the app that the launcher
     * started; returns the e-mail.
     */
    public static String register(String firstName) {
        Context context = start();
        String email = "t2-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // The client's sign-up call fills the form fields in its own order: email, username,
        // password, first and last name, country, mobile, phone code, gender, birthday.
        String reply = answer(callback -> SplashActivity.commonMethods.callRegister(context, email, email, "Passw0rd!",
                firstName, "Saleh", "AE", "", "971", "female", "1990-01-01", callback));
        if (reply == null || !reply.contains(email)) throw new AssertionError("sign-up failed");
        return email;
    }

    /** Makes the client's call and waits for its answer: the response, "" on failure, null on none. */
    private static String answer(java.util.function.Consumer<globalCallable> call) {
        String[] answer = new String[1];
        call.accept(new globalCallable() {
            @Override
            public void returnString(String response) {
                answer[0] = response;
            }

            @Override
            public void returnFail(Throwable failMessage) {
                answer[0] = "";
            }

            @Override
            public void returnNoInternetAccess() {
            }
        });
        Loops.until(() -> answer[0] != null);
        return answer[0];
    }

    /** The login screen, opened from the pages pop-up of the home screen that the splash opened with this intent. */
    public static LoginActivity loginScreen(Intent home) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        DcnApp.menu(main, R.id.login_linear);
        Intent login = Loops.nextStarted(main);
        if (login == null) throw new AssertionError("the pages pop-up did not open the login screen");
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    /** Signs the user in on that login screen; returns the intent of the home screen it opens. */
    public static Intent signIn(Intent home, String email, String password) {
        LoginActivity login = loginScreen(home);
        ((EditText) login.findViewById(R.id.et_login_user)).setText(email);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(password);
        login.findViewById(R.id.img_login).performClick();
        Intent next = Loops.nextStarted(login);
        if (next == null) throw new AssertionError("sign-in failed");
        return next;
    }

    /**
     * The signed-in user picks the main profile on the profile picker, which hands the client the
     * profile's token (the login screen leaves none): the picker lists the profiles that the user's
     * data holds, as the splash stores them for a signed-in user.
     */
    static void pickMainProfile() {
        Context context = start();
        String reply = answer(callback -> SplashActivity.commonMethods.callProfile(context, "no", callback));
        try {
            com.quanenia.dcn.global.Utils.addProfilesIntoPreferences(new org.json.JSONObject(reply).getJSONObject("data"), context);
        } catch (Exception e) {
            throw new AssertionError("the profile was not loaded: " + reply, e);
        }
        MainActivity picker = open("ProfilesFragment");
        android.widget.LinearLayout list = picker.findViewById(R.id.profiles_list);
        list.getChildAt(0).performClick();
        if (Loops.nextStarted(picker) == null) throw new AssertionError("the picker did not go home");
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
