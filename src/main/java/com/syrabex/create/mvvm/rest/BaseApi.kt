/*
 * Builds two OkHttp clients that share a logging interceptor and a hostname verifier: okHttpClient
 * has a 50 MB disk cache and adds per-request session ids, and authOkHttpClient adds a bearer
 * Authorization header once an access token is held in memory. Each interceptor first adds any
 * missing platform, region and language query parameters and returns a synthetic code 6001
 * response when offline. It then tries up to three times on retryable codes, sleeping between
 * tries, and makes one last call if the third try was also retryable. Access and profile tokens
 * live in companion fields that every instance shares; they are loaded lazily from AppPreferences
 * and can be replaced through setters.
 */
package com.syrabex.create.mvvm.rest

import android.content.Context
import android.util.Base64
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.utils.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.io.IOException
import java.lang.reflect.Modifier
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class BaseApi(context: Context?) {

    lateinit var okHttpClient: OkHttpClient
    lateinit var authOkHttpClient: OkHttpClient
    private val cache: Cache

    /**
     * Turns a failure into an unsuccessful status with an empty JSON body instead of an exception,
     * keeping the exception message in the status message.
     */
    private fun createEmptyResponse(request: Request, ex: Exception): Response {
        val jsonMediaType = "application/json".toMediaTypeOrNull()
        return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(6001) // custom invalid code
                .message("Network request failed: " + ex.message)
                .body("".toResponseBody(jsonMediaType))
                .build()
    }

    private val authInterceptor: Interceptor = Interceptor { chain ->
        val request = chain.request()
        val url = request.url.generateUrl()
        try {
            // The NetworkException thrown here is caught just below, so an offline device gets the
            // synthetic response rather than an exception.
            if (!NetworkMonitor.isConnected()) {
                throw NetworkException(NETWORK_MESSAGE)
            }
        } catch (e: Exception) {
            return@Interceptor createEmptyResponse(request, IOException(NETWORK_MESSAGE))
        }
        var response: Response? = null
        // The outer catch takes IOException, including the NetworkException rethrown below for
        // timeouts and unknown hosts, so those failures are retried; on the third attempt, or for
        // a canceled call, the exception propagates.
        for (i in 1..3) {
            try {
                val builder = request.newBuilder()
                        .url(url)
                        .also {
                            // This reads the field directly rather than calling getAccessToken(),
                            // so while the token is only in preferences no Authorization or
                            // session headers are added.
                            if (accessToken != null) {
                                it.generateHeader()
                            }
                        }
                try {
                    response = chain.proceed(builder.build())
                    // A retryable response is closed before the next try so its connection is
                    // released; for example, a 503 on tries 1, 2 and 3 sleeps 600, 601 and 602 ms
                    // and leaves response null for the call after the loop.
                    if (shouldRetry(response.code)) {
                        response.close()
                        response = null
                        sleepThread(i)
                    } else {
                        break
                    }
                } catch (e: Exception) {
                    // Other exceptions store a synthetic response but do not break the loop, so
                    // the next try calls proceed again with no sleep and replaces it; the
                    // synthetic response is returned only when the third try ends this way.
                    when (e) {
                        is SocketTimeoutException, is UnknownHostException -> throw NetworkException(NETWORK_MESSAGE)
                        else -> response = createEmptyResponse(request, e)
                    }
                }
            } catch (e: IOException) {
                if ("Canceled".equals(e.message, ignoreCase = true)) {
                    throw e
                }
                if (i == 3) {
                    throw e
                }
                sleepThread(i)
            }
        }
        // response is null here only when the third try got a retryable code; the result of this
        // fourth call is returned whatever its code.
        return@Interceptor response ?: try {
            chain.proceed(request.newBuilder()
                    .url(url)
                    .also {
                        if (accessToken != null) {
                            it.generateHeader()
                        }
                    }
                    .build())
        } catch (e: Exception) {
            when (e) {
                is SocketTimeoutException, is UnknownHostException -> throw NetworkException(NETWORK_MESSAGE)
                else -> createEmptyResponse(request, e)
            }
        }
    }

    /**
     * Follows the same flow as authInterceptor, but every try carries two fresh random session ids
     * and no Authorization header.
     */
    private val noTokenInterceptor = Interceptor { chain ->
        val request = chain.request()
        val url = request.url.generateUrl()
        try {
            if (!NetworkMonitor.isConnected()) {
                throw NetworkException(NETWORK_MESSAGE)
            }
        } catch (e: Exception) {
            return@Interceptor createEmptyResponse(request, IOException(NETWORK_MESSAGE))
        }
        var response: Response? = null
        for (i in 1..3) {
            try {
                val builder = request.newBuilder()
                        .url(url)
                        .header(SESSION_ID, UrlUtil.generateRandomUuid())
                        .header(DG_SESSION_ID, UrlUtil.generateRandomUuid())
                try {
                    response = chain.proceed(builder.build())
                    if (shouldRetry(response.code)) {
                        response.close()
                        response = null
                        sleepThread(i)
                    } else {
                        break
                    }
                } catch (e: Exception) {
                    // Unlike authInterceptor, a non-network exception ends the interceptor at once
                    // with the synthetic response.
                    when (e) {
                        is SocketTimeoutException, is UnknownHostException -> throw NetworkException(NETWORK_MESSAGE)
                        else -> return@Interceptor createEmptyResponse(request, e)
                    }
                }
            } catch (e: Exception) {
                // This catch takes any Exception, so a NetworkException from a timeout or unknown
                // host is retried until the third try.
                if ("Canceled".equals(e.message, ignoreCase = true)) {
                    throw e
                }
                if (i == 3) {
                    throw e
                }
                sleepThread(i)
            }
        }
        // Runs only when the third try got a retryable code, and its result is returned as is.
        return@Interceptor response ?: try {
            chain.proceed(request.newBuilder()
                    .header(SESSION_ID, UrlUtil.generateRandomUuid())
                    .header(DG_SESSION_ID, UrlUtil.generateRandomUuid())
                    .url(url)
                    .build())
        } catch (e: Exception) {
            when (e) {
                is SocketTimeoutException, is UnknownHostException -> throw NetworkException(NETWORK_MESSAGE)
                else -> createEmptyResponse(request, e)
            }
        }
    }

    // Log output is discarded.
    private val loggingInterceptor = HttpLoggingInterceptor { message ->
    }.apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    init {
        // With a null context, java.io.File treats the child alone as the path, giving a relative
        // okhttpCache directory.
        val cacheDirectory = File(context?.cacheDir, "okhttpCache")
        // Evaluates to 52,428,800 bytes, computed as an Int before widening and well inside the
        // Int range.
        cache = Cache(cacheDirectory, (50 * 1024 * 1024).toLong()) // Cache max size 50MB
        initOkHttpClient()
    }

    private fun initOkHttpClient() {
        // The default verifier is taken from a throwaway builder so both clients share the same
        // one.
        val hostnameVerifier = OkHttpClient.Builder().build().hostnameVerifier
        // Logging is registered first, so it sees the request before the URL rewrite and only the
        // final response after the retries; only this client is given the disk cache.
        okHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(noTokenInterceptor)
                .hostnameVerifier(hostnameVerifier)
                .cache(cache) // Set cache
                .build()
        authOkHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(authInterceptor)
                .hostnameVerifier(hostnameVerifier)
                .build()
    }

    /**
     * Retries happen only while the device still reports a connection, so going offline
     * mid-sequence returns the failing response; 401 and 404 are retried the same way as server
     * errors.
     */
    private fun shouldRetry(responseCode: Int): Boolean {
        return when (responseCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED,
            HttpURLConnection.HTTP_NOT_FOUND,
            HttpURLConnection.HTTP_CLIENT_TIMEOUT,
            HttpURLConnection.HTTP_INTERNAL_ERROR,
            HttpURLConnection.HTTP_BAD_GATEWAY,
            HttpURLConnection.HTTP_UNAVAILABLE,
            HttpURLConnection.HTTP_GATEWAY_TIMEOUT,
            522, // Connection timed out
            524 // A Timeout Occurred
            -> {
                NetworkMonitor.isConnected()
            }
            else -> false
        }
    }

    /**
     * Extends IOException so OkHttp and the catch blocks above handle it as an I/O failure.
     */
    class NetworkException(networkMessage: String) : IOException(networkMessage)

    companion object {
        const val AUTHORIZATION = "Authorization"
        const val DG_SESSION_ID = "dg_sid"
        private const val NETWORK_MESSAGE = "Network is unavailable. Please check your connection."
        const val SESSION_ID = "session_id"
        /**
         * Process-wide values shared by every BaseApi instance; null means the value is read from
         * preferences on the next get.
         */
        private var accessToken: String? = null
        private var isResponse = false
        private var profileToken: String? = null

        @JvmStatic
        var gson: Gson = createGson()

        /**
         * Fields with any of the final, transient or static modifiers are skipped in both
         * serialization and deserialization.
         */
        private fun createGson(): Gson {
            return GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .create()
        }

        private fun sleepThread(tryCount: Int) {
            try {
                // The delay in ms is (tryCount - 1) xor 600, so tries 1, 2 and 3 give 600, 601 and
                // 602.
                Thread.sleep((tryCount - 1).xor(600).toLong()) // Perform XOR operation and sleep
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt() // Restore the interrupted status
                // This IOException reaches whatever catch surrounds the sleep; after a retryable
                // code in authInterceptor that is the inner catch, which turns it into a synthetic
                // response.
                throw IOException(e)
            }
        }

        @JvmStatic
        fun getAccessToken(): String? {
            // Preferences are read only while the cached value is null, so setAccessToken(null)
            // makes the next call read them again.
            if (accessToken == null) {
                accessToken = AppPreferences().getAccessToken()
                Logger.e("accessToken", "accessToken loaded")
            }
            return accessToken
        }

        @JvmStatic
        fun setAccessToken(accessToken: String?) {
            BaseApi.accessToken = accessToken
        }

        @JvmStatic
        val authHeader: String
            get() {
                return "Bearer " + getAccessToken()
            }

        @JvmStatic
        val token: String?
            get() {
                // Same value and lazy load as getProfileToken().
                return getProfileToken()
            }

        @JvmStatic
        fun getProfileToken(): String? {
            if (profileToken == null) {
                profileToken = AppPreferences().getProfileToken()
                Logger.e("profileToken", "profileToken loaded")
            }
            return profileToken
        }

        @JvmStatic
        fun setProfileToken(token: String?) {
            profileToken = token
        }

        @JvmStatic
        val playerAuthHeader: String
            get() {
                // The Basic credentials are a fixed account path joined to the profile token by a
                // colon, Base64-encoded with NO_WRAP so no line break ends up in the header.
                return "Basic " + Base64.encodeToString("http://access.auth.theplatform.com/data/Account/ACCOUNT_ID:${getProfileToken()}".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            }
    }
}

private fun Request.Builder.generateHeader(): Request.Builder {
    // A throwaway request is built only to read the current headers, so an Authorization header
    // the caller already set is kept.
    if (this.build().header(BaseApi.AUTHORIZATION) == null) {
        this.header(BaseApi.AUTHORIZATION, BaseApi.authHeader)
    }
    // Each try gets two new random ids, so every retry carries different session values.
    return this.header(BaseApi.SESSION_ID, UrlUtil.generateRandomUuid())
            .header(BaseApi.DG_SESSION_ID, UrlUtil.generateRandomUuid())
}

/**
 * Parameters already on the URL win: a URL carrying platform=tv keeps it, and only region and
 * language are appended from preferences.
 */
private fun HttpUrl.generateUrl(): HttpUrl = this.newBuilder().apply {
    if (this@generateUrl.queryParameter("platform") == null) {
        addQueryParameter("platform", "android")
    }
    if (this@generateUrl.queryParameter("region") == null) {
        addQueryParameter("region", AppPreferences().getLocation())
    }
    if (this@generateUrl.queryParameter("language") == null) {
        addQueryParameter("language", AppPreferences().getLanguage())
    }
}.build()
