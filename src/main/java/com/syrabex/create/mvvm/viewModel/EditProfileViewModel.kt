/*
 * Sends a profile update, a PIN update or a profile deletion through MpxApi, and exposes the
 * single result of each kind of call as read-only LiveData. Each method builds a Basic
 * Authorization header from the user id and access token, turns the API's reactive result into
 * LiveData with toLiveData, and adds it as a source of that call's own mediator. When a response
 * arrives, an error that has a message is logged with an error code specific to the operation. The
 * response is then published to the mediator and the source is removed, so each call relays
 * exactly one emission. The three mediators are separate, so results of different kinds never mix.
 */
package com.syrabex.create.mvvm.viewModel

import android.app.Application
import android.util.Base64

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.profile.PinUpdateRequest
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileProperties
import com.syrabex.create.rest.models2.BaseResponse
import com.syrabex.create.utils.ReactiveMediatorToLiveData.Companion.toLiveData

class EditProfileViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Kept private so only this class sets values, while observers get the read-only view below.
     */
    private val profileUpdateResponseMediator = MediatorLiveData<BaseResponse>()
    val profileUpdateResponseLiveData: LiveData<BaseResponse> =
        profileUpdateResponseMediator

    private val profilePinMediator = MediatorLiveData<BaseResponse>()
    val profilePinLiveData: LiveData<BaseResponse> = profilePinMediator

    private val profileDeleteResponseMediator = MediatorLiveData<BaseResponse>()
    val profileDeleteResponseLiveData: LiveData<BaseResponse> =
        profileDeleteResponseMediator

    fun updateUserInfo(
        accessToken: String,
        userId: String,
        profileProperties: ProfileProperties,
        profileId: String
    ) {
        // Basic auth header built from "userId:accessToken"
        val headers = HashMap<String, String>()
        // For example, userId "u1" and token "t" encode the string "u1:t"; NO_WRAP leaves out the
        // line breaks Base64 would otherwise add, which are not allowed in a header value.
        headers["Authorization"] =
            "Basic " + Base64.encodeToString(
                "$userId:$accessToken".toByteArray(),
                Base64.NO_WRAP
            )
        val observable = MpxApi.getInstance(getApplication())
            .updateUserProfile(headers, profileProperties, profileId)
        val profileUpdateResponseFlowable = toLiveData(observable)
        // MediatorLiveData observes its sources only while it has an active observer, so this
        // callback runs only once something observes profileUpdateResponseLiveData.
        profileUpdateResponseMediator.addSource(profileUpdateResponseFlowable) { baseResponse ->
            if (baseResponse.error != null) {
                // An error without a message is still published below but is not logged, and the
                // log records erroBody rather than the message.
                if (null != baseResponse.error?.message) {
                    Loggly.logPlaybackErrorWithCode(
                        "_user.profile",
                        Loggly.LogglyLevel.ERROR,
                        null,
                        ErrorCodes.PROFILE_UPDATE_FAILED.value,
                        "updateUserProfile",
                        baseResponse.error?.erroBody,
                        "Profile",
                        ""
                    )
                }
            }
            // Publishes both success and error responses, so observers must check error
            // themselves.
            profileUpdateResponseMediator.value = baseResponse
            // Removing the source right after the first response keeps later emissions from
            // republishing, and each new call adds a fresh source.
            profileUpdateResponseMediator.removeSource(profileUpdateResponseFlowable)
        }
    }

    fun updatePin(accessToken: String, userId: String, pin: String) {
        val headers = HashMap<String, String>()
        headers["Authorization"] =
            "Basic " + Base64.encodeToString(
                "$userId:$accessToken".toByteArray(),
                Base64.NO_WRAP
            )
        val observable = MpxApi.getInstance(getApplication())
            .updatePin(headers, PinUpdateRequest(pin))
        val profilePinUpdateResponseFlowable = toLiveData(observable)
        // Same one-shot pattern as the profile update, but the result goes to profilePinMediator
        // and errors are logged with the PIN error code.
        profilePinMediator.addSource(profilePinUpdateResponseFlowable) { baseResponse ->
            if (baseResponse.error != null) {
                if (null != baseResponse.error?.message) {
                    Loggly.logPlaybackErrorWithCode(
                        "_user.profile",
                        Loggly.LogglyLevel.ERROR,
                        null,
                        ErrorCodes.PROFILE_PIN_UPDATE_FAILED.value,
                        "updatePin",
                        baseResponse.error?.erroBody,
                        "Profile",
                        ""
                    )
                }
            }
            profilePinMediator.value = baseResponse
            profilePinMediator.removeSource(profilePinUpdateResponseFlowable)
        }
    }

    fun deleteProfile(accessToken: String, userId: String, profileId: String) {
        val headers = HashMap<String, String>()
        headers["Authorization"] =
            "Basic " + Base64.encodeToString(
                "$userId:$accessToken".toByteArray(),
                Base64.NO_WRAP
            )
        val observable = MpxApi.getInstance(getApplication())
            .deleteUserProfile(headers, profileId)
        val profileDeleteResponseFlowable = toLiveData(observable)
        // Same one-shot pattern; a failed deletion is logged with PROFILE_DELETION_FAILED and
        // still published to observers.
        profileDeleteResponseMediator.addSource(profileDeleteResponseFlowable) { baseResponse ->
            if (baseResponse.error != null) {
                if (null != baseResponse.error?.message) {
                    Loggly.logPlaybackErrorWithCode(
                        "_user.profile",
                        Loggly.LogglyLevel.ERROR,
                        null,
                        ErrorCodes.PROFILE_DELETION_FAILED.value,
                        "deleteProfile",
                        baseResponse.error?.erroBody,
                        "Profile",
                        ""
                    )
                }
            }
            profileDeleteResponseMediator.value = baseResponse
            profileDeleteResponseMediator.removeSource(profileDeleteResponseFlowable)
        }
    }
}
