/*
 * Shows a player error overlay whose text, session id, error code and buttons come from the error
 * configuration found for an error code. Both constructors inflate the layout, read the
 * feature-support settings once, look up the child views and wire the two buttons to this view's
 * click handler. setErrorCode is the entry point: it stores the callback and fills the views. It
 * only makes the overlay visible when the settings and a matching configuration exist. Button
 * clicks are forwarded to the stored callback, and the other methods only toggle visibility of the
 * whole view or of its inner error block.
 */
package com.syrabex.create.mvvm.views.player.views;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.custom.CustomButton;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.AppSettings;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;

public class PlayerErrorView extends FrameLayout implements View.OnClickListener {


    private LayerDrawable layerDrawable;
    private CustomTextView errorMsg;
    private CustomTextView errorTitle;
    private CustomButton okayButton;
    private CustomButton playButton;
    private LinearLayout buttonContainer;
    private CustomTextView sessionId;
    private CustomTextView errorCodeView;
    private LinearLayout errorView;
    private PlayerErrorCallBack playerErrorCallBack;
    /**
     * Read once at construction; if it is null then, later setErrorCode calls fill nothing and
     * never show the overlay.
     */
    private AppSettings featureSupport;
    /**
     * Set only when a configuration was found, so it keeps the previous code after an unmatched
     * call.
     */
    private String errorType;

    public PlayerErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls in setViews can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_player_error, this);
        featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        setViews();
    }

    private void setListeners() {
        okayButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    private void setStyles(Theme theme) {
        okayButton.setBackground(theme.getCompositeStyle().getPrimaryButton().getNormal());
        okayButton.setRadius(theme.getCompositeStyle().getPrimaryButton().getEdgeRadius());
        playButton.setBackground(theme.getCompositeStyle().getSecondaryButton().getNormal());
        playButton.setRadius(theme.getCompositeStyle().getSecondaryButton().getEdgeRadius());
        okayButton.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().
                getPrimaryButton().getNormal().getTextColor().getCode()));
        playButton.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().
                getSecondaryButton().getNormal().getTextColor().getCode()));

    }
    /**
     * Builds a label from versionName and versionCode, e.g. versionName 1.2 and versionCode 5 give
     * AN.1.2(5). Returns an empty string for a null context or when the package lookup throws.
     */
    private String setVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            String build = pInfo.versionCode + "";
            String buildVariant = "";
            if (build != null) {
                buildVariant = "(" + build + ")";
            }
            return "AN." + version + buildVariant;
        } catch (Exception e) {
            Log.e("PlayerErrorView", "Error while setting version", e);
        }

        return "";
    }

    private void setViews() {
        this.errorMsg = findViewById(R.id.msg_tv);
        this.errorTitle = findViewById(R.id.error_title);
        this.okayButton = findViewById(R.id.okay_button);
        this.buttonContainer = findViewById(R.id.button_container);
        this.playButton = findViewById(R.id.play_button);
        this.errorCodeView = findViewById(R.id.msg_code);
        this.sessionId = findViewById(R.id.session_id);
        // Inner block holding the texts, hidden separately from the whole overlay by
        // hideErrorData, showErrorData and the hideData flag.
        this.errorView = findViewById(R.id.error_view);
        setListeners();
    }

    public PlayerErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public String getErrorType() {
        return errorType;
    }

    public void hideError() {
        setVisibility(GONE);
    }

    public void hideErrorData() {
        // INVISIBLE keeps the block's layout space, unlike hideError, which makes the whole view
        // GONE.
        errorView.setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okay_button:
                if (this.playerErrorCallBack != null) {
                    this.playerErrorCallBack.onErrorOkButtonClicked();
                }
                break;
            case R.id.play_button:
                if (this.playerErrorCallBack != null) {
                    // The play button hides the overlay before notifying, and does neither when no
                    // callback is set; the okay button leaves visibility to the callback.
                    setVisibility(GONE);
                    this.playerErrorCallBack.onPlayClicked();
                }
                break;
        }
    }

    public void removePadding() {
        // Compact sizing used for channel playback; the values are applied as they stand and are
        // not restored by any method here.
        this.errorTitle.setTextSize(12.0F);
        this.errorMsg.setTextSize(12.0F);
        this.errorCodeView.setTextSize(12.0F);
        this.sessionId.setTextSize(12.0F);

        this.errorTitle.setPadding(2, 2, 2, 2);
        this.errorMsg.setPadding(2, 2, 2, 2);
        this.errorCodeView.setPadding(2, 2, 2, 2);
        this.sessionId.setPadding(2, 2, 2, 2);
    }

    /**
     * Nothing becomes visible when no configuration matches errorCode, yet the callback and
     * compact sizing are still applied. hideData is unboxed, so it must not be null once a
     * configuration is found.
     */
    public void setErrorCode(Boolean channel, String errorCode, PlayerErrorCallBack playerErrorCallBack, Theme theme, Boolean hideData, Context context) {
        this.playerErrorCallBack = playerErrorCallBack;
        if (Boolean.TRUE.equals(channel)) {
            removePadding();
        }
        if (featureSupport != null) {
            ErrorConfiguration errorConfiguration = featureSupport.findErrorConfiguration(errorCode);
            if (errorConfiguration != null) {
                if (errorConfiguration.getDescription() != null && !errorConfiguration.getDescription().isEmpty()) {
                    errorMsg.setText(errorConfiguration.getDescription());
                    errorMsg.setVisibility(VISIBLE);
                } else {
                    errorMsg.setVisibility(GONE);
                }
                if (Boolean.TRUE.equals(errorConfiguration.getShowSessionId())) {
                    sessionId.setVisibility(VISIBLE);
                } else {
                    sessionId.setVisibility(GONE);
                }
                // A fresh random UUID is generated on every call, e.g. label: uuid(AN.1.2(5)), so
                // the shown session id differs each time the error is shown.
                sessionId.setText(String.format("%s: %s(%s)", Translations.translate("label_sid"), UrlUtil.generateRandomUuid(),setVersion(context)));
                errorType = errorCode;
                errorTitle.setText(errorConfiguration.getTitle());
                if (errorConfiguration.getCode() != null && !errorConfiguration.getCode().isEmpty()) {
                    errorCodeView.setText(errorConfiguration.getCode());
                    errorCodeView.setVisibility(VISIBLE);
                } else {
                    errorCodeView.setVisibility(GONE);
                }
                // For the Wi-Fi restriction the roles swap: the play button gets the primary style
                // and label, and the okay button gets the secondary ones.
                if (errorCode.equalsIgnoreCase(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.getValue())) {
                    playButton.setText(errorConfiguration.getPrimaryActionLabel());
                    okayButton.setText(errorConfiguration.getSecondaryActionLabel());
                    playButton.setVisibility(VISIBLE);
                    playButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
                    playButton.applyStyle(theme.getCompositeStyle().getPrimaryButton(), getContext());

                    okayButton.setTextColor(theme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor());
                    okayButton.applyStyle(theme.getCompositeStyle().getSecondaryButton(), getContext());
                } else {
                    okayButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
                    okayButton.applyStyle(theme.getCompositeStyle().getPrimaryButton(), getContext());

                    playButton.setVisibility(GONE);
                    // Outside the Wi-Fi case the label is passed through Translations.translate;
                    // in the Wi-Fi branch the labels are set untranslated.
                    okayButton.setText(Translations.translate(errorConfiguration.getPrimaryActionLabel()));
                }
                // If PrimaryActionType or Label is missing then
                // we need to hide the button completely and nothing will be showed to the user.
                if (errorConfiguration.getPrimaryActionType() == null || errorConfiguration.getPrimaryActionLabel() == null) {
                    okayButton.setVisibility(GONE);
                } else {
                    okayButton.setVisibility(VISIBLE);
                }
                // Hiding the container when both buttons are gone keeps an empty button row from
                // taking space.
                if (okayButton.getVisibility() == GONE && playButton.getVisibility() == GONE) {
                    buttonContainer.setVisibility(GONE);
                } else {
                    buttonContainer.setVisibility(VISIBLE);
                }
                setVisibility(VISIBLE);
                if (hideData) {
                    errorView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    public boolean showError() {
        return getVisibility() == VISIBLE;
    }

    public void showErrorData() {
        errorView.setVisibility(VISIBLE);
    }

}
