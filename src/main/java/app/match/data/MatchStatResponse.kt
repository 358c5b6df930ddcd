/*
 * Gson shape of the stats response, holding a list of API info records.
 */
package app.match.data

import com.google.gson.annotations.SerializedName

data class MatchStatResponse(
    @SerializedName("result")
    val result: List<Any?>,
    @SerializedName("APIinfo")
    val apiInfo: List<ApiInfoStats>
)
