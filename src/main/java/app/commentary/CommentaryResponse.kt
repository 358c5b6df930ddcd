/*
 * Top-level Gson model: commentary groups under APIinfo plus an untyped result list.
 */
package app.commentary

import com.google.gson.annotations.SerializedName

data class CommentaryResponse(
    @SerializedName("APIinfo")
    var apiInfo: List<ApiInfo>,

    @SerializedName("result")
    var result: List<Any>
)
