/*
 * Sends favourite add, remove and status requests through MpxApi on the given coroutine scope and
 * reports failures to Loggly. Each request method registers a Retrofit callback. Error responses
 * and network failures both end in reportError, whose added flag picks the add or the remove error
 * code. The optional media item is attached to each report as its data source.
 */
package com.syrabex.create.helpers

import android.util.Log
import app.media.MediaContent
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.favourites.IsFavouriteResponse
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.rest.models2.FavouriteMediaRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavoriteHelper(private val mediaItem: MediaItem?, private val scope: CoroutineScope) {
    fun checkAndRemoveFavoriteList(favouriteMediaRequest: FavouriteMediaRequest) {
        scope.launch {
            MpxApi.getInstance().isFavouriteMedia(favouriteMediaRequest, object : Callback<IsFavouriteResponse> {
                override fun onResponse(call: Call<IsFavouriteResponse?>, response: Response<IsFavouriteResponse?>) {
                    val isFavouriteResponse = response.body()
                    isFavouriteResponse?.isFavourite
                }

                // A network failure is reported as a remove error with no response details,
                // because there is no HTTP response to describe.
                override fun onFailure(call: Call<IsFavouriteResponse?>, t: Throwable) {
                    reportError(null, null, false, null)
                }
            })
        }
    }

    fun removeFavoriteList(favouriteMediaRequest: FavouriteMediaRequest) {
        scope.launch {
            MpxApi.getInstance().deleteFavouriteMedia(favouriteMediaRequest, object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    Log.e("ResponseBody", response.body().toString())
                    // Retrofit fills errorBody only for non-2xx responses, so this branch is the
                    // server-side failure path.
                    if (response.errorBody() != null) {
                        // string() consumes the body, so it is read once, and the same text is
                        // both parsed and passed on as the raw description.
                        val reader = response.errorBody()!!.string()
                        // A body that is not valid JSON for ErrorResponse yields null instead of
                        // throwing, so the report still goes out with the raw text.
                        val errorResponse = try { Gson().fromJson(reader, ErrorResponse::class.java) } catch (e: JsonParseException) { null }
                        reportError(response, errorResponse, false, reader)
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    reportError(null, null, false, null)
                }
            })
        }
    }

    fun saveFavoriteList(favouriteMediaRequest: FavouriteMediaRequest, saveCallback: (() -> Unit)? = null) {
        scope.launch {
            MpxApi.getInstance().saveFavouriteMedia(favouriteMediaRequest, object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    Log.e("ResponseBody", response.body().toString())
                    // body() is non-null only for a successful response, so the callback runs only
                    // when the save succeeded.
                    if (response.body() != null) {
                        saveCallback?.invoke()
                    }

                    if (response.errorBody() != null) {
                        val reader = response.errorBody()!!.string()
                        val errorResponse = try { Gson().fromJson(reader, ErrorResponse::class.java) } catch (e: JsonParseException) { null }
                        // true selects the add-favourite error code in reportError.
                        reportError(response, errorResponse, true, reader)
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    reportError(null, null, true, null)
                }
            })
        }
    }

    /**
     * Builds one error event per call, and added chooses GENERIC_ADD_FAVOURITE or
     * GENERIC_ERROR_REMOVE_FAVOURITE as the fallback code.
     */
    fun reportError(response: Response<*>?, errorResponse: ErrorResponse?, added: Boolean, errorResponseString: String?) {
        val logglyEvent = LogglyEvent()
        logglyEvent.category = "_content.favourite"
        logglyEvent.state = Loggly.LogglyLevel.ERROR
        logglyEvent.setFallbackErrorCode(if (added) ErrorCodes.GENERIC_ADD_FAVOURITE else ErrorCodes.GENERIC_ERROR_REMOVE_FAVOURITE)
        logglyEvent.label = "favourite"

        logglyEvent.dataSource = if (mediaItem != null) MediaContent(mediaItem) else null

        logglyEvent.region = "Profile"
        // Details are added only when there is an HTTP response: the request URL as title, the
        // status code as count, the status message as subtitle and the raw error body as
        // description. Any exception while building them is swallowed, so the event below is still
        // logged.
        try {
            if (response != null) {
                logglyEvent.setDetails(
                    LogglyEvent.Details2()
                        .setTitle(response.raw().request.url.toString())
                        .setCount(response.code())
                        .setSubtitle(response.message())
                        .setDescription(errorResponseString),
                )
            }
        } catch (e: Exception) {
        }
        Loggly.logIfEnabled(logglyEvent)
    }
}
