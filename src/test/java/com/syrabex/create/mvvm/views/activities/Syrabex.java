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
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import com.quanenia.dcn.Loops;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.helpers.NetworkMonitor;
import com.syrabex.create.custom.ProfileSelectionView;
import com.syrabex.create.views.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.Predicate;

import stubs.server.StubServer;

/**
 * Test support for the syrabex screens: starts the launcher against the stand-in server, signs in
 * through the login screen, goes through the home screen's menu, and finds views.
 */
public final class Syrabex {

    public static final String EMAIL = "viewer@example.com";
    public static final String PASSWORD = "Passw0rd!";

    /** The screens open (opened through open), each with its lifecycle. */
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new WeakHashMap<>();

    private Syrabex() {
    }

    /**
     * Starts the stand-in server on a device on Wi-Fi and the syrabex launcher, whose splash loads the
     * app configuration; returns the intent of the screen the splash opens next.
     */
    public static Intent launch() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The app's providers start with the app (Robolectric creates them only on request): Firebase's
        // reads the app's own settings, androidx.startup's starts WorkManager.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        startsProviders();
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // the device is on Wi-Fi, so the app fetches instead of reading its offline cache
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // free storage, as media downloads check
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getFilesDir(), 2_000_000, 1_000_000, 1_000_000);
        // as each screen does when it starts (BaseActivity), the network monitor takes the state in
        new NetworkMonitor(app).startMonitoring(null);
        return start();
    }

    /**
     * Starts the syrabex launcher as the device does (its MAIN/LAUNCHER intent): the splash loads the
     * app configuration from the stand-in and hands it to the application; returns the intent of the
     * screen the splash opens next.
     */
    public static Intent start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        return next(open(SplashActivity.class, launcher));
    }

    /**
     * The home screen the launcher's next screen (launch, start) leads to, picking the first profile
     * where the splash asks for one.
     */
    public static HomeActivity home(Intent next) {
        if (ProfileSelectionActivity.class.getName().equals(next.getComponent().getClassName())) {
            ProfileSelectionActivity selection = open(ProfileSelectionActivity.class, next);
            // one profile with no PIN is taken without a tap
            Loops.until(() -> shadowOf(selection).peekNextStartedActivity() != null
                    || find(selection.getWindow().getDecorView(), v -> v instanceof ProfileSelectionView && v.isShown()) != null);
            if (shadowOf(selection).peekNextStartedActivity() == null) {
                find(selection.getWindow().getDecorView(), v -> v instanceof ProfileSelectionView && v.isShown()).performClick();
            }
            next = Loops.nextStarted(selection);
        }
        if (!HomeActivity.class.getName().equals(next.getComponent().getClassName())) throw new AssertionError("no home screen: " + next);
        HomeActivity home = open(HomeActivity.class, next);
        View bar = home.findViewById(com.quanenia.dcn.R.id.bottom_navigation_ll);
        Loops.until(() -> ((ViewGroup) bar).getChildCount() > 0);
        return home;
    }

    /**
     * Taps the home screen's menu entry with this title: its item on the bottom bar, or else "More" and
     * the entry's row in the list that opens.
     */
    public static void tapMenu(HomeActivity home, String title) {
        View bar = home.findViewById(com.quanenia.dcn.R.id.bottom_navigation_ll);
        View onBar = find(bar, v -> v instanceof TextView && v.isShown() && title.contentEquals(((TextView) v).getText()));
        if (onBar != null) {
            while (onBar.getParent() != bar) onBar = (View) onBar.getParent();
            onBar.performClick();
            return;
        }
        tapMenu(home, "More");
        View list = home.findViewById(com.quanenia.dcn.R.id.more_rv);
        Loops.until(() -> find(list, v -> v instanceof TextView && v.isShown() && title.contentEquals(((TextView) v).getText())) != null);
        View row = find(list, v -> v instanceof TextView && v.isShown() && title.contentEquals(((TextView) v).getText()));
        if (row == null) throw new AssertionError("no menu entry " + title + " in " + texts(list));
        while (row.getId() != com.quanenia.dcn.R.id.more_item) row = (View) row.getParent();
        row.performClick();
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
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        SCREENS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Back from a screen to the one under it, as the system does: the screen under it, stopped while
     * covered, restarts and resumes, and the one on top closes.
     */
    public static void back(Activity from, Activity to) {
        SCREENS.get(to).pause().stop();
        from.finish();
        SCREENS.get(from).pause();
        SCREENS.get(to).restart().start().resume();
        SCREENS.get(from).stop().destroy();
    }

    /**
     * A new viewer: the launcher opens home as a guest, who signs in from the menu; the next start
     * leads to the home of the viewer's (first) profile.
     */
    public static HomeActivity signedInHome(String email, String password) {
        signIn(home(launch()), email, password);
        return home(launch());
    }

    /** A guest on home signs in from the menu's "Sign in"; returns the intent the login screen opens next. */
    public static Intent signIn(HomeActivity guest, String email, String password) {
        tapMenu(guest, "Sign in");
        LoginActivity login = (LoginActivity) follow(guest);
        ((CustomTextInputLayout) login.findViewById(com.quanenia.dcn.R.id.email_ti)).getEditText().setText(email);
        ((CustomTextInputLayout) login.findViewById(com.quanenia.dcn.R.id.password_ti)).getEditText().setText(password);
        login.findViewById(com.quanenia.dcn.R.id.login_bt).performClick();
        return Loops.nextStarted(login);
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

    /** Starts the syrabex launcher and follows the splash to the screen it opens (home, for a guest). */
    public static Activity fromLauncher() {
        return open(start());
    }

    /** Opens the next screen the screen starts (waiting for it), as the system would. */
    public static Activity follow(Activity from) {
        return open(next(from));
    }

    /** The intent of the next screen the screen starts, waiting for it. */
    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        Loops.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        if (next[0] == null) throw new AssertionError(from.getClass().getSimpleName() + " opened nothing");
        return next[0];
    }

    /** Opens the screen the intent names. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent next) {
        try {
            return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the list tile that shows this title (its nearest clickable parent); returns the screen. */
    public static Activity tap(Activity screen, String title) {
        View root = screen.getWindow().getDecorView();
        View shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            shown = find(root, v -> v instanceof TextView && v.isShown() && title.contentEquals(((TextView) v).getText()));
            if (shown == null) {
                View list = find(root, v -> v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown()
                        && v.canScrollVertically(1));
                if (list != null) list.scrollBy(0, 200);
                Loops.until(() -> true);
            }
        }
        if (shown == null) throw new AssertionError(title + " is not on " + texts(root));
        while (shown != null && !shown.isClickable()) shown = (View) shown.getParent();
        shown.performClick();
        return screen;
    }

    /** The view shows whole, with a size, within its window. */
    public static boolean onScreen(View view) {
        android.graphics.Rect at = new android.graphics.Rect();
        View window = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(at)
                && at.width() == view.getWidth() && at.height() == view.getHeight()
                && at.bottom <= window.getHeight() && at.right <= window.getWidth();
    }

    /** Brought into sight as a user scrolls to it, then {@link #onScreen}. */
    public static boolean whole(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Loops.until(() -> true);
        return onScreen(view);
    }

    /** The view lies wholly under the page: an opaque layer drawn after the one that holds the view. */
    public static boolean covered(View view, View page) {
        while (view.getParent() != page.getParent()) view = (View) view.getParent();
        ViewGroup layers = (ViewGroup) page.getParent();
        android.graphics.Rect pageAt = new android.graphics.Rect(), viewAt = new android.graphics.Rect();
        return layers.indexOfChild(view) < layers.indexOfChild(page) && page.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE
                && page.getGlobalVisibleRect(pageAt) && (!view.getGlobalVisibleRect(viewAt) || pageAt.contains(viewAt));
    }

    /** A finger on the middle of the view, dispatched on its window, as the device does. */
    public static void touch(View view) {
        android.graphics.Rect at = new android.graphics.Rect();
        view.getGlobalVisibleRect(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at.exactCenterX(), at.exactCenterY(), 0));
        }
        // the click the touch posts
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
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

    /** The texts of the visible text views under a view, with the hints of fields (shown while empty). */
    public static Set<String> texts(View view) {
        Set<String> out = new HashSet<>();
        collect(view, out);
        return out;
    }

    /** The shown texts under a view that are, or hold, a message key (lower-case words joined by underscores). */
    public static Set<String> keys(View view) {
        Set<String> out = new HashSet<>();
        for (String text : texts(view)) if (text.matches("(?s).*[a-z]+_[a-z0-9_]+.*")) out.add(text);
        return out;
    }

    private static void collect(View view, Set<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        CharSequence hint = view instanceof com.google.android.material.textfield.TextInputLayout ? ((com.google.android.material.textfield.TextInputLayout) view).getHint()
                : view instanceof TextView && ((TextView) view).getText().length() == 0 ? ((TextView) view).getHint() : null;
        if (hint != null && hint.length() > 0) out.add(hint.toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
