package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Hosts the dcn fragments as MainActivity does until it is in the build: the top bar views the
 * fragments reach through getActivity() and the main_fragment container that Utils.pushFragment
 * fills.
 */
final class MainHost {

    private MainHost() {
    }

    static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        controller.create();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(view(new ImageView(activity), R.id.top_back));
        root.addView(view(new TextView(activity), R.id.top_title));
        root.addView(view(new ImageView(activity), R.id.top_awaan_logo));
        root.addView(view(new LinearLayout(activity), R.id.main_tr_more));
        root.addView(view(new FrameLayout(activity), R.id.main_fragment));
        activity.setContentView(root);
        controller.start().resume().visible();
        return activity;
    }

    private static <V extends android.view.View> V view(V view, int id) {
        view.setId(id);
        return view;
    }

    /** Opens the named fragment the way the app's own navigation does. */
    static Fragment push(AppCompatActivity activity, String name, Bundle arguments) {
        Utils.pushFragment(activity, name, R.id.main_fragment, true, arguments);
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().executePendingTransactions();
        return shown(activity);
    }

    static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
