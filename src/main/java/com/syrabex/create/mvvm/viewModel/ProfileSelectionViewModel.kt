/*
 * Loads the user's profile list and selects a profile, running each ProfileRepository call in
 * viewModelScope so the work is cancelled when the ViewModel is cleared. Each result is written as
 * the Retrofit response body, which is null for an unsuccessful or absent response. Exceptions are
 * caught and only printed or logged, so the LiveData keeps its previous value. fetchProfileList
 * uses the caller's token, while selectProfile reads the stored login token.
 */
package com.syrabex.create.mvvm.viewModel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileListResponse
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileRepository
import com.syrabex.create.mvvm.rest.models.mpx.profile.SelectProfileResponse

import kotlinx.coroutines.launch

import retrofit2.Response

class ProfileSelectionViewModel : ViewModel() {
    internal val profileResponseMediator = MutableLiveData<ProfileListResponse>()
    /**
     * This is the same object as profileResponseMediator, exposed with a mutable type, so code
     * outside the class can also set it.
     */
    val profileResponseLiveData: MutableLiveData<ProfileListResponse> =
        profileResponseMediator
    private val selectProfileMediator = MediatorLiveData<SelectProfileResponse>()
    val selectProfileLiveData: LiveData<SelectProfileResponse> = selectProfileMediator
    /**
     * As an internal var, the repository can be replaced from within the module before a call is
     * made.
     */
    internal var mProfileRepository = ProfileRepository()

    companion object {
        private const val TAG = "ProfileSelection"
    }

    fun fetchProfileList(accessToken: String) {
        viewModelScope.launch {
            val header: HashMap<String, String> =
                hashMapOf(
                    Pair(
                        "Authorization",
                        "Bearer $accessToken"
                    )
                )
            val platform = "android"
            try {
                val profileListResponse: Response<ProfileListResponse>? =
                    mProfileRepository.getProfileList(header, platform)
                // viewModelScope runs on the main dispatcher, so setting value directly from here
                // is allowed.
                profileResponseMediator.value = profileListResponse?.body()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    fun selectProfile(userId: String) {

        viewModelScope.launch {

            try {
                // The token is read from AppPreferences on every call, so it always reflects the
                // login token stored most recently.
                val token = "Bearer " + AppPreferences().getLoginToken()
                val platform = "android"
                val selectProfileResponse: Response<SelectProfileResponse>? =
                    mProfileRepository.selectProfile(token, userId, platform)
                selectProfileMediator.value = selectProfileResponse?.body()
            } catch (exception: Exception) {
                Log.e(TAG, "Error on selectProfile " + exception.localizedMessage)
            }
        }
    }

    fun updatePin(accessToken: String, userId: String, pin: String) {

    }
}
