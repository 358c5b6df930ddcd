/*
 * A password re-entry screen: it inflates its layout, applies a theme and translated labels, and
 * keeps the login button disabled until the password field holds text. On submit it sends the
 * saved email and the typed password to a trusted sign-in call. onCreateView runs setup in a fixed
 * order: theme, views, login-method visibility, texts, masking, listeners, colors, then page
 * title. A text watcher keeps the stored password, the field's selected state, its error stroke
 * and the button's enabled state in step with each edit. Results come back two ways: a per-call
 * listener that finishes the host activity or shows a snackbar, and this fragment's own
 * TrustedAuthCallback methods, which map server error codes to logged events and shown errors or
 * move to the home screen.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.custom.CustomButton;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.SignInRegisterHelper;
import com.syrabex.create.mvvm.interfaces.SocialLoginCallback;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.Login;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.ForgotPasswordActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

import okhttp3.Response;

public class VeriyPasswordFragment extends BaseFragment implements View.OnClickListener, TrustedAuthCallback {
    /**
     * Used as the label inside the details of logged login-failure events.
     */
    private static final String TAG = "LoginFragment";
    /**
     * Shared by every instance. Only newInstance sets it and onDestroy clears it, so destroying any
     * instance clears it for all.
     */
    private static SocialLoginCallback socialLoginCallback;
    private CustomButton loginButton;
    private CustomButton cancelButton;
    private InputValidationUtil inputValidationUtil;
    private CustomTextView forgotPassword;
    /**
     * Mirrors the field text, rewritten by the watcher on every edit; doSignIn sends this value,
     * not a fresh read of the field.
     */
    private String password;
    private CustomTextInputLayout passwordTextInputLayout;
    private Animation shake;
    private View rootView;
    private ThemableImageView showHide;
    /**
     * Starts false to match the masking that init applies; only hideShowPassword flips it.
     */
    private boolean isPasswordShown = false;
    private ConstraintLayout inAppLoginView;
    private SignInRegisterHelper signInHelper;
    private ErrorUtil errorUtil;
    private TrustedAuthUtil trustedAuthUtil;
    private CoordinatorLayout toastLayout;
    private ThemableImageView logo;
    private TextView loginTitle;
    private TextView loginDesc;
    private String email;
    /**
     * Set to true after a submit that fails validation.
     */
    private boolean checkEmailValidation = false;
    /**
     * Read once in onCreateView; setTheme and setEditTextBoxBackgroundWithStroke skip their work
     * when it is null.
     */
    private Theme pageTheme;
    /**
     * Cached by getPage after the first lookup so later calls reuse the same object.
     */
    private Page page;

    // Static accessors used by the anonymous listeners.
    static public CustomTextInputLayout getPasswordTextInputLayout(VeriyPasswordFragment verifyPasswordFragment) {
        return verifyPasswordFragment.passwordTextInputLayout;
    }

    /**
     * Delegates to checkFields, so true means the field has text or the layout has no edit text.
     */
    static public boolean checkFieldsFilled(VeriyPasswordFragment verifyPasswordFragment) {
        return verifyPasswordFragment.checkFields();
    }

    static public void setPassword(VeriyPasswordFragment verifyPasswordFragment, String password) {
        verifyPasswordFragment.password = password;
    }

    /**
     * Pairs with applyButtonStyle: this one enables the login button at full opacity, the other
     * disables it at half opacity.
     */
    static public void enableLoginButtonOf(VeriyPasswordFragment verifyPasswordFragment) {
        verifyPasswordFragment.enableLoginUpButton();
    }

    static public void applyButtonStyle(VeriyPasswordFragment verifyPasswordFragment) {
        verifyPasswordFragment.setButtonStyle();
    }

    static public void applyEditTextStroke(VeriyPasswordFragment verifyPasswordFragment, CustomTextInputLayout customTextInputLayout, int storkeWidth) {
        verifyPasswordFragment.setEditTextBoxBackgroundWithStroke(customTextInputLayout, storkeWidth);
    }

    static public void applySelectorsForEditText(VeriyPasswordFragment verifyPasswordFragment, CustomTextInputLayout customTextInputLayout, String text) {
        verifyPasswordFragment.setSelectorsForEditText(customTextInputLayout, text);
    }

    static public void showSnackBarMessage(VeriyPasswordFragment verifyPasswordFragment, String message) {
        verifyPasswordFragment.showSnackBar(message);
    }

    /**
     * The callback goes into a static field, not fragment arguments. It is set for the newest
     * instance only. The context argument is not stored.
     */
    public static VeriyPasswordFragment newInstance(SocialLoginCallback callback, Context context) {
        VeriyPasswordFragment fragment = new VeriyPasswordFragment();
        socialLoginCallback = callback;

        return fragment;
    }

    /**
     * Must run after setViews because it reads passwordTextInputLayout; the transformation it sets
     * masks the field, which is why isPasswordShown starts false.
     */
    private void init() {
        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        signInHelper = new SignInRegisterHelper(getContext());
        passwordTextInputLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * Hides the whole in-app password form when the configured provider list holds neither of the
     * two keys checked below; with either key present the form stays visible.
     */
    private void setLoginMethods() {
        List<String> methods = this.inputValidationUtil.featureUserManagement.getSocialProviders();
        if (!methods.contains("mpx") && !methods.contains("cognito")) {
            inAppLoginView.setVisibility(View.GONE);
        }
    }

    /**
     * Buttons and the show/hide icon all route to this fragment's onClick, which dispatches on
     * view id.
     */
    private void setListeners() {
        loginButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        setTextWatcher();
        setFocusChangedListener(passwordTextInputLayout, Translations.translate("label_sign_up_password"));
        // The field starts invalid; the watcher marks it invalid again when the text becomes
        // empty, and a failed submit does too.
        passwordTextInputLayout.setFieldValid(Boolean.FALSE);

        showHide.setOnClickListener(this);

    }

    /**
     * On every focus change the typefaces are reset to normal weight before deciding whether to
     * show the keyboard or restore the hint.
     */
    private void setFocusChangedListener(CustomTextInputLayout customTextInputLayout, final String hintString) {

        if (customTextInputLayout.getEditText() != null) {
            customTextInputLayout.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
                customTextInputLayout.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                customTextInputLayout.getEditText().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Selected means the field holds text (see setSelectorsForEditText), so a filled
                // field that loses focus keeps its current hint instead of being reset to the
                // label.
                if (hasFocus || customTextInputLayout.isSelected()) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(customTextInputLayout.getEditText(), 0);
                } else {
                    customTextInputLayout.setHint(hintString);
                }

            });
        }

    }

    private void setTextWatcher() {

        Objects.requireNonNull(passwordTextInputLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the text on each edit so doSignIn always sees the latest value.
                password = s.toString();
                passwordTextInputLayout.setHint(Translations.translate("label_sign_up_password"));
                // An empty field is marked invalid; non-empty text is not marked valid here,
                // validation happens on submit.
                if (StringUtil.isEmpty(s.toString())) {
                    passwordTextInputLayout.setHint(Translations.translate("label_sign_up_password"));
                    passwordTextInputLayout.setFieldValid(Boolean.FALSE);
                }

                // A stroke width of 0 clears the error outline drawn by a failed submit as soon as
                // the user edits again.
                applyEditTextStroke(VeriyPasswordFragment.this, passwordTextInputLayout, 0);
                applySelectorsForEditText(VeriyPasswordFragment.this, passwordTextInputLayout, s.toString());
                // Example: typing "a" makes checkFields true and enables the button; deleting back
                // to "" makes it false and disables it again.
                if (checkFieldsFilled(VeriyPasswordFragment.this)) {
                    enableLoginButtonOf(VeriyPasswordFragment.this);
                } else {
                    applyButtonStyle(VeriyPasswordFragment.this);
                }

            }

        });
    }

    /**
     * Valid only when the validator returns no message; a non-null string is the error text that
     * doSignIn then shows as the hint.
     */
    private boolean isAllFieldsAreValid() {
        String message = inputValidationUtil.checkLoginPassword(passwordTextInputLayout.getEditText());

        return message == null;
    }

    private boolean checkFields() {
        // Example: text "" gives false, text "x" gives true; a layout without an edit text also
        // gives true.
        return passwordTextInputLayout.getEditText() == null || !passwordTextInputLayout.getEditText().getText().toString().isEmpty();

    }

    private void setTexts() {
        String text = Translations.translate("label_log_in_forgot_password");
        SpannableString spannableString = new SpannableString(text);
        // The underline spans the whole translated text, from index 0 to its length, so the link
        // looks tappable.
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgotPassword.setText(spannableString);
        loginButton.setText(Translations.translate("label_validate_password_button"));
        cancelButton.setText(Translations.translate("label_profile_create_profile_button_cancel"));
        // pageTheme must be loaded before setTexts runs; the cancel button is styled only when it
        // exists.
        if (pageTheme != null) {
            cancelButton.setTextColor(pageTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor());
            cancelButton.applyStyle(pageTheme.getCompositeStyle().getSecondaryButton(), requireContext());
        }
        passwordTextInputLayout.setHint(Translations.translate("label_sign_up_password"));
        loginTitle.setText(Translations.translate("label_validate_password_title"));
        loginDesc.setText(Translations.translate("label_validate_password_description"));
    }

    /**
     * Toggles between plain and masked text and swaps the icon to match; does nothing if the
     * layout has no edit text.
     */
    private void hideShowPassword() {
        if (passwordTextInputLayout.getEditText() != null) {
            if (!isPasswordShown) {
                passwordTextInputLayout.getEditText().setTransformationMethod(null);
                // Setting the transformation method can move the cursor, so it is put back after
                // the last character.
                passwordTextInputLayout.getEditText().setSelection(passwordTextInputLayout.getEditText().getText().length());
                isPasswordShown = true;
                showHide.setImageResource(R.drawable.ic_visibility_on);
            } else {
                passwordTextInputLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                passwordTextInputLayout.getEditText().setSelection(passwordTextInputLayout.getEditText().getText().length());
                showHide.setImageResource(R.drawable.ic_visibility_off);
                isPasswordShown = false;
            }
        }


    }

    private void setViews(View rootView) {
        inAppLoginView = rootView.findViewById(R.id.inapp_login);
        passwordTextInputLayout = rootView.findViewById(R.id.password_ti);
        loginButton = rootView.findViewById(R.id.login_bt);
        cancelButton = rootView.findViewById(R.id.cancel_btn);
        forgotPassword = rootView.findViewById(R.id.forgotPassword_bt);
        showHide = rootView.findViewById(R.id.showHide_iv);
        logo = rootView.findViewById(R.id.logo_iv);
        loginTitle = rootView.findViewById(R.id.log_in_tv);
        loginDesc = rootView.findViewById(R.id.log_in_desc_tv);
        toastLayout = rootView.findViewById(R.id.errorToast);
        if (passwordTextInputLayout.getEditText() != null) {
            // Text class with the password variation gives a password keyboard and masked input
            // type before init adds the explicit transformation.
            passwordTextInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    private void loadForgotPasswordActivity() {
        // Opens the reset screen on top of the current one; this fragment stays in the back stack.
        Intent intent = new Intent(getContext(), ForgotPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Setup order matters: the theme is read first for setTexts, views are found before anything
     * touches them, and listeners attach only after init has masked the field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_verify_password, container, false);
        // Created before setLoginMethods, which reads its featureUserManagement.
        inputValidationUtil = new InputValidationUtil();
        if (rootView != null) {
            pageTheme = getPageTheme();
            setViews(rootView);
            setLoginMethods();
            setTexts();
            init();
            setListeners();
            // setTheme also calls setButtonStyle, so with a theme the login button starts disabled
            // until the watcher sees text.
            if (pageTheme != null) {
                setTheme();
            }
            setPageTitle();
        }


        return rootView;
    }

    /**
     * Looks up the page named "login" from the app's content data once and caches it; a null
     * result is looked up again on the next call.
     */
    private Page getPage() {
        if (page == null) {

            page = CreateApp.getInstance()
                    .getConfigurationModel()
                    .getContentData()
                    .findPage("login");
        }
        return page;
    }

    /**
     * The theme comes from the user-management feature configuration, not from the login page
     * object.
     */
    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getTheme();
    }

    private void setPageTitle() {
        // The page title is set only when the host activity is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            // Each call goes through getPage, which returns the cached page after the first
            // lookup.
            if (getPage() != null)
                ((BaseActivity) getActivity()).setPageTitleAndAppLogo(getPage().getTitle(),
                        getPage().isShowAppLogo(), getPage().isShowTitle(), getPage().getTitleAlignment());
        }
    }

    /**
     * Disabled look: not clickable, not enabled, half opacity, styled with the theme's primary
     * button.
     */
    private void setButtonStyle() {
        loginButton.setClickable(false);
        loginButton.setEnabled(false);
        loginButton.setAlpha(0.5f);
        loginButton.setTextColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        loginButton.applyStyle(pageTheme.getCompositeStyle().getPrimaryButton(), requireContext());
    }

    /**
     * Applies theme colors to texts, background and the input box; called only when pageTheme is
     * non-null.
     */
    private void setTheme() {
        setButtonStyle();
        loginTitle.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
        loginDesc.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getSecondaryColor().getCode()));
        forgotPassword.setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getTertiaryButton().getNormal().getTextColor().getCode()));
        rootView.setBackgroundColor(ThemeEngine.getColor(pageTheme.getBody().getBackground().getPrimaryColor().getCode()));
        // Builds the input box with a zero-width error stroke, so no outline shows until a failed
        // submit widens it.
        passwordTextInputLayout.setBackground(getThemedGradient(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()),
                ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()), 0));
        // Tints the new background with the same secondary color used for its fill.
        passwordTextInputLayout.getBackground().setTint(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()));
        passwordTextInputLayout.setHintColors(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()),
                ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
        if (passwordTextInputLayout.getEditText() != null) {
            passwordTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
        }
    }

    /**
     * Takes the first child of the round-corner state-list drawable, recolors it and sets its
     * stroke, then returns that child rather than the state list.
     */
    private GradientDrawable getThemedGradient(int backgroundColor, int strokeColor, int strokeWidth) {
        StateListDrawable drawable = (StateListDrawable) ContextCompat.getDrawable(requireActivity(), R.drawable.input_layout_round_corners);
        DrawableContainer.DrawableContainerState dcs = drawable != null ? (DrawableContainer.DrawableContainerState) drawable.getConstantState() : null;
        Drawable[] children = dcs != null ? dcs.getChildren() : new Drawable[]{};
        // The first child of the state list must be a GradientDrawable or this cast throws.
        GradientDrawable gradientDrawable = (GradientDrawable) children[0];
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }


    @Override
    public void onClick(View view) {
        // One handler for the four clickable views, chosen by view id.
        switch (view.getId()) {
            case R.id.forgotPassword_bt:
                loadForgotPasswordActivity();
                break;
            case R.id.login_bt:
                doSignIn();
                break;
            case R.id.cancel_btn:
                // Finishing the host activity only when the fragment is attached.
                if (getActivity() != null)
                    getActivity().finish();
                break;
            case R.id.showHide_iv:
                hideShowPassword();
                break;

        }
    }

    /**
     * Validates first; on success starts the trusted sign-in, otherwise marks the field with hints
     * and an error stroke.
     */
    private void doSignIn() {
        if (isAllFieldsAreValid()) {
            Login login = new Login();
            // The username is the email saved in preferences, not anything typed on this screen.
            login.setUsername(new AppPreferences().getEmail());
            login.setPassword(password);
            showProgress();
            // The identity provider comes from the first auth configuration, so at least one must
            // be configured.
            String provider = (ContentfulUtil.Companion.getFeatureUserManagement().getAuthConfigurations().get(0)).getIdentityProvider();
            // This listener handles this call's outcome; the fragment is also registered as the
            // TrustedAuthCallback through getTrustedAuthUtil.
            getTrustedAuthUtil().doTrustedCognitoUserLogin(new AppPreferences().getEmail(), password, provider, Boolean.TRUE, new TrustedAuthUtil.LoginListener() {
                @Override
                public void onLoginFailed() {
                    dismissProgress();
                    // Both failure paths show a fixed text rather than a translated or code-based
                    // message.
                    showSnackBarMessage(VeriyPasswordFragment.this, "Error Occurred");
                }

                @Override
                public void onLoginFailedWithMessage(Integer errorCode) {
                    dismissProgress();
                    showSnackBarMessage(VeriyPasswordFragment.this, "Something went wrong");
                }

                @Override
                public void onLoginSuccess() {
                    // The caller receives RESULT_OK with an empty intent as the only sign that the
                    // password was accepted.
                    Intent intent = new Intent();
                    requireActivity().setResult(Activity.RESULT_OK, intent);
                    requireActivity().finish();

                }
            });
        } else {
            if (passwordTextInputLayout.getEditText() != null) {
                // Focus and the enter-password prompt apply only when the field is empty and not
                // selected.
                if (inputValidationUtil.isEmpty(passwordTextInputLayout.getEditText()) && !passwordTextInputLayout.isSelected()) {
                    passwordTextInputLayout.requestFocus();
                    passwordTextInputLayout.setHint(Translations.translate("label_sign_up_please_enter_password"));
                }
                // Draws a 2-width error outline; the branch below keeps or removes it.
                setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 2);

                // Example: if the validator returns a message, that message becomes the hint and
                // the outline stays; if it returns null, the outline is cleared and the normal
                // label restored.
                if (inputValidationUtil.checkLoginPassword(passwordTextInputLayout.getEditText()) != null) {
                    passwordTextInputLayout.setHint(inputValidationUtil.checkLoginPassword(passwordTextInputLayout.getEditText()));
                    passwordTextInputLayout.setFieldValid(Boolean.FALSE);
                    setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 2);
                } else {
                    setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
                    passwordTextInputLayout.setHint(Translations.translate("label_sign_up_password"));
                }
            } else {
                // With no edit text the outline is removed.
                this.setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
            }
            checkEmailValidation = true;
        }
    }

    /**
     * Width 2 draws the theme's error color around the box and width 0 removes it; without a theme
     * nothing changes.
     */
    private void setEditTextBoxBackgroundWithStroke(CustomTextInputLayout editText, int strokeWidth) {
        if (pageTheme != null) {
            editText.setBackground(getThemedGradient(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()),
                    ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()), strokeWidth));
        }

    }

    /**
     * Created lazily and reused; passing this fragment as the callback routes trusted-login
     * results to its TrustedAuthCallback methods.
     */
    private TrustedAuthUtil getTrustedAuthUtil() {
        if (trustedAuthUtil != null) {
            return trustedAuthUtil;
        }
        trustedAuthUtil = new TrustedAuthUtil(getContext(), requireActivity().getApplication(), this);
        return trustedAuthUtil;
    }

    /**
     * The selected flag is true exactly when the text is non-empty; the focus listener and
     * doSignIn read it.
     */
    private void setSelectorsForEditText(CustomTextInputLayout customTextInputLayout, String text) {
        if (StringUtil.isEmpty(text)) {
            customTextInputLayout.setSelected(false);
        } else {
            customTextInputLayout.setSelected(true);
        }
    }

    /**
     * The snackbar is anchored on the fragment's root view and shown for the long duration.
     */
    private void showSnackBar(String message) {
        Snackbar snack = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        snack.show();
    }

    /**
     * Mirror of setButtonStyle: clickable, enabled, full opacity, same primary-button style.
     */
    private void enableLoginUpButton() {
        loginButton.setClickable(true);
        loginButton.setEnabled(true);
        loginButton.setAlpha(1f);
        loginButton.setTextColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        loginButton.applyStyle(pageTheme.getCompositeStyle().getPrimaryButton(), requireContext());
    }

    /**
     * Forwards a provider key to the shared static callback; when the callback is null the click
     * is dropped.
     */
    private void facebookLogin() {
        if (socialLoginCallback != null) {
            socialLoginCallback.onSocialLoginClicked("facebook");
        }
    }

    private void googleSignIn() {
        if (socialLoginCallback != null) {
            socialLoginCallback.onSocialLoginClicked("google");
        }
    }

    private void appleSignUpButton() {
        if (socialLoginCallback != null) {
            socialLoginCallback.onSocialLoginClicked("apple");
        }
    }

    /**
     * Dismisses progress first, then starts the home screen and finishes the host activity.
     */
    private void redirectToHome(){
        Intent intent = new Intent(getContext(), HomeActivity.class);
        // NEW_TASK with CLEAR_TASK starts home in a fresh task and removes the existing
        // activities, so back does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        dismissProgress();
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The cast assumes the host activity is a BaseActivity.
     */
    private void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    /**
     * Dismisses the base fragment's progress and then the host activity's, so both indicators
     * close.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops the static reference to the callback when the fragment is destroyed.
        socialLoginCallback = null;
    }

    /**
     * Called through the TrustedAuthCallback; logs an INFO success event, saves the app version to
     * preferences, then moves to the home screen.
     */
    @Override
    public void onTrustedLoginSuccess(boolean isSuspicious) {
        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setEventName("Successful Login");
        logglyEvent.setState(Loggly.LogglyLevel.INFO);
        logglyEvent.setRegion("Authentication");
        Loggly.logIfEnabled(logglyEvent);
        new AppPreferences().saveAppVersion(getContext());
        redirectToHome();


    }

    /**
     * Of the failure overloads, only the no-argument and four-argument forms react; this and the
     * next one take no action.
     */
    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String errorMessage) {

    }


    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String message, Response response) {

    }

    /**
     * Without a code or response, every failure is shown as an incorrect password.
     */
    @Override
    public void onTrustedAuthLoginFailed() {
        dismissProgress();
        new ErrorUtil(requireContext()).showError(ErrorCodes.VALIDATE_PASSWORD_INCORRECT.getValue());
    }

    /**
     * Maps the error code to a logged event and a shown error; when response is null only the
     * progress indicator is dismissed.
     */
    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String message, String description, @Nullable Response response) {
        dismissProgress();
        if (response != null) {
            {
                // A new ErrorUtil is built per failure and bound to the root view and the toast
                // layout found in setViews.
                errorUtil = new ErrorUtil(requireContext(), rootView);
                errorUtil.setToastLayout(toastLayout);
                LogglyEvent logglyEvent = new LogglyEvent();
                logglyEvent.setEventName("login");
                logglyEvent.setRegion("Authentication");
                logglyEvent.setLabel("Login Attempt failed");
                // The event name, region and label are set once here; each case adds its level,
                // fallback code and response details, and only some cases log it.
                switch (errorCode) {
                    // Sign-up incomplete: logged at DEBUG and shown with its own error.
                    case 3008:
                        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                        logglyEvent.setQuality("Sign up incomplete");
                        logglyEvent.setFallbackErrorCode(ErrorCodes.SIGN_UP_INCOMPLETE);
                        logglyEvent.setRegion("Authentication");
                        logglyEvent.setDuration(errorCode);
                        // Details record the request URL, the HTTP status code, the TAG, the
                        // description passed in, and the response message.
                        logglyEvent.setDetails(new LogglyEvent.Details2().setTitle(response.request().url().toString())
                                .setCount(response.code())
                                .setLabel(TAG)
                                .setDescription(description)
                                .setSubtitle(response.message()));
                        Loggly.logIfEnabled(logglyEvent);
                        errorUtil.showError(ErrorCodes.SIGN_UP_INCOMPLETE.getValue());
                        break;

                    // These three codes share one path and all show the incorrect-password error.
                    case 3003:
                    case 3004:
                    case 8018:
                        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                        // Example: 8018 is logged as "Incorrect password", while 3003 or 3004 is
                        // logged as "Incorrect username"; all three use USER_LOGIN_FAILED as
                        // fallback.
                        if (errorCode == 8018) {
                            logglyEvent.setQuality("Incorrect password");
                        } else {
                            logglyEvent.setQuality("Incorrect username");
                        }
                        logglyEvent.setFallbackErrorCode(ErrorCodes.USER_LOGIN_FAILED);
                        logglyEvent.setRegion("Authentication");
                        logglyEvent.setDuration(errorCode);
                        logglyEvent.setDetails(new LogglyEvent.Details2().setTitle(response.request().url().toString())
                                .setCount(response.code())
                                .setLabel(TAG)
                                .setDescription(description)
                                .setSubtitle(response.message()));
                        Loggly.logIfEnabled(logglyEvent);
                        errorUtil.showError(ErrorCodes.VALIDATE_PASSWORD_INCORRECT.getValue());
                        break;

                    // Password not set: logged at DEBUG and shown with its own error.
                    case 3017:
                        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                        logglyEvent.setQuality("Password not set");
                        logglyEvent.setFallbackErrorCode(ErrorCodes.PASSWORD_NOT_SET);
                        logglyEvent.setRegion("Authentication");
                        logglyEvent.setDuration(errorCode);
                        logglyEvent.setDetails(new LogglyEvent.Details2().setTitle(response.request().url().toString())
                                .setCount(response.code())
                                .setLabel(TAG)
                                .setDescription(description)
                                .setSubtitle(response.message()));
                        Loggly.logIfEnabled(logglyEvent);
                        errorUtil.showError(ErrorCodes.PASSWORD_NOT_SET.getValue());
                        break;

                    // These codes show the account-creation error without logging the event.
                    case 301:
                    case 303:
                    case 304:
                        errorUtil.showError(ErrorCodes.ACCOUNT_CREATION_NOT_COMPLETED.getValue());
                        break;

                    // Shows the profile PIN error without logging the event.
                    case 302:
                        errorUtil.showError(ErrorCodes.PROFILE_PIN_REQUIRED.getValue());
                        break;

                    // Subscription required: logged at DEBUG with no quality text, then shown.
                    case 3014:
                        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                        logglyEvent.setFallbackErrorCode(ErrorCodes.SUBSCRIPTION_REQUIRED);
                        logglyEvent.setDuration(errorCode);
                        logglyEvent.setRegion("Authentication");
                        logglyEvent.setDetails(new LogglyEvent.Details2().setTitle(response.request().url().toString())
                                .setCount(response.code())
                                .setLabel(TAG)
                                .setDescription(description)
                                .setSubtitle(response.message()));
                        Loggly.logIfEnabled(logglyEvent);
                        errorUtil.showError(ErrorCodes.SUBSCRIPTION_REQUIRED.getValue());
                        break;

                    // Any other code is logged at ERROR level and shown as a login page load
                    // failure.
                    default:
                        logglyEvent.setState(Loggly.LogglyLevel.ERROR);
                        logglyEvent.setFallbackErrorCode(ErrorCodes.LOGIN_PAGE_LOAD_FAILED);
                        logglyEvent.setRegion("Authentication");
                        logglyEvent.setDuration(errorCode);
                        logglyEvent.setDetails(new LogglyEvent.Details2().setTitle(response.request().url().toString())
                                .setSubtitle(response.message())
                                .setCount(response.code())
                                .setDescription(description)
                                .setLabel(TAG));
                        Loggly.logIfEnabled(logglyEvent);
                        errorUtil.showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
                }
            }
        }

    }

    @Override
    public void onWebViewStatusChanged(boolean isLoadingUrl) {

    }

    @Override
    public void onLoginButtonClicked(boolean isButtonClicked) {

    }

    @Override
    public void onTokenRefreshSuccess(String accessToken) {

    }

    @Override
    public void onTokenStillValid(String accessToken) {

    }

    /**
     * Logs an INFO session-expire event, then starts a logout using the application context rather
     * than this fragment's context.
     */
    @Override
    public void onLogoutExtendPeriodReached() {

        LogglyEvent logglyEvent = new LogglyEvent();
        logglyEvent.setEventName("_user.login");
        logglyEvent.setState(Loggly.LogglyLevel.INFO);
        logglyEvent.setErrorCode(ErrorCodes.LOGIN_SESSION_EXPIRE);
        logglyEvent.setRegion("Authentication");
        Loggly.logIfEnabled(logglyEvent);
        // Both logout callbacks are empty, so the fragment's screen is not changed by the logout
        // result here.
        AppLogoutUtil appLogoutUtil = new AppLogoutUtil(false, CreateApp.getInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {

            }

            @Override
            public void onLogoutFailed() {

            }
        });
        appLogoutUtil.performLogout();

    }

    @Override
    public void onWebViewLoadFailed(String url) {

    }

    @Override
    public void redirectToExternal(String url) {

    }

    /**
     * Only defers to the base implementation.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

}
