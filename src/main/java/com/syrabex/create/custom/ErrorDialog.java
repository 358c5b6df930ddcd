/*
 * Shows a themed, non-cancellable error message as a popup, page or fullscreen dialog, filled
 * either from a remote error configuration or from built-in fallback texts. Callers construct it,
 * set listeners and options, then show it; onCreate picks the layout from uiType, binds the views,
 * loads the theme and styles them, and setErrorCode then looks up the code in the feature settings
 * and fills titles, buttons, the secondary section and the FAQ section. The primary button goes
 * through onClickButton, which acts on the configuration's primary action type. The configured
 * path of setErrorCode uses views bound in onCreate, so it belongs after show; setButtonText may
 * come earlier because its text is kept until binding.
 */
package com.syrabex.create.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.NetworkMonitor;
import com.syrabex.create.models.AppSettings;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorConfigUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.utils.Logger;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.quanenia.dcn.R;

import java.util.List;

/**
 * Back key and outside touches never cancel it; closing happens only through dismiss, which
 * setAllowDismiss can block, or through the root-view tap handler set up in onCreate.
 */
public class ErrorDialog extends Dialog {
    
    /**
     * Kept separately from getContext() because the EXIT action and the fallback exit path cast it
     * to Activity to call finishAffinity, so it must be an Activity context for those paths.
     */
    private final Context mContext;
    /**
     * When true, setErrorCode makes the icon INVISIBLE rather than VISIBLE, so it keeps its space
     * in the layout but is not drawn.
     */
    private boolean errorListing = false;
    /**
     * Checked by the overridden dismiss; when false, every dismiss call, including those from
     * onClickButton and the root-view tap, does nothing.
     */
    private boolean allowDismiss = true;
    private ThemableImageView noNetworkImageView, popupLogo;
    private CustomTextView titleTextView, titleErrorDescription, errorCodeTextView;
    private CustomButton errorFixButton;
    /**
     * Set only by setErrorCode when a configuration exists for the code; while null, onClickButton
     * uses the button-text fallback and setView does nothing.
     */
    private ErrorConfiguration errorConfiguration;
    /**
     * Compared case-insensitively with "popup", "page" and "fullscreen"; null is handled like
     * "page" for layout and background colour.
     */
    private String uiType;
    private Toolbar toolbar;
    private CustomTextView faqButton, faqdescription, errorSessionId;
    private LinearLayout faqLayout, secondaryLayout;
    private CustomButton secondaryButton;
    private CustomTextView secondaryDescription;
    private View.OnClickListener secondaryListener;
    /**
     * Called for RETRY, CANCEL and CUSTOM actions and by the page toolbar's back icon; those paths
     * (except RETRY's null check) call it without checking for null.
     */
    private View.OnClickListener primaryListener;
    private View rootView;
    private View dialogView;
    /**
     * Cached theme from getErrorTheme; setTheme, getThemedGradient and setErrorCode all read this
     * field directly, so onCreate must have filled it first.
     */
    private Theme errorTheme;
    /**
     * Lazily loaded by getFeatureSupport, or set directly by setErrorCode from the settings it is
     * given.
     */
    private AppSettings featureSupport;

    /**
     * All three constructors use the popUpTheme style and turn off both cancel paths; only the
     * ones taking uiType change the layout and background choice.
     */
    public ErrorDialog(@NonNull Context context) {
        super(context, R.style.popUpTheme);
        mContext = context;
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
    }


    public ErrorDialog(@NonNull Context context, String uiType) {
        super(context, R.style.popUpTheme);
        mContext = context;
        this.uiType = uiType;
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
    }

    /**
     * bindView later reassigns toolbar from the inflated layout, so once onCreate has run the
     * toolbar from the layout replaces the one passed here.
     */
    public ErrorDialog(@NonNull Context context, String uiType, Toolbar toolbar) {
        super(context, R.style.popUpTheme);
        mContext = context;
        this.toolbar = toolbar;
        this.uiType = uiType;
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
    }

    /**
     * Must run after setContentView, because findViewById searches the content view; views missing
     * from the chosen layout come back null. The title id comes from the androidx.media R class
     * rather than the app's own.
     */
    private void bindView() {
        popupLogo = findViewById(R.id.popup_logo);
        noNetworkImageView = findViewById(R.id.dialog_no_network_error);
        titleTextView = findViewById(androidx.media.R.id.title);
        titleErrorDescription = findViewById(R.id.dialog_no_network_desc);
        errorCodeTextView = findViewById(R.id.error_code_text_view);
        errorFixButton = findViewById(R.id.action_button);
        secondaryLayout = findViewById(R.id.secondary_layout);
        secondaryDescription = findViewById(R.id.secondary_description);
        secondaryButton = findViewById(R.id.secondary_button);
        faqLayout = findViewById(R.id.faq_Layout);
        faqdescription = findViewById(R.id.faq_description);
        faqButton = findViewById(R.id.view_faq_button);
        rootView = findViewById(R.id.rootView);
        dialogView = findViewById(R.id.dialogView);
        toolbar = findViewById(R.id.main_toolbar);
        errorSessionId = findViewById(R.id.error_session_id);
    }

    public String constructFaqUrl() {
        String url = null;
        if (getFeatureSupport().getVersion() != null) {
            String host = getFeatureSupport().getVersion()
                    .replace("https://", "")
                    .replace("/faq", "");
            if (errorConfiguration.getFaq() != null) {
                String id = errorConfiguration.getFaq().get(0).getSys().getId();
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https")
                        .authority(host)
                        .appendPath("faq")
                        .appendQueryParameter("id", id)
                        .appendQueryParameter("platforms", "android")
                        .appendQueryParameter("orientation", CreateApp.getInstance().isTablet() ? "landscape" : "portrait")
                        .appendQueryParameter("buildType", "prod")
                        .appendQueryParameter("minimumBuildNumber", Integer.toString(1254));
                // Both subscription parameters are gated on the subscription object, while
                // userType is gated on the customer type itself.
                if (MediaContentUtil.Companion.getSubscription() != null) {
                    builder.appendQueryParameter("userSource", MediaContentUtil.Companion.getSubscription().getSource());
                }
                if (MediaContentUtil.Companion.getSubscription() != null) {
                    builder.appendQueryParameter("subscriptionType", MediaContentUtil.Companion.getSubscriptionType());
                }
                if (MediaContentUtil.Companion.getCustomerType() != null) {
                    builder.appendQueryParameter("userType", MediaContentUtil.Companion.getCustomerType());
                }
                url = builder.build().toString();
            }
        }
        return url;
    }

    /**
     * Loads the "default_popup" static page theme once and reuses it on later calls.
     */
    private Theme getErrorTheme() {
        if (errorTheme == null) {
            errorTheme = ThemeEngine.getInstance().getStaticPageTheme("default_popup");
        }
        return errorTheme;
    }

    /**
     * Loads the global feature support once and reuses it; a value set earlier by setErrorCode is
     * returned as is.
     */
    private AppSettings getFeatureSupport() {
        if (featureSupport == null) {
            featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        }
        return featureSupport;
    }

    /**
     * Takes the layer tagged gradientDrawble out of the rounded-corner layer drawable and colours
     * it with the body background's primary colour, so popups keep rounded corners in the theme
     * colour. It reads errorTheme directly and relies on setTheme having checked it for null.
     */
    private GradientDrawable getThemedGradient() {
        GradientDrawable backgroundGradient = (GradientDrawable) ((LayerDrawable) ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.popup_rounded_corners_bg, null)).findDrawableByLayerId(R.id.gradientDrawble);
        backgroundGradient.setColor(ThemeEngine.getColor(errorTheme.getBody().getBackground().getPrimaryColor().getCode()));
        return backgroundGradient;
    }

    /**
     * Acts on the configured primary action type, matched against the ErrorAction constant names
     * ignoring case; FLOW and any unknown type do nothing. Without a configuration, it only exits
     * the app when the button shows one of the two exit labels.
     */
    private void onClickButton(View buttonView) {
        if (errorConfiguration != null) {
            String primaryAction = errorConfiguration.getPrimaryActionType();
            if (ErrorAction.RETRY.toString().equalsIgnoreCase(primaryAction)) {
                // For a time-difference error with the network up, only the listener runs; the
                // dialog is not dismissed here, so the listener decides what happens next.
                if (errorConfiguration.getType() != null && errorConfiguration.getType().equalsIgnoreCase(ErrorCodes.TIME_DIFFERENCE_EXCEEDED.getValue()) && NetworkMonitor.isConnected()) {
                    primaryListener.onClick(buttonView);
                } else {
                    // General retry: while offline, nothing is called or dismissed, and the press
                    // can only reveal the FAQ section below; while online, the listener runs and
                    // the dialog dismisses.
                    if (primaryListener != null) {
                        if (NetworkMonitor.isConnected()) {
                            primaryListener.onClick(buttonView);
                        }
                    }
                    if (NetworkMonitor.isConnected()) {
                        faqLayout.setVisibility(View.GONE);
                        dismiss();
                    }
                    // Reveals the FAQ with a fade-in only if it is hidden and the configuration
                    // has both a FAQ label and FAQ entries.
                    if (faqLayout.getVisibility() != View.VISIBLE && errorConfiguration.getFaqLabel() != null && errorConfiguration.getFaq() != null) {
                        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                        faqLayout.setVisibility(View.VISIBLE);
                        faqLayout.startAnimation(fadeInAnimation);
                        faqButton.setVisibility(View.VISIBLE);
                    }
                    // Dismiss only closes when allowDismiss is true, so with dismissal blocked a
                    // no-network dialog stays open even after the connection returns.
                    if (errorConfiguration.getType() != null && errorConfiguration.getType().equalsIgnoreCase(ErrorCodes.APP_NO_NETWORK.getValue()) && NetworkMonitor.isConnected()) {
                        dismiss();
                    }
                }
            } else if (ErrorAction.CANCEL.toString().equalsIgnoreCase(primaryAction)) {
                // CANCEL and CUSTOM hand control fully to the listener and never dismiss the
                // dialog themselves.
                if (primaryListener != null) {
                    primaryListener.onClick(buttonView);
                }
            } else if (ErrorAction.EXIT.toString().equalsIgnoreCase(primaryAction)) {
                ((Activity) mContext).finishAffinity();
                // finishAffinity closes this task's activities, then System.exit ends the process,
                // so nothing after this line runs.
                System.exit(0);
            } else if (ErrorAction.CUSTOM.toString().equalsIgnoreCase(primaryAction)) {
                if (primaryListener != null) {
                    primaryListener.onClick(buttonView);
                }
            }
        } else if (errorFixButton != null) {
            // Matches the label set by setUnsupportedDeviceError or the literal "QUITTER"; any
            // other label makes the press do nothing.
            if (("QUITTER".equalsIgnoreCase((String) errorFixButton.getText())) || mContext.getString(ErrorConfigUtil.getErrorText("unsupported_device_error_btn_text")).equalsIgnoreCase((String) errorFixButton.getText())) {
                ((Activity) mContext).finishAffinity();
                System.exit(0);
            }
        }
    }

    /**
     * Fallback used when no configuration exists for the no-network code; it shows a fixed code
     * and a new random session id on each call.
     */
    private void setNetworkLocalError() {
        titleTextView.setText(ErrorConfigUtil.getErrorText("network_error_title"));
        titleErrorDescription.setText(ErrorConfigUtil.getErrorText("network_error_description"));
        errorFixButton.setText(ErrorConfigUtil.getErrorText("network_error_btn_text"));
        errorSessionId.setText(String.format("%s: %s(%s)", Translations.translate("label_sid"), UrlUtil.generateRandomUuid(), setVersion()));
        errorCodeTextView.setText(String.format("%s: %s", Translations.translate("error_code"), "A-1001"));
    }

    /**
     * Fallback for the server error code when no configuration exists, with a fixed code and a
     * fresh random session id.
     */
    private void setServerLocalError() {
        titleTextView.setText(ErrorConfigUtil.getErrorText("server_error_title"));
        titleErrorDescription.setText(ErrorConfigUtil.getErrorText("server_error_description"));
        errorFixButton.setText(ErrorConfigUtil.getErrorText("server_error_btn_text"));
        errorSessionId.setText(String.format("%s: %s(%s)", Translations.translate("label_sid"), UrlUtil.generateRandomUuid(), setVersion()));
        errorCodeTextView.setText(String.format("%s: %s", Translations.translate("error_code"), "A-6001"));
    }

    /**
     * Does nothing when no theme was loaded. Popup mode colours dialogView through the rounded
     * gradient, page mode (or null uiType) colours the root view, and fullscreen gets neither
     * background.
     */
    private void setTheme() {
        if (errorTheme != null) {
            // Setting body theme.
            if (uiType == null || uiType.equalsIgnoreCase("page")) {
                rootView.setBackgroundColor(ThemeEngine.getColor(errorTheme.getBody().getBackground().getPrimaryColor().getCode()));
            } else if (uiType.equalsIgnoreCase("popup")) {
                dialogView.setBackground(getThemedGradient());
            }
            noNetworkImageView.setTint(ThemeEngine.getColor(errorTheme.getBody().getAccent().getPrimaryColor().getCode()));
            // Setting header theme.
            titleTextView.setTextColor(ThemeEngine.getColor(errorTheme.getHeader().getText().getPrimaryColor().getCode()));
            titleErrorDescription.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getPrimaryColor().getCode()));
            errorSessionId.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getSecondaryColor().getCode()));
            errorCodeTextView.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getSecondaryColor().getCode()));
            // Setting button theme.
            if (errorTheme.getCompositeStyle().getPrimaryButton().getNormal() != null) {
                errorFixButton.setTextColor(errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
                errorFixButton.applyStyle(errorTheme.getCompositeStyle().getPrimaryButton(), getContext());
                // Setting FAQ theme.
                faqdescription.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getTertiaryColor().getCode()));
                faqButton.setBackground(errorTheme.getCompositeStyle().getSecondaryButton().getNormal());
                if (errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor() != null) {
                    faqButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
                }
                if (errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius() != null) {
                    faqButton.setRadius(errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius());
                }
            }
            // As for the FAQ button, the secondary button's normal text colour is applied only when
            // the theme defines it.
            secondaryDescription.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getPrimaryColor().getCode()));
            if (errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor() != null) {
                secondaryButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
            }
            secondaryButton.applyStyle(errorTheme.getCompositeStyle().getSecondaryButton(), getContext());
        }
    }

    /**
     * Uses fixed colours from resources and literals instead of the theme, with a left-to-right
     * gradient between the two button colours. Its button label is one of the two labels
     * onClickButton treats as exit.
     */
    private void setUnsupportedDeviceError() {
        titleTextView.setText(ErrorConfigUtil.getErrorText("unsupported_device_error_title"));
        titleErrorDescription.setText(ErrorConfigUtil.getErrorText("unsupported_device_error_description"));
        errorFixButton.setText(ErrorConfigUtil.getErrorText("unsupported_device_error_btn_text"));
        super.setCancelable(false);
        int[] colors = {mContext.getColor(R.color.button_start_color), mContext.getColor(R.color.button_end_color)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        errorFixButton.setBackground(gradientDrawable);
        dialogView.setBackgroundColor(ThemeEngine.getColor("#141413"));
        noNetworkImageView.setTint(ThemeEngine.getColor("#883DC1"));
        errorSessionId.setText(String.format("%s: %s(%s)", Translations.translate("label_sid"), UrlUtil.generateRandomUuid(), setVersion()));
        errorCodeTextView.setText(String.format("%s: %s", Translations.translate("error_code"), "A-6001"));
    }

    /**
     * Gives "AN." plus versionName plus versionCode in brackets; for example versionName 1.0 with
     * versionCode 7 gives "AN.1.0(7)", which the session line then shows as "(AN.1.0(7))". If the
     * package lookup fails it returns an empty string, leaving "()".
     */
    private String setVersion() {
        String version;
        String buildNumber;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    mContext.getPackageName(), 0);
            version = info.versionName;
            buildNumber = "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return "AN." + version + buildNumber;
    }

    /**
     * Sets visibility and behaviour from the configuration; it does nothing while
     * errorConfiguration is null and relies on views bound in onCreate.
     */
    private void setView() {
        if (errorConfiguration != null) {
            if (uiType != null && uiType.equalsIgnoreCase("page")) {
                if (toolbar != null) {
                    // In page mode the toolbar shows a back icon that calls the primary listener,
                    // and its search view is hidden.
                    toolbar.setVisibility(View.VISIBLE);
                    ThemableImageView navigation = toolbar.findViewById(R.id.navigation_icon);
                    View search = toolbar.findViewById(R.id.toolbar_search);
                    navigation.setImageResource(R.drawable.ic_back_svg);
                    if (errorTheme != null) {
                        navigation.setTint(ThemeEngine.getColor(errorTheme.getHeader().getAccent().getSecondaryColor().getCode()));
                    }
                    navigation.setOnClickListener(view -> primaryListener.onClick(view));
                    search.setVisibility(View.GONE);
                }
            }
            // A code that is null or the literal text "null" hides the code line.
            if (errorConfiguration.getCode() == null || errorConfiguration.getCode().equalsIgnoreCase("null")) {
                errorCodeTextView.setVisibility(View.GONE);
            }
            secondaryButton.setVisibility(errorConfiguration.getSecondaryActionLabel() != null ? View.VISIBLE : View.GONE);
            secondaryDescription.setVisibility(errorConfiguration.getSecondaryActionDescription() != null ? View.VISIBLE : View.GONE);
            // The secondary layout is hidden only when both its button and description are hidden.
            secondaryLayout.setVisibility(secondaryButton.getVisibility() == View.GONE && secondaryDescription.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
            // FAQ description and button also need the settings' version value, because
            // constructFaqUrl cannot build a link without it.
            faqdescription.setVisibility(errorConfiguration.getFaqDescription() != null && getFeatureSupport().getVersion() != null ? View.VISIBLE : View.GONE);
            faqButton.setVisibility(errorConfiguration.getFaqLabel() != null && getFeatureSupport().getVersion() != null ? View.VISIBLE : View.GONE);
            faqButton.setOnClickListener(v -> {
                if (errorConfiguration.getFaq() != null) {
                    try {
                        // Opens the URL through the browser's main selector activity and starts it
                        // from the application context, which needs FLAG_ACTIVITY_NEW_TASK; any
                        // failure, such as no matching browser or a null URL, is only logged.
                        Intent urlIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                        urlIntent.setData(Uri.parse(constructFaqUrl()));
                        urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CreateApp.getInstance().getApplicationContext().startActivity(urlIntent);
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }
            });
            // For no-network errors, the secondary action is offered only when the current account
            // has completed downloads, so it can lead to offline content; without an account id or
            // any completed download the whole secondary section is hidden.
            if (errorConfiguration.getType() != null && errorConfiguration.getType().equalsIgnoreCase(ErrorCodes.APP_NO_NETWORK.getValue())) {
                DownloadHelper.start();
                List<DownloadItem> downloadItemList = null;
                if (MediaContentUtil.Companion.getAccountId() != null) {
                    downloadItemList = DownloadHelper.getDownloadManger().getAllDownload(MediaContentUtil.Companion.getAccountId(), Download.STATE.COMPLETED);
                }
                if (downloadItemList == null || downloadItemList.isEmpty()) {
                    secondaryButton.setVisibility(View.GONE);
                    secondaryDescription.setVisibility(View.GONE);
                    secondaryLayout.setVisibility(View.GONE);
                } else {
                    secondaryButton.setVisibility(errorConfiguration.getSecondaryActionLabel() == null ? View.GONE : View.VISIBLE);
                    if (errorConfiguration.getSecondaryActionLabel() != null) {
                        secondaryDescription.setText(errorConfiguration.getSecondaryActionDescription() != null ? errorConfiguration.getSecondaryActionDescription() : "");
                    } else {
                        secondaryDescription.setVisibility(View.GONE);
                    }
                }
            } else {
                // For other error types, the FAQ section is shown when FAQ entries exist.
                if (errorConfiguration.getFaq() != null) {
                    faqLayout.setVisibility(View.VISIBLE);
                } else {
                    faqLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the FAQ section before closing so it starts hidden if the dialog is shown again; when
     * allowDismiss is false the call is ignored entirely.
     */
    @Override
    public void dismiss() {
        if (allowDismiss) {
            if (faqLayout != null) {
                faqLayout.setVisibility(View.GONE);
            }
            super.dismiss();
        }
    }

    /**
     * Needs a configuration from setErrorCode; errorConfiguration is dereferenced without a check.
     */
    public String getDialogDescription() {
        return errorConfiguration.getDescription();
    }

    /**
     * Popup uses the newer layout; page, fullscreen and null uiType share the older one. The
     * stored button text, theme and click handlers are applied right after the views are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (uiType != null) {
            if (uiType.equalsIgnoreCase("popup")) {
                setContentView(R.layout.dialog_error_new);
            }
            if (uiType.equalsIgnoreCase("page")) {
                setContentView(R.layout.dialog_error);
            }
            if (uiType.equalsIgnoreCase("fullscreen")) {
                setContentView(R.layout.dialog_error);
            }
        } else {
            setContentView(R.layout.dialog_error);
        }
        bindView();
        // Applies text given through setButtonText before the views existed.
        if (buttonText != null) {
            errorFixButton.setText(buttonText);
        }
        // Fills the field that setTheme and later setErrorCode read directly.
        errorTheme = getErrorTheme();
        errorFixButton.setOnClickListener(view -> onClickButton(view));
        // Calls the secondary listener without a null check, so it needs setSecondaryListener
        // before the secondary button is tapped.
        secondaryButton.setOnClickListener(view -> secondaryListener.onClick(view));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the root view closes only popups, and never one showing the
                // session-expired error.
                if ("popup".equalsIgnoreCase(uiType)) {
                    if (errorConfiguration == null || errorConfiguration.getType() == null || !errorConfiguration.getType().equalsIgnoreCase(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue())) {
                        dismiss();
                    }
                }
            }
        });

        // The logo image is loaded and then hidden.
        GraphicsRepo.applyGraphicsImage(popupLogo, "app_popup_logo");
        popupLogo.setVisibility(View.GONE);
        setTheme();
    }

    public void setAllowDismiss(boolean allowDismiss) {
        this.allowDismiss = allowDismiss;
    }

    /**
     * Stores the text so onCreate can apply it if the button is not yet bound.
     */
    @SuppressLint("ResourceAsColor")
    public void setButtonText(String message) {
        buttonText = message;
        if (errorFixButton != null) {
            errorFixButton.setText(message);
        }
    }

    /**
     * Replaces the whole code line, including its "error_code" prefix; before onCreate has bound
     * the views the call has no effect.
     */
    public void setCustomCode(String code) {
        if (errorCodeTextView != null) {
            errorCodeTextView.setText(code);
        }
    }

    /**
     * Needs the views bound by onCreate.
     */
    public void setDialogDescription(String description) {
        titleErrorDescription.setText(description);
    }

    /**
     * With a configuration for the code, fills every text and action from it; otherwise only the
     * server, no-network and unsupported-device codes get built-in fallbacks, and other codes
     * leave the dialog unchanged. featureSupport is taken from settings through ObjectUtil.orGet,
     * with the global feature support as the supplier.
     */
    public void setErrorCode(String code, AppSettings settings) {
        featureSupport = (AppSettings) ObjectUtil.orGet(settings, ContentfulUtil.Companion::getFeatureSupport);
        if (featureSupport.findErrorConfiguration(code) != null) {
            errorConfiguration = featureSupport.findErrorConfiguration(code);
            if (errorConfiguration != null) {
                setView();
                String versionName = setVersion();
                // The session line is hidden unless showSessionId is true, but its text, with a
                // new random id, is always set.
                if (errorConfiguration.getShowSessionId() != null && errorConfiguration.getShowSessionId()) {
                    errorSessionId.setVisibility(View.VISIBLE);
                } else {
                    errorSessionId.setVisibility(View.GONE);
                }
                errorSessionId.setText(String.format("%s: %s(%s)", Translations.translate("label_sid"), UrlUtil.generateRandomUuid(), versionName));
                if (titleErrorDescription != null) {
                    titleTextView.setText(errorConfiguration.getTitle());
                    titleErrorDescription.setText(errorConfiguration.getDescription());
                    errorCodeTextView.setText(String.format("%s: %s", Translations.translate("error_code"), errorConfiguration.getCode()));
                    if (errorConfiguration.getPrimaryActionLabel() != null) {
                        errorFixButton.setText(errorConfiguration.getPrimaryActionLabel());
                    } else {
                        errorFixButton.setVisibility(View.GONE);
                    }
                    secondaryDescription.setText(errorConfiguration.getSecondaryActionDescription());
                    secondaryButton.setText(errorConfiguration.getSecondaryActionLabel());
                    faqdescription.setText(errorConfiguration.getFaqDescription());
                    // Without a configured FAQ label the button reads "VIEW FAQ".
                    faqButton.setText(errorConfiguration.getFaqLabel() == null ? "VIEW FAQ" : errorConfiguration.getFaqLabel());
                }
                // These checks replace the default icon for specific codes; each compares the code
                // ignoring case.
                if (code.equalsIgnoreCase(ErrorCodes.SIGNUP_RESTRICTION.getValue())) {
                    noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_help_popup));
                }
                if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_DOWNLOADS.getValue())) {
                    noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_download));
                }
                if (code.equalsIgnoreCase(ErrorCodes.PURCHASE_FAILED.getValue()) || code.equalsIgnoreCase(ErrorCodes.SUBSCRIPTION_REQUIRED.getValue())) {
                    noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_info));
                }
                if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_FAVOURITE.getValue())) {
                    noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_unfavourite));
                }
                if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_PURCHASE_HISTORY.getValue())) {
                    noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.subscription_icon));
                }
                // The icon is tinted with the theme's body accent colour, so errorTheme must have
                // been loaded in onCreate.
                noNetworkImageView.setTint(ThemeEngine.getColor(errorTheme.getBody().getAccent().getPrimaryColor().getCode()));
                noNetworkImageView.setTint(ThemeEngine.getColor(errorTheme.getBody().getAccent().getPrimaryColor().getCode()));
                if (errorListing) {
                    noNetworkImageView.setVisibility(View.INVISIBLE);
                } else {
                    noNetworkImageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The fallback paths bind the views again before writing the built-in texts.
            if (code != null && code.equalsIgnoreCase(ErrorCodes.SERVER_ERROR.getValue())) {
                bindView();
                setServerLocalError();
            } else if (code != null && code.equalsIgnoreCase(ErrorCodes.APP_NO_NETWORK.getValue())) {
                bindView();
                setNetworkLocalError();
            } else if (code != null && code.equalsIgnoreCase(ErrorCodes.UNSUPPORTED_DEVICE_ERROR.getValue())) {
                bindView();
                setUnsupportedDeviceError();
            }
        }
    }

    /**
     * Read only by setErrorCode, so it must be set before that call to have an effect.
     */
    public void setErrorListing(boolean errorListing) {
        this.errorListing = errorListing;
    }

    public void setPrimaryListener(View.OnClickListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    /**
     * Used by the secondary button's handler from onCreate, which calls it without a null check.
     */
    public void setSecondaryListener(View.OnClickListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    /**
     * Primary action types from the configuration; onClickButton matches them through toString,
     * which gives the constant name, compared ignoring case, so "Retry" or "RETRY" both match
     * RETRY. FLOW has no branch there.
     */
    public enum ErrorAction {
        RETRY("retry"),
        CUSTOM("custom"),
        EXIT("exit"),
        CANCEL("cancel"),
        FLOW("flow");

        /**
         * Lower-case form returned by getAction; onClickButton does not use it.
         */
        private final String errorAction;

        ErrorAction(String action) {
            this.errorAction = action;
        }

        public String getAction() {
            return errorAction;
        }
    }

    /** The primary button's text given before the views are bound (setButtonText). */
    private String buttonText;
}
