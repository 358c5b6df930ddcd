/*
 * Fetches SMIL XML through Retrofit and wraps the outcome in ApiResult. One OkHttp client with a
 * logging interceptor and a 50 MB disk cache backs the service, which init builds. The companion
 * keeps a single instance: initialize must run before getInstance returns non-null. getStream runs
 * the call on the IO dispatcher and turns non-2xx codes, empty bodies and caught exceptions into
 * Failure values.
 */
package com.syrabex.reels.network

import android.content.Context
import android.util.Log
import app.analytics.ReelData
import app.smil.Smil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.simpleframework.xml.core.Persister
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url
import java.io.File

class ReelVideoApi(context: Context) {

    private val logger = HttpLoggingInterceptor.Logger { message -> Log.e("RestFunctions Response", message) }

    // Create a cache object with a size of 50 MB
    private val cache = Cache(File(context.cacheDir, "okhttpCache"), 50L * 1024 * 1024)

    private val client = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor(logger))
        .cache(cache)
        .build()

    /**
     * Calls on this use safe calls, so a null service gives getStream a null response, which is
     * handled as a failure.
     */
    private var streamService: StreamService? = null

    init {
        createStreamService()
    }

    private fun createStreamService() {
        // createNonStrict lets unknown XML elements be skipped, and each @Url argument is resolved
        // against this base URL.
        streamService = Retrofit.Builder()
            .baseUrl("https://api-v3.reels.example/")
            .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(Persister()))
            .client(client)
            .build()
            .create(StreamService::class.java)
    }

    interface StreamService {
        @GET
        suspend fun getStreams(
            @Header("Authorization") authToken: String,
            @Url smilUrl: String,
            @Query("maxParentalRatings") maxParentalRatingValue: String
        ): Response<Smil>

    }

    companion object {
        private var instance: ReelVideoApi? = null

        fun getInstance(): ReelVideoApi? {
            return instance
        }

        /**
         * Each call builds a new client and cache and replaces the stored instance.
         */
        fun initialize(context: Context) {
            instance = ReelVideoApi(context)
        }
    }

    private fun parseErrorBody(smilObj: Response<Smil>?): ApiResult.Failure<Smil> {
        val errorBodyString = smilObj?.errorBody()?.string()
        // A missing response or error body becomes the text "null", because toString is applied to
        // a null String.
        val error = ErrorResponse(errorBodyString.toString())
        return ApiResult.Failure(error)
    }

    suspend fun getStream(smilData: ReelData.SmilData): ApiResult<Smil> {
        return try {
            val authToken = "Bearer ${smilData.token}"
            val smilObj = withContext(Dispatchers.IO) {
                streamService?.getStreams(
                    authToken,
                    smilData.smilUrl,
                    smilData.maxParentalRating
                )
            }
            // Non-2xx codes go to parseErrorBody, so the server's error text becomes the error
            // name.
            if (smilObj != null && smilObj.isSuccessful) {
                val response = smilObj.body()
                if (response != null) {
                    ApiResult.Success(response)
                } else {
                    ApiResult.Failure(ErrorResponse("Response body is null"))
                }
            } else {
                parseErrorBody(smilObj)
            }
        } catch (e: Exception) {
            // An exception with no message yields the error name "null".
            ApiResult.Failure(ErrorResponse(e.message.toString()))
        }
    }
}
