/*
 * Gson model for one highlight entry in a commentary feed, filled by matching each SerializedName
 * key in the JSON; CommentaryMapper reads it to build display data.
 */
package app.commentary

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String defaulting to null, so a key absent from the JSON leaves its
 * field null, and numeric-looking values such as minutes, seconds and IDs arrive as text for
 * callers to parse.
 */
data class CommentInfo(
    @SerializedName("EventID")
    var eventID: String? = null,

    @SerializedName("Comment")
    var comment: String? = null,

    @SerializedName("CommentTime")
    var commentTime: String? = null,

    @SerializedName("CommentMinute")
    var commentMinute: String? = null,

    @SerializedName("CommentSec")
    var commentSec: String? = null,

    @SerializedName("CommentEType")
    var commentEType: String? = null,

    @SerializedName("CommentTimeStamp")
    var commentTimeStamp: String? = null,

    @SerializedName("ShortComment")
    var shortComment: String? = null,

    @SerializedName("EventType")
    var eventType: String? = null,

    @SerializedName("EventTypeId")
    var eventTypeId: String? = null,

    @SerializedName("EventTime")
    var eventTime: String? = null,

    @SerializedName("EventTimeSec")
    var eventTimeSec: String? = null,

    @SerializedName("EventTimeStamp")
    var eventTimeStamp: String? = null,

    @SerializedName("PlayerID")
    var playerID: String? = null,

    @SerializedName("PlayerDisplayName")
    var playerDisplayName: String? = null,

    @SerializedName("TeamID")
    var teamID: String? = null,

    @SerializedName("HomeAway")
    var homeAway: String? = null,

    @SerializedName("Period")
    var period: String? = null,

    @SerializedName("TeamImageURL")
    var teamImageURL: String? = null
)
