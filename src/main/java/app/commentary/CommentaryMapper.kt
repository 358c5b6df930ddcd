package app.commentary

import com.syrabex.sports.views.commentary.CommentaryData

/**
 * Flattens every highlight in response order. For example, two ApiInfo entries holding 3 and 2
 * comments give 5 items. eventTime is filled from commentTime.
 */
fun CommentaryResponse.toEventInfoList(): List<CommentaryData> {
    val eventInfoList = mutableListOf<CommentaryData>()

    // A null list here throws NullPointerException; empty lists yield an empty result.
    apiInfo.forEach { api ->
        api.highlightInfo.forEach { comment ->
            eventInfoList.add(
                CommentaryData(
                    eventID = comment.eventID,
                    eventTime = comment.commentTime,
                    commentEType = comment.commentEType,
                    comment = comment.comment,
                    shortComment = comment.shortComment,
                    commentMinute = comment.commentMinute,
                    commentSec = comment.commentSec,
                    playerDisplayName = comment.playerDisplayName,
                    playerID = comment.playerID,
                    teamID = comment.teamID,
                    homeAway = comment.homeAway,
                    teamImageURL = comment.teamImageURL,
                )
            )
        }
    }

    return eventInfoList
}
