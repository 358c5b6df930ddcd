/*
 * Flattens the nested commentary response into one list of CommentaryData, copying selected
 * CommentInfo fields unchanged, nulls included.
 */
package app.commentary

import com.syrabex.sports.views.commentary.CommentaryData

object CommentaryMapper {
/**
 * An empty apiInfo list returns an empty list; event is filled from commentEType, not eventType.
 */
fun toEventInfoList(response: CommentaryResponse): List<CommentaryData> {
    val eventInfoList = mutableListOf<CommentaryData>()

    // Outer then inner order is kept: two ApiInfo groups holding 3 and 1 highlights yield 4
    // entries in feed order.
    response.apiInfo.forEach { api ->
        api.highlightInfo.forEach { comment ->
            eventInfoList.add(
                CommentaryData(
                    eventId = comment.eventID,
                    time = comment.commentTime,
                    event = comment.commentEType,
                    comment = comment.comment,
                    shortComment = comment.shortComment,
                    minute = comment.commentMinute,
                    second = comment.commentSec,
                    playerDisplayName = comment.playerDisplayName,
                    playerId = comment.playerID,
                    teamId = comment.teamID,
                    homeAway = comment.homeAway,
                    teamImageURL = comment.teamImageURL,
                )
            )
        }
    }

    return eventInfoList
}
}
