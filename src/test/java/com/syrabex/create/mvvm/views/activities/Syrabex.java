package com.syrabex.create.mvvm.views.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.quanenia.dcn.Loops;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.helpers.NetworkMonitor;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.ContentfulApi;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.Predicate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import stubs.server.StubServer;

/**
 * Test support for the syrabex screens: loads the app configuration from the stand-in server,
 * signs in through the login screen, and finds views.
 */
public final class Syrabex {

    public static final String EMAIL = "viewer@example.com";
    public static final String PASSWORD = "Passw0rd!";

    private Syrabex() {
    }

    /**
     * Loads the app configuration from the stand-in server as the app does when a profile is
     * picked (ContentfulApi.fetchAppData handed to CreateApp), so the screens find their settings.
     */
    public static void launch() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        startsProviders();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("syrabex").setApiKey("syrabex-test").build());
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // the device is on Wi-Fi, so the app fetches instead of reading its offline cache
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // as each screen does when it starts (BaseActivity), the network monitor takes the state in
        new NetworkMonitor(app).startMonitoring(null);
        ContentfulData[] data = new ContentfulData[1];
        ContentfulApi.getInstance(app).fetchAppData(new Callback<ContentfulData>() {
            @Override
            public void onResponse(Call<ContentfulData> call, Response<ContentfulData> response) {
                data[0] = response.body();
            }

            @Override
            public void onFailure(Call<ContentfulData> call, Throwable t) {
                throw new AssertionError("no app configuration", t);
            }
        }, CreateApp.getSystemLocaleTag());
        if (!Loops.until(() -> data[0] != null)) throw new AssertionError("the app configuration never came");
        CreateApp.getInstance().setContentfulData(data[0]);
        CreateApp.getInstance().onContentfulDataReceived(data[0]);
        // as the splash does once the configuration came: the REST client takes its platform base
        RestFunctions.init(app, ContentfulUtil.Companion.getBaseConfiguration().getBaseApiUrl());
    }

    /**
     * The device the viewer holds (on Wi-Fi with internet, notifications allowed, free storage) and
     * the launcher started on it: returns the intent of the screen the splash opens next.
     */
    public static Intent startFromLauncher() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        startsProviders();
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getFilesDir(), 2_000_000, 1_000_000, 1_000_000);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, com.syrabex.create.views.SplashActivity.class.getName());
        return Loops.nextStarted(open(com.syrabex.create.views.SplashActivity.class, launcher));
    }

    /** On home, scrolls the page's rows down to the tile with this title and taps it: the details page it opens. */
    public static DetailsViewActivity details(HomeActivity home, String title) {
        View root = home.getWindow().getDecorView();
        Predicate<View> named = v -> v instanceof TextView && v.isShown() && title.contentEquals(((TextView) v).getText());
        // the page's rows scroll down until the title's rail is there
        Predicate<View> rows = v -> v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown()
                && ((androidx.recyclerview.widget.RecyclerView) v).getLayoutManager() != null
                && ((androidx.recyclerview.widget.RecyclerView) v).getLayoutManager().canScrollVertically();
        Loops.until(() -> {
            if (find(root, named) != null) return true;
            View page = find(root, rows);
            if (page != null) page.scrollBy(0, 100);
            return false;
        });
        View tile = find(root, named);
        while (tile != null && !tile.hasOnClickListeners()) tile = (View) tile.getParent();
        if (tile == null) throw new AssertionError("no tile " + title + " on home");
        tile.performClick();
        return open(DetailsViewActivity.class, Loops.nextStarted(home));
    }

    /**
     * The process start creates the manifest's providers; Robolectric creates them only on request.
     * androidx.startup's provider starts WorkManager (the download progress and network workers).
     */
    private static void startsProviders() {
        if (!androidx.work.WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.quanenia.dcn.androidx-startup");
        }
    }

    /** Opens a screen with the intent the program builds for it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the login screen as the splash does and signs in; returns the login screen. */
    public static LoginActivity signIn(String email, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        LoginActivity login = open(LoginActivity.class, intent);
        Loops.until(() -> login.findViewById(com.quanenia.dcn.R.id.login_bt) != null);
        CustomTextInputLayout emailField = login.findViewById(com.quanenia.dcn.R.id.email_ti);
        CustomTextInputLayout passwordField = login.findViewById(com.quanenia.dcn.R.id.password_ti);
        emailField.getEditText().setText(email);
        passwordField.getEditText().setText(password);
        login.findViewById(com.quanenia.dcn.R.id.login_bt).performClick();
        return login;
    }

    /** The first view under root (depth first) that the test accepts, or null. */
    public static View find(View root, Predicate<View> test) {
        if (root == null) return null;
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views under a view. */
    public static Set<String> texts(View view) {
        Set<String> out = new HashSet<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, Set<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
