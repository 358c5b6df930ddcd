package com.quanenia.dcn.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: starts the app as its launcher does (the splash sets up the shared API client
 * against the stand-in server), then opens MainActivity on the fragment named by the "Fragment" extra.
 */
final class DcnApp {

    private DcnApp() {
    }

    static void launch() {
        splashToHome();
    }

    /** Runs the launcher's splash to the end of its video; returns the intent it opens MainActivity with. */
    static Intent splashToHome() {
        return splashToHome(null);
    }

    /** The same, for the splash opened on a link (as from a shared link), or as the launcher when link is null. */
    static Intent splashToHome(android.net.Uri link) {
        // The app's providers start with the app; Firebase's reads the app's own settings.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        if (link != null) launcher.setAction(Intent.ACTION_VIEW).setData(link);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        VideoView video = splash.findViewById(R.id.videoView);
        if (!Loops.until(() -> shadowOf(video).getOnCompletionListener() != null))
            throw new AssertionError("the splash video never started");
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Intent[] home = new Intent[1];
        StringBuilder started = new StringBuilder();
        // The splash waits on several replies; on a busy machine that can take a while.
        for (int round = 0; round < 4 && home[0] == null; round++) Loops.until(() -> {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) started.append(next).append(' ');
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(MainActivity.class.getName())) home[0] = next;
            return home[0] != null;
        });
        if (home[0] == null) throw new AssertionError("the splash did not open the home screen: " + started);
        return home[0];
    }

    /** Launches the app, then opens MainActivity on the named fragment with the given extras. */
    static MainActivity main(String fragment, Bundle extras) {
        launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (extras != null) intent.putExtras(extras);
        if (fragment != null) intent.putExtra("Fragment", fragment);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Loops.until(() -> shown(activity) != null);
        return activity;
    }

    /** Launches the app and opens MainActivity with the intent the splash starts it with. */
    static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, splashToHome()).setup().get();
        Loops.until(() -> shown(activity) != null);
        return activity;
    }

    /** Opens the top bar's pages pop-up and taps the entry with this id, which must show there. */
    static void menu(MainActivity activity, int entry) {
        activity.findViewById(R.id.top_menu).performClick();
        if (!activity.findViewById(entry).isShown())
            throw new AssertionError("the pages pop-up does not show " + activity.getResources().getResourceEntryName(entry));
        activity.findViewById(entry).performClick();
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }
}
