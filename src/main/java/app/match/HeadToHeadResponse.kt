/*
 * Wraps the JSON array under the "APIinfo" key as a list.
 */
package app.match

import com.google.gson.annotations.SerializedName

data class HeadToHeadResponse(
    @SerializedName("APIinfo")
    val APIinfo: List<APIInfoH2H>
)
