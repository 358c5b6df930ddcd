/*
 * Shows a forgot-password screen, checks the typed address and hands it to ForgotPasswordHelper,
 * then reports the result to the host activity. onAttach must run first, because it stores the
 * context and the host listener that onCreate and the callbacks use. onCreateView then looks up
 * the views, applies the theme if one is configured, sets the translated texts and wires the
 * listeners. Typing enables the send button, and clicking it validates the address through
 * InputValidationUtil before showing progress. The helper's callbacks dismiss progress and forward
 * success or an error message to the host.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.custom.CustomButton;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.ForgotPasswordHelper;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;

public class ForgotPasswordFragment extends BaseFragment {
    /**
     * Set in onAttach and used to load the input-box drawable and to build the helper.
     */
    private Context mContext;
    private CustomTextView headerTextView;
    private CustomTextView subHeadingTextView;
    private CustomTextInputLayout emailTextInputLayout;
    private CustomButton sendEmailButton;
    private CustomTextView footerDescription;
    private CustomTextView logInTextView;
    private InputValidationUtil inputValidationUtil;
    private ForgotPasswordHelper forgotPasswordHelper;
    private ForgotPasswordHelper.ForgotPasswordListener forgotPasswordListener;
    /**
     * Raw text of the email field, copied on every edit by the text watcher; null until the first
     * edit.
     */
    private String email;
    /**
     * May be null when no theme is configured; onCreateView then skips setThemeToViews and
     * setEditTextBoxBackgroundWithStroke does nothing.
     */
    private Theme theme;
    private View rootView;
    /**
     * The host activity, checked in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener onFragmentInteractionListener;

    /**
     * The context argument is not stored; the fragment takes its context when it is attached.
     */
    public static ForgotPasswordFragment newInstance(Context context){
        return new ForgotPasswordFragment();
    }

    private void setTexts() {
        headerTextView.setText(Translations.translate("label_forgot_password_it_is_alright"));
        subHeadingTextView.setText(Translations.translate("label_forgot_password_email"));
        emailTextInputLayout.setHint(Translations.translate("label_sign_up_email"));
        sendEmailButton.setText(Translations.translate("label_forgot_password_send_email"));
        footerDescription.setText(Translations.translate("label_forgot_password_remember_now"));
        logInTextView.setText(Translations.translate("customer_care_contact_us_title"));
    }

    /**
     * Called only when theme is non-null, since every colour comes from it.
     */
    private void setThemeToViews() {
        rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        setButtonStyle();
        headerTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        subHeadingTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        emailTextInputLayout.setHintColors(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()), ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));

        if (emailTextInputLayout.getEditText() != null) {
            emailTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
            emailTextInputLayout.getEditText().setMaxLines(1);
            emailTextInputLayout.getEditText().setSingleLine(true);
        }
        // A zero stroke width draws no border; the error state uses width 2 with the same
        // drawable.
        emailTextInputLayout.setBackground(getThemedGradient(0));
        emailTextInputLayout.getEditText().setMaxLines(1);
        footerDescription.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        // OR-ing the flag adds an underline while keeping the paint flags already set.
        logInTextView.setPaintFlags(logInTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        logInTextView.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getTertiaryButton().getNormal().getTextColor().getCode()));
    }

    /**
     * Gives the button its disabled look: half transparent and not clickable. enableSendMailButton
     * is the counterpart with full alpha and clickable set.
     */
    private void setButtonStyle() {
        sendEmailButton.setAlpha(0.5f);
        sendEmailButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        sendEmailButton.applyStyle(theme.getCompositeStyle().getPrimaryButton(), requireContext());
        sendEmailButton.setClickable(false);
    }

    /**
     * Reads the theme from the user-management feature settings; the result may be null and
     * onCreateView checks it.
     */
    private Theme getTheme(){
        return ContentfulUtil.Companion.getFeatureUserManagement().getTheme();
    }

    /**
     * Must run before theming, texts and listeners, which all read these fields.
     */
    private void setViews() {
        headerTextView = rootView.findViewById(R.id.title_textView);
        subHeadingTextView = rootView.findViewById(R.id.subTitle_textView);
        emailTextInputLayout = rootView.findViewById(R.id.email_input);
        sendEmailButton = rootView.findViewById(R.id.forgot_password_email_sent_button);
        footerDescription = rootView.findViewById(R.id.footer_textBox);
        logInTextView = rootView.findViewById(R.id.log_in_button);
    }

    private void setListener() {
        // The field starts invalid until the watcher sees non-empty text.
        emailTextInputLayout.setFieldValid(false);

        if (emailTextInputLayout.getEditText() != null) {
            emailTextInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit first clears any error state: no border stroke, the default hint
                    // and a disabled button. The button is then enabled again only for non-empty
                    // text. For example, typing "a" enables it and marks the field valid, and
                    // deleting back to "" leaves it disabled and invalid.
                    email = editable.toString();
                    setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
                    emailTextInputLayout.setHint(Translations.translate("label_sign_up_email"));
                    setButtonStyle();
                    if (!StringUtil.isEmpty(editable.toString())) {
                        enableSendMailButton();
                        emailTextInputLayout.setFieldValid(true);
                    } else {
                        emailTextInputLayout.setFieldValid(false);
                    }
                }
            });
            // Restores the default hint when focus leaves the field, replacing an error message
            // shown after a failed click.
            setFocusChangedListener(emailTextInputLayout, Translations.translate("label_sign_up_email"));
        }
        // A click sends the request only when the validator finds no error. Otherwise it draws a
        // 2-pixel error border, shows the validator's message as the hint and moves focus back to
        // the field.
        sendEmailButton.setOnClickListener(view -> {

            if (checkEmail()) {
                doForgotPassword();
            } else {
                setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
                emailTextInputLayout.setHint(inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()));
                emailTextInputLayout.requestFocus();
            }
        });
        logInTextView.setOnClickListener(view -> onFragmentInteractionListener.goToLogin());
        // Every callback dismisses progress first; onCompleted forwards the address only when
        // email is non-null.
        forgotPasswordListener = new ForgotPasswordHelper.ForgotPasswordListener() {
            @Override
            public void onCompleted() {
                dismissProgress();
                if (email != null) {
                    onFragmentInteractionListener.onMailSendSuccess(email);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                onFragmentInteractionListener.onMailSendError(message);
            }

            @Override
            public void onEmailNotFound() {
                dismissProgress();
                // The not-found case is reported through the same error path, with a translated
                // message.
                onFragmentInteractionListener.onMailSendError(Translations.translate("label_password_reset_user_not_exist"));
            }
        };
    }

    /**
     * The validator returns null for a valid address and an error message otherwise, so only a
     * null result counts as valid.
     */
    public Boolean checkEmail() {
        return (inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()) == null);
    }

    private void enableSendMailButton() {
        sendEmailButton.setAlpha(1.0f);
        sendEmailButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        sendEmailButton.applyStyle(theme.getCompositeStyle().getPrimaryButton(), requireContext());
        sendEmailButton.setClickable(true);
    }

    /**
     * Progress is shown here and dismissed by the forgotPasswordListener callbacks.
     */
    private void doForgotPassword() {
        showProgress();
        if (email != null) {
            forgotPasswordHelper.doForgotPassword(email, forgotPasswordListener);
        }
    }

    /**
     * Does nothing when theme is null, because the gradient colours come from the theme.
     */
    private void setEditTextBoxBackgroundWithStroke(CustomTextInputLayout editTextInputLayout, int strokeWidth) {
        if (theme != null) {
            editTextInputLayout.setBackground(getThemedGradient(strokeWidth));
        }
    }

    /**
     * Builds the input-box background from the first child of the state-list resource. The
     * resource must be a StateListDrawable with at least one child; otherwise the cast or the
     * index into the empty array throws. Requires theme to be non-null and the fragment to be
     * attached.
     */
    private GradientDrawable getThemedGradient(int strokeWidth) {
        StateListDrawable drawable = (StateListDrawable) ContextCompat.getDrawable(mContext, R.drawable.input_layout_round_corners);
        DrawableContainer.DrawableContainerState containerState = (DrawableContainer.DrawableContainerState) (drawable != null ? drawable.getConstantState() : null);
        // Only the first child is themed and returned.
        GradientDrawable gradientDrawable = (GradientDrawable) (containerState != null ? containerState.getChildren() : new Drawable[0])[0];
        gradientDrawable.setColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()));
        // The stroke uses the error accent colour, so the width alone decides whether the error
        // border shows.
        gradientDrawable.setStroke(strokeWidth, ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()));
        return gradientDrawable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same validator instance is shared by the helper and the click handler.
        inputValidationUtil = new InputValidationUtil();
        // The helper is built from the context stored in onAttach, which runs before onCreate.
        forgotPasswordHelper = new ForgotPasswordHelper(mContext, inputValidationUtil);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        if (rootView != null) {
            setViews();
            // The theme is read each time the view is created, so a newly inflated view picks up
            // the current configuration.
            theme = getTheme();
            if (theme != null) {
                setThemeToViews();
            }
            // Texts are set after theming and before the listeners; the watcher later resets the
            // hint to the same email label.
            setTexts();
            setListener();
            setPageTitle();
        }
        return rootView;
    }

    /**
     * Clears the title by passing null, but only when the host is a BaseActivity.
     */
    private void setPageTitle() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setPageTitle(null);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must implement OnFragmentInteractionListener; any other host makes attaching
        // fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            onFragmentInteractionListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnChangePasswordFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host once the fragment is detached.
        onFragmentInteractionListener = null;
    }

    private void setErrorInEditText() {
        LogglyEvent event = new LogglyEvent();
        event.setEventName("_user.login");
        event.setState(Loggly.LogglyLevel.INFO);
        event.setQuality("User doesn't exist");
        event.setRegion("Authentication");
        Loggly.logIfEnabled(event);
        if (emailTextInputLayout != null) {
            emailTextInputLayout.setHint(Translations.translate("label_forgot_password_email_not_registered"));
            setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
        }
    }

    /**
     * Dismisses both the base fragment's progress and the host activity's; the activity call is
     * skipped when the fragment has no activity.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    /**
     * Only the host activity's indicator is shown, and only while the fragment has an activity.
     */
    private void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    private void setFocusChangedListener(CustomTextInputLayout editTextInputLayout, String hint) {
        if (editTextInputLayout.getEditText() != null) {
            editTextInputLayout.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
                // The hint is restored only when focus is lost and the layout is not in the
                // selected state.
                if (!hasFocus && !editTextInputLayout.isSelected()) {
                    editTextInputLayout.setHint(hint);
                }
            });
        }
    }

    /**
     * Implemented by the host activity, checked in onAttach; receives the send result and the
     * request to return to login.
     */
    public interface OnFragmentInteractionListener {
        void onMailSendSuccess(String email);

        void onMailSendError(String message);

        void goToLogin();
    }
}
