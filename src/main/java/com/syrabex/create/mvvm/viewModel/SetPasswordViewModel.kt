/*
 * Wraps account password and verification requests in LiveData for the UI. Each call builds a
 * Flowable from MpxApi and converts it with ReactiveMediatorToLiveData. It then attaches the
 * result to a MediatorLiveData that forwards the first response and detaches that source. Both
 * set-password paths share setPasswordMediator, so setPasswordLiveData reports results from
 * either. isMpx is fixed once, at construction.
 */
package com.syrabex.create.mvvm.viewModel

import android.app.Application
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.mpx.login.ChangePassword
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.rest.models2.BaseResponse
import com.syrabex.create.rest.models2.SetPasswordResponse
import com.syrabex.create.rest.models2.VerificationResponse
import com.syrabex.create.rest.models2.VerifyAccountRequest
import com.syrabex.create.utils.ReactiveMediatorToLiveData
import constants.CastFlags.PLATFORM
import io.reactivex.Flowable

class SetPasswordViewModel(application: Application) : AndroidViewModel(application) {
    private val setPasswordMediator: MediatorLiveData<BaseResponse> = MediatorLiveData()
    val setPasswordLiveData: LiveData<BaseResponse> = setPasswordMediator
    private val accountVerifyMediator: MediatorLiveData<BaseResponse> = MediatorLiveData()
    val accountVerifyLiveData: LiveData<BaseResponse> = accountVerifyMediator
    var isMpx: Boolean = false
        private set

    private fun callSetPasswordApi(authKey: String, changePassword: ChangePassword) {
        val source: Flowable<SetPasswordResponse> = MpxApi.getInstance(getApplication()).setPasswordWithoutToken(authKey, changePassword)
        val liveData = ReactiveMediatorToLiveData.toLiveData(source)
        // The observer removes its own source after the first emission, so each call delivers one
        // result. Every call creates a fresh LiveData, so overlapping calls add distinct sources.
        setPasswordMediator.addSource(liveData) { response: BaseResponse? ->
            setPasswordMediator.setValue(response)
            setPasswordMediator.removeSource(liveData)
        }
    }

    init {
        val auth = ContentfulUtil.getFeatureUserManagement().authConfigurations
        // True only when the first auth configuration names "mpx"; an empty list yields null here
        // and so false.
        isMpx = (auth.getOrNull(0)?.identityProvider == "mpx")
    }

    fun accountVerify(verifyAccountRequest: VerifyAccountRequest) {
        val source: Flowable<VerificationResponse> = MpxApi.getInstance(getApplication()).verifyAccount(verifyAccountRequest)
        val liveData = ReactiveMediatorToLiveData.toLiveData(source)
        accountVerifyMediator.addSource(liveData) { response: BaseResponse? ->
            accountVerifyMediator.setValue(response)
            accountVerifyMediator.removeSource(liveData)
        }
    }

    fun setPassword(authToken: String, password: String) {
        val keySecret = "$authToken::$password"
        // For example, token "abc" and password "pw" give "abc::pw", which becomes "Basic
        // YWJjOjpwdw==". NO_WRAP keeps the value on one line so it can be sent as a header.
        val authKey = "Basic ${Base64.encodeToString(keySecret.toByteArray(), Base64.NO_WRAP)}"
        val source: Flowable<SetPasswordResponse> = MpxApi.getInstance(getApplication()).setPassword(authKey)
        val liveData = ReactiveMediatorToLiveData.toLiveData(source)
        setPasswordMediator.addSource(liveData) { response: BaseResponse? ->
            setPasswordMediator.setValue(response)
            setPasswordMediator.removeSource(liveData)
        }
    }

    fun setPasswordWithoutToken(userName: String, newPassword: String, confirmCode: String, type: String) {
        // Same "::" joined form as setPassword, with the confirmation code appended as a third
        // part.
        val keySecret = userName + "::" + newPassword + "::" + confirmCode
        val encodedKey = keySecret
        val authKey = "Basic ${Base64.encodeToString(encodedKey!!.toByteArray(), Base64.NO_WRAP)}"
        val changePassword = ChangePassword()
        val provider = ContentfulUtil.getFeatureUserManagement().authConfigurations
        // With no auth configurations the request carries an empty identity provider rather than
        // failing.
        val identityProvider = provider.getOrNull(0)?.identityProvider ?: ""
        changePassword.identityProvider = identityProvider
        changePassword.platform = PLATFORM
        changePassword.type = type
        callSetPasswordApi(authKey, changePassword)
    }

}
