/*
 * Turns push-notification data into navigation inside the app. parseIntentExtras copies an
 * intent's extras into a map and stores a promo code when the type is PROMO, and buildIntent
 * rebuilds an intent from a string map. handlePushNotification reads the map stored under
 * "EXTRA_DATA" and returns early for TEXT and HOMEPAGE types. For other types it waits a fixed
 * delay, then passes the action to the content, programme, external-link or section opener.
 * Progress indicators are shown and dismissed on the activity by string tags.
 */
package com.syrabex.create.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models.ContentItem;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.base.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushNotificationHelper {

    public static final String ENGAGE_NOTIFICATION_EXTRA = "EXTRA_ENGAGE_NOTIFICATION_DATA";
    private static final String SEPARATOR = "~";
    /**
     * The wait, in milliseconds, before handlePushNotification dispatches: 2700 ms is 2.7 seconds.
     */
    private static final long DISPATCH_DELAY_MS = 2700L;

    private static void showPromoProgress(BaseActivity context) {
        context.showProgressGuarded("promoCheck");
    }

    public static void openMenuItem(BaseActivity context, MenuItem2 menuItem) {
        context.loadMenuItem(menuItem, false);
    }

    /**
     * Returns null for a null intent. Otherwise it returns a map with four keys: missing string
     * extras map to null, and kidsmode defaults to false.
     */
    public static HashMap<String, Object> parseIntentExtras(final Intent intent) {
        if (intent == null)
            return null;
        HashMap<String, Object> data = new HashMap<>();
        data.put("action", intent.getStringExtra("action"));
        data.put("type", intent.getStringExtra("type"));
        data.put("kidsmode", intent.getBooleanExtra("kidsmode", false));
        data.put(ENGAGE_NOTIFICATION_EXTRA, intent.getParcelableExtra(ENGAGE_NOTIFICATION_EXTRA));


        // Runs before returning, so a promo code is saved even if the caller ignores the map.
        handlePromo(data);

        return data;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any case, so a missing or other kidsmode
     * value becomes false. The engage extra is not copied.
     */
    public static Intent buildIntent(HashMap<String, String> data) {
        if (data == null)
            return null;
        Intent intent = new Intent();
        intent.putExtra("action", data.get("action"));
        intent.putExtra("type", data.get("type"));
        intent.putExtra("kidsmode", Boolean.parseBoolean(data.get("kidsmode")));
        return intent;
    }

    private static void handlePromo(HashMap<String, Object> data) {
        String type = (String) data.get("type");
        String action = (String) data.get("action");
        // Type is trimmed and compared ignoring case, so " promo " matches. The action is saved as
        // the promo code unchanged and may be null.
        if (type != null && type.trim().equalsIgnoreCase("PROMO")) {
            AppPreferences appPreferences = new AppPreferences();
            appPreferences.setPromoCode(action);
        }
    }

    // Action has the form "<contentType>~<contentId>".
    private static boolean openContentLink(Context context, String action) {
        if (action == null)
            return false;
        // Splitting "movie~123" gives ["movie", "123"], and any segments after the second are
        // ignored. Trailing empty strings are dropped, so "movie~" has one segment and opens
        // nothing.
        String[] segments = action.split(SEPARATOR);

        if (segments.length < 2)
            return false;

        String contentType = segments[0];
        String contentId = segments[1];
        // "movie" and "media" open a movie, "Show" and "series" open a series, and any other type
        // opens nothing.
        if (contentType.equalsIgnoreCase("movie") || contentType.equalsIgnoreCase("media"))
            NavigationHelper.openMovie(context, contentId);
        else if (contentType.equalsIgnoreCase("Show")) {
            NavigationHelper.openSeries(context, contentId);
        } else if (contentType.equalsIgnoreCase("series")) {
            NavigationHelper.openSeries(context, contentId);
        }

        return false;
    }

    private static void openProgrammeLink(final BaseActivity context, String input) {
        if (input == null)
            return;
        int tvShowId = 0;
        try {
            // The parse checks that the id is numeric; bad input is logged and nothing opens. The
            // id is sent back as a string, so "007" is requested as "7".
            tvShowId = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            Logger.e(e);
            return;
        }
        // Both callbacks dismiss this tag, so the progress clears on failure and when the response
        // has no body.
        context.showProgressGuarded("programme");
        RestFunctions restFunctions = new RestFunctions();
        restFunctions.getHotspot(String.valueOf(tvShowId), new Callback<ContentItem>() {
            @Override
            public void onFailure(Call<ContentItem> call, Throwable t) {
                context.dismissProgressGuarded("programme");
            }

            @Override
            public void onResponse(Call<ContentItem> call, Response<ContentItem> response) {
                if (response.body() != null) {
                    NavigationHelper.openHotspot(context, response.body());
                }
                context.dismissProgressGuarded("programme");
            }
        });
    }

    public static boolean handlePushNotification(final BaseActivity context, final Intent intent) {
        Logger.e("openPushNotification1");
        if (context == null || intent == null)
            return false;
        Logger.e("openPushNotification2");
        // Returns false unless the extra is a HashMap.
        Serializable dataMap = intent.getSerializableExtra("EXTRA_DATA");
        if (dataMap == null || !(dataMap instanceof HashMap))
            return false;
        Logger.e("openPushNotification3");
        HashMap<String, Object> data = (HashMap<String, Object>) dataMap;
        // String.valueOf turns a missing value into the text "null", which matches none of the
        // types below, so nothing is dispatched.
        String type = String.valueOf(data.get("type"));
        String action = String.valueOf(data.get("action"));
        String kidsmode = String.valueOf(data.get("kidsmode"));
        Logger.e("openPushNotification4: " + type + ", " + action);

        action = action.trim();
        type = type.trim();

        if (type.equalsIgnoreCase("TEXT")) {
            return false;
        } else if (type.equalsIgnoreCase("HOMEPAGE")) {
            return false;
        }

        final String finalType = type;
        final String finalAction = action;
        // A Handler made without a Looper binds to the calling thread's Looper, so the runnable
        // runs on that thread after the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                context.dismissProgressGuarded("notification");
                if (finalType.equalsIgnoreCase("MEDIA")) {
                    PushNotificationHelper.openContentLink(context, finalAction);
                } else if (finalType.equalsIgnoreCase("PROGRAMME")) {
                    PushNotificationHelper.openProgrammeLink(context, finalAction);
                } else if (finalType.equalsIgnoreCase("EXTERNAL")) {
                    PushNotificationHelper.openExternalLink(context, finalAction);
                }
                // The types are exclusive, so at most one opener runs even though this is a
                // separate if.
                if (finalType.equalsIgnoreCase("SECTION")) {
                    PushNotificationHelper.openSectionLink(context, finalAction);
                }
            }
        }, DISPATCH_DELAY_MS);

        return false;
    }

    private static void openSectionLink(BaseActivity context, String input) {
        if (input == null)
            return;

        // Without a sub-section part, match menu items that have no key.
        if (!input.contains(SEPARATOR))
            input += SEPARATOR + "NULL";

        String[] segments = input.split(SEPARATOR);

        if (segments.length < 2)
            return;

        String sectionId = segments[0];
        String subSectionId = segments[1];

        // The first matching menu item wins. The page type must equal the section id, ignoring
        // case. An item whose key is null or "null" matches only when the sub-section is "null".
        // Otherwise the key must equal the sub-section, ignoring case, so "movies~kids" opens the
        // first item with page type "movies" and key "kids".
        for (MenuItem2 menuItem : CreateApp.getInstance().getConfigurationModel().getContentData().getMenuItems()) {
            if (menuItem.getPageType() != null
                    && menuItem.getPageType().equalsIgnoreCase(sectionId)) {
                if (menuItem.getKey() == null || menuItem.getKey().equalsIgnoreCase("null")) {
                    if (subSectionId.equalsIgnoreCase("null")) {
                        openMenuItem(context, menuItem);
                        return;
                    }
                } else if (menuItem.getKey() != null) {
                    if (subSectionId.equalsIgnoreCase(menuItem.getKey())) {
                        openMenuItem(context, menuItem);
                        return;
                    }
                }
            }
        }
    }

    public static void openExternalLink(Context context, String link) {
        if (link != null) {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Checking resolveActivity first avoids an ActivityNotFoundException when no app
            // handles the URI; in that case nothing happens.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
