/*
 * Runs the two profile network calls, listing profiles and selecting one, as suspend functions.
 * Each call gets its interface from MpxApi.getInstance(). The repository holds no state. It
 * returns the raw Retrofit Response, so callers must check success and the body themselves.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.syrabex.create.mvvm.rest.MpxApi

import java.util.HashMap

import retrofit2.Response

class ProfileRepository {

    suspend fun getProfileList(map: HashMap<String, String>, platform: String): Response<ProfileListResponse> {
        return MpxApi.getInstance().getProfileApiInterface().fetchProfileList(map, platform)
    }

    /**
     * Always passes true as the fourth argument to setProfile.
     */
    suspend fun selectProfile(
        token: String,
        userId: String,
        platform: String
    ): Response<SelectProfileResponse> {
        return MpxApi.getInstance().getProfileApiInterface().setProfile(
            token,
            userId,
            platform,
            true
        )
    }

}
