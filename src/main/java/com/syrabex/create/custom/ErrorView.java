/*
 * Shows a themed error screen or popup whose texts, buttons and icon come from an
 * ErrorConfiguration looked up by error type. The constructor inflates the layout, binds the child
 * views and colours them from the cached "default_popup" static page theme. A caller sets the
 * click listeners and the errorListing flag, then calls showError(type, settings), which finds the
 * configuration, switches the code, secondary and FAQ sections on or off, fills the texts and
 * picks an icon for the type. A primary click is dispatched on the configuration's primary action
 * type (retry, cancel, exit or custom), and the FAQ button opens a browser at the address from
 * buildFaqUrl. The listeners are read only at click time, but errorListing is read inside
 * showError, so it has to be set before that call.
 */
package com.syrabex.create.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.NetworkMonitor;
import com.syrabex.create.models.AppSettings;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.quanenia.dcn.R;

import java.util.List;

public class ErrorView extends FrameLayout {
    /**
     * Read from the ThemeEngine once by getErrorTheme and reused by applyTheme and showError; when
     * it is null, no theming is applied.
     */
    private Theme errorTheme;
    private Context context;
    /**
     * Chooses the background style in applyTheme, where null counts as "page".
     */
    private String displayType;
    private ThemableImageView logoView;
    private ThemableImageView errorImageView;
    private CustomTextView titleView;
    private CustomTextView descriptionView;
    private CustomTextView errorCodeView;
    private CustomButton primaryButton;
    private CustomButton secondaryButton;
    private CustomTextView secondaryDescriptionView;
    private CustomTextView sessionIdView;
    private OnClickListener secondaryListener;
    private OnClickListener primaryListener;
    private CustomTextView faqDescriptionView;
    private CustomTextView faqButton;
    private LinearLayout faqLayout;
    private LinearLayout secondaryLayout;
    private View rootView;
    private View dialogView;
    /**
     * Set only by showError; it stays null until a type matches, and handlePrimaryAction and
     * updateVisibility do nothing while it is null.
     */
    private ErrorConfiguration configuration;
    private LayerDrawable themedLayerDrawable;
    /**
     * Supplies the FAQ base address to buildFaqUrl; filled either by showError or lazily by
     * getFeatureSupport.
     */
    private AppSettings featureSupport;
    private boolean allowDismiss = true;
    /**
     * When true, showError keeps the error icon INVISIBLE, so it still takes its space in the
     * layout but is not drawn.
     */
    private boolean errorListing = false;
    /**
     * Copied from the configuration in showError; the shown code never reads it.
     */
    private String configId;

    public ErrorView(Context context) {
        super(context);
        this.init(context);
    }

    private void bindViews() {
        this.logoView = (ThemableImageView) this.findViewById(R.id.popup_logo);
        this.errorImageView = (ThemableImageView) this.findViewById(R.id.dialog_no_network_error);
        this.sessionIdView = (CustomTextView) this.findViewById(R.id.error_session_id);
        // The title is looked up by the androidx media library's title id, so the inflated layout
        // has to use that id for its title view.
        this.titleView = (CustomTextView) this.findViewById(androidx.media.R.id.title);
        this.descriptionView = (CustomTextView) this.findViewById(R.id.dialog_no_network_desc);
        this.errorCodeView = (CustomTextView) this.findViewById(R.id.error_code_text_view);
        this.primaryButton = (CustomButton) this.findViewById(R.id.action_button);
        this.secondaryLayout = (LinearLayout) this.findViewById(R.id.secondary_layout);
        this.secondaryDescriptionView = (CustomTextView) this.findViewById(R.id.secondary_description);
        this.secondaryButton = (CustomButton) this.findViewById(R.id.secondary_button);
        this.faqLayout = (LinearLayout) this.findViewById(R.id.faq_Layout);
        this.faqDescriptionView = (CustomTextView) this.findViewById(R.id.faq_description);
        this.faqButton = (CustomTextView) this.findViewById(R.id.view_faq_button);
        this.rootView = findViewById(R.id.rootView);
        this.dialogView = findViewById(R.id.dialogView);
    }

    private void init(Context context) {
        // The layout has to be inflated into this view before bindViews, because every
        // findViewById in bindViews searches the children added here.
        LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_error, this);
        this.bindViews();
        this.context = context;
        this.errorTheme = getErrorTheme();
        // Both buttons route through private handlers, so the listeners can be swapped later with
        // the setters without re-registering on the buttons.
        this.primaryButton.setOnClickListener(
                (v) -> this.onPrimaryButtonClick(v));
        this.secondaryButton.setOnClickListener(
                (v) -> this.onSecondaryButtonClick(v));
        GraphicsRepo.applyGraphicsImage(this.logoView, "app_popup_logo");
        // The logo graphic is applied but the logo stays hidden; nothing shown here makes it
        // visible again.
        this.logoView.setVisibility(View.GONE);
        // Runs last, because it needs both the bound views and the theme fetched above.
        this.applyTheme();
    }

    private void onPrimaryButtonClick(View v) {
        handlePrimaryAction(v);
    }

    /**
     * Returns the cached theme and fetches the "default_popup" static page theme only on the first
     * call, so repeated calls reuse one Theme instance.
     */
    private Theme getErrorTheme() {
        if (this.errorTheme != null) {
            return this.errorTheme;
        } else {
            this.errorTheme = ThemeEngine.getInstance().getStaticPageTheme("default_popup");
            return this.errorTheme;
        }
    }

    /**
     * Falls back to the globally loaded feature settings only when showError has not already
     * stored an AppSettings.
     */
    private AppSettings getFeatureSupport() {
        if (this.featureSupport == null) {
            this.featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        }

        return featureSupport;
    }

    private GradientDrawable getThemedGradient() {
        // The rounded_corners layer drawable is kept in themedLayerDrawable, but only its gradient
        // layer is returned and recoloured with the body background's primary colour.
        this.themedLayerDrawable = (LayerDrawable) this.getContext().getResources().getDrawable(R.drawable.rounded_corners);
        GradientDrawable gradientDrawable = (GradientDrawable) this.themedLayerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(ThemeEngine.getColor(this.errorTheme.getBody().getBackground().getPrimaryColor().getCode()));
        return gradientDrawable;
    }

    private void onSecondaryButtonClick(View v) {
        // Uses the secondary listener as it is at click time, so setSecondaryListener has to be
        // called before the user can tap the button.
        this.secondaryListener.onClick(v);
    }

    private void openFaq(View v) {
        // Nothing is opened when the configuration has no FAQ entry.
        if (this.configuration.getFaq() != null) {
            try {
                // The selector intent lets the system pick the default browser app, and the data
                // URI is the FAQ address.
                Intent webSearchIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                webSearchIntent.setData(Uri.parse(buildFaqUrl()));
                // NEW_TASK is required here because the activity is started from the application
                // context rather than from an Activity.
                webSearchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any failure while building or starting the intent, such as no browser being
                // installed, is caught and ignored below.
                CreateApp.getInstance().getApplicationContext().startActivity(webSearchIntent);
            } catch (Exception e) {
            }
        }
    }

    private void handlePrimaryAction(View view) {
        if (this.configuration != null) {
            // The action type is compared without regard to case against each ErrorAction name; an
            // unknown or null type matches no branch, so the click does nothing.
            String type = this.configuration.getPrimaryActionType();
            if (ErrorDialog.ErrorAction.RETRY.toString().equalsIgnoreCase(type)) {
                // A retry reaches the caller only while the network monitor reports a connection.
                if ((this.primaryListener != null && NetworkMonitor.isConnected())) {
                    this.primaryListener.onClick(view);
                }


                if (NetworkMonitor.isConnected()) {
                    faqLayout.setVisibility(View.GONE);

                }
                if (faqLayout.getVisibility() != View.VISIBLE) {
                    Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    faqLayout.setVisibility(View.VISIBLE);
                    faqLayout.startAnimation(fadeIn);
                }
            } else if (ErrorDialog.ErrorAction.CANCEL.toString().equalsIgnoreCase(type)) {
                // For cancel, the primary listener wins, and the secondary listener is the
                // fallback, so a dialog with a single cancel button can still be closed.
                if (primaryListener != null) {
                    this.primaryListener.onClick(view);
                } else if (secondaryListener != null) {
                    this.secondaryListener.onClick(view);
                }
            } else if (ErrorDialog.ErrorAction.EXIT.toString().equalsIgnoreCase(type)) {
                // Requires the context passed to the constructor to be an Activity; finishAffinity
                // closes the task's activities, and System.exit then ends the whole process.
                Activity activity = (Activity) context;
                activity.finishAffinity();
                System.exit(0);
            } else if (ErrorDialog.ErrorAction.CUSTOM.toString().equalsIgnoreCase(type)) {
                if (this.primaryListener != null) {
                    this.primaryListener.onClick(view);
                }
            }
        }
    }

    private void applyTheme() {
        if (this.errorTheme != null) {

            // A null displayType counts as a full page, so the whole root view is painted with the
            // body background colour; a popup instead gets a rounded, tinted background on the
            // dialog view only.
            if (displayType == null || displayType.equalsIgnoreCase("page")) {

                this.rootView.setBackgroundColor(ThemeEngine.getColor(this.errorTheme.getBody().getBackground().getPrimaryColor().getCode()));
            } else if (displayType != null && displayType.equalsIgnoreCase("popup")) {

                dialogView.setBackground(getThemedGradient());
            }
            //Applying the theme for the image and text widgets
            this.errorImageView.setTint(ThemeEngine.getColor(this.errorTheme.getBody().getAccent().getPrimaryColor().getCode()));
            this.titleView.setTextColor(ThemeEngine.getColor(this.errorTheme.getHeader().getText().getPrimaryColor().getCode()));
            this.descriptionView.setTextColor(ThemeEngine.getColor(this.errorTheme.getBody().getText().getPrimaryColor().getCode()));
            this.errorCodeView.setTextColor(ThemeEngine.getColor(this.errorTheme.getBody().getText().getSecondaryColor().getCode()));

            //Applying the theme for the primary button
            this.primaryButton.setTextColor(this.errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
            // applyStyle receives the whole primary button style, normal state included, after the
            // text colour above has been set.
            this.primaryButton.applyStyle(this.errorTheme.getCompositeStyle().getPrimaryButton(), this.getContext());
            // The session id shares the error code's secondary text colour.
            this.sessionIdView.setTextColor(ThemeEngine.getColor(this.errorTheme.getBody().getText().getSecondaryColor().getCode()));
            if (this.errorTheme.getCompositeStyle().getPrimaryButton().getNormal() != null) {
                // The FAQ description uses the tertiary body text colour, while the FAQ button
                // reuses the secondary button style.
                this.faqDescriptionView.setTextColor(ThemeEngine.getColor(this.errorTheme.getBody().getText().getTertiaryColor().getCode()));
                //Applying the theme for the faq button
                this.faqButton.setBackground(this.errorTheme.getCompositeStyle().getSecondaryButton().getNormal());
                if (this.errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor() != null) {
                    this.faqButton.setTextColor(ThemeEngine.getColor(this.errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
                }
                if (this.errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius() != null) {
                    this.faqButton.setRadius(this.errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius());
                }
            }
            //Applying the theme for the secondary button
            this.secondaryDescriptionView.setTextColor(ThemeEngine.getColor(this.errorTheme.getBody().getText().getPrimaryColor().getCode()));
            // Secondary button background is applied unconditionally; text colour and radius are
            // applied only when present, as for the FAQ button above.
            this.secondaryButton.setBackground(this.errorTheme.getCompositeStyle().getSecondaryButton().getNormal());
            if (this.errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor() != null) {
                this.secondaryButton.setTextColor(ThemeEngine.getColor(this.errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
            }
            if (this.errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius() != null) {
                this.secondaryButton.setRadius(this.errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius());
            }
        }

    }

    /**
     * Builds the version tag for the session id line: for versionName "1.0" and versionCode 7 the
     * result is "AN.1.0(7)", and if the package lookup fails it is "".
     */
    private String getAppVersionInfo() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String showVersionName = packageInfo.versionName;
            String showVersionCode = "(" + packageInfo.versionCode + ")";
            return "AN." + showVersionName + showVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private void updateVisibility() {
        if (this.configuration != null) {
            // A code given as the text "null" is treated like a missing code; this method never
            // shows the view again once it is hidden.
            if (this.configuration.getCode() == null || this.configuration.getCode().equalsIgnoreCase("null")) {
                this.errorCodeView.setVisibility(View.GONE);
            }
            // Each secondary part is shown only if the configuration has text for it, and the
            // wrapping layout is hidden only when both parts are hidden.
            this.secondaryButton.setVisibility(this.configuration.getSecondaryActionLabel() != null ? View.VISIBLE : View.GONE);
            this.secondaryDescriptionView.setVisibility(this.configuration.getSecondaryActionDescription() != null ? View.VISIBLE : View.GONE);
            this.secondaryLayout.setVisibility((this.secondaryButton.getVisibility() == View.GONE) && (this.secondaryDescriptionView.getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);

            this.faqDescriptionView.setVisibility(this.configuration.getFaqDescription() != null ? View.VISIBLE : View.GONE);
            this.faqButton.setVisibility(this.configuration.getFaqLabel() != null ? View.VISIBLE : View.GONE);
            // The FAQ listener is set again on every call; openFaq itself checks whether an FAQ
            // entry exists.
            this.faqButton.setOnClickListener((v) -> this.openFaq(v));
            // getType must not be null here; the no-network type gets special handling for the
            // secondary section.
            if (this.configuration.getType().equalsIgnoreCase(ErrorCodes.APP_NO_NETWORK.getValue())) {
                List<DownloadItem> downloadList = null;
                // Completed downloads can only be listed when an account id is known; otherwise
                // the list stays null.
                if (MediaContentUtil.Companion.getAccountId() != null) {
                    downloadList = DownloadHelper.getDownloadManger().getAllDownload(MediaContentUtil.Companion.getAccountId(), Download.STATE.COMPLETED);
               }

                // Only a list that is present and empty hides the secondary section; a null list,
                // with no account, falls through to the label-driven branch.
                if (downloadList != null && downloadList.isEmpty()) {
                    this.secondaryButton.setVisibility(View.GONE);
                    this.secondaryDescriptionView.setVisibility(View.GONE);
                } else {
                    this.secondaryButton.setVisibility((this.configuration.getSecondaryActionLabel() != null) ? View.VISIBLE : View.GONE);
                    if (this.configuration.getSecondaryActionLabel() != null) {

                        // A missing description becomes empty text, so the description view stays
                        // in place under the button.
                        this.secondaryDescriptionView.setText((this.configuration.getSecondaryActionDescription() != null) ? this.configuration.getSecondaryActionDescription() : "");
                    } else {
                        this.secondaryDescriptionView.setVisibility(View.GONE);
                    }
                }
            } else {
                // For every other error type, the FAQ block is shown exactly when the
                // configuration has an FAQ entry.
                if (this.configuration.getFaq() != null) {
                    faqLayout.setVisibility(View.VISIBLE);
                } else {
                    faqLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns null when the feature settings have no version value or the configuration has no
     * FAQ; the configuration must already be set.
     */
    public String buildFaqUrl() {
        if (this.getFeatureSupport().getVersion() != null) {
            // Removing the scheme and the "/faq" suffix leaves the bare host: a value made of
            // https, a host and /faq becomes just the host, which is then used as the URI
            // authority.
            String baseUrl = getFeatureSupport().getVersion().replace("https://", "").replace("/faq", "");
            if (configuration.getFaq() != null) {
                // Only the first FAQ item is used, so a non-null FAQ list is expected to hold at
                // least one item.
                String faqId = ((Item) configuration.getFaq().get(0)).getSys().getId();
                // The fixed parameters are the platform, the orientation (landscape on tablets,
                // portrait otherwise), the build type and a minimum build number of 1254.
                Uri.Builder uriBuilder = new Uri.Builder().scheme("https")
                        .authority(baseUrl)
                        .appendPath("faq")
                        .appendQueryParameter("id", faqId)
                        .appendQueryParameter("platforms", "android")
                        .appendQueryParameter("orientation", CreateApp.getInstance().isTablet() ? "landscape" : "portrait")
                        .appendQueryParameter("buildType", "prod")
                        .appendQueryParameter("minimumBuildNumber", Integer.toString(1254));
                MediaContentUtil.Companion mUtil = MediaContentUtil.Companion;
                // The user source and the subscription type are added only when a subscription
                // exists, and the user type only when a customer type is known.
                if (mUtil.getSubscription() != null) {
                    uriBuilder.appendQueryParameter("userSource", mUtil.getSubscription().getSource());
                }
                if(mUtil.getSubscription() != null) {
                    uriBuilder.appendQueryParameter("subscriptionType",mUtil.getSubscriptionType());
                }
               if(mUtil.getCustomerType() != null) {
                    uriBuilder.appendQueryParameter("userType",mUtil.getCustomerType());
               }

                return uriBuilder.build().toString();
            }
        }
        return null;
    }

    /**
     * Returns the configured description, not any text set later with setDialogDescription;
     * showError must have found a configuration first.
     */
    public String getDialogDescription() {
        return this.configuration.getDescription();
    }

    /**
     * A null appSettings still fills featureSupport from the global settings, but no configuration
     * is looked up, so the view's content stays as it was.
     */
    public void showError(String type, AppSettings appSettings) {
        if (appSettings == null) {
            this.featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        } else {
            this.featureSupport = appSettings;
        }
        if (appSettings != null) {
            // An unknown type yields no configuration, and the rest of the method is skipped.
            this.configuration = appSettings.findErrorConfiguration(type);
            if (this.configuration != null) {
                this.updateVisibility();
                // The session id is shown only when showSessionId is explicitly true; a null value
                // hides it.
                if (this.configuration.getShowSessionId() != null && this.configuration.getShowSessionId()) {
                    this.sessionIdView.setVisibility(View.VISIBLE);
                } else {
                    sessionIdView.setVisibility(GONE);
                }
                String versionName = getAppVersionInfo();
                // The text is built every time, even when the view is hidden. A new random UUID is
                // generated on each call, giving "<label>: <uuid>(AN.1.0(7))".
                sessionIdView.setText(String.format("%s: %s(%s)", new Object[]{Translations.translate("label_sid"), UrlUtil.generateRandomUuid(), versionName}));
                if (this.descriptionView != null) {
                    this.titleView.setText(this.configuration.getTitle());
                    this.descriptionView.setText(this.configuration.getDescription());
                    // Produces "<error_code label>: <code>"; setCustomCode can replace this text
                    // afterwards.
                    this.errorCodeView.setText(String.format("%s: %s", Translations.translate("error_code"), this.configuration.getCode()));
                    if (this.configuration.getPrimaryActionLabel() != null) {
                        this.primaryButton.setText(this.configuration.getPrimaryActionLabel());
                    } else {
                        // Without a primary label the button is hidden, and this method never
                        // makes it visible again.
                        this.primaryButton.setVisibility(View.GONE);
                    }
                    this.secondaryDescriptionView.setText(this.configuration.getSecondaryActionDescription());
                    this.secondaryButton.setText(this.configuration.getSecondaryActionLabel());
                    this.faqDescriptionView.setText(this.configuration.getFaqDescription());
                    this.faqButton.setText(this.configuration.getFaqLabel());
                    configId = configuration.getId();
                }

                // Each of these icon choices replaces the layout's default image; purchase-failed
                // and subscription-required share the same icon.
                if (type.equalsIgnoreCase(ErrorCodes.GENERIC_NO_DOWNLOADS.getValue())) {
                    errorImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_download));
                }
                if (type.equalsIgnoreCase(ErrorCodes.PURCHASE_FAILED.getValue()) || type.equalsIgnoreCase(ErrorCodes.SUBSCRIPTION_REQUIRED.getValue())) {
                    errorImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_purchase_error));
                }
                if (type.equalsIgnoreCase(ErrorCodes.GENERIC_NO_FAVOURITE.getValue())) {
                    errorImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_watchlist_error));
                }
                if (type.equalsIgnoreCase(ErrorCodes.GENERIC_NO_PURCHASE_HISTORY.getValue())) {
                    errorImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.subscription_icon));
                }
                if (type.equalsIgnoreCase(ErrorCodes.GENERIC_NO_SEARCH.getValue())) {
                    errorImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_search));
                }
                // The accent tint is applied again after any image swap, so the new icon matches
                // the theme.
                if (this.errorTheme != null) {
                    errorImageView.setTint(ThemeEngine.getColor(this.errorTheme.getBody().getAccent().getPrimaryColor().getCode()));
                }

                if (errorListing) {
                    errorImageView.setVisibility(View.INVISIBLE);
                } else {
                    errorImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only stores the flag; the shown code never reads it.
     */
    public void setAllowDismiss(boolean allowDismiss) {
        this.allowDismiss = allowDismiss;
    }

    /**
     * Replaces the whole error-code text, prefix included. It has no effect on visibility, so a
     * code hidden by updateVisibility stays hidden.
     */
    public void setCustomCode(String code) {
        if (this.errorCodeView != null) {
            this.errorCodeView.setText(code);
        }
    }

    public void setDialogDescription(String description) {
        this.descriptionView.setText(description);
    }


    /**
     * Must be called before showError, which is where the flag is read.
     */
    public void setErrorListing(boolean errorListing) {
        this.errorListing = errorListing;
    }

    /**
     * Used by the secondary button and as the cancel action's fallback when no primary listener is
     * set.
     */
    public void setSecondaryListener(OnClickListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    /**
     * Receives retry clicks (only while connected), cancel clicks and custom-action clicks.
     */
    public void setprimaryListener(OnClickListener primaryListener) {
        this.primaryListener = primaryListener;
    }
}
