/*
 * Gson model of one commentary event, with nullable mutable fields and three getters that choose a
 * display value by fallback.
 */
package com.syrabex.sports.views.commentary

import com.google.gson.annotations.SerializedName

/**
 * The JSON key teamID maps to property teamId; every field defaults to null.
 */
data class CommentaryData (
    @SerializedName("eventId") var eventId: String? = null,
    @SerializedName("time") var time: String? = null,
    @SerializedName("event") var event: String? = null,
    @SerializedName("comment") var comment: String? = null,
    @SerializedName("shortComment") var shortComment: String? = null,
    @SerializedName("minute") var minute: String? = null,
    @SerializedName("second") var second: String? = null,
    @SerializedName("playerDisplayName") var playerDisplayName: String? = null,
    @SerializedName("playerId") var playerId: String? = null,
    @SerializedName("teamID") var teamId: String? = null,
    @SerializedName("homeAway") var homeAway: String? = null,
    @SerializedName("teamImageURL") var teamImageURL: String? = null
) {

    /**
     * Blank counts as missing: time "" with minute "45" yields "45".
     */
    fun getDisplayTime(): String? = when{
        !time.isNullOrBlank() -> time
        !minute.isNullOrBlank() -> minute
        else -> null
    }

    fun getEventOrShortComment(): String? = when {
        !event.isNullOrBlank() -> event
        !shortComment.isNullOrBlank() -> shortComment
        else -> null
    }

    /**
     * Unlike getEventOrShortComment, shortComment wins here over comment; if both are blank or
     * null the result is null.
     */
    fun getCommentDisplay(): String? = when {
        !shortComment.isNullOrBlank() -> shortComment
        !comment.isNullOrBlank() -> comment
        else -> null
    }

}
