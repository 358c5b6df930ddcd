/*
 * Configurable themed popup with a title, optional description, header logo, error or logout icon,
 * and positive and negative buttons. Chainable setters store texts, callbacks and flags, and
 * onCreate, which runs on the first show, reads them once. It finds the views, resolves the popup
 * theme (the one passed in, or "default_popup") and the "default_page" theme, then colors the
 * views. It binds texts while hiding empty ones, lays the buttons out stacked or side by side,
 * installs click listeners and finally sets visibilities. Setters called after the first show
 * therefore do not change what is on screen.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;

public class ThemedPopupDialog extends NoTitleDialog {

    private LinearLayout popUpLayout;
    private ThemableImageView closeButton;
    private ThemableImageView errorImage;
    private ImageView headerImage;
    private LinearLayout positiveButtonLayout;
    private LinearLayout negativeButtonLayout;
    private RelativeLayout rootLayout;
    private LinearLayout negativeLayout;
    private CustomTextView titleView;
    private CustomTextView descriptionView;
    private CustomTextView negativeLabelView;
    private CustomTextView positiveButtonView;
    private CustomTextView negativeButtonView;
    private ThemableImageView positiveIcon;
    private ThemableImageView negativeIcon;
    private LinearLayout buttonLayout;
    /**
     * Shadows the parent's field of the same name, which stays false here; this one decides
     * outside-touch cancelling and whether the close button is shown.
     */
    private boolean nonCancelable = false;
    /**
     * Unboxed in applyOrientation, so it must not be null when the dialog is created.
     */
    private Boolean stackedButtons;
    private Boolean showErrorImage = false;
    private Boolean showLogoutIcon = false;
    private String title;
    private String description;
    private String positiveButtonText;
    private SpannableString negativeButtonText;
    private String negativeLabel = "";
    private LayerDrawable backgroundLayer;
    private Theme pageTheme;
    private ActionCallback positiveCallback;
    private ActionCallback negativeCallback;
    private String headerText;
    private boolean negativeHidden = false;
    private boolean rootDismissable = false;
    private boolean showDescription = false;
    /**
     * Set by bindSpannableText during bindTexts and read afterwards by applyButtonState, so that
     * order of calls matters.
     */
    private boolean hasNegativeText = false;

    public ThemedPopupDialog(Context context) {
        super(context, R.style.popUpTheme);
        this.stackedButtons = false;
    }

    public ThemedPopupDialog(Context context, Boolean stackedButtons, boolean nonCancelable) {
        super(context, R.style.popUpTheme);
        this.stackedButtons = stackedButtons;
        this.nonCancelable = nonCancelable;
    }

    public ThemedPopupDialog(Context context, Boolean stackedButtons, boolean nonCancelable, Theme theme) {
        super(context, R.style.popUpTheme);
        this.stackedButtons = stackedButtons;
        this.nonCancelable = nonCancelable;
        this.theme = theme;
    }

    /**
     * Null until onCreate swaps in the "default_popup" theme; it stays null only if that lookup
     * also returns null.
     */
    private Theme theme;

    public ThemedPopupDialog enableErrorImage() {
        showErrorImage = true;
        return this;
    }

    public ThemedPopupDialog enableLogoutIcon() {
        showLogoutIcon = true;
        return this;
    }

    /**
     * Not chainable; it only takes effect if called before the first show, when setClickListeners
     * reads it.
     */
    public void enableRootDismiss() {
        this.rootDismissable = true;
    }

    public ThemedPopupDialog setNegativeHidden(boolean negativeHidden) {
        this.negativeHidden = negativeHidden;
        return this;
    }

    public ThemedPopupDialog setDescription(String description) {
        // Turns literal backslash-n pairs into real line breaks, so the four characters a,
        // backslash, n, b become a, newline, b; a null description throws NullPointerException
        // here.
        description = description.replace("\\n", "\n");
        this.description = description;
        return this;
    }

    /**
     * The description view is hidden unless this is true, whatever text was set; bindText can
     * still hide it when the text is empty.
     */
    public ThemedPopupDialog setDescriptionVisible(boolean showDescription) {
        this.showDescription = showDescription;

        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popup);

        popUpLayout = findViewById(R.id.pop_up_layout);
        rootLayout = findViewById(R.id.rootView);
        closeButton = findViewById(R.id.close_button);

        errorImage = findViewById(R.id.show_error_image);

        positiveButtonLayout = findViewById(R.id.positive_bt_layout);
        negativeButtonLayout = findViewById(R.id.negative_bt_layout);
        negativeLayout = findViewById(R.id.negative_layout);

        titleView = findViewById(R.id.pop_up_title);
        headerImage = findViewById(R.id.pop_up_header);
        descriptionView = findViewById(R.id.pop_up_description);

        negativeLabelView = findViewById(R.id.negative_bt_label_text);

        positiveButtonView = findViewById(R.id.positive_bt);
        negativeButtonView = findViewById(R.id.negative_bt);

        positiveIcon = findViewById(R.id.positive_bt_ic);
        negativeIcon = findViewById(R.id.negative_bt_ic);
        buttonLayout = findViewById(R.id.bt_layout);

        // The parent's own flag is always false for this class, so outside-touch cancelling is
        // decided only here.
        setCanceledOnTouchOutside(!nonCancelable);

        theme = theme != null ? theme : ThemeEngine.getInstance().getStaticPageTheme("default_popup");

        // Always the default page theme; applyTheme uses it only for the error icon tint.
        pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");

        if (showDescription) {
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);

        }

        // Views keep their layout styling when no theme resolves. applyButtonState reads the theme
        // below only when it resolved.
        if (theme != null) {
            applyTheme();
        }
        setHeaderLogo();
        bindTexts();
        applyOrientation(stackedButtons);
        hideEmptyIcons();
        setClickListeners();

        applyButtonState();
    }

    private void applyButtonState() {
        // The close button appears only for a non-cancelable popup, where touching outside no
        // longer dismisses it.
        closeButton.setVisibility(nonCancelable ? View.VISIBLE : View.GONE);
        negativeLayout.setVisibility(negativeHidden ? View.GONE : View.VISIBLE);

        errorImage.setVisibility(showErrorImage ? View.VISIBLE : View.GONE);
        // The logout icon replaces the error image drawable and forces it visible even when the
        // error image was not enabled; the flag is then cleared.
        if (showLogoutIcon) {
            errorImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_logout));
            errorImage.setVisibility(View.VISIBLE);
            showLogoutIcon = false;
        }

        // With no negative button text, the whole negative container gets the secondary button
        // background. The radius is the theme's edge radius times ten in dp, so an edge radius of
        // 2 gives 20 dp, converted to pixels.
        if (!hasNegativeText && theme != null)
            negativeLayout.setBackground(ThemeDrawable.setBackground(theme.getCompositeStyle().getSecondaryButton().getNormal(), DisplayUtil.dpToPx(getContext(), theme.getCompositeStyle().getSecondaryButton().getEdgeRadius() * 10)));
    }

    private GradientDrawable createBackground() {
        // Expects a layer list with a gradient layer under this id; its fill takes the body
        // background's primary color, so theme must be non-null here.
        backgroundLayer = (LayerDrawable) ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.popup_rounded_corners_bg, null);

        GradientDrawable shape = (GradientDrawable) backgroundLayer.findDrawableByLayerId(R.id.gradientDrawble);

        shape.setColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        return shape;
    }

    private void setHeaderLogo() {
        // headerText only decides whether the header logo shows; the text itself is never bound to
        // a view.
        if (!StringUtil.isEmpty(headerText)) {
            headerImage.setVisibility(View.VISIBLE);
            headerImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.app_header_logo));
        } else {
            headerImage.setVisibility(View.GONE);
        }

    }

    /**
     * Only registered when the callback is non-null. Neither button handler dismisses the dialog,
     * so a callback that wants it closed must do so itself.
     */
    private void onNegativeClick(View view) {
        negativeCallback.onAction();
    }

    private void onPositiveClick(View view) {
        positiveCallback.onAction();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onRootClick(View view) {
        dismiss();
    }

    /**
     * Vertical mode applies one shared full-width params object to both button layouts and the
     * negative container, with 8 above and 24 below only when the negative side is shown.
     * Horizontal mode gives only the negative container wrap-content size and a 20 left margin.
     * The margins go straight to setMargins, so they are pixels, not dp.
     */
    private void applyOrientation(Boolean isVertical) {
        ViewGroup.MarginLayoutParams layoutParams;

        if (isVertical) {

            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            negativeLayout.setOrientation(LinearLayout.VERTICAL);
            negativeButtonView.setGravity(Gravity.NO_GRAVITY);
            negativeLayout.setGravity(Gravity.CENTER);

            if (!negativeHidden) {

                layoutParams.setMargins(0, 8, 0, 24);

            }

            positiveButtonLayout.setLayoutParams(layoutParams);
            negativeButtonLayout.setLayoutParams(layoutParams);

        } else {

            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 0, 0);

            negativeButtonView.setGravity(Gravity.CENTER);

        }
        negativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * The negative icon is hidden only when positive text exists and negative text is empty.
     */
    private void hideEmptyIcons() {
        if (StringUtil.isEmpty(positiveButtonText)) {
            positiveIcon.setVisibility(View.GONE);
        } else if (StringUtil.isEmpty(negativeButtonText)) {
            negativeIcon.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        if (negativeCallback != null) {
            negativeButtonLayout.setOnClickListener(this::onNegativeClick);
        }

        if (positiveCallback != null) {
            positiveButtonLayout.setOnClickListener(this::onPositiveClick);
        }

        // The close button always gets a dismiss listener, even while applyButtonState keeps it
        // hidden.
        closeButton.setOnClickListener(this::onCloseClick);

        if (rootDismissable) {
            rootLayout.setOnClickListener(this::onRootClick);
        }
    }

    /**
     * Public, but it needs the views found in onCreate and non-null theme and pageTheme, so it
     * only works once the dialog is created.
     */
    public void applyTheme() {
        popUpLayout.setBackground(createBackground());

        closeButton.setTint(ThemeEngine.getColor(theme.getHeader().getAccent().getPrimaryColor().getCode()));
        errorImage.setTint(ThemeEngine.getColor(pageTheme.getBody().getAccent().getSecondaryColor().getCode()));

        titleView.setTextColor(ThemeEngine.getColor(theme.getHeader().getText().getPrimaryColor().getCode()));
        descriptionView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));

        positiveButtonLayout.setBackground(ThemeDrawable.setBackground(theme.getCompositeStyle().getPrimaryButton().getNormal(), DisplayUtil.dpToPx(getContext(), theme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 10)));
        // Button text colors come straight from the style's normal state, without passing through
        // ThemeEngine.getColor like the other colors.
        positiveButtonView.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());

        negativeButtonLayout.setBackground(ThemeDrawable.setBackground(theme.getCompositeStyle().getSecondaryButton().getNormal(), DisplayUtil.dpToPx(getContext(), theme.getCompositeStyle().getSecondaryButton().getEdgeRadius() * 10)));
        negativeButtonView.setTextColor(theme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor());

    }

    private void bindTexts() {
        bindText(title, titleView);
        bindText(description, descriptionView);
        bindText(positiveButtonText, positiveButtonView);
        bindSpannableText(negativeButtonText, negativeButtonView);
        bindText(negativeLabel, negativeLabelView);
    }

    /**
     * Works like bindText but also records, for applyButtonState, that negative text exists.
     */
    private void bindSpannableText(SpannableString text, CustomTextView view) {

        if (!StringUtil.isEmpty(text)) {
            hasNegativeText = true;
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void bindText(String text, CustomTextView view) {
        // Empty text hides the view, but non-empty text never makes it visible again, so a view
        // hidden earlier, such as the description, stays hidden.
        if (!StringUtil.isEmpty(text)) {
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public interface ActionCallback {
        void onAction();
    }

    public ThemedPopupDialog setNegativeButton(String text, ActionCallback callback) {
        this.negativeButtonText = new SpannableString(text);
        this.negativeCallback = callback;
        return this;
    }

    public ThemedPopupDialog setHeaderText(String headerText) {
        this.headerText = headerText;
        return this;
    }

    public ThemedPopupDialog setPositiveButton(String text, ActionCallback callback) {
        this.positiveButtonText = text;
        this.positiveCallback = callback;
        return this;
    }

    public ThemedPopupDialog setNegativeLabel(String text) {
        this.negativeLabel = text;
        return this;
    }

    public ThemedPopupDialog setTitleText(String text) {
        this.title = text;
        return this;
    }

    /**
     * Keeps the close button hidden: the dialog stays cancelable by touching outside.
     */
    public ThemedPopupDialog hideCloseButton() {
        // Clears a true value from the constructor; like the other setters, it only matters if
        // called before the first show.
        this.nonCancelable = false;
        return this;
    }

}
