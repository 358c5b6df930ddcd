/*
 * Requests app configuration entries from a remote endpoint through Retrofit and hands the parsed
 * ContentfulData to a caller's Callback. A single ContentfulApi is created lazily by getInstance,
 * and its init block builds the Retrofit client and ConfigService stored in companion fields.
 * fetchAppData first returns a cached copy when offline. Otherwise it normalizes the locale and
 * chooses between the two getAppData overloads, depending on whether a parental-rating limit
 * exists.
 */
package com.syrabex.create.mvvm.rest

import android.content.Context
import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.helpers.ProgramInfo
import com.syrabex.create.mvvm.Cache.CacheDataBase
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.TextUtil
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

class ContentfulApi private constructor(context: Context) : BaseApi(context) {

    /**
     * Both methods hit the same "entries" path; the longer overload adds only the
     * maxParentalRatings query parameter.
     */
    interface ConfigService {

        /**
         * Return request data for the app configuration
         */
        @GET("entries")
        fun getAppData(
            @Query("filtering") filtering: Boolean?,
            @Query("locale") locale: String?,
            @Query(
                "buildType"
            ) buildType: String?,
            @Query("platform") platform: String?,
            @Query(
                "minimumBuildNumber"
            ) minimumBuildNumber: Int,
            @Query("deviceModel") deviceModel: String?,
            @Query("deviceCategory") deviceCategory: String?,
            @Query("deviceMake") deviceMake: String?,
            @Query("deviceBrand") deviceBrand: String?,
            @Query("userId") userId: String?
        ): Call<ContentfulData>?

        /**
         * Base request to get the Contentful app Info
         */
        @GET("entries")
        fun getAppData(
            @Query("filtering") filtering: Boolean?,
            @Query("locale") locale: String?,
            @Query(
                "buildType"
            ) buildType: String?,
            @Query("platform") platform: String?,
            @Query(
                "minimumBuildNumber"
            ) minimumBuildNumber: Int,
            @Query("deviceModel") deviceModel: String?,
            @Query("deviceCategory") deviceCategory: String?,
            @Query("deviceMake") deviceMake: String?,
            @Query("deviceBrand") deviceBrand: String?,
            @Query("userId") userId: String?,
            @Query("maxParentalRatings") maxParentalRatings: String?
        ): Call<ContentfulData>?
    }

    /**
     * Fetch the app data from the contenful json end point.
     */
    fun fetchAppData(callback: Callback<ContentfulData>, locale: String) {
        // Offline, the cached entry stored under "1" is delivered as a success with a null Call,
        // so callback must not rely on the call argument. With nothing cached the request is
        // made, so its failure reaches callback.
        if (!NetworkMonitor.isNetworkAvailable()){
            // The cache lookup runs on the calling thread and uses the application context
            // obtained from CreateApp, not the constructor's context.
            val cached = CacheDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).contentfulCacheDao().findByUrl("1")
            if (cached != null) {
                callback.onResponse(null, Response.success(cached.getResponse()))
                return
            }
        }
        // The service is created again from the shared Retrofit on every fetch, replacing the one
        // made in init.
        configService = contentfulRetrofit?.create(
            ConfigService::class.java
        )
        // Locales are mapped as follows: "en-GB" becomes "en-US"; "English (UK)" lowercases to
        // "english (uk)" and also becomes "en-US"; "fr-FR" and an empty locale are passed through
        // unchanged.
        var compliedLocale: String? = locale
        if (!TextUtil.isEmpty(locale)) {
            if (locale.startsWith("en")) {
                compliedLocale = LOCALE_EN
            } else if (locale.lowercase(Locale.getDefault()).startsWith("english")) {
                compliedLocale = LOCALE_EN
            }
        }
        // A null limit selects the shorter overload, so no maxParentalRatings parameter is sent at
        // all.
        val maxParentalRatings = ProgramInfo().maxParentalRatings
        if (null == maxParentalRatings) {
            // Filtering, build type, platform and minimum build number are fixed here; the device
            // category depends only on isTablet, and a missing user id is sent as an empty string.
            val call = configService?.getAppData(
                true, compliedLocale,
                "prod", "android", 1254,
                CreateApp.getInstance().deviceModel,
                if (CreateApp.getInstance().isTablet()) "tablet" else "mobile", CreateApp.getInstance().deviceManufacturer,
                CreateApp.getInstance().deviceBrand, MediaContentUtil.getUserId() ?: ""
            )
            // If configService is null the call is null, so nothing is enqueued and callback is
            // never invoked.
            call?.enqueue(callback)
        } else {
            val call = configService?.getAppData(
                true, compliedLocale,
                "prod", "android", 1254,
                CreateApp.getInstance().deviceModel,
                if (CreateApp.getInstance().isTablet()) "tablet" else "mobile", CreateApp.getInstance().deviceManufacturer,
                CreateApp.getInstance().deviceBrand, MediaContentUtil.getUserId() ?: "",
                ProgramInfo().maxParentalRatings
            )
            call?.enqueue(callback)
        }
    }

    companion object {

        /**
         * Because VERSION is non-empty, the base URL ends in "/config/v2/", keeping the trailing
         * slash that Retrofit requires of a base URL.
         */
        private const val VERSION: String = "/v2/"

        private val APP_CONFIGURATION_API: String =
            "https://config.example/config" +
                    (if ((VERSION.length == 0)) "/" else VERSION)

        private const val LOCALE_EN = "en-US"

        /**
         * These fields are shared companion state, written by init and by fetchAppData.
         */
        private var contentfulRetrofit: Retrofit? = null
        private var configService: ConfigService? = null
        private var sContentfulApi: ContentfulApi? = null

        @JvmStatic
        fun getInstance(context: Context): ContentfulApi {
            // The application context is stored rather than the caller's context, so the
            // long-lived singleton does not keep an Activity alive.
            if (sContentfulApi == null) sContentfulApi =
                ContentfulApi(context.applicationContext)
            return sContentfulApi!!
        }
    }

    /**
     * Sets up the contentful retrofit and its config service.
     */
    init {
        // Construction builds the client from the inherited gson and okHttpClient, so both must be
        // ready before this block runs.
        contentfulRetrofit = Retrofit.Builder().baseUrl(APP_CONFIGURATION_API)
            .addConverterFactory(
                GsonConverterFactory.create(
                    gson
                )
            )
            .client(okHttpClient)
            .build()
        configService = contentfulRetrofit?.create(
            ConfigService::class.java
        )
    }
}
