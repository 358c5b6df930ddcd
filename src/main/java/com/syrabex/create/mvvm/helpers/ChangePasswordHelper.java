/*
 * Sends a change-password request through MpxApi after a token refresh and turns the outcome into
 * calls on a ChangePasswordListener. A response with a body counts as success. Otherwise the error
 * body is parsed, and its numeric error code selects a specific listener callback or a translated
 * message passed to showError. Unhandled codes, unparseable error bodies and transport failures
 * all fall back to onMissingSomething.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;

import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.mpx.login.ChangePassword;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordHelper {
    /**
     * These are error codes read from ErrorResponse.getErrorData() and used in the switch in
     * onResponse, next to several bare numeric codes in the same switch.
     */
    private static final int MISSING_NEW_PASSWORD = 1117;
    private static final int MISSING_OLD_PASSWORD = 1116;
    private static final int MISSING_UNAUTHORIZED_WRONG_PASSWORD = 1119;
    private static final int WRONG_CURRENT_PASSWORD = 3022;
    private static final int MISSING_USER_NAME = 1101;
    private final Context context;
    private String RESPONSE_SUCCESS_CODE = "200";

    public ChangePasswordHelper(Context context) {

        this.context = context;
    }

    public void proceedChangePassword(ChangePassword request, final ChangePasswordListener changePasswordListener) {
        // A null request is dropped: no token refresh, no network call, and no listener method
        // runs.
        if (request != null) {
            new TokenRefreshHelper().init(context, token -> MpxApi.getInstance(context).proceedChangePassword(request, new Callback<ErrorResponse>() {
                @Override
                public void onFailure(Call<ErrorResponse> call, Throwable t) {
                    // No error code is available for a transport failure, so it is logged and then
                    // reported through the generic onMissingSomething callback.
                    Logger.e(" change password " + t);
                    changePasswordListener.onMissingSomething();
                }

                @Override
                public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
                    ErrorResponse errorResponse = null;
                    // Retrofit sets body() only on a successful status, so a body means the
                    // password changed. A success with no content goes through the error branch
                    // below.
                    if (response.body() != null) {
                        changePasswordListener.onSuccess();
                    } else {
                        // parseError reads the raw error body into an ErrorResponse. A null result
                        // leads to onMissingSomething in the else branch at the end.
                        errorResponse = RestFunctions.parseError(response.errorBody());
                        if (errorResponse != null) {
                            int errorCode = errorResponse.getErrorData().getErrorCode();
                            switch (errorCode) {
                                case MISSING_OLD_PASSWORD:
                                    changePasswordListener.onMissingOldPassword();
                                    break;
                                case MISSING_NEW_PASSWORD:
                                    changePasswordListener.onMissingNewPassword();
                                    break;

                                case MISSING_UNAUTHORIZED_WRONG_PASSWORD:
                                    changePasswordListener.onUnauthorizedPassword();
                                    break;
                                case 8012:
                                    changePasswordListener.showError(Translations.translate("label_missing_params"));
                                    break;
                                case 8014:
                                    changePasswordListener.showError(Translations.translate("error_something_wrong"));
                                    break;
                                case WRONG_CURRENT_PASSWORD:
                                // The named wrong-current-password code and 8018 both show the
                                // title configured for INCORRECT_CHANGE_PASSWORD. If there is no
                                // configuration or no title, no listener method is called for this
                                // response.
                                case 8018:
                                    ErrorConfiguration errorConfiguration = ContentfulUtil.Companion.getFeatureSupport().findErrorConfiguration(ErrorCodes.INCORRECT_CHANGE_PASSWORD.getValue());
                                    if (errorConfiguration != null && errorConfiguration.getTitle() != null) {
                                        changePasswordListener.showError(errorConfiguration.getTitle());
                                    }
                                    break;

                                // Codes 8021, 8115 and 8152 share the same translated rate-limit
                                // message.
                                case 8021:
                                case 8115:
                                case 8152:
                                    changePasswordListener.showError(Translations.translate("label_error_reset_password_rate_limit"));
                                    break;

                                case 3003:
                                    changePasswordListener.showError(Translations.translate("label_error_reset_password_user_not_exist"));
                                    break;

                                // Unlike the other cases, the message here is the response's
                                // top-level error code converted to text, not a translated string.
                                case 3005:
                                    changePasswordListener.showError(errorResponse.getErrorCode().toString());
                                    break;

                                case 3006:
                                    changePasswordListener.showError(Translations.translate("label_error_reset_password_code_mismatch"));
                                    break;
                                // Any other code, for example 9999, ends in onMissingSomething,
                                // the same as a transport failure.
                                default:
                                    changePasswordListener.onMissingSomething();
                                    break;
                            }

                        } else {
                            changePasswordListener.onMissingSomething();
                        }
                    }
                }
            }));
        }
    }

    /**
     * Each request ends in at most one of these callbacks. When the wrong-password case has no
     * configured title, none of them runs.
     */
    public interface ChangePasswordListener {
        void onSuccess();  //Password changed successfully.

        void onUnauthorizedPassword();

        void onMissingNewPassword();

        void onMissingOldPassword();

        void onMissingUserName();

        void onMissingSomething();

        void showError(String errorMessage);
    }
}
