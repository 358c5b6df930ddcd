/*
 * Runs a sign-up screen. It inflates the form, shows only the registration options named in the
 * feature configuration, applies theme colours and translated texts, and wires watchers that
 * validate the email, password and confirmation boxes as the user types. Each watcher stores the
 * accepted value in the email or password field and enables or disables the sign-up button. A
 * valid submit sends a registration request through SignInRegisterHelper; on completion the
 * content holder is replaced with a verification fragment, and errors appear as snackbars. Social
 * buttons only forward a provider name to the static callback given to newInstance. onCreateView
 * must bind the views in setViews before any other setup step touches them.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.ClickableTextSpan;
import com.syrabex.create.custom.CustomButton;
import com.syrabex.create.custom.CustomCheckBox;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.MediaSpanBuilder;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.SignInRegisterHelper;
import com.syrabex.create.mvvm.interfaces.SocialLoginCallback;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.RegistrationRequest;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpDetails;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.AccountsInfoActivity;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.WebViewActivity;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.rest.models2.UserProfile;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

import okhttp3.Response;

/**
 * Acts as the click listener for its own buttons, as the TrustedAuthCallback for trusted-auth
 * results, and as the span listener for the links built into the terms text.
 */
public class SignUpFragment extends BaseFragment implements View.OnClickListener, TrustedAuthCallback, ClickableTextSpan.OnSpanClickListener {
    /**
     * Sent to VerifyUserFragment as a Parcelable argument under "signUpDetails" once registration
     * completes.
     */
    SignUpDetails signUpDetails;
    private SignInRegisterHelper registerHelper;
    private LinearLayout inAppRegistrationView;
    private LinearLayout facebookRegistrationView;
    private CustomTextInputLayout emailTextInputLayout;
    private CustomTextInputLayout passwordTextInputLayout;
    private CustomTextInputLayout confirmPasswordTextInputLayout;
    private CustomTextView primaryTitle;
    private CustomTextView secondaryTitle;
    private CustomButton signUpButton;
    private View errorToast;
    private CustomTextView orView;
    private CustomTextView promotionalMessageTextView;
    private CustomTextView termsAndConditionTextView;
    private CustomCheckBox checkBoxPromotion;
    private CustomCheckBox checkBoxTermsAndCondition;
    private CustomTextView footerTextBox;
    private CustomTextView logInButton;
    /**
     * Receives the outcome of registerHelper.doRegister started in doSignUp. Each branch dismisses
     * the progress indicator that doSignUp showed.
     */
    private SignInRegisterHelper.SignInRegisterListener registerErrorListener = new SignInRegisterHelper.SignInRegisterListener() {
        @Override
        public void onCompleted(String registeredEmail, String registeredPassword, String code, String identityProvider, String accessToken, String accountId, UserProfile data) {
            // Progress is dismissed before navigating, so the indicator does not outlive this
            // screen.
            dismissProgress();
            Bundle bundle = new Bundle();
            // Moves to the verification screen with the code and the email from the last accepted input.
            // signUpDetails travels in the arguments under "signUpDetails".
            Fragment fragment = new VerifyUserFragment(theme, code, email, null);
            bundle.putParcelable("signUpDetails", signUpDetails);
            fragment.setArguments(bundle);
            // commit() throws IllegalStateException once the activity has saved its state. The
            // catch repeats the same replace with commitAllowingStateLoss so that the move to
            // verification still happens, although it may be lost if the activity is later
            // restored.
            try {
                getParentFragmentManager().beginTransaction().replace(R.id.contentHolder, fragment).commit();
            } catch (IllegalStateException e) {
                getParentFragmentManager().beginTransaction().replace(R.id.contentHolder, fragment).commitAllowingStateLoss();
            }
        }

        @Override
        public void onEmailExistError() {
            // The email box shows the error as its hint and gets a 2 px error-coloured border; the
            // same text is also shown as a snackbar.
            emailTextInputLayout.setHint(Translations.translate("label_sign_up_error_email_already_registered"));
            setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
            dismissProgress();
            showSnackBar(Translations.translate("label_sign_up_error_email_already_registered"));
        }

        @Override
        public void onError(String errorMessage) {
            // The server message is shown as given, with no translation.
            showSnackBar(errorMessage);
            dismissProgress();
        }

        @Override
        public void onLoginError(ErrorResponse errorResponse) {
            showSnackBar(errorResponse.getMessage());
            dismissProgress();
        }
    };
    /**
     * Read in onCreateView and may be null. setEditTextBoxBackgroundWithStroke and
     * setTermsAndCondition check it for null; enableSignUpButton and setButtonStyle read it
     * directly.
     */
    private Theme theme;
    private CustomTextView facebookSignUpText;
    private CustomTextView appleSignUpTextView;
    private ThemableImageView appleSignUpImage;
    private CustomTextView firstorView;
    private CustomTextView secondorView;
    private CustomTextView googleSignUpText;
    private View rootView;
    private View facebookSignUp;
    private View appleSignUpButton;
    private View googleSignUp;
    private View orSeperator;
    /**
     * Overwritten by every getThemedGradient call, so it holds only the most recently built layer
     * list.
     */
    private LayerDrawable layerDrawable;
    private GradientDrawable gradientDrawable;
    private InputValidationUtil inputValidationUtil;
    /**
     * Written by the email watcher. It is null while the text fails validation after a failed
     * submit, and it is read by doSignUp and by the verification hand-off.
     */
    private String email;
    /**
     * Set by the password watcher only when checkPassword reports no error, otherwise null;
     * doSignUp sends an empty string in its place when it is null.
     */
    private String password;
    private TrustedAuthUtil trustedAuthUtil;
    private Page page;
    /**
     * Stays false until the first submit that fails validation. Until then the email watcher
     * stores any text as the email without showing errors.
     */
    private boolean checkEmailValidation = false;

    public SignUpFragment() {
        // Required empty public constructor
    }

    /**
     * Static, so it outlives the fragment instance; onDestroy clears it when it refers to this
     * fragment's activity.
     */
    private static Context mContext;
    private static final int RC_SIGN_IN = 9001;
    /**
     * Read by facebookSignUp, appleSignUp and googleSignUp; when it is null those clicks do
     * nothing.
     */
    private static SocialLoginCallback socialLoginCallback;

    /**
     * Stores both values in static fields and returns a fragment with no arguments, so a fragment
     * recreated by the system reads whatever these statics hold at that time.
     */
    public static SignUpFragment newInstance(SocialLoginCallback socialLoginCallback, Context context) {
        // Values that refer to an activity are cleared when a fragment of that activity is destroyed.
        SignUpFragment.socialLoginCallback = socialLoginCallback;
        mContext = context;
        return new SignUpFragment();
    }

    private void init() {

    }

    /**
     * Hides options whose ids are missing from getAuthProviders. For example, with ["apple"] the
     * in-app form and the separator are hidden, Facebook and Google are hidden, and only Apple
     * stays visible.
     */
    private void setRegistrationMethods() {
        List<String> registrationMethods = inputValidationUtil.featureUserManagement.getAuthProviders();

        // The in-app form stays visible if either "mpx" or "cognito" is listed.
        if (!registrationMethods.contains("mpx") && !registrationMethods.contains("cognito")) {
            inAppRegistrationView.setVisibility(View.GONE);
            orSeperator.setVisibility(View.GONE);
        }
        if (!registrationMethods.contains("apple")) {
            appleSignUpButton.setVisibility(View.GONE);
        }

        if (!registrationMethods.contains("facebook")) {
            facebookSignUp.setVisibility(View.GONE);
        }

        if (!registrationMethods.contains("google")) {
            googleSignUp.setVisibility(View.GONE);
        }

        // The separator is also hidden when neither Facebook nor Google is listed, even if the
        // in-app form and Apple remain.
        if (!registrationMethods.contains("facebook") && !registrationMethods.contains("google")) {
            facebookSignUp.setVisibility(View.GONE);
            googleSignUp.setVisibility(View.GONE);
            orSeperator.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onCreateView only when theme is non-null, so the getters here do not guard
     * against a missing theme.
     */
    private void setTheme() {
        rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        // The stroke width is 0, so no border is drawn yet; validation failures later redraw the
        // box with width 2 through setEditTextBoxBackgroundWithStroke.
        emailTextInputLayout.setBackground(getThemedGradient(
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()),
                0));
        passwordTextInputLayout.setBackground(getThemedGradient(
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()),
                0));
        confirmPasswordTextInputLayout.setBackground(getThemedGradient(
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()),
                0));
        // Hint colours are passed as the tertiary and then the secondary input-box text colour, in
        // the order CustomTextInputLayout.setHintColors expects.
        emailTextInputLayout.setHintColors(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
        if (emailTextInputLayout.getEditText() != null) {
            emailTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
            // Keeps the email on one line, so Enter cannot add a newline to the stored address.
            emailTextInputLayout.getEditText().setMaxLines(1);
            emailTextInputLayout.getEditText().setSingleLine(true);
        }
        passwordTextInputLayout.setHintColors(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
        if (passwordTextInputLayout.getEditText() != null) {
            passwordTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
        }
        confirmPasswordTextInputLayout.setHintColors(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
        if (confirmPasswordTextInputLayout.getEditText() != null) {
            confirmPasswordTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
        }
        primaryTitle.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        secondaryTitle.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        orView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        firstorView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        secondorView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        promotionalMessageTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        termsAndConditionTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        footerTextBox.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        logInButton.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        // The sign-up button starts disabled at half alpha until the watchers find every field
        // valid.
        setButtonStyle();
        checkBoxPromotion.setColors(ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryToggle().getSelected().getBackgroundColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryToggle().getNormal().getBackgroundColor().getCode()),
                CreateApp.getInstance().isTablet() ? 0.1f : 0.25f);
        checkBoxTermsAndCondition.setColors(ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryToggle().getSelected().getBackgroundColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryToggle().getNormal().getBackgroundColor().getCode()),
                CreateApp.getInstance().isTablet() ? 0.1f : 0.25f);
        // Both boxes start unchecked, which matters because isAllFieldsAreValid may require the
        // terms box.
        checkBoxPromotion.setChecked(false);
        checkBoxTermsAndCondition.setChecked(false);
        // Social buttons get a white fill with a zero-width white stroke, whatever the theme
        // colours are.
        facebookSignUp.setBackground(getThemedGradient(
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white),
                0));
        appleSignUpButton.setBackground(getThemedGradient(
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white),
                0));
        googleSignUp.setBackground(getThemedGradient(
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white),
                0));
        if (CreateApp.getInstance().isTablet()) {
            Context context = getContext();
            // Converts 350 dp to pixels with rounding. At density 2.0 this gives 350 * 2.0 + 0.5 =
            // 700.5, which truncates to 700; at density 1.5 it gives 525.5, which becomes 525.
            int dpAsPixels_350 = (int) (350 * context.getResources().getDisplayMetrics().density + 0.5f);

            // The existing layout params are changed in place; this runs before the first layout
            // pass, so no requestLayout call is needed.
            facebookSignUp.getLayoutParams().width = dpAsPixels_350;
            appleSignUpButton.getLayoutParams().width = dpAsPixels_350;
            googleSignUp.getLayoutParams().width = dpAsPixels_350;
        }
    }

    /**
     * Builds the terms text with this fragment as the span click target. Link colours come from
     * the theme's secondary and tertiary text colours, or from the view's current text colour when
     * there is no theme.
     */
    private void setTermsAndCondition() {
        MediaSpanBuilder mediaSpanBuilder = new MediaSpanBuilder();
        // LinkMovementMethod is what makes the spans respond to taps, which then reach
        // onClick(String, String, String).
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        int textColor = termsAndConditionTextView.getCurrentTextColor();
        SpannableStringBuilder spannableStringBuilder = mediaSpanBuilder.buildTermsText(this,
                theme != null ? ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()) : textColor,
                theme != null ? ThemeEngine.getColor(theme.getBody().getText().getTertiaryColor().getCode()) : textColor);

        if (termsAndConditionTextView != null && spannableStringBuilder != null) {
            termsAndConditionTextView.setText(spannableStringBuilder);
            termsAndConditionTextView.setMovementMethod(movementMethod);
        }
        termsAndConditionTextView.setText(spannableStringBuilder);
    }

    /**
     * Returns the gradient layer of play_trailer_rounded_corners with the given corner radius and
     * stroke. Unlike getThemedGradient it does not call mutate(), so the drawable keeps the
     * constant state shared with other loads of that resource.
     */
    private GradientDrawable setBorderGradient(int endColor, int startColor, int borderWidth, float cornerRadius, Context context) {
        LayerDrawable layerDrawable = (LayerDrawable)
                ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_trailer_rounded_corners, null);

        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(borderWidth, endColor);

        return gradientDrawable;
    }

    /**
     * All visible labels come from Translations by key, so the wording follows whatever strings
     * are loaded there.
     */
    private void setTexts() {
        primaryTitle.setText(Translations.translate("label_sign_up_page_header"));
        secondaryTitle.setText(Translations.translate("label_sign_up_page_description"));
        facebookSignUpText.setText(Translations.translate("label_sign_up_sign_up_with_facebook"));
        appleSignUpTextView.setText(Translations.translate("label_sign_up_sign_up_with_apple"));
        googleSignUpText.setText(Translations.translate("label_sign_up_sign_up_with_google"));
        orView.setText(Translations.translate("label_sign_up_or"));
        promotionalMessageTextView.setText(Translations.translate("label_sign_up_receive_promotional_messages"));
        setTermsAndCondition();
        signUpButton.setText(Translations.translate("label_button_sign_up"));
        footerTextBox.setText(Translations.translate("label_sign_up_already_account"));
        String content = Translations.translate("label_forgot_password_log_in");
        SpannableString spannableString = new SpannableString(content);
        // Underlines the whole log-in label, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        logInButton.setText(spannableString);
        // These default hints are the same strings that the watchers and isAllFieldsAreValid
        // restore after an error hint.
        emailTextInputLayout.setHint(Translations.translate("label_sign_up_email"));
        passwordTextInputLayout.setHint(Translations.translate("label_sign_up_password"));
        confirmPasswordTextInputLayout.setHint(Translations.translate("label_sign_up_confirm_password"));

        setTermsAndCondition();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // The statics are cleared only when they still point at this fragment's activity, so
        // values that another activity stored through a later newInstance are kept.
        if (mContext == getActivity()) mContext = null;
        if (socialLoginCallback == getActivity()) socialLoginCallback = null;
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Created lazily and cached. requireActivity throws if the fragment is not attached at the
     * first call.
     */
    private TrustedAuthUtil getTrustedAuthUtil() {
        if (trustedAuthUtil != null) {
            return trustedAuthUtil;
        } else {
            trustedAuthUtil =
                    new TrustedAuthUtil(getContext(), requireActivity().getApplication(), this);

            return trustedAuthUtil;
        }
    }

    /**
     * Looks up "page_register" on demand and caches the result only when it is non-null, so a
     * failed lookup is tried again on the next call.
     */
    private Page getPage() {
        if (page == null) {
            page = ThemeEngine.getInstance().getPageFromIdExt("page_register");
        }
        return page;
    }

    /**
     * Casts the host to BaseActivity without checking, unlike setPageTitle, which tests with
     * instanceof first.
     */
    private void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    /**
     * Dismisses the base fragment's indicator and then the host activity's, covering progress
     * shown by either one.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    /**
     * Binds every view field. It must run first in onCreateView because the steps after it read
     * these fields.
     */
    private void setViews() {
        emailTextInputLayout = rootView.findViewById(R.id.email_input);
        passwordTextInputLayout = rootView.findViewById(R.id.password_input);
        confirmPasswordTextInputLayout = rootView.findViewById(R.id.password_confirm_input);
        primaryTitle = rootView.findViewById(R.id.title_textView);
        secondaryTitle = rootView.findViewById(R.id.subTitle_textView);
        signUpButton = rootView.findViewById(R.id.sign_up_textView);
        errorToast = rootView.findViewById(R.id.errorToast);
        orView = rootView.findViewById(R.id.separator_or);
        firstorView = rootView.findViewById(R.id.separator_first);
        secondorView = rootView.findViewById(R.id.separator_second);
        orSeperator = rootView.findViewById(R.id.social_login_link_separator);
        promotionalMessageTextView = rootView.findViewById(R.id.promotional_message_check_box_description);
        termsAndConditionTextView = rootView.findViewById(R.id.terms_and_condition_check_box_description);
        footerTextBox = rootView.findViewById(R.id.footer_textBox);
        logInButton = rootView.findViewById(R.id.log_in_button);
        checkBoxPromotion = rootView.findViewById(R.id.promotional_message_check_box);
        checkBoxTermsAndCondition = rootView.findViewById(R.id.terms_and_condition_check_box);
        facebookSignUpText = rootView.findViewById(R.id.facebookSignUp_tv);
        appleSignUpImage = rootView.findViewById(R.id.apple_sign_in_image);
        appleSignUpButton = rootView.findViewById(R.id.appleSignUp_bt);
        appleSignUpTextView = rootView.findViewById(R.id.appleSignUp_tv);
        googleSignUpText = rootView.findViewById(R.id.googleSignUp_tv);
        facebookSignUp = rootView.findViewById(R.id.facebookSignUp_bt);
        googleSignUp = rootView.findViewById(R.id.googleSignUp_bt);
        inAppRegistrationView = rootView.findViewById(R.id.inapp_registartion);
        // Masks both password boxes whatever input type the layout declares.
        if (passwordTextInputLayout.getEditText() != null) {
            passwordTextInputLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        }
        if (confirmPasswordTextInputLayout.getEditText() != null) {
            confirmPasswordTextInputLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    private void facebookSignUp() {
        // The static is copied into a local, so the null check and the call use the same
        // reference.
        SocialLoginCallback loginCallback = SignUpFragment.socialLoginCallback;
        if (loginCallback != null) {
            // The provider id matches the ids checked in setRegistrationMethods and
            // setLoginMethods.
            loginCallback.onSocialLoginClicked("facebook");
        }
    }

    private void appleSignUp() {
        SocialLoginCallback loginCallback = SignUpFragment.socialLoginCallback;
        if (loginCallback != null) {
            loginCallback.onSocialLoginClicked("apple");
        }
    }

    private void googleSignUp() {
        SocialLoginCallback loginCallback = SignUpFragment.socialLoginCallback;
        if (loginCallback != null) {
            loginCallback.onSocialLoginClicked("google");
        }
    }

    /**
     * Installs the text watchers, the click and focus listeners, and the initial invalid state of
     * the fields. It runs after setTexts so that the focus listeners capture the translated
     * default hints.
     */
    private void setListeners() {
        setTextWatcher();

        signUpButton.setOnClickListener(this);
        logInButton.setOnClickListener(this);
        facebookSignUp.setOnClickListener(this);
        googleSignUp.setOnClickListener(this);
        appleSignUpButton.setOnClickListener(this);
        setFocusChangedListener(emailTextInputLayout, Translations.translate("label_sign_up_email"));
        setFocusChangedListener(passwordTextInputLayout,  Translations.translate("label_sign_up_password"));
        setFocusChangedListener(confirmPasswordTextInputLayout,   Translations.translate("label_sign_up_confirm_password"));
        emailTextInputLayout.setFieldValid(false);
        passwordTextInputLayout.setFieldValid(false);
        passwordTextInputLayout.setFieldValid(false);
        // Tapping the promotional label is routed through onClick to toggle its checkbox.
        promotionalMessageTextView.setOnClickListener(this);
    }

    /**
     * Objects.requireNonNull throws if a layout has no EditText, so these watchers assume the
     * layout provides one.
     */
    private void setTextWatcher() {
        Objects.requireNonNull(emailTextInputLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cleared first, so the field keeps a value only if a branch below accepts the
                // text.
                email = null;
                // After a failed submit the text is checked on every change. For "ab" the
                // checkEmail message becomes the hint with a red border and email stays null; once
                // the text passes, the default hint returns and the text is stored.
                if (checkEmailValidation) {
                    if (inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()) != null) {
                        emailTextInputLayout.setHint(inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()));
                        setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
                        emailTextInputLayout.setFieldValid(false);
                    } else {
                        emailTextInputLayout.setHint(Translations.translate("label_sign_up_email"));
                        setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
                        emailTextInputLayout.setFieldValid(true);
                        email = editable.toString();
                    }
                } else {
                    // Before the first failed submit any text, even invalid text, is stored as the
                    // email without any feedback.
                    email = editable.toString();
                }
                // An emptied box always returns to the default hint with no border and is marked
                // invalid, whatever the validation flag says.
                if (StringUtil.isEmpty(editable.toString())) {
                    emailTextInputLayout.setHint(Translations.translate("label_sign_up_email"));
                    emailTextInputLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
                }
                setSelectorsForEditText(emailTextInputLayout, editable.toString());
                // The button state is re-evaluated on every keystroke, so it follows the current
                // contents of all three boxes.
                if (isAllFieldsAreValid()) {
                    enableSignUpButton();
                } else {
                    setButtonStyle();
                }
            }
        });

        Objects.requireNonNull(passwordTextInputLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = null;
                // Unlike the email box, the password is validated from the first keystroke, not
                // only after a submit.
                if (inputValidationUtil.checkPassword(passwordTextInputLayout.getEditText()) != null) {
                    passwordTextInputLayout.setHint(inputValidationUtil.checkPassword(passwordTextInputLayout.getEditText()));
                    passwordTextInputLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 2);
                } else {
                    setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
                    passwordTextInputLayout.setHint(Translations.translate("label_sign_up_password"));
                    // When the confirmation box already has text, the match is checked again, so
                    // editing the password updates the mismatch error on the confirmation box.
                    if (confirmPasswordTextInputLayout.getEditText() != null) {
                        if (!inputValidationUtil.isEmpty(confirmPasswordTextInputLayout.getEditText())) {
                            passwordAndConfirmPasswordCheck();
                        }
                    }
                    // Stored only on this passing branch, so password is null whenever
                    // checkPassword reports an error.
                    password = editable.toString();
                }
                if (StringUtil.isEmpty(editable.toString())) {
                    passwordTextInputLayout.setHint(Translations.translate("label_sign_up_password"));
                    passwordTextInputLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
                }
                setSelectorsForEditText(passwordTextInputLayout, editable.toString());
                if (isAllFieldsAreValid()) {
                    enableSignUpButton();
                } else {
                    setButtonStyle();
                }
            }
        });

        Objects.requireNonNull(confirmPasswordTextInputLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The match check runs before the empty test, so an emptied confirmation box first
                // gets the mismatch result and then has its hint and border reset below.
                passwordAndConfirmPasswordCheck();
                if (StringUtil.isEmpty(editable.toString())) {
                    confirmPasswordTextInputLayout.setHint(Translations.translate("label_sign_up_confirm_password"));
                    confirmPasswordTextInputLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(confirmPasswordTextInputLayout, 0);
                }
                setSelectorsForEditText(confirmPasswordTextInputLayout, editable.toString());
                if (isAllFieldsAreValid()) {
                    enableSignUpButton();
                } else {
                    setButtonStyle();
                }
            }
        });

        // The referenced method has an empty body, so checking or unchecking the promotion box
        // does not change the button state.
        checkBoxPromotion.checkChangeListener = SignUpFragment.this::setCheckBoxTermsAndCondition;

        // Only checking the box re-evaluates the button. Unchecking it leaves the button as it was
        // until the next text change.
        checkBoxTermsAndCondition.checkChangeListener = isTermsAndConditionChecked -> {
            if (isTermsAndConditionChecked) {
                if (isAllFieldsAreValid()) {
                    enableSignUpButton();
                } else {
                    setButtonStyle();
                }
            }
        };
    }

    /**
     * With mpx enabled, only the email is checked. Otherwise the email, the password and the match
     * must all pass, and the terms box must be checked when neither social login nor guest access
     * is allowed. For example, with valid fields, social and guest both off and the box unchecked,
     * the result is false.
     */
    private boolean isAllFieldsAreValid() {
        if (inputValidationUtil.featureUserManagement.getMpxEnabled()) {
            if (inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()) != null) {
                return false;
            }
        } else {
            if (inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()) != null)
                return false;
            if (inputValidationUtil.checkPassword(passwordTextInputLayout.getEditText()) != null)
                return false;
            if (inputValidationUtil.checkPasswordSet(passwordTextInputLayout.getEditText(), confirmPasswordTextInputLayout.getEditText()) != null)
                return false;
            if (!inputValidationUtil.featureUserManagement.getSocialLoginEnabled() && !inputValidationUtil.featureUserManagement.getGuestAllowed()) {
                // This return skips the hint reset below, so error hints set earlier stay visible
                // in this case.
                return checkBoxTermsAndCondition.isChecked();
            }
        }
        // As a side effect, a true result restores all three default hints, replacing any error
        // hint.
        emailTextInputLayout.setHint(Translations.translate("label_sign_up_email"));
        passwordTextInputLayout.setHint(Translations.translate("label_sign_up_password"));
        confirmPasswordTextInputLayout.setHint(Translations.translate("label_sign_up_confirm_password"));
        return true;
    }

    /**
     * selected marks a box that holds text (see setSelectorsForEditText). On losing focus with an
     * unselected box, the default hint is restored and the typeface is italic when empty and
     * normal otherwise.
     */
    private void setFocusChangedListener(CustomTextInputLayout layout, String hint) {
        if (layout.getEditText() != null) {
            layout.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && !layout.isSelected()) {
                    layout.setHint(hint);
                    if (StringUtil.isEmpty(layout.getEditText().getText().toString())) {
                        layout.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                        layout.getEditText().setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                    } else {
                        layout.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        layout.getEditText().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                } else {
                    // The else branch runs on gaining focus and also on losing focus while the box
                    // is selected. In both cases it sets a normal typeface and requests the soft
                    // keyboard for the box.
                    layout.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    layout.getEditText().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(layout.getEditText(), 0);
                }
            });
        }
    }

    private void setCheckBoxTermsAndCondition(boolean b) {
    }

    /**
     * Uses the selected state as a flag for a non-empty box. When the last character is deleted,
     * the box was selected, so it gets a normal typeface and selected becomes false; a later empty
     * update then switches it to italic.
     */
    private void setSelectorsForEditText(CustomTextInputLayout editText, String text) {
        if (StringUtil.isEmpty(text)) {
            if (!editText.isSelected()) {
                editText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                editText.getEditText().setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            } else {
                editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                editText.getEditText().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            editText.setSelected(false);
        } else {
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            editText.getEditText().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            editText.setSelected(true);
        }
    }

    /**
     * Enables the button at full alpha. It applies the same primary style as setButtonStyle, so
     * only the clickable, enabled and alpha values differ between the two.
     */
    private void enableSignUpButton() {
        signUpButton.setClickable(true);
        signUpButton.setEnabled(true);
        signUpButton.setAlpha(1f);
        signUpButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        signUpButton.applyStyle(theme.getCompositeStyle().getPrimaryButton(), requireContext());
    }

    /**
     * Despite its name, this disables the button and dims it to half alpha; the watchers call it
     * whenever isAllFieldsAreValid returns false.
     */
    private void setButtonStyle() {
        signUpButton.setClickable(false);
        signUpButton.setEnabled(false);
        signUpButton.setAlpha(0.5f);
        signUpButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        signUpButton.applyStyle(theme.getCompositeStyle().getPrimaryButton(), requireContext());
    }

    private void passwordAndConfirmPasswordCheck() {

        // A non-null result from checkPasswordSet is the error text. It becomes the confirmation
        // hint, both boxes are marked invalid, and the confirmation box gets a red border.
        if (inputValidationUtil.checkPasswordSet(passwordTextInputLayout.getEditText(), confirmPasswordTextInputLayout.getEditText()) != null) {
            confirmPasswordTextInputLayout.setHint(inputValidationUtil.checkPasswordSet(passwordTextInputLayout.getEditText(), confirmPasswordTextInputLayout.getEditText()));
            passwordTextInputLayout.setFieldValid(false);
            confirmPasswordTextInputLayout.setFieldValid(false);
            setEditTextBoxBackgroundWithStroke(confirmPasswordTextInputLayout, 2);

        } else {
            // On a match both boxes are marked valid and both borders are cleared.
            confirmPasswordTextInputLayout.setHint(Translations.translate("label_sign_up_confirm_password"));
            passwordTextInputLayout.setFieldValid(true);
            confirmPasswordTextInputLayout.setFieldValid(true);
            setEditTextBoxBackgroundWithStroke(confirmPasswordTextInputLayout, 0);
            setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
        }
    }

    /**
     * The padding argument is used as the stroke width in pixels: 2 draws the error-coloured
     * border and 0 hides it. The call does nothing when there is no theme.
     */
    private void setEditTextBoxBackgroundWithStroke(CustomTextInputLayout customTextInputLayout, int padding) {
        if (theme != null) {
            customTextInputLayout.setBackground(getThemedGradient(
                    ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()),
                    ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()),
                    padding));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created before the view exists, because the watchers and the visibility
        // setup in onCreateView depend on inputValidationUtil.
        registerHelper = new SignInRegisterHelper(getContext());
        inputValidationUtil = new InputValidationUtil();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        if (rootView != null) {
            // setRegistrationMethods and setLoginMethods each only hide views and never make them
            // visible, so a social button can stay visible only if both provider lists include it.
            setViews();
            setRegistrationMethods();
            // The theme is fetched before setTexts, so setTermsAndCondition can colour its links
            // from it.
            theme = getTheme();
            if (theme != null) {
                setTheme();
            }
            setTexts();
            init();
            setListeners();
            setPageTitle();
            // Hides both password boxes, so the form shows only the email box.
            setLoginMethods();
        }
        return rootView;
    }

    private void redirectToEditAccount() {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), AccountsInfoActivity.class);
            // NEW_TASK with CLEAR_TASK clears the existing task, so Back does not return to this
            // screen; the host is also finished explicitly.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.log_in_button:
                loadLoginActivity();
                break;
            case R.id.sign_up_textView:
                doSignUp();
                break;
            case R.id.facebookSignUp_bt:
                facebookSignUp();
                break;
            case R.id.appleSignUp_bt:
                appleSignUp();
                break;
            case R.id.googleSignUp_bt:
                googleSignUp();
                break;
            case R.id.promotional_message_check_box_description:
                checkBoxPromotion.performToggle();
                break;
        }
    }

    /**
     * Starts LoginActivity on top of this one without finishing it, so Back returns here.
     */
    private void loadLoginActivity() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    private void doSignUp() {

        // Re-checks every field at submit time rather than relying on the button's enabled state.
        if (isAllFieldsAreValid()) {

            // Always registers with the "mpx" identity provider. email is sent as stored by the
            // watcher, and a null password is replaced with an empty string.
            RegistrationRequest registrationRequest = new RegistrationRequest()
                    .setEmail(email)
                    .setPassword(password != null ? password : "")
                    .setIdentityProvider("mpx");
            showProgress();
            registerHelper.doRegister(registrationRequest, registerErrorListener);
        } else {
            // On failure, each invalid box gets a red border. The boxes are handled as
            // confirmation, then password, then email, so when all are empty and unselected the
            // email box receives the last focus request.
            if (!confirmPasswordTextInputLayout.getFieldValid() && confirmPasswordTextInputLayout.getEditText() != null) {
                if (inputValidationUtil.isEmpty(confirmPasswordTextInputLayout.getEditText()) && !confirmPasswordTextInputLayout.isSelected()) {
                    confirmPasswordTextInputLayout.requestFocus();
                    confirmPasswordTextInputLayout.setHint(Translations.translate("label_sign_up_please_enter_password"));
                }
                setEditTextBoxBackgroundWithStroke(confirmPasswordTextInputLayout, 2);
            } else {
                setEditTextBoxBackgroundWithStroke(confirmPasswordTextInputLayout, 0);
            }
            if (!passwordTextInputLayout.getFieldValid() && passwordTextInputLayout.getEditText() != null) {
                if (inputValidationUtil.isEmpty(passwordTextInputLayout.getEditText()) && !passwordTextInputLayout.isSelected()) {
                    passwordTextInputLayout.requestFocus();
                    passwordTextInputLayout.setHint(Translations.translate("label_sign_up_please_enter_password"));
                }
                setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 2);
            } else {
                setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
            }
            // From now on the email watcher validates on every change instead of storing any text.
            checkEmailValidation = true;
            if (!emailTextInputLayout.getFieldValid() && emailTextInputLayout.getEditText() != null) {
                if (inputValidationUtil.isEmpty(emailTextInputLayout.getEditText()) && !emailTextInputLayout.isSelected()) {
                    emailTextInputLayout.requestFocus();
                    // For an empty email, the hint becomes the message that checkEmail returns for
                    // empty input.
                    emailTextInputLayout.setHint(inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()));
                }
                setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
                // The email is validated again here, so its valid flag and hint match the current
                // text even if the watcher ran before the flag was set.
                if (inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()) != null) {
                    emailTextInputLayout.setHint(inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()));
                    setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
                    emailTextInputLayout.setFieldValid(false);
                } else {
                    emailTextInputLayout.setHint(Translations.translate("label_sign_up_email"));
                    setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
                    emailTextInputLayout.setFieldValid(true);
                }
            } else {
                setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
            }
        }
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer code, String errorMessage, String message, @Nullable Response response) {

    }

    @Override
    public void onTrustedAuthLoginFailed(Integer code, String errorMessage, Response response) {

    }

    /**
     * Of the failure callbacks, only this one reacts, by dismissing progress and showing a generic
     * registration error.
     */
    @Override
    public void onTrustedAuthLoginFailed() {
        dismissProgress();
        showSnackBar(Translations.translate("label_error_registration"));
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer code, String errorMessage) {

    }

    /**
     * On trusted-login success the screen moves to the account info activity and clears the task.
     */
    @Override
    public void onTrustedLoginSuccess(boolean isTrustedLoginSuccess) {
        dismissProgress();
        redirectToEditAccount();
    }

    @Override
    public void onWebViewStatusChanged(boolean isOpen) {

    }

    @Override
    public void onLoginButtonClicked(boolean isLoginWithSocialMedia) {

    }

    @Override
    public void onWebViewLoadFailed(String url) {

    }

    @Override
    public void redirectToExternal(String url) {

    }

    @Override
    public void onLogoutExtendPeriodReached() {
        // Logs out through the application context, so the call does not depend on this fragment
        // staying attached; both outcome callbacks are empty.
        new AppLogoutUtil(false, CreateApp.getInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {

            @Override
            public void onLogoutSuccess() {

            }

            @Override
            public void onLogoutFailed() {

            }
        }).performLogout();
        // Progress is dismissed right after the logout is started, without waiting for its result.
        dismissProgress();

    }

    @Override
    public void onTokenRefreshSuccess(String editUserProfileResponse) {
        dismissProgress();
    }

    @Override
    public void onTokenStillValid(String editUserProfileResponse) {
        dismissProgress();
    }

    /**
     * Does nothing before the view exists; the message is shown for Snackbar.LENGTH_LONG.
     */
    private void showSnackBar(String errorMessage) {
        if (rootView != null) {
            Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(String target, String label, String category) {
        // A span whose target is "none" toggles the terms checkbox, so tapping that text acts like
        // tapping the box.
        if ("none".equals(target)) {
            checkBoxTermsAndCondition.performToggle();
        } else {
            // "tos" opens tos_page and any other target opens pp_page. When the configuration has
            // no such page, the tap does nothing.
            Page legalPage = CreateApp.getInstance().getConfigurationModel().getPages().getPageById("tos".equals(target) ? "tos_page" : "pp_page");
            if (legalPage != null) {
                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("KEY_PAGE", (Parcelable) legalPage));
            }
        }
    }

    private GradientDrawable getThemedGradient(int centreColor, int outlineColor, int strokeWidth) {
        // mutate() gives this drawable its own state, so colouring one box does not change other
        // uses of the rounded_corners resource. Only the gradient layer is returned; the layer
        // list itself is kept only in the layerDrawable field.
        layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.rounded_corners).mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(centreColor);
        // strokeWidth is in pixels, and 0 draws no border.
        gradientDrawable.setStroke(strokeWidth, outlineColor);

        return gradientDrawable;
    }

    private Theme getTheme() {
        // May return null; onCreateView skips setTheme in that case.
        return ContentfulUtil.Companion.getFeatureUserManagement().getTheme();
    }

    private void setLoginMethods() {
        // Uses the social provider list, which is separate from the auth provider list that
        // setRegistrationMethods reads.
        List<String> loginMethods = inputValidationUtil.featureUserManagement.getSocialProviders();

        passwordTextInputLayout.setVisibility(View.GONE);
        confirmPasswordTextInputLayout.setVisibility(View.GONE);

        if (!loginMethods.contains("apple")) {
            appleSignUpButton.setVisibility(View.GONE);
        }

        if (!loginMethods.contains("facebook")) {
            facebookSignUp.setVisibility(View.GONE);
        }

        if (!loginMethods.contains("google")) {
            googleSignUp.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the fragment's own host activity, and does nothing unless it is a BaseActivity.
     */
    private void setPageTitle() {
        if (getActivity() instanceof BaseActivity) {
            // getPage caches a non-null page, so the repeated calls in the next line do not repeat
            // the lookup.
            if (getPage() != null) {
                ((BaseActivity) getActivity()).setPageTitleAndAppLogo(getPage().getTitle(), getPage().isShowAppLogo(), getPage().isShowTitle(), getPage().getTitleAlignment());
            }
        }
    }
}
