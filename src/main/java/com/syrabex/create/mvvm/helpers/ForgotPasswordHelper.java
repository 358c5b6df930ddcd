/*
 * Requests a password-reset email for an address through MpxApi and reports the result to a
 * ForgotPasswordListener. The request carries the address as the user name, the platform string
 * android, and an identity provider picked from the user-management auth configurations. Unlike
 * AccountInfoHelper and ChangePasswordHelper, this helper calls MpxApi directly without a token
 * refresh step. Every outcome ends in exactly one listener call.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;

import com.syrabex.create.models.AppConfig;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration;
import com.syrabex.create.mvvm.rest.models.mpx.login.EmailTokenResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ForgotPassword;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.InputValidationUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordHelper {
    private String RESPONSE_SUCCESS_CODE = "200";
    private Context context;
    private InputValidationUtil inputValidationUtil;

    public ForgotPasswordHelper(Context context, InputValidationUtil inputValidationUtil) {
        this.context = context;
        this.inputValidationUtil = inputValidationUtil;
    }

    /**
     * Returns the provider of the first configuration whose provider is cognito or mpx, ignoring
     * case, and keeps that entry's own spelling. With no configurations or no match it returns
     * mpx. For example, saml, COGNITO, mpx gives COGNITO.
     */
    private String getIdentityProvider() {
        String identityProvider = "mpx";
        AppConfig appConfig = ContentfulUtil.Companion.getFeatureUserManagement();
        List<AuthConfiguration> configs = appConfig.getAuthConfigurations();
        if (configs != null && !configs.isEmpty()) {
            for (AuthConfiguration config : configs) {
                if (config.getIdentityProvider() != null && ("cognito".equalsIgnoreCase(config.getIdentityProvider()) || "mpx".equalsIgnoreCase(config.getIdentityProvider()))) {
                    identityProvider = config.getIdentityProvider();
                    break;
                }
            }
        }
        return identityProvider;
    }

    public void doForgotPassword(String emailAddress, final ForgotPasswordListener forgotPasswordListener) {
        ForgotPassword forgotPasswordRequest = new ForgotPassword();
        forgotPasswordRequest.setUserName(emailAddress);
        forgotPasswordRequest.setPlatform("android");
        forgotPasswordRequest.setIdentityProvider(getIdentityProvider());
        MpxApi.getInstance(context).forgotPassword(forgotPasswordRequest, new Callback<EmailTokenResponse>() {
            @Override
            public void onFailure(Call<EmailTokenResponse> call, Throwable t) {
                // A transport failure shows a generic translated message rather than email not
                // found.
                forgotPasswordListener.onError(Translations.translate("error_something_wrong"));
            }

            @Override
            public void onResponse(Call<EmailTokenResponse> call, Response<EmailTokenResponse> response) {

                // A body whose status is success, in any letter case, means the email was sent.
                // Any other status is reported as an unknown address.
                if (response.body() != null) {
                    if ("success".equalsIgnoreCase(response.body().getStatus())) {
                        forgotPasswordListener.onCompleted();
                    } else {
                        forgotPasswordListener.onEmailNotFound();
                    }
                } else {
                    // Only error code 8152 gets its own retry-failure message. Every other error
                    // body, including one that fails to parse or has no error data, is reported as
                    // email not found.
                    ErrorResponse errorResponse = RestFunctions.parseError(response.errorBody());
                    if(errorResponse != null && errorResponse.getErrorData() != null && errorResponse.getErrorData().getErrorCode() == 8152) {
                        forgotPasswordListener.onError(Translations.translate("label_password_reset_retry_failure"));
                    } else {
                        forgotPasswordListener.onEmailNotFound();
                    }
                }
            }
        });
    }

    /**
     * onError receives translated message text that is ready to display.
     */
    public interface ForgotPasswordListener {
        void onCompleted();

        void onEmailNotFound();

        void onError(String msgId);
    }
}
