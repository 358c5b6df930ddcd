/*
 * Retrofit endpoints for listing profiles and reading one by user id; both suspend and return the
 * raw Response, so callers check its status.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

interface ProfileApiInterface {

    @GET("profiles")
    suspend fun fetchProfileList(
        @HeaderMap header: Map<@JvmSuppressWildcards String, String>,
        @Query("platform") platform: String
    ): Response<ProfileListResponse>

    /**
     * A GET keyed by user id, sending auth in one Authorization header instead of a header map.
     */
    @GET("profiles/{userId}")
    suspend fun setProfile(
        @Header("Authorization") auth: String,
        @Path("userId") userId: String,
        @Query("platform") platform: String,
        @Query("returnProfilePin") returnProfilePin: Boolean
    ): Response<SelectProfileResponse>
}
