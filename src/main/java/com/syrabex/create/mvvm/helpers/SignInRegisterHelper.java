/*
 * Sends account-registration requests to the remote API and turns each outcome into a call on a
 * SignInRegisterListener. On success the listener gets the request's email, password and identity
 * provider plus a code taken from the response, with access token, account id and profile passed
 * as null. Failures are reported through onError with a message.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;

import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.RegistrationRequest;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpAccountResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpDetails;
import com.syrabex.create.rest.models2.UserProfile;
import com.syrabex.create.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInRegisterHelper {
    private Context context;

    public SignInRegisterHelper(Context context) {
        this.context = context;

    }

    /**
     * Success needs a body whose success flag is true; a body with the flag false reports the HTTP
     * status message. With no body, the error body is parsed as JSON and its errorCode read
     * through toString and parseInt, so a number or a numeric string both work. Code 1302 maps to
     * the email-already-registered text, any other code to the generic sign-up failure text, and
     * unreadable JSON falls back to that same generic text.
     */
    public void doRegister(final RegistrationRequest request, final SignInRegisterListener callback) {
        MpxApi.getInstance(context).postAccount(request, new Callback<SignUpAccountResponse>() {
            @Override
            public void onResponse(Call<SignUpAccountResponse> call, Response<SignUpAccountResponse> response) {
                Logger.e("response registration " + response);
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        callback.onCompleted(request.getEmail(), request.getPassword(), response.body().getData().getActionCode().toString(), request.getIdentityProvider(), null, null, null);
                    } else {
                        callback.onError(response.message());
                    }
                } else {
                    try {
                        JSONObject errorRes = new JSONObject(response.errorBody().string());
                        if (Integer.parseInt(errorRes.get("errorCode").toString()) == 1302) {
                            callback.onError(Translations.translate("label_sign_up_error_email_already_registered"));  //Send the error message
                        } else {
                            callback.onError(Translations.translate("label_signup_failed_user_exist"));  //Send the error message
                        }
                    } catch (JSONException | IOException e) {
                        if (callback != null) {
                            callback.onError(Translations.translate("label_signup_failed_user_exist"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpAccountResponse> call, Throwable t) {
                // A transport failure, with no HTTP response, yields the translated generic
                // response-error text.
                callback.onError(Translations.translate("app_popup_response_error_message"));
            }
        });
    }

    /**
     * Any non-null body counts as success and passes its success code. A null body reports a fixed
     * English text about an existing email without reading the error body.
     */
    public void doMultiProfileRegister(final RegistrationRequest request, SignUpDetails signUpDetails, final SignInRegisterListener callback) {
        MpxApi.getInstance(context).mpxPostAccount(request, signUpDetails, new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                if (response.body() != null) {

                    callback.onCompleted(request.getEmail(), request.getPassword(), response.body().getSuccessCode(), request.getIdentityProvider(), null, null, null);
                } else {
                    callback.onError("An account with the given email already exists"); //Send the error message.
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                callback.onError(Translations.translate("app_popup_response_error_message"));
            }
        });
    }


    /**
     * This helper calls only onCompleted and onError; onEmailExistError and onLoginError are not
     * called here.
     */
    public interface SignInRegisterListener {
        void onCompleted(String email, String password, String code, String identityProvider, String accessToken, String accountId, UserProfile userProfile);

        void onError(String errorMessage);

        void onEmailExistError();

        void onLoginError(ErrorResponse mpxErrorResponse);
    }
}
