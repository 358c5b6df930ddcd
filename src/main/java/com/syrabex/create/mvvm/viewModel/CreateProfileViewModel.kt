/*
 * Runs profile API calls (create, update, delete, PIN change, select) and exposes each outcome to
 * observers through its own LiveData. The create, update, delete and PIN methods turn an MpxApi
 * reactive call into LiveData via ReactiveMediatorToLiveData and attach it as a source of the
 * matching MediatorLiveData. When a response arrives, they log to Loggly if it carries an error
 * message, republish it and then detach the source, so each call delivers one value. Profile
 * selection instead runs in viewModelScope through ProfileRepository and publishes only a non-null
 * SelectProfileResponse body.
 */
package com.syrabex.create.mvvm.viewModel

import android.app.Application
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.profile.CreateProfileRequest
import com.syrabex.create.mvvm.rest.models.mpx.profile.PinUpdateRequest
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileRepository
import com.syrabex.create.mvvm.rest.models.mpx.profile.SelectProfileResponse
import com.syrabex.create.rest.models2.BaseResponse
import com.syrabex.create.utils.ReactiveMediatorToLiveData
import kotlinx.coroutines.launch

/**
 * ViewModel for handling profile creation.
 */
class CreateProfileViewModel(
        application: Application) : AndroidViewModel(application) {
    private val createProfileMediator = MediatorLiveData<BaseResponse>()
    /**
     * Exposed as plain LiveData so only this class can set values. The same pattern holds for the
     * other getters.
     */
    fun getCreateProfileLiveData(): LiveData<BaseResponse> {
        return createProfileMediator
    }

    private val profilePinMediator = MediatorLiveData<BaseResponse>()
    fun getProfilePinLiveData(): LiveData<BaseResponse> {
        return profilePinMediator
    }

    private val profileUpdateResponseMediator = MediatorLiveData<BaseResponse>()
    fun getProfileUpdateResponseLiveData(): LiveData<BaseResponse> {
        return profileUpdateResponseMediator
    }

    private val profileDeleteResponseMediator = MediatorLiveData<BaseResponse>()
    fun getProfileDeleteResponseLiveData(): LiveData<BaseResponse> {
        return profileDeleteResponseMediator
    }

    private val selectProfileMediator = MediatorLiveData<SelectProfileResponse>()
    fun getSelectProfileLiveData(): LiveData<SelectProfileResponse> {
        return selectProfileMediator
    }

    /**
     * Used only by selectProfileAndFetchAuthToken. The other calls go straight to MpxApi.
     */
    private var mProfileRepository: ProfileRepository = ProfileRepository()

    fun createProfile(accessToken: String,
                      createProfileRequest: CreateProfileRequest) {
        val params: MutableMap<String?, String?> = HashMap()
        val mpxApi = MpxApi.getInstance(getApplication())
        val mediatorSource = ReactiveMediatorToLiveData.toLiveData(mpxApi.createProfile("Bearer $accessToken",
            createProfileRequest))
        // MediatorLiveData observes its sources only while it has an active observer, so this
        // lambda runs, and the request result is published, only once something observes
        // getCreateProfileLiveData.
        createProfileMediator.addSource(mediatorSource) { response: BaseResponse ->
            if (response.error != null && response.error?.message != null) {
                // Logs only when both the error and its message are non-null, and sends erroBody
                // as the detail.
                Loggly.logPlaybackErrorWithCode("_user.profile",
                    Loggly.LogglyLevel.ERROR,
                    null,
                    ErrorCodes.PROFILE_CREATION_FAILED.value,
                    "createProfile",
                    response.error?.erroBody,
                        "Profile", "")
            }
            // Failed responses are published too, so observers must inspect response.error
            // themselves.
            createProfileMediator.setValue(response)
            // Detaching after the first value makes every call one-shot. Calling createProfile
            // twice adds two independent sources, each publishing once.
            createProfileMediator.removeSource(mediatorSource)
        }
    }

    fun deleteProfile(accessToken: String) {
        val params: MutableMap<String?, String?> = HashMap()
        val mpxApi = MpxApi.getInstance(getApplication())
        val mediatorSource = ReactiveMediatorToLiveData.toLiveData(mpxApi.deleteProfile("Bearer $accessToken"))
        // Same one-shot pattern as createProfile, but logs with the deletion error code.
        profileDeleteResponseMediator.addSource(mediatorSource) { response: BaseResponse ->
            if (response.error != null && response.error?.message != null) {
                Loggly.logPlaybackErrorWithCode("_user.profile",
                    Loggly.LogglyLevel.ERROR,
                    null,
                    ErrorCodes.PROFILE_DELETION_FAILED.value,
                    "deleteProfile",
                    response.error?.erroBody,
                    "Profile", "")
            }
            profileDeleteResponseMediator.setValue(response)
            profileDeleteResponseMediator.removeSource(mediatorSource)
        }
    }

    fun selectProfileAndFetchAuthToken(userId: String) {
        viewModelScope.launch {
            try {
                // Authenticates with the stored login token from AppPreferences, not a
                // caller-supplied token, and always sends "android" as the platform.
                val response = mProfileRepository.selectProfile("Bearer " + AppPreferences().loginToken, userId, "android")
                // The safe cast means a null response, a null body or a body of another type
                // leaves selectProfileMediator unchanged.
                val body = response?.body() as? SelectProfileResponse
                if (body != null) {
                    // setValue is allowed here because viewModelScope runs on the main dispatcher.
                    selectProfileMediator.setValue(body)
                }
            } catch (e: Exception) {
                // No response to publish when the request fails.
            }
        }
    }

    fun updatePin(accessToken: String, userId: String, pin: String) {
        val headers: HashMap<String, String> = HashMap()
        // Builds an HTTP Basic credential from userId and accessToken. For userId "u1" and token
        // "t", "u1:t" encodes to "dTE6dA==", giving "Basic dTE6dA==".
        val authHeader = "$userId:$accessToken"
        // NO_WRAP keeps the Base64 output on one line, because a trailing newline would corrupt
        // the header value.
        val encodedLoginHeader = Base64.encodeToString(authHeader.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        headers["Authorization"] = "Basic $encodedLoginHeader"
        val mpxApi = MpxApi.getInstance(getApplication())
        val mediatorSource = ReactiveMediatorToLiveData.toLiveData(mpxApi.updatePin(headers,
            PinUpdateRequest(pin)))
        profilePinMediator.addSource(mediatorSource) { response: BaseResponse ->
            if (response.error != null && response.error?.message != null) {
                Loggly.logPlaybackErrorWithCode("_user.profile",
                    Loggly.LogglyLevel.ERROR,
                    null,
                    ErrorCodes.PROFILE_PIN_UPDATE_FAILED.value,
                    "updatePin",
                    response.error?.erroBody,
                    "Profile", "")
            }
            // Published whether or not the PIN update failed.
            profilePinMediator.setValue(response)
            profilePinMediator.removeSource(mediatorSource)
        }
    }

    fun updateProfile(accessToken: String,
                      createProfileRequest: CreateProfileRequest) {
        val mpxApi = MpxApi.getInstance(getApplication())
        val mediatorSource = ReactiveMediatorToLiveData.toLiveData(mpxApi.updateProfile("Bearer $accessToken",
            createProfileRequest))
        profileUpdateResponseMediator.addSource(mediatorSource) { response: BaseResponse ->
            if (response.error != null && response.error?.message != null) {
                // Update failures are logged with the creation error code and the "createProfile"
                // label, so in Loggly they read the same as creation failures.
                Loggly.logPlaybackErrorWithCode("_user.profile",
                    Loggly.LogglyLevel.ERROR,
                    null,
                    ErrorCodes.PROFILE_CREATION_FAILED.value,
                    "createProfile",
                    response.error?.erroBody,
                        "Profile", "")
            }
            profileUpdateResponseMediator.setValue(response)
            profileUpdateResponseMediator.removeSource(mediatorSource)
        }
    }
}
