/*
 * Wraps the MpxApi liked-media calls (check, delete and save) for one media item. Each call is
 * launched in the given coroutine scope and handled by Retrofit callbacks. Transport failures and
 * error bodies go to logRatingError, which builds a Loggly event tagged with the media item.
 * checkAndRemoveRatingList chains a check into a delete, so the delete is only sent for media that
 * is currently liked.
 */
package com.syrabex.create.helpers

import android.util.Log
import app.media.MediaContent
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.rest.models.mpx.rating.IsLikedResponse
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.rest.models2.LikedMediaRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RatingHelper(private val mMediaItem: MediaItem?, private val scope: CoroutineScope) {

  fun checkAndRemoveRatingList(likedMediaRequest: LikedMediaRequest) {
    scope.launch {
      MpxApi.getInstance().isLikedMedia(likedMediaRequest, object : Callback<IsLikedResponse> {
        override fun onResponse(
          call: Call<IsLikedResponse?>,
          response: Response<IsLikedResponse?>
        ) {
          val body = response.body()
          // The delete is sent only when a body exists and reports the item as liked. Responses
          // without a body are neither acted on nor logged.
          if (body != null && body.isLiked) {
            removeRatingList(likedMediaRequest)
          }
        }

        override fun onFailure(call: Call<IsLikedResponse>, t: Throwable) {
          // A transport failure has no response to read, so only the remove-favourite error code
          // and the media item are logged.
          logRatingError(null, null, false, null)
        }
      })
    }
  }

  fun removeRatingList(likedMediaRequest: LikedMediaRequest) {
    scope.launch {
      MpxApi.getInstance().deleteLikedMedia(likedMediaRequest, object : Callback<ResponseBody> {
        override fun onResponse(
          call: Call<ResponseBody?>,
          response: Response<ResponseBody?>
        ) {
          Log.e(
            "ResponseBody",
            java.lang.String.valueOf(response.body())
          )
          // The error body is read once into a string. If that string is not valid JSON,
          // errorResponse becomes null, but the raw string is still logged as the description.
          if (response.errorBody() != null) {
            val errorBodyString = response.errorBody()!!.string()
            val errorResponse = try { Gson().fromJson(errorBodyString, ErrorResponse::class.java) } catch (e: JsonParseException) { null }
            logRatingError(response, errorResponse, false, errorBodyString)
          }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
          logRatingError(null, null, false, null)
        }
      })
    }
  }

  fun saveRatingList(likedMediaRequest: LikedMediaRequest) {
    scope.launch {
      MpxApi.getInstance().saveLikedMedia(likedMediaRequest, object : Callback<ResponseBody> {
        override fun onResponse(
          call: Call<ResponseBody?>,
          response: Response<ResponseBody?>
        ) {
          Log.e("ResponseBody", java.lang.String.valueOf(response.body()))
          if (response.errorBody() != null) {
            val errorBodyString = response.errorBody()!!.string()
            val errorResponse = try { Gson().fromJson(errorBodyString, ErrorResponse::class.java) } catch (e: JsonParseException) { null }
            // Passing true selects the add-favourite error code in the log event.
            logRatingError(response, errorResponse, true, errorBodyString)
          }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
          logRatingError(null, null, true, null)
        }
      })
    }
  }

  /**
   * The added flag picks the fallback error code. Request details (URL, status code, message and
   * error text) are attached only when a response exists. mMediaItem being null leaves the data
   * source null.
   */
  fun logRatingError(
    response: Response<*>?,
    errorResponse: ErrorResponse?,
    added: Boolean,
    errorResponseString: String?
  ) {
    val logglyEvent = LogglyEvent().apply {
      category = "_content.favourite"
      state = Loggly.LogglyLevel.ERROR
      fallbackErrorCode =
        if (added) ErrorCodes.GENERIC_ADD_FAVOURITE else ErrorCodes.GENERIC_ERROR_REMOVE_FAVOURITE
      setLabel("favourite")
      setDataSource(mMediaItem?.let { MediaContent(it) })
      region = "Profile"
    }
    try {
      if (response != null) {
        logglyEvent.details = LogglyEvent.Details2()
          .setTitle((response.raw()).request.url.toString())
          .setCount(response.code())
          .setSubtitle(response.message())
          .setDescription(errorResponseString)
      }
    } catch (e: Exception) {
    }
    Loggly.logIfEnabled(logglyEvent)
  }
}
