/*
 * Thin suspend wrappers that forward asset detail requests to the details interface of the shared
 * MpxApi instance. They return the raw Retrofit Response, so callers check status and body
 * themselves. Nothing is cached or transformed, and the two getDetails overloads differ only in
 * passing entitlementTime through.
 */
package com.syrabex.create.mvvm.repositories

import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import retrofit2.Response

class DetailsRepository {

    suspend fun getDetails(mediaId: String?, typeId: String?, platform: String?, schema: String?, maxParentalRating: String?): Response<Asset?> {
        return MpxApi.getInstance().detailsApiInterface.getDetail(mediaId, typeId, platform, schema, maxParentalRating)
    }

    suspend fun getSeriesDetail(mediaId: String?, maxParentalRating: String?): Response<Asset?> {
        return MpxApi.getInstance().detailsApiInterface.getSeriesDetail(mediaId, maxParentalRating)
    }
    suspend fun getDetails(mediaId: String?, typeId: String?, platform: String?, schema: String?, entitlementTime: Long, maxParentalRating: String?): Response<Asset?> {
        return MpxApi.getInstance().detailsApiInterface.getDetail(mediaId, typeId, platform, schema, entitlementTime, maxParentalRating)
    }

}
