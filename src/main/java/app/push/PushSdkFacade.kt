/*
 * Exposes one push SDK instance through static members that each forward to it. The instance is
 * created on first access to any member. It is then cast to PushSdkApi, or to s1.b_2 for service
 * lookup, and a failed cast throws at that point. Initialization goes through init or
 * initWithContext2, which differ only in whether an app id is passed.
 */
package app.push

import android.content.Context
import i3.n_2
import o2.j

object PushSdkFacade {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls share one instance.
     */
    private val sdkLazy = lazy {
        com.onesignal.internal.a_2()
    }

    private val sdk: PushSdkApi
        get() = sdkLazy.value as PushSdkApi

    @JvmStatic
    val user2: k4.a_2 get() = sdk.getUser()

    @JvmStatic
    fun login2(externalId: String) {
        sdk.login(externalId)
    }

    @JvmStatic
    fun loginWithJwt(externalId: String, jwtBearerToken: String? = null) {
        // jwtBearerToken defaults to null, so callers may pass only the external id.
        sdk.login(externalId, jwtBearerToken)
    }

    @JvmStatic
    fun logout2() {
        sdk.logout()
    }

    @JvmStatic
    val inAppMessages2: j
        get() = sdk.getInAppMessages()

    @JvmStatic
    val location2: a3.a_2
        get() = sdk.getLocation()

    @JvmStatic
    val session2: f4.a_2
        get() = sdk.getSession()

    @JvmStatic
    val debug2: m2.a_2
        get() = sdk.getDebug()

    @JvmStatic
    val consentGiven2: Boolean
        get() = sdk.getConsentGiven()

    @JvmStatic
    fun setConsentRequired2(value: Boolean) {
        sdk.setConsentRequired(value)
    }

    @JvmStatic
    val isConsentRequired: Boolean
        get() = sdk.getConsentRequired()

    @JvmStatic
    fun setConsentGiven2(value: Boolean) {
        sdk.setConsentGiven(value)
    }

    @JvmStatic
    fun setDisableGMSMissingPrompt2(value: Boolean) {
        sdk.setDisableGMSMissingPrompt(value)
    }

    @JvmStatic
    val isDisableGMSMissingPrompt: Boolean
        get() = sdk.getDisableGMSMissingPrompt()

    @JvmStatic
    val notifications2: n_2
        get() = sdk.getNotifications()

    @JvmStatic
    val sdkVersion2: String
        get() = sdk.getSdkVersion()

    @JvmStatic
    fun init(context: Context, appId: String) {
        sdk.initWithContext(context, appId)
    }

    @JvmStatic
    val isInitialized2: Boolean
        get() = sdk.isInitialized()

    @JvmStatic
    fun initWithContext2(context: Context): Boolean =
        sdk.initWithContext(context, null)

    /**
     * The reified T lets callers write getService<Foo>() and have Foo's Class object passed to the
     * provider.
     */
    inline fun <reified T : Any> getService(): T =
        getServiceProvider().getService(T::class.java)

    inline fun <reified T : Any> getServiceOrNull(): T? =
        getServiceProvider().getServiceOrNull(T::class.java)

    // Expose service provider from facade
    fun getServiceProvider(): s1.b_2 =
        sdk as s1.b_2
}
