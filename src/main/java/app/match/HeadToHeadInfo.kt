package app.match

import com.google.gson.annotations.SerializedName

// Head-to-head information
data class APIInfoH2H(
    val TeamInfo: List<TeamInfo>,
    @SerializedName("Head to Head")
    val headToHead: HeadToHeadStats,
    @SerializedName("Previous Meetings")
    val PreviousMeetings: List<PreviousMeeting>,
    val MatchInfo: MatchInfo
)
