/*
 * Shows a themed page inside a WebView. The Page comes from the launching intent or the saved
 * state, and the URL is the data URL of its first PageComponent. onCreate finds the views and
 * configures the WebView once, while onOnline builds and loads the URL through
 * setContentsOfWebView, which fills in query parameters and placeholder values from preferences
 * and the base configuration. Every link the page follows goes to an outside mail, dialer or view
 * intent, and file choosers go through an activity-result launcher. Page script reports events
 * back through the JSBridge interface, and the progress indicator closes on page finish, or on a 2
 * s debounced timer for FAQ and contact pages.
 */
package com.syrabex.create.mvvm.views.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.PerformanceTraces;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.helpers.analytics.Attributes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.rest.models.WebViewData;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;
import com.google.gson.Gson;

import java.net.URLEncoder;

public class WebViewActivity extends BaseActivity {
    /**
     * Extra key used both in the launching intent and in the saved-state bundle that carry the
     * Page.
     */
    public static final String KEY_PAGE = "KEY_PAGE";
    private WebView webView;
    private View tabletHeader;
    private Toolbar toolbar;
    private CustomTextView leftHeader;
    private ThemableImageView crossImage;
    private View webViewLayout;
    /**
     * Set by onOffline and cleared when onOnline reloads. Together with isWentBackground it
     * decides whether the URL is rebuilt.
     */
    private boolean isWentOffline;
    private boolean isWentBackground;
    private Page page;
    private PageComponent pageComponent;
    /**
     * Pending file-chooser callback from the WebView, held until the picker activity returns.
     */
    private ValueCallback<Uri[]> filePath;

    /**
     * A cancelled pick passes null, so the chooser request is answered without files. A successful
     * pick passes the URIs parsed from the result intent and then clears the callback. Any other
     * result code leaves the callback unanswered.
     */
    private final ActivityResultLauncher<Intent> getFile = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    if (filePath != null) {
                        filePath.onReceiveValue(null);
                    }
                } else if (result.getResultCode() == Activity.RESULT_OK) {
                    if (filePath != null) {
                        filePath.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
                        filePath = null;
                    }
                }
            }
    );

    /**
     * Back is enabled and search is disabled in the shared toolbar. The tablet header is hidden on
     * every device.
     */
    private void arrangeViewsForPlatform() {
        setBackButtonEnabled(true);
        setSearchEnabled(false);
        tabletHeader.setVisibility(View.GONE);
    }

    /**
     * All navigation ends up here. mailto: opens a SENDTO compose intent and tel: opens the dialer
     * without placing a call. Anything else starts ACTION_VIEW from the application context, which
     * is not an activity context, so it needs FLAG_ACTIVITY_NEW_TASK. If no app handles the
     * intent, the error is only logged.
     */
    private void performWebViewAction(String webUrl) {
        try {
            if(webUrl.startsWith("mailto:")){
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(webUrl));
                startActivity(emailIntent);
            } else if(webUrl.startsWith("tel:")){
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(webUrl)));
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CreateApp.getInstance().getApplicationContext().startActivity(i);
            }
        } catch (ActivityNotFoundException e) {
            Logger.e("activity not found" + e);
        }
    }

    /**
     * Starts from the first component's playlist data URL. A URL that already contains "?" gets
     * "&" appended, otherwise "?". The fixed parameters userSource, userType, orientation,
     * profileType, fontSize=14, subscriptionType and buildType=prod are then added before the
     * placeholders are filled. Any exception in this method abandons the load without any message.
     */
    private void setContentsOfWebView() {
        try {
            setWebViewTitle(page.getTitle());
            AppPreferences appPreferences = new AppPreferences();
            AccountDetailsResponse accountDetailsResponse = appPreferences.getAccountDetails();

            String playListUrl = pageComponent.getPlaylist().getDataUrl();
            if (playListUrl.contains("?")) {
                playListUrl = playListUrl + "&";
            } else {
                playListUrl = playListUrl + "?";
            }
            // Without stored account details, userSource and userType are sent empty. Orientation
            // is landscape on tablets and portrait otherwise.
            playListUrl = playListUrl + "userSource=" + ((accountDetailsResponse != null) ? accountDetailsResponse.getSubscription().getSource() : "") + "&userType="
                    + ((accountDetailsResponse != null) ? accountDetailsResponse.getSubscription().getCustomerType() : "") + "&orientation=" + (CreateApp.getInstance().isTablet() ? "landscape" : "portrait") + "&profileType=" + CreateApp.getInstance().getContentfulData().getProjectType() + "&fontSize=14&subscriptionType=" + (MediaContentUtil.Companion.getSubscriptionType() != null ? MediaContentUtil.Companion.getSubscriptionType() : "") + "&buildType=" + "prod";
            // String.replace substitutes every occurrence of a placeholder and leaves the URL
            // unchanged when it is absent. Only {email} is URL-encoded as UTF-8; the other values
            // are inserted as they are.
            if (accountDetailsResponse != null) {
                playListUrl = playListUrl.replace("{email}", URLEncoder.encode(accountDetailsResponse.getUserName(), "UTF-8"));
            } else {
                playListUrl = playListUrl.replace("{email}", "");
            }
            playListUrl = playListUrl.replace("{lang}", appPreferences.getLanguage());
            playListUrl = playListUrl.replace("{region}", appPreferences.getLocation());
            playListUrl = playListUrl.replace("{platform}", "android");

            // A new random id is generated on every build, so each reload sends a different
            // session id.
            playListUrl = playListUrl.replace("{session_id}", UrlUtil.generateRandomUuid());
            if (accountDetailsResponse != null) {
                playListUrl = playListUrl.replace("{user_name}", appPreferences.getProfileName());
            } else {
                playListUrl = playListUrl.replace("{user_name}", "");
            }
            if (accountDetailsResponse != null) {
                playListUrl = playListUrl.replace("{profile}", appPreferences.getMaxParentalRatings());
            } else {
                playListUrl = playListUrl.replace("{profile}", "");
            }
            // These placeholders are optional. When the configuration or preference value is null
            // or empty, the literal placeholder text stays in the loaded URL.
            if (ContentfulUtil.Companion.getBaseConfiguration() != null && ContentfulUtil.Companion.getBaseConfiguration().getBaseArticleUrl() != null) {
                playListUrl = playListUrl.replace("{base_article_url}", ContentfulUtil.Companion.getBaseConfiguration().getBaseArticleUrl());
            }
            if (ContentfulUtil.Companion.getBaseConfiguration() != null && ContentfulUtil.Companion.getBaseConfiguration().getAppDomainUrl() != null) {
                playListUrl = playListUrl.replace("{app_domain_url}", ContentfulUtil.Companion.getBaseConfiguration().getAppDomainUrl());
            }
            if (appPreferences.getProfileId() != null) {
                playListUrl = playListUrl.replace("{user_id}", appPreferences.getProfileId());
            }
            if (appPreferences.getCountry() != null && !appPreferences.getCountry().equals("")) {
                playListUrl = playListUrl.replace("{country}", appPreferences.getCountry());
            }
            if (appPreferences.getSubscriptionPaymentProvider() != null && !appPreferences.getSubscriptionPaymentProvider().equals("")) {
                playListUrl = playListUrl.replace("{provider}", appPreferences.getSubscriptionPaymentProvider());
            }

            // {app_version} becomes "AN." followed by the package versionName. If the package
            // lookup fails, the placeholder is left in place.
            try {
                PackageInfo packageInfo = CreateApp.getInstance().getApplicationContext().getPackageManager().getPackageInfo(CreateApp.getInstance().getApplicationContext().getPackageName(), 0);
                playListUrl = playListUrl.replace("{app_version}", "AN." + packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // Same object under the same JSBridge name that setUpWebView already registered.
            webView.addJavascriptInterface(this, "JSBridge");
            webView.loadUrl(playListUrl);
            WebSettings settings = webView.getSettings();
            // A fixed user-agent string replaces the WebView default. It is set after loadUrl has
            // been called.
            settings.setUserAgentString("[FBAN/FB4A;FBAV/222.0.0.48.113;FBBV/155323366;FBDM/{density=2.0,width=720,height=1360};FBLC/sr_RS;FBRV/156625696;FBCR/mt:s;FBMF/HUAWEI;FBBD/HUAWEI;FBPN/com.facebook.katana;FBDV/LDN-L21;FBSV/8.0.0;FBOP/19;FBCA/armeabi-v7a:armeabi;]");

        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the "webview" static-page theme: the toolbar is styled, and the body's primary
     * background colour fills both the WebView and its container. With no theme, the layout
     * defaults stay.
     */
    private void setThemeOfWebView() {
        Theme theme = ThemeEngine.getInstance().getStaticPageTheme("webview");
        if (theme != null) {
            setUpToolBar(toolbar, theme);
            webView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
            webViewLayout.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    /**
     * JavaScript, database, DOM storage and file access are enabled. LOAD_CACHE_ELSE_NETWORK
     * serves a cached copy whenever one exists, even a stale one, and uses the network only on a
     * cache miss.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        setThemeOfWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(
                    WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                filePath = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                getFile.launch(intent);
                return true;
            }

        });
        // Exposes this activity's @JavascriptInterface methods, here showMessageInNative, to page
        // script as JSBridge.
        webView.addJavascriptInterface(this, "JSBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PerformanceTraces.INSTANCE.stopStaticPageLoad();
                if (page != null && (page.getIdentifierExt().equalsIgnoreCase("faq_page")||page.getIdentifierExt().equalsIgnoreCase("contact_page"))) {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 2000);
                } else {
                    dismissProgress();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                performWebViewAction(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                performWebViewAction(url.toString());
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.e("webUrl", url);
                if (page != null && (page.getIdentifierExt().equalsIgnoreCase("faq_page") || page.getIdentifierExt().equalsIgnoreCase("contact_page"))) {
                    if (url.contains("offline.min.js") || url.contains("platform=web")) {
                        dismissProgress();
                    }
                    if (handler != null && !pageLoaded) {
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 2000);
                    }
                }

            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }
        });
    }

    private boolean pageLoaded;
    /**
     * Created on first use inside onPageFinished. It binds to the looper of the thread running the
     * WebViewClient callbacks.
     */
    private Handler handler;
    /**
     * Fires 2 s after the last reschedule. It marks the page as loaded, which stops onLoadResource
     * from rescheduling, and closes the progress indicator.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            pageLoaded = true;
            dismissProgress();
        }
    };

    /**
     * Shows the title in the left slot, with the logo flag set and the tablet flag taken from the
     * app.
     */
    private void setWebViewTitle(String title) {
        setPageTitleAndAppLogo(title, CreateApp.getInstance().isTablet(), true, "left");
    }

    /**
     * Steps back through the WebView history while there is any, and closes the activity only when
     * none remains.
     */
    @Override
    public void backPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * With no saved state the Page comes from the intent. finish() on a missing page does not
     * return, so the null checks below skip the setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        if (savedInstanceState == null) {
            page = getIntent().getParcelableExtra(KEY_PAGE);
            if (page == null) {
                finish();
            }
        } else {
            page = savedInstanceState.getParcelable(KEY_PAGE);
        }
        tabletHeader = findViewById(R.id.tabletHeader);
        webView = findViewById(R.id.webView);
        toolbar = findViewById(R.id.main_toolbar);
        leftHeader = findViewById(R.id.left_header);
        crossImage = findViewById(R.id.right_header);
        webViewLayout = findViewById(R.id.webViewLayout);
        isWentBackground = false;
        isWentOffline = false;

        arrangeViewsForPlatform();
        // Only the first component is used. If the list is empty or that entry is null, the
        // WebView is left unconfigured and pageComponent stays null, so onOnline never loads
        // anything.
        if (page != null && !page.getPageComponents().isEmpty()) {
            pageComponent = page.getPageComponents().get(0);
            if (pageComponent == null) {
                return;
            }
            setUpWebView();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page under KEY_PAGE for onCreate to read back after the activity is
        // recreated.
        outState.putSerializable(KEY_PAGE, page);
    }

    @Override
    public void onOffline() {
        // Records the connection loss, so the next onOnline reloads even after the activity has
        // been in the background.
        super.onOffline();
        isWentOffline = true;
    }

    @Override
    public void onOnline() {
        // Reloads unless the activity was stopped and came back without going offline. The first
        // online callback after creation has both flags false and loads. Stop followed by online
        // skips and keeps the current page. Stop, offline, then online loads again, and both flags
        // are reset whenever a load happens.
        Logger.e("ononline in listing activity");
        super.onOnline();
        if (!isWentBackground || isWentOffline) {
            isWentOffline = false;
            isWentBackground = false;
            showProgress();
            if (pageComponent != null) {
                setContentsOfWebView();
            }
        }
    }

    @Override
    public void onStop() {
        PerformanceTraces.INSTANCE.stopStaticPageLoad();
        super.onStop();
        // Marks that the activity went to the background, so the next onOnline keeps the current
        // page unless the connection drops first.
        isWentBackground = true;
        PerformanceTraces.INSTANCE.stopStaticPageLoad();
    }

    @Override
    public void onPause() {
        PerformanceTraces.INSTANCE.stopStaticPageLoad();
        super.onPause();
        PerformanceTraces.INSTANCE.stopStaticPageLoad();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, and it is consumed. Repeats generated while the
        // key is held fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void openDrawer() {
        // No native drawer for this activity
    }

    /**
     * Called from page script on a WebView background thread rather than the main thread. The
     * message is parsed as JSON into WebViewData. Only source "faq" with an opened payload logs
     * the "_support.faq" event, with the session id, FAQ id and group. Other messages are only
     * written to the debug log.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JavascriptInterface
    public void showMessageInNative(String message) {
        Log.d("WebViewActivityCallback", message);
        Gson gson = new Gson();
        WebViewData webViewData = gson.fromJson(message, WebViewData.class);
        if (webViewData.getSource().equals("faq")) {
            if (webViewData.getPayload().isOpened()) {
                AnalyticHelper.logEvent(new Attributes()
                                .setSessionID(new AppPreferences().getSessionId())
                                .setFaqId(webViewData.getPayload().getId())
                                .setFaqCategory(webViewData.getPayload().getGroup()),
                        "_support.faq");
            }
        }
    }
}
