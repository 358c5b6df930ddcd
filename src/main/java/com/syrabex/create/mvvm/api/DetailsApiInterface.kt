/*
 * Declares Retrofit endpoints for content details: one asset by media id (two overloads), a
 * filtered list of items, and the details of a series. The suspend functions return the raw
 * Response. getListItems instead returns a Call, which the caller must execute or enqueue itself.
 */
package com.syrabex.create.mvvm.api

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DetailsApiInterface {

    @GET("content/{mediaId}")
    suspend fun getDetail(
        @Path("mediaId") mediaId: String?,
        @Query("type") type: String?,
        @Query("platform") platform: String?,
        @Query("schema") schema: String?,
        @Query("timestamp") timestamp: Long?,
        @Query("maxParentalRatings") maxParentalRatings: String?
    ): Response<Asset?>

    // Same request as above, sent without the timestamp query parameter

    @GET("content/{mediaId}")
    suspend fun getDetail(
        @Path("mediaId") mediaId: String?,
        @Query("type") type: String?,
        @Query("platform") platform: String?,
        @Query("schema") schema: String?, @Query("maxParentalRatings") maxParentalRatings: String?
    ): Response<Asset?>


    /**
     * With encoded = true, the map's keys and values are sent as given, so they must already be
     * URL-encoded.
     */
    @GET(value = "content/items")
    fun getListItems(@QueryMap(encoded = true) params: Map<String, String?>?, @Query("maxParentalRatings") maxParentalRatings: String?): Call<Filter?>

    @GET("content/getSeriesDetails/{mediaId}")
    suspend fun getSeriesDetail(@Path("mediaId") mediaId: String?, @Query("maxParentalRatings") maxParentalRatings: String?): Response<Asset?>

}
