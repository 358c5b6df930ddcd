/*
 * Gson model wrapping one group of highlight commentary entries.
 */
package app.commentary

import com.google.gson.annotations.SerializedName

data class ApiInfo(
    @SerializedName("HighlightInfo")
    var highlightInfo: List<CommentInfo>
)
