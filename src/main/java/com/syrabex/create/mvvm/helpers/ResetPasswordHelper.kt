/*
 * Sends reset-password and set-password requests through MpxApi and reports each outcome to a
 * ResetPasswordListener. A null SetPassword sends nothing and calls no listener method. Otherwise
 * a transport failure goes to error, and a success goes to onSuccess. An HTTP error body is parsed
 * by RestFunctions.parseError and its code mapped to a translated message for error or
 * onInvalidCode. The two methods differ in how they judge success and where they read the error
 * code.
 */
package com.syrabex.create.mvvm.helpers

import android.content.Context
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.rest.models.mpx.login.SetPassword
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.utils.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordHelper(val context: Context) {

    /**
     * Success here is any 2xx status, whatever the body. Otherwise the code is read from
     * errorData.errorCode of the parsed body.
     */
    fun proceedResetPassword(setPassword: SetPassword?, header: String, resetPasswordListener: ResetPasswordListener) {
        setPassword?.let { body ->
            MpxApi.getInstance(context)
                .proceedResetPassword(
                    body, header, object : Callback<ErrorResponse> {
                        override fun onFailure(call: Call<ErrorResponse>, t: Throwable) {
                            // A transport failure passes the throwable message as text, which is
                            // the word null if it has none, with both response arguments null.
                            resetPasswordListener.error(t.message.toString(), response = null, errorResponse = null, url = call.request().url.toString())
                        }

                        override fun onResponse(call: Call<ErrorResponse>, response: Response<ErrorResponse>) {
                            val url = call.request().url.toString()
                            if (response.isSuccessful) {
                                resetPasswordListener.onSuccess()
                            } else {
                                val errorResponse = RestFunctions.parseError(response.errorBody())
                                errorResponse?.let {
                                    // Code 3005 goes to onInvalidCode with the code as text and a
                                    // generic message. Codes 8115 and 8152 share the rate-limit
                                    // message. Unknown codes get the generic message.
                                    when (it.errorData.errorCode) {
                                        3005 -> resetPasswordListener.onInvalidCode(it.errorData.errorCode.toString(),
                                            Translations.translate("error_something_wrong"),it,response, url)
                                        8115 -> resetPasswordListener.error(Translations.translate("label_error_reset_password_rate_limit"), it, response, url)
                                        8152 -> resetPasswordListener.error(Translations.translate("label_error_reset_password_rate_limit"), errorResponse, response, url)
                                        3006 -> resetPasswordListener.error(Translations.translate("label_error_reset_password_code_mismatch"), it, response, url)
                                        3003 -> resetPasswordListener.error(Translations.translate("label_error_reset_password_user_not_exist"), it, response, url)
                                        8014 -> resetPasswordListener.error(Translations.translate("error_something_wrong"), it, response, url)
                                        8012 -> resetPasswordListener.error(Translations.translate("label_missing_params"), it, response, url)
                                        else -> {
                                            resetPasswordListener.error(Translations.translate("error_something_wrong"), errorResponse, response, url)
                                        }
                                    }
                                } ?: run {
                                    // Reached when parseError returns null, so the listener still
                                    // gets an error with only the HTTP Response attached.
                                    resetPasswordListener.error(Translations.translate("error_something_wrong"), null, response, url)
                                }
                            }
                        }
                    }
                )
        }
    }

    /**
     * Success here is a non-null body, so a reply without a body takes the error path. The code is
     * read from the top-level errorCode of the parsed body.
     */
    fun proceedSetPassword(setPassword: SetPassword?, header: String, resetPasswordListener: ResetPasswordListener) {
        setPassword?.let { body ->
            MpxApi.getInstance(context)
                .proceedSetPassword(
                    body, header, object : Callback<ErrorResponse> {
                        override fun onFailure(call: Call<ErrorResponse>, t: Throwable) {
                            // Only this failure path logs the throwable before notifying the
                            // listener.
                            Logger.e(" change password $t")
                            resetPasswordListener.error(message = t.message.toString(), response = null, errorResponse = null, url = call.request().url.toString())
                        }

                        override fun onResponse(call: Call<ErrorResponse>, response: Response<ErrorResponse>) {
                            val url = call.request().url.toString()
                            if (response.body() != null) {
                                resetPasswordListener.onSuccess()
                            } else {
                                val errorResponse = RestFunctions.parseError(response.errorBody())
                                errorResponse?.let {
                                    when (it.errorCode) {
                                        // Unlike proceedResetPassword, code 3005 here passes the
                                        // rate-limit message to onInvalidCode.
                                        3005 -> {
                                            resetPasswordListener.onInvalidCode(it.errorCode.toString(),
                                                Translations.translate("label_error_reset_password_rate_limit"),
                                                it,
                                                response,
                                                url)
                                        }
                                        8014 -> resetPasswordListener.error(Translations.translate("error_something_wrong"), it, response, url)
                                        8012 -> resetPasswordListener.error(Translations.translate("label_missing_params"), it, response, url)
                                        else -> resetPasswordListener.error(Translations.translate("error_something_wrong"), it, response, url)
                                    }
                                } ?: run {
                                    resetPasswordListener.error(Translations.translate("error_something_wrong"), null, response, url)
                                }
                            }
                        }
                    }
                )
        }
    }

    /**
     * In error, the parsed body travels in the parameter named response and the HTTP Response in
     * errorResponse. onInvalidCode names them the other way round.
     */
    interface ResetPasswordListener {
        fun onSuccess()
        fun error(message: String, response: ErrorResponse?, errorResponse: Response<ErrorResponse>?, url:String)
        fun onInvalidCode(errorCode: String, message: String, errorResponse: ErrorResponse?, response: Response<ErrorResponse>?, url:String)
    }
}
