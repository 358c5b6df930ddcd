/*
 * Gson-mapped data classes model ad configuration. A top-level config holds server, customer,
 * network, consent and IP fields and nests AdParams. Within AdParams, profiles and parameter
 * groups each carry optional Conditions on asset, stream and user type.
 */
package com.syrabex.create.mvvm.views.player.ads.model

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("baseUrl")
    var baseUrl: String?,
    @SerializedName("customerId")
    var customerId: String?,
    @SerializedName("network_id")
    var networkId: String?,
    @SerializedName("adParams")
    var adParams : AdParams?,
    @SerializedName("gdpr")
    var gdpr: Boolean,
    @SerializedName("ipAddress")
    var ipAddress : String,
) {

    /**
     * Groups global parameters, key-value strings, profiles and slots; adProfile is read from the
     * JSON key profile_name.
     */
    data class AdParams(
        @SerializedName("globalParams")
        var globalParams: List<ConfigParams>?,
        @SerializedName("keyValues")
        var keyValues : List<String>?,
        @SerializedName("profile_name")
        var adProfile: List<AdProfile>?,
        @SerializedName("slots")
        var slots: List<ConfigParams>?
    )

    /**
     * Each profile's csid and prof values are read from the JSON keys csid and prof_value,
     * alongside optional conditions.
     */
    data class AdProfile(
        @SerializedName("conditions")
        var conditions: Conditions?,
        @SerializedName("csid")
        var csid : String?,
        @SerializedName("prof_value")
        var prof : String?
    )

    /**
     * Each list holds string values for the property of the same name in AdsDataInterface.
     */
    data class Conditions(
        @SerializedName("assetType")
        var assetType : List<String>?,
        @SerializedName("streamType")
        var streamType : List<String>?,
        @SerializedName("userType")
        var userType : List<String>?
    )

    data class ConfigParams(
        @SerializedName("conditions")
        var conditions : Conditions?,
        @SerializedName("params")
        var params : List<String>?
    )
}
