/*
 * Routes an incoming deep link by writing values into AppPreferences and then handing off to
 * another screen. onCreate checks three cases in order. First, SSO links carrying both source and
 * token query parameters restart SplashActivity in a new, cleared task. Second, links that match
 * none of the in-app path fragments, and redeem-code links, open in a browser through openWebApp.
 * Third, every other link is split into URI segments to record email-confirmation data or media
 * type, id, season, episode and UTM values, and then SplashActivity is launched with the original
 * intent extras and data.
 */
package com.syrabex.create.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syrabex.create.helpers.AppPreferences;

public class DeepLinkActivity extends Activity {

    /**
     * Stored through setOrigin only on the SSO branch.
     */
    private static final String ORIGIN_SSO = "sso";

    /**
     * The segment is the last "/" piece of the full URI string, so it may still hold the query;
     * everything after the last '?' is read, or the whole segment when there is no '?'
     * (lastIndexOf gives -1, plus 1 gives 0). For example, "123_a?utm_source=ads&utm_kv=7" stores
     * "ads" and "7". A pair without '=' throws on index 1, and the catch then skips the rest of
     * the pairs.
     */
    private void checkAndUpdateUtmSource(String segment, AppPreferences appPreferences) {
        try {
            if (segment.contains("utm_source") || segment.contains("utm_kv")) {
                String utmSource = segment.substring(segment.lastIndexOf('?') + 1);
                String[] utmSources = utmSource.split("&");
                for (String utm : utmSources) {
                    String[] utm_parm = utm.split("=");
                    if (utm_parm[0].equals("utm_source")) {
                        appPreferences.setUtmSource(utm_parm[1]);
                    } else if (utm_parm[0].equals("utm_kv")) {
                        appPreferences.setUtmKv(utm_parm[1]);
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private void openWebApp(Uri deepLinkData) {
        try {
            // The main-selector intent opens the app in the browser category with the link URI;
            // finish runs only if startActivity did not throw.
            Intent selectorIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            selectorIntent.setData(deepLinkData);
            startActivity(selectorIntent);
            finish();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Starts empty so the length check further down fails when the intent has no URI.
            String[] data = new String[0];
            Intent launchIntent = new Intent(this, SplashActivity.class);
            Uri deepLinkData = getIntent().getData();
            if (deepLinkData != null) {
                String source = deepLinkData.getQueryParameter("source");
                String token = deepLinkData.getQueryParameter("token");

                if (source != null && !source.isEmpty() && token != null && !token.isEmpty()) {
                    String path = deepLinkData.getPath();
                    boolean isAsset = path != null && path.contains("/movie/");
                    AppPreferences appPreferences = new AppPreferences();
                    appPreferences.setSsoToken(token);
                    appPreferences.setSsoSource(source);
                    appPreferences.setSsoMode(true);
                    appPreferences.setOrigin(ORIGIN_SSO);
                    appPreferences.setSsoIsAsset(isAsset);
                    if (isAsset) {
                        // The path starts with '/', so the split has a leading empty element. For
                        // example, "/watch/movie/series/42" gives five pieces, storing type
                        // "series" and id "42"; "/movie/42" gives only three, so nothing is
                        // stored.
                        data = path.split("/");
                        if (data.length >= 4) {
                            String ssoAssetType = data[data.length - 2];
                            String ssoAssetId = data[data.length - 1];
                            appPreferences.setSsoAssetType(ssoAssetType);
                            appPreferences.setSsoAssetId(ssoAssetId);
                        }
                    }
                    Intent ssoIntent = new Intent(this, SplashActivity.class);
                    ssoIntent.putExtras(getIntent());
                    ssoIntent.setData(deepLinkData);
                    // Clearing the task makes the splash start fresh with the new SSO state
                    // instead of on top of screens already running.
                    ssoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(ssoIntent);
                    finish();
                    return;
                }
            }

            if (deepLinkData != null) {
                // The tests are plain substring checks on the whole URI string, so "/r" also
                // matches paths such as "/redeemcode" or "/reset-password".
                boolean isWebView = deepLinkData.toString().contains("/movie") ||
                        deepLinkData.toString().contains("/r") ||
                        deepLinkData.toString().contains("/reset-password") ||
                        deepLinkData.toString().contains("/verify-account") ||
                        deepLinkData.toString().contains("/series") ||
                        deepLinkData.toString().contains("/podcast");
                boolean isRedeemCode = deepLinkData.toString().contains("/redeemcode");
                String lastPathSegment = deepLinkData.getLastPathSegment();
                // Redeem-code links contain "/r" and so count as in-app, which is why isRedeemCode
                // is checked separately to send them to the browser.
                if ((!isWebView || isRedeemCode) && lastPathSegment != null) {
                    openWebApp(deepLinkData);
                    return;
                }
            }
            if (getIntent() != null) {
                AppPreferences appPreferences = new AppPreferences();
                appPreferences.setDeeplinkSeasonNumber(null);
                if (deepLinkData != null) data = deepLinkData.toString().split("/");

                if (data.length > 1) {
                    String type_id = data[data.length - 1];
                    String menuType = data[data.length - 2];
                    if (type_id != null && (type_id.contains("emailconfirmation") || type_id.contains("migratepassword")
                            || type_id.contains("resetpassword") || type_id.contains("reset-password"))) {
                        // Swapping '#' for '?' turns fragment parameters into query parameters
                        // that Uri.parse and getQueryParameter can read.
                        String deepLinkUrl = deepLinkData.toString().replace("#", "?");
                        String code = Uri.parse(deepLinkUrl).getQueryParameter("code");
                        String user = Uri.parse(deepLinkUrl).getQueryParameter("email");
                        String email = "";
                        if (user == null) {
                            email = deepLinkUrl.substring(deepLinkUrl.indexOf("user=") + 5);
                            int ampercentIndex = email.indexOf("&");
                            if (ampercentIndex != -1) {
                                email = email.substring(0, email.indexOf("&"));
                            }
                        } else {
                            // getQueryParameter decodes '+' as a space, so spaces are turned back
                            // into '+' to keep addresses such as "a+b@x" intact.
                            email = user.replace(" ", "+");
                        }
                        String confirmationType = Uri.parse(deepLinkUrl).getQueryParameter("type");

                        if (confirmationType != null) {
                            appPreferences.setDeeplinkConfirmationType(confirmationType);
                        }
                        appPreferences.setDeeplinkEmail(email);
                        appPreferences.setDeeplinkConfirmCode(code);
                        appPreferences.setDeeplinkConfirmType(type_id);

                    } else {
                        // When the second-to-last segment contains "footer", the last segment is
                        // stored as the menu type, and media parsing still continues below.
                        if (menuType != null && menuType.contains("footer")) {
                            String deeplinkMenuType = data[data.length - 1];
                            appPreferences.setDeeplinkMenuType(deeplinkMenuType);
                        }
                        type_id = data[data.length - 1];
                        checkAndUpdateUtmSource(type_id, appPreferences);
                        // In the example above this is "movie"; with three or fewer pieces the
                        // type stays empty and is not stored.
                        String type = data.length > 3 ? data[data.length - 3] : "";
                        String id = "";
                        if (type_id != null && !type_id.isEmpty()) {
                            // With an underscore, the id is the text before the first '_', so
                            // "123_abc" gives "123" and any query after it is dropped along with
                            // the rest.
                            if (type_id.contains("_")) {
                                String splittedValues[] = type_id.split("_");
                                if (splittedValues.length > 0) {
                                    id = splittedValues[0];
                                }
                            } else {
                                // Without an underscore, the id is the text after the last '/',
                                // with the part from the last '?' removed. For example,
                                // ".../title/987?seasonNumber=2" becomes "/987?seasonNumber=2",
                                // then "/987", then "987".
                                id = deepLinkData.toString().substring(deepLinkData.toString().lastIndexOf("/"));
                                try {
                                    if (deepLinkData.toString().contains("?")) {
                                        id = id.replace(deepLinkData.toString().substring(deepLinkData.toString().lastIndexOf("?")), "");
                                    }
                                } catch (Exception e) {
                                }
                                id = id.replace("/", "");
                            }
                        }
                        if (!deepLinkData.toString().isEmpty()) {
                            String deeplinkSeasonNumber = deepLinkData.getQueryParameter("seasonNumber");
                            String deeplinkEpisodeNumber = deepLinkData.getQueryParameter("episodeNumber");
                            if (deeplinkSeasonNumber != null) {
                                appPreferences.setDeeplinkSeasonNumber(deeplinkSeasonNumber);
                            }

                            if (deeplinkEpisodeNumber != null) {
                                appPreferences.setDeeplinkEpisodeNumber(deeplinkEpisodeNumber);
                            }
                        }
                        // The full URL is saved only together with a non-empty media id.
                        if (id != null && !id.isEmpty()) {
                            appPreferences.setDeeplinkUrl(deepLinkData.toString());
                            appPreferences.setDeeplinkMediaId(id);
                        }
                        if (type != null && !type.isEmpty()) {
                            appPreferences.setDeeplinkMediaType(type);
                        }
                    }
                }

                // SplashActivity receives the original extras and URI, after the preferences above
                // have been written for it to read.
                launchIntent.putExtras(getIntent());
                launchIntent.setData(getIntent().getData());
                startActivity(launchIntent);
            }
        } catch (Exception e) {
        }
        // Reached on the normal launch path and after any exception in the body; the SSO and
        // browser branches return early instead.
        finish();
    }

}
