package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.custom.CustomButton;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.interfaces.SocialLoginCallback;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.ForgotPasswordActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.SignUpActivity;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;

import java.util.List;

import okhttp3.Response;

/**
 * The login form: email and password checked through the trusted (Cognito) login of the first
 * configured identity provider, the social logins handed to the host, and the links to forgotten
 * password and sign up. A successful login opens Home in a new task.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, TrustedAuthCallback {
    private static final String TAG = "LoginFragment";
    private static SocialLoginCallback socialLoginCallback;
    private static Context mContext;
    private View rootView;
    private View inAppLoginView;
    private CustomTextInputLayout emailTextInputLayout;
    private CustomTextInputLayout passwordTextInputLayout;
    private CustomButton loginButton;
    private CustomTextView forgotPassword;
    private CustomTextView signUp;
    private ThemableImageView showHide;
    private boolean isPasswordShown = false;
    private InputValidationUtil inputValidationUtil;
    private TrustedAuthUtil trustedAuthUtil;

    public static LoginFragment newInstance(SocialLoginCallback callback, Context context) {
        LoginFragment loginFragment = new LoginFragment();
        mContext = context;
        socialLoginCallback = callback;
        return loginFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
        inputValidationUtil = new InputValidationUtil();
        setViews();
        setTexts();
        setLoginMethods();
        setListeners();
        return rootView;
    }

    private void setViews() {
        inAppLoginView = rootView.findViewById(R.id.inapp_login);
        emailTextInputLayout = rootView.findViewById(R.id.email_ti);
        passwordTextInputLayout = rootView.findViewById(R.id.password_ti);
        loginButton = rootView.findViewById(R.id.login_bt);
        forgotPassword = rootView.findViewById(R.id.forgotPassword_bt);
        signUp = rootView.findViewById(R.id.sign_up_bt);
        showHide = rootView.findViewById(R.id.showHide_iv);
        if (passwordTextInputLayout.getEditText() != null) {
            passwordTextInputLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    private void setTexts() {
        emailTextInputLayout.setHint(Translations.translate("label_sign_up_email"));
        passwordTextInputLayout.setHint(Translations.translate("label_sign_up_password"));
        loginButton.setText(Translations.translate("label_log_in"));
        forgotPassword.setText(Translations.translate("label_log_in_forgot_password"));
        signUp.setText(Translations.translate("label_log_in_sign_up"));
    }

    private void setLoginMethods() {
        // The in-app form shows only when "mpx" or "cognito" is among the configured methods.
        List<String> methods = inputValidationUtil.featureUserManagement.getSocialProviders();
        if (methods != null && !methods.contains("mpx") && !methods.contains("cognito")) {
            inAppLoginView.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        loginButton.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        signUp.setOnClickListener(this);
        showHide.setOnClickListener(this);
        rootView.findViewById(R.id.facebook_login).setOnClickListener(this);
        rootView.findViewById(R.id.google_login).setOnClickListener(this);
        rootView.findViewById(R.id.apple_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_bt) {
            doSignIn();
        } else if (id == R.id.forgotPassword_bt) {
            startActivity(new Intent(getContext(), ForgotPasswordActivity.class));
        } else if (id == R.id.sign_up_bt) {
            startActivity(new Intent(getContext(), SignUpActivity.class));
        } else if (id == R.id.showHide_iv) {
            hideShowPassword();
        } else if (id == R.id.facebook_login) {
            socialLogin("facebook");
        } else if (id == R.id.google_login) {
            socialLogin("google");
        } else if (id == R.id.apple_login) {
            socialLogin("apple");
        }
    }

    private void socialLogin(String type) {
        if (socialLoginCallback != null) {
            socialLoginCallback.onSocialLoginClicked(type);
        }
    }

    private void hideShowPassword() {
        if (passwordTextInputLayout.getEditText() == null) {
            return;
        }
        isPasswordShown = !isPasswordShown;
        passwordTextInputLayout.getEditText().setTransformationMethod(isPasswordShown ? null : new PasswordTransformationMethod());
        passwordTextInputLayout.getEditText().setSelection(passwordTextInputLayout.getEditText().getText().length());
        showHide.setImageResource(isPasswordShown ? R.drawable.ic_visibility_on : R.drawable.ic_visibility_off);
    }

    private void doSignIn() {
        String emailError = inputValidationUtil.checkEmail(emailTextInputLayout.getEditText());
        String passwordError = inputValidationUtil.checkLoginPassword(passwordTextInputLayout.getEditText());
        if (emailError != null) {
            emailTextInputLayout.setHint(emailError);
            return;
        }
        if (passwordError != null) {
            passwordTextInputLayout.setHint(passwordError);
            return;
        }
        String email = emailTextInputLayout.getEditText().getText().toString().trim();
        String password = passwordTextInputLayout.getEditText().getText().toString();
        showProgress();
        String provider = ContentfulUtil.Companion.getFeatureUserManagement().getAuthConfigurations().get(0).getIdentityProvider();
        getTrustedAuthUtil().doTrustedCognitoUserLogin(email, password, provider, Boolean.FALSE, new TrustedAuthUtil.LoginListener() {
            @Override
            public void onLoginFailed() {
                dismissProgress();
                showErrorCode(ErrorCodes.USER_LOGIN_FAILED.getValue());
            }

            @Override
            public void onLoginFailedWithMessage(Integer errorCode) {
                dismissProgress();
                showErrorCode(ErrorCodes.USER_LOGIN_FAILED.getValue());
            }

            @Override
            public void onLoginSuccess() {
                new AppPreferences().setEmail(email);
                onTrustedLoginSuccess(false);
            }
        });
    }

    private void showErrorCode(String code) {
        if (getContext() != null) {
            new ErrorUtil(requireContext(), rootView).showError(code);
        }
    }

    private TrustedAuthUtil getTrustedAuthUtil() {
        if (trustedAuthUtil == null) {
            trustedAuthUtil = new TrustedAuthUtil(getContext(), requireActivity().getApplication(), this);
        }
        return trustedAuthUtil;
    }

    private void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    private void redirectToHome() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        dismissProgress();
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        socialLoginCallback = null;
        mContext = null;
    }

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

    @Override
    public void onTrustedAuthLoginFailed() {
        dismissProgress();
        showErrorCode(ErrorCodes.USER_LOGIN_FAILED.getValue());
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String errorMessage) {
        onTrustedAuthLoginFailed();
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String message, Response response) {
        onTrustedAuthLoginFailed();
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errorCode, String message, String description, @Nullable Response response) {
        onTrustedAuthLoginFailed();
    }

    @Override
    public void onWebViewStatusChanged(boolean isLoadingUrl) {
    }

    @Override
    public void onLogoutExtendPeriodReached() {
    }

    @Override
    public void onTokenStillValid(String accessToken) {
    }

    @Override
    public void onTokenRefreshSuccess(String accessToken) {
    }

    @Override
    public void onWebViewLoadFailed(String url) {
        if (rootView != null) {
            Snackbar.make(rootView, Translations.translate("label_login_incorrect_password"), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void redirectToExternal(String redirectionUrl) {
    }

    @Override
    public void onLoginButtonClicked(boolean status) {
    }
}
