/*
 * Shows a change-password form with three masked fields (current, new and confirm), styles it from
 * the user-management feature theme, and sends a ChangePassword request through
 * ChangePasswordHelper. onCreateView creates the helper and loads the theme, then binds views,
 * title, theme, texts and listeners in that order; setViews has to run first because every later
 * step uses the view fields. On each edit a text watcher runs checkFields, which either enables
 * the save button or dims it again. Tapping save runs doChangePassword, which either shows
 * progress and sends the request, or marks each failing field with a 2-pixel error stroke and an
 * error hint. The helper's callbacks dismiss progress and then either notify the host's listener
 * and navigate back, or show an error toast.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.custom.CustomButton;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.ChangePasswordHelper;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.ChangePassword;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.views.activities.MyAccountActivity;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;

import java.util.Objects;

/**
 * Acts as the click listener for the save button and the three visibility icons, and as the
 * ChangePasswordListener that receives the helper's result callbacks.
 */
public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, ChangePasswordHelper.ChangePasswordListener {

    /**
     * Kept so that setThemes can colour the background of the whole page.
     */
    private View rootView;
    /**
     * Anchor view handed to MessageUtils each time an error toast is shown.
     */
    private View errorToast;

    private CustomTextView cancelButton;
    private CustomButton passwordChangeButton;
    private CustomTextInputLayout currentPasswordEditTextLayout, newPasswordEditTextLayout, confirmNewPasswordEditTextLayout;
    private ThemableImageView currentPasswordIcon, newPasswordIcon, confirmNewPasswordIcon;

    /**
     * Created in onCreateView from the current context; this fragment passes itself as the
     * listener for each request.
     */
    private ChangePasswordHelper changePasswordHelper;

    /**
     * Written by the text watchers on every edit, but doChangePassword reads the EditTexts
     * directly when it builds the request.
     */
    private String currentPassword;
    private String newPassword;
    /**
     * Shared by the success check in isAllFieldsAreValid and the error-marking branch of
     * doChangePassword. A non-null checkPassword result counts as a failure and is shown as the
     * hint.
     */
    private InputValidationUtil inputValidationUtil;
    /**
     * May be null; setThemes and setEditTextBoxBackgroundWithStroke then skip all styling, while
     * getThemedGradient dereferences it without a check.
     */
    private Theme pageTheme;
    /**
     * Set in onAttach and cleared in both onDetach and onDestroy, so onSuccess checks it for null
     * before notifying.
     */
    private OnChangePasswordFragmentInteractionListener mListener;

    public ChangePasswordFragment() {
    }

    /**
     * Attaches an empty argument Bundle, so the fragment carries no arguments.
     */
    public static ChangePasswordFragment newInstance(Context context) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        inputValidationUtil = new InputValidationUtil();
        changePasswordHelper = new ChangePasswordHelper(getContext());
        // Must be loaded before setThemes runs, because both theming and getThemedGradient read
        // this field.
        pageTheme = getPageTheme();
        if (rootView != null) {
            // Binds the fields first; the title, theme, text and listener steps that follow all
            // dereference them.
            setViews(rootView);
            setPageTitle();
            setThemes();
            setTexts();
            setListeners();
        }
        return rootView;
    }


    /**
     * Sets the title only when the host is a BaseActivity; with any other host, or while detached,
     * the title is left unchanged.
     */
    private void setPageTitle() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).setPageTitle(Translations.translate("label_account_change_password"));
        }
    }

    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getTheme();
    }

    private void setViews(View rootView) {
        errorToast = rootView.findViewById(R.id.errorToast);
        currentPasswordEditTextLayout = rootView.findViewById(R.id.current_password);
        newPasswordEditTextLayout = rootView.findViewById(R.id.new_password);
        confirmNewPasswordEditTextLayout = rootView.findViewById(R.id.confirm_new_password);
        passwordChangeButton = rootView.findViewById(R.id.password_reset_button);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        currentPasswordIcon = rootView.findViewById(R.id.current_password_icon);
        newPasswordIcon = rootView.findViewById(R.id.new_password_icon);
        confirmNewPasswordIcon = rootView.findViewById(R.id.confirm_new_password_icon);
    }

    /**
     * Everything here is skipped when no theme is available, and that includes the initial
     * disabled styling that setButtonStyle applies to the save button.
     */
    private void setThemes() {
        if (pageTheme != null) {
            rootView.setBackgroundColor(ThemeEngine.getColor(this.pageTheme.getBody().getBackground().getPrimaryColor().getCode()));
            setButtonStyle();
            // A stroke width of 0 gives each input box the themed fill and corner radius with no
            // error border.
            currentPasswordEditTextLayout.setBackground(getThemedGradient(0));
            newPasswordEditTextLayout.setBackground(getThemedGradient(0));
            confirmNewPasswordEditTextLayout.setBackground(getThemedGradient(0));
            if (currentPasswordEditTextLayout.getEditText() != null) {
                // The password input type and the PasswordTransformationMethod together mask the
                // typed characters; hideShowPassword later swaps only the transformation to reveal
                // or hide them.
                currentPasswordEditTextLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                currentPasswordEditTextLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                currentPasswordEditTextLayout.getEditText().setTextColor(ThemeEngine.getColor(this.pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
                // Passes the tertiary and secondary theme text colours to the layout as its two
                // hint colours.
                currentPasswordEditTextLayout.setHintColors(ThemeEngine.getColor(this.pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()), ThemeEngine.getColor(this.pageTheme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
            }
            if (newPasswordEditTextLayout.getEditText() != null) {
                newPasswordEditTextLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordEditTextLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                newPasswordEditTextLayout.getEditText().setTextColor(ThemeEngine.getColor(this.pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
                newPasswordEditTextLayout.setHintColors(ThemeEngine.getColor(this.pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()), ThemeEngine.getColor(this.pageTheme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
            }

            if (confirmNewPasswordEditTextLayout.getEditText() != null) {
                confirmNewPasswordEditTextLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmNewPasswordEditTextLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                confirmNewPasswordEditTextLayout.getEditText().setTextColor(ThemeEngine.getColor(this.pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
                confirmNewPasswordEditTextLayout.setHintColors(ThemeEngine.getColor(this.pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()), ThemeEngine.getColor(this.pageTheme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
            }

            // Underlines the cancel label with both a span and a paint flag. setTexts runs next
            // and replaces the text with a plain string, so the underline that survives comes from
            // the paint flag.
            String text = Translations.translate("label_profile_edit_accounts_cancel");
            SpannableString spannableContent = new SpannableString(text);
            spannableContent.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            cancelButton.setText(spannableContent);
            cancelButton.setPaintFlags(cancelButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancelButton.setTextColor(ThemeEngine.getColor(this.pageTheme.getCompositeStyle().getTertiaryButton().getNormal().getTextColor().getCode()));
        }
    }

    /**
     * Puts the button in its disabled look: half opacity, disabled and not clickable. It is used
     * for the initial state and again whenever checkFields fails. Colours come from the default
     * page theme, not pageTheme.
     */
    private void setButtonStyle() {
        passwordChangeButton.setTextColor(ThemeEngine.getInstance().getDefaultPageTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        passwordChangeButton.applyStyle(ThemeEngine.getInstance().getDefaultPageTheme().getCompositeStyle().getPrimaryButton(), requireContext());
        passwordChangeButton.setAlpha(0.5f);
        passwordChangeButton.setEnabled(false);
        passwordChangeButton.setClickable(false);
    }

    /**
     * Runs after setThemes, so these plain strings overwrite the cancel text that setThemes built
     * with a span.
     */
    private void setTexts() {
        passwordChangeButton.setText(Translations.translate("label_signup_save_changes"));
        cancelButton.setText(Translations.translate("label_profile_edit_accounts_cancel"));
        currentPasswordEditTextLayout.setHint(Translations.translate("label_account_current_password"));
        newPasswordEditTextLayout.setHint(Translations.translate("label_account_change_primary_placeholder"));
        confirmNewPasswordEditTextLayout.setHint(Translations.translate("label_change_password_secondary_placeholder"));
    }

    /**
     * The cancel handler casts the host to MyAccountActivity, so any other host activity makes the
     * cast throw when cancel is tapped.
     */
    private void setListeners() {
        setTextWatchers();
        cancelButton.setOnClickListener(v -> {
            if (getActivity() != null) {
                ((MyAccountActivity) getActivity()).backPressed();
            }
        });
        setFocusChangedListener(currentPasswordEditTextLayout, Translations.translate("label_account_current_password"));
        setFocusChangedListener(newPasswordEditTextLayout, Translations.translate("label_account_change_primary_placeholder"));
        setFocusChangedListener(confirmNewPasswordEditTextLayout, Translations.translate("label_change_password_secondary_placeholder"));
        // All three fields start invalid. doChangePassword checks this flag before flagging the
        // current password, and passwordAndConfirmPasswordCheck is the only place that sets the
        // new and confirm fields to valid.
        currentPasswordEditTextLayout.setFieldValid(false);
        newPasswordEditTextLayout.setFieldValid(false);
        confirmNewPasswordEditTextLayout.setFieldValid(false);
        passwordChangeButton.setOnClickListener(this);
        currentPasswordIcon.setOnClickListener(this);
        newPasswordIcon.setOnClickListener(this);
        confirmNewPasswordIcon.setOnClickListener(this);
    }

    /**
     * When focus leaves a field that is not selected (setSelectorsForEditText marks a field
     * selected when it has text), the field's normal hint is restored. In every other focus change
     * the soft keyboard is requested for the field.
     */
    private void setFocusChangedListener(CustomTextInputLayout editTextLayout, String hint) {
        if (editTextLayout.getEditText() != null) {
            editTextLayout.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && !editTextLayout.isSelected()) {
                    editTextLayout.setHint(hint);
                } else {
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editTextLayout.getEditText(), 0);
                    }
                }
            });
        }
    }

    /**
     * Each field's afterTextChanged clears its error stroke, updates its selected state and hint,
     * and re-runs checkFields, so the button always reflects the latest text in all three fields.
     */
    private void setTextWatchers() {
        Objects.requireNonNull(currentPasswordEditTextLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                currentPassword = s.toString();
                currentPasswordEditTextLayout.setHint(Translations.translate("label_account_current_password"));
                // An emptied field is marked invalid again, so it has to be validated again by
                // doChangePassword.
                if (StringUtil.isEmpty(s.toString())) {
                    currentPasswordEditTextLayout.setHint(Translations.translate("label_account_current_password"));
                    currentPasswordEditTextLayout.setFieldValid(false);
                }
                // Stroke width 0 removes any red error border left over from an earlier failed
                // save as soon as the user edits the field.
                setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 0);
                setSelectorsForEditText(currentPasswordEditTextLayout, s.toString());
                // Enabling depends only on all three fields being non-empty; password rules are
                // checked later, on save.
                if (checkFields()) {
                    enableChangePasswordButton();
                } else {
                    setButtonStyle();
                }
            }
        });

        Objects.requireNonNull(newPasswordEditTextLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword = s.toString();
                // Unlike setTexts and the focus listener, this watcher sets the hint to the
                // sign-up password label.
                newPasswordEditTextLayout.setHint(Translations.translate("label_sign_up_password"));
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 0);
                if (StringUtil.isEmpty(s.toString())) {
                    newPasswordEditTextLayout.setHint(Translations.translate("label_sign_up_password"));
                    newPasswordEditTextLayout.setFieldValid(false);
                }
                setSelectorsForEditText(newPasswordEditTextLayout, s.toString());
                if (checkFields()) {
                    enableChangePasswordButton();
                } else {
                    setButtonStyle();
                }
            }
        });

        Objects.requireNonNull(confirmNewPasswordEditTextLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher does not copy the text into a field; the confirm value is read from
                // the EditText when saving.
                confirmNewPasswordEditTextLayout.setHint(Translations.translate("label_sign_up_confirm_password"));
                if (StringUtil.isEmpty(s.toString())) {
                    confirmNewPasswordEditTextLayout.setHint(Translations.translate("label_sign_up_confirm_password"));
                    confirmNewPasswordEditTextLayout.setFieldValid(false);
                }
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 0);
                setSelectorsForEditText(confirmNewPasswordEditTextLayout, s.toString());
                if (checkFields()) {
                    enableChangePasswordButton();
                } else {
                    setButtonStyle();
                }
            }
        });
    }

    /**
     * The selected state means the field is non-empty; the focus listener and doChangePassword
     * both read it.
     */
    private void setSelectorsForEditText(CustomTextInputLayout editTextLayout, String text) {
        editTextLayout.setSelected(!StringUtil.isEmpty(text));
    }

    /**
     * Checks emptiness only, in the order current, confirm, new, and a missing EditText counts as
     * filled. Example: current "abc", confirm "x", new "" passes the first two checks and returns
     * false on the new field.
     */
    private boolean checkFields() {
        if (currentPasswordEditTextLayout.getEditText() != null && currentPasswordEditTextLayout.getEditText().getText().toString().isEmpty()) {
            return false;
        } else if (confirmNewPasswordEditTextLayout.getEditText() != null && confirmNewPasswordEditTextLayout.getEditText().getText().toString().isEmpty()) {
            return false;
        } else
            return newPasswordEditTextLayout.getEditText() == null || !newPasswordEditTextLayout.getEditText().getText().toString().isEmpty();
    }

    /**
     * Fails fast with a RuntimeException unless the host context implements
     * OnChangePasswordFragmentInteractionListener, so onSuccess has someone to notify.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangePasswordFragmentInteractionListener) {
            mListener = (OnChangePasswordFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnChangePasswordFragmentInteractionListener");
        }
    }

    /**
     * Routes clicks by view id: the save button starts the change, and each icon toggles masking
     * for its own field.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.password_reset_button) {
            doChangePassword();
        } else if (v.getId() == R.id.current_password_icon) {
            hideShowPassword(currentPasswordEditTextLayout, currentPasswordIcon);
        } else if (v.getId() == R.id.new_password_icon) {
            hideShowPassword(newPasswordEditTextLayout, newPasswordIcon);
        } else if (v.getId() == R.id.confirm_new_password_icon) {
            hideShowPassword(confirmNewPasswordEditTextLayout, confirmNewPasswordIcon);
        }

    }

    /**
     * The layout's view-icon flag records whether the text is shown. A null transformation shows
     * the plain text, and the icon changes to ic_visibility_off while the text is visible.
     */
    private void hideShowPassword(CustomTextInputLayout editTextLayout, ThemableImageView toggleIcon) {
        if (editTextLayout.getEditText() != null) {
            if (!editTextLayout.getViewIcon()) {
                editTextLayout.getEditText().setTransformationMethod(null);
                // Moves the cursor back to the end of the text after the transformation is
                // swapped, so typing continues where it left off.
                editTextLayout.getEditText().setSelection(editTextLayout.getEditText().getText().length());
                editTextLayout.setViewIcon(true);
                toggleIcon.setImageResource(R.drawable.ic_visibility_off);
            } else {
                editTextLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                editTextLayout.getEditText().setSelection(editTextLayout.getEditText().getText().length());
                toggleIcon.setImageResource(R.drawable.ic_visibility_on);
                editTextLayout.setViewIcon(false);
            }
        }
    }

    /**
     * Checks current, then new, then confirm with checkPassword. Once current and new pass, it
     * clears all three error strokes and resets the hints before testing confirm, so those resets
     * happen even when confirm then fails.
     */
    private boolean isAllFieldsAreValid() {
        if (inputValidationUtil.checkPassword(this.currentPasswordEditTextLayout.getEditText()) != null) {
            return false;
        } else if (inputValidationUtil.checkPassword(this.newPasswordEditTextLayout.getEditText()) != null) {
            return false;
        } else {
            setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 0);
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 0);
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 0);

            currentPasswordEditTextLayout.setHint(Translations.translate("label_account_current_password"));
            newPasswordEditTextLayout.setHint(Translations.translate("label_account_change_primary_placeholder"));
            confirmNewPasswordEditTextLayout.setHint(Translations.translate("label_change_password_secondary_placeholder"));

            return inputValidationUtil.checkPassword(this.confirmNewPasswordEditTextLayout.getEditText()) == null;
        }
    }

    /**
     * On success it shows progress and sends the request. Otherwise it checks the confirm, new and
     * current fields in turn and marks each failing one with a stroke width of 2 and an error
     * hint.
     */
    private void doChangePassword() {
        // Both checks must pass: every field satisfies checkPassword, and
        // checkConfirmPasswordMismatch returns true for the new and confirm fields.
        if (isAllFieldsAreValid() && inputValidationUtil.checkConfirmPasswordMismatch(this.newPasswordEditTextLayout.getEditText(), this.confirmNewPasswordEditTextLayout.getEditText())) {
            showProgress();
            ChangePassword changePassword = new ChangePassword();
            if (this.currentPasswordEditTextLayout.getEditText() != null) {
                changePassword.setOldPassword(this.currentPasswordEditTextLayout.getEditText().getText().toString());
            }
            if (this.confirmNewPasswordEditTextLayout.getEditText() != null) {
                // The new password is read from the confirm field, which
                // checkConfirmPasswordMismatch has just compared with the new field.
                changePassword.setNewPassword(this.confirmNewPasswordEditTextLayout.getEditText().getText().toString());
            }
            // The identity provider and user name come from stored preferences, not from the form.
            changePassword.setIdentityProvider(new AppPreferences().getIdentityProvider());
            changePassword.setUserName(new AppPreferences().getUserName());
            proceedChangePassword(changePassword);
        } else {
            if (this.confirmNewPasswordEditTextLayout.getEditText() != null) {
                // An empty, unselected confirm field gets focus and takes the checkPassword
                // message as its hint. A non-empty field with a checkPassword failure is only
                // marked. If checkPassword passes, the new and confirm fields are compared with
                // each other.
                if (inputValidationUtil.isEmpty(this.confirmNewPasswordEditTextLayout.getEditText()) && !confirmNewPasswordEditTextLayout.isSelected()) {
                    confirmNewPasswordEditTextLayout.requestFocus();
                    confirmNewPasswordEditTextLayout.setHint(inputValidationUtil.checkPassword(this.confirmNewPasswordEditTextLayout.getEditText()));
                    setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 2);
                } else if (inputValidationUtil.checkPassword(this.confirmNewPasswordEditTextLayout.getEditText()) != null) {
                    this.confirmNewPasswordEditTextLayout.setHint(inputValidationUtil.checkPassword(this.confirmNewPasswordEditTextLayout.getEditText()));
                    confirmNewPasswordEditTextLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 2);
                } else {
                    passwordAndConfirmPasswordCheck();
                }
            } else {
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 0);
            }
            // Unlike the confirm branch, the empty-field check and the checkPassword check here
            // are separate ifs, so an empty new field can go through both and have its hint set
            // twice.
            if (this.newPasswordEditTextLayout.getEditText() != null) {
                if (inputValidationUtil.isEmpty(this.newPasswordEditTextLayout.getEditText()) && !newPasswordEditTextLayout.isSelected()) {
                    newPasswordEditTextLayout.requestFocus();
                    newPasswordEditTextLayout.setHint(inputValidationUtil.checkPassword(this.newPasswordEditTextLayout.getEditText()));
                    setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 2);
                }
                if (inputValidationUtil.checkPassword(this.newPasswordEditTextLayout.getEditText()) != null) {
                    this.newPasswordEditTextLayout.setHint(inputValidationUtil.checkPassword(this.newPasswordEditTextLayout.getEditText()));
                    newPasswordEditTextLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 2);
                } else {
                    setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 0);
                    newPasswordEditTextLayout.setHint(Translations.translate("label_sign_up_password"));
                    // The cross-check runs only when the new password is non-empty and passes
                    // checkPassword, which avoids a mismatch message for a blank field.
                    if (this.newPasswordEditTextLayout.getEditText() != null && !inputValidationUtil.isEmpty(this.newPasswordEditTextLayout.getEditText())) {
                        passwordAndConfirmPasswordCheck();
                    }
                }
            } else {
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 0);
            }
            // This class only ever sets the current-password layout to invalid, so this branch
            // runs whenever its EditText exists.
            if (this.currentPasswordEditTextLayout.getEditText() != null && !currentPasswordEditTextLayout.getFieldValid()) {
                if (inputValidationUtil.isEmpty(this.currentPasswordEditTextLayout.getEditText()) && !currentPasswordEditTextLayout.isSelected()) {
                    currentPasswordEditTextLayout.requestFocus();
                    currentPasswordEditTextLayout.setHint(Translations.translate("label_account_current_password"));
                }
                // The error stroke is applied first and then cleared to 0 below when checkPassword
                // passes.
                setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 2);
                if (inputValidationUtil.checkPassword(this.currentPasswordEditTextLayout.getEditText()) != null) {
                    this.currentPasswordEditTextLayout.setHint(inputValidationUtil.checkPassword(this.currentPasswordEditTextLayout.getEditText()));
                    currentPasswordEditTextLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 2);
                } else {
                    setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 0);
                    currentPasswordEditTextLayout.setHint(Translations.translate("label_sign_up_password"));
                }
            } else {
                setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 0);
            }
        }
    }

    /**
     * Reverses setButtonStyle: full opacity, enabled and clickable, with the same primary-button
     * styling.
     */
    private void enableChangePasswordButton() {
        passwordChangeButton.setAlpha(1.0f);
        passwordChangeButton.setTextColor(ThemeEngine.getInstance().getDefaultPageTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        passwordChangeButton.applyStyle(ThemeEngine.getInstance().getDefaultPageTheme().getCompositeStyle().getPrimaryButton(), requireContext());
        passwordChangeButton.setEnabled(true);
        passwordChangeButton.setClickable(true);
    }

    /**
     * A non-null checkPasswordSet result is shown as the confirm hint and both fields are marked
     * invalid. Otherwise both are marked valid, their strokes are cleared and the confirm hint is
     * reset.
     */
    private void passwordAndConfirmPasswordCheck() {
        if (inputValidationUtil.checkPasswordSet(this.newPasswordEditTextLayout.getEditText(), this.confirmNewPasswordEditTextLayout.getEditText()) != null) {
            confirmNewPasswordEditTextLayout.setHint(inputValidationUtil.checkPasswordSet(this.newPasswordEditTextLayout.getEditText(), this.confirmNewPasswordEditTextLayout.getEditText()));
            newPasswordEditTextLayout.setFieldValid(false);
            confirmNewPasswordEditTextLayout.setFieldValid(false);
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 2);
        } else {
            confirmNewPasswordEditTextLayout.setHint(Translations.translate("label_sign_up_confirm_password"));
            newPasswordEditTextLayout.setFieldValid(true);
            confirmNewPasswordEditTextLayout.setFieldValid(true);
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 0);
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 0);
        }
    }

    /**
     * mutate() gives this copy its own state, so changing colours and stroke does not affect other
     * users of the rounded_corners drawable. Only the gradient layer found by its id is returned.
     */
    private GradientDrawable getThemedGradient(int exceptionStrokeWidth) {
        LayerDrawable rd = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.rounded_corners).mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) rd.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()));
        // The width is used unchanged as pixels: 0 draws no border and 2 draws the error-coloured
        // border.
        gradientDrawable.setStroke(exceptionStrokeWidth, ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()));
        // The corner radius is the primary button's edge radius times ten, in dp; for example, an
        // edge radius of 2 gives 20 dp converted to pixels.
        gradientDrawable.setCornerRadius(DisplayUtil.dpToPx(requireContext(), pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 10));
        return gradientDrawable;
    }

    /**
     * Skips styling when there is no theme, which protects getThemedGradient from a null
     * pageTheme.
     */
    private void setEditTextBoxBackgroundWithStroke(CustomTextInputLayout editTextLayout, int exceptionStrokeWidth) {
        if (pageTheme != null) {
            editTextLayout.setBackground(getThemedGradient(exceptionStrokeWidth));
        }
    }

    /**
     * The helper reports the result through this fragment's ChangePasswordListener callbacks.
     */
    private void proceedChangePassword(ChangePassword changePassword) {
        changePasswordHelper.proceedChangePassword(changePassword, this);
    }

    /**
     * Logs an INFO event, dismisses progress, notifies the host listener and then navigates back,
     * so the form closes after a successful change.
     */
    @Override
    public void onSuccess() {
        LogglyEvent event = new LogglyEvent();
        event.setEventType("_user.login");
        event.setRegion("Profile");
        event.setState(Loggly.LogglyLevel.INFO);
        event.setQuality("Password change success");
        Loggly.logIfEnabled(event);
        dismissProgress();
        if (mListener != null) {
            mListener.onChangePasswordSuccess();
        }
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Dismisses both the fragment-level progress and the host's progress, to match showProgress,
     * which uses the host only; a host that is not a BaseActivity makes the cast throw.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    /**
     * Each specific failure callback from here on first dismisses progress and then shows a fixed
     * English message in the error toast.
     */
    @Override
    public void onMissingUserName() {
        dismissProgress();
        showSnackBar("User name is missing");
    }

    @Override
    public void onMissingOldPassword() {
        dismissProgress();
        showSnackBar("Old password is missing");
    }

    @Override
    public void onMissingNewPassword() {
        dismissProgress();
        showSnackBar("Missing new password");
    }

    @Override
    public void onUnauthorizedPassword() {
        dismissProgress();
        showSnackBar("Incorrect password");
    }

    @Override
    public void onMissingSomething() {
        dismissProgress();
        showSnackBar("Something is missing");
    }

    /**
     * Shows the message supplied by the helper in the same error toast.
     */
    @Override
    public void showError(String errorMessage) {
        dismissProgress();
        showSnackBar(errorMessage);
    }

    /**
     * Shows a toast of type ERROR anchored on errorToast, and does nothing once the fragment has
     * no context.
     */
    private void showSnackBar(String message) {
        if (getContext() != null) {
            MessageUtils.Companion.showToast(message, errorToast, getContext(), true, MessageUtils.ToastType.ERROR);
        }
    }

    /**
     * Progress is shown only on the host activity; all result callbacks dismiss it through
     * dismissProgress.
     */
    private void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    /**
     * Clears the listener so that a late helper callback cannot reach a detached host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the listener again in case onDestroy runs without a preceding onDetach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }

    /**
     * Host contract enforced in onAttach; it is called once after a successful change, just before
     * back navigation.
     */
    public interface OnChangePasswordFragmentInteractionListener {
        void onChangePasswordSuccess();
    }
}
