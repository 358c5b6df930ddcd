/*
 * Holds one fixture as Gson reads it from JSON, with each property bound to its key through
 * @SerializedName. Every field is a String, scores included, so callers must parse values before
 * comparing them as numbers. The only derived value, isLiveMatch, turns the isLive flag into a
 * Boolean.
 */
package app.match

import com.google.gson.annotations.SerializedName

/**
 * Key matching is exact and case-sensitive, so "HasLiveYN" and "hasLiveYN1" fill two separate
 * properties. The data-class equals and copy cover all 28 constructor fields but not isLiveMatch.
 */
data class FixtureInfo(
    @SerializedName("AwayScore")
    var awayScore: String,

    @SerializedName("AwayScoreET")
    var awayScoreET: String,

    @SerializedName("AwayScorePK")
    var awayScorePK: String,

    @SerializedName("AwayTeamID")
    var awayTeamID: String,

    @SerializedName("AwayTeamImageURL")
    var awayTeamImageURL: String,

    @SerializedName("AwayTeamName")
    var awayTeamName: String,

    @SerializedName("ChannelDisplayName")
    var channelDisplayName: String,

    @SerializedName("ChannelID")
    var channelID: String,

    @SerializedName("CompetitionID")
    var competitionID: String,

    @SerializedName("CompetitionName")
    var competitionName: String,

    @SerializedName("DST")
    var dst: String,

    @SerializedName("GroupName")
    var groupName: String,

    @SerializedName("HasLiveYN")
    var hasLiveYN: String,

    @SerializedName("HasOnDemandYN")
    var hasOnDemandYN: String,

    @SerializedName("HomeScore")
    var homeScore: String,

    @SerializedName("HomeScoreET")
    var homeScoreET: String,

    @SerializedName("HomeScorePK")
    var homeScorePK: String,

    @SerializedName("HomeTeamID")
    var homeTeamID: String,

    @SerializedName("HomeTeamImageURL")
    var homeTeamImageURL: String,

    @SerializedName("HomeTeamName")
    var homeTeamName: String,

    @SerializedName("IsLive")
    var isLive: String,

    @SerializedName("MatchDateTime")
    var matchDateTime: String,

    @SerializedName("MatchID")
    var matchID: String,

    @SerializedName("MatchStatus")
    var matchStatus: String,

    @SerializedName("MatchVenue")
    var matchVenue: String,

    @SerializedName("Period")
    var period: String,

    @SerializedName("SeasonID")
    var seasonID: String,
    @SerializedName("hasLiveYN1")
    var hasLiveYN1: String

) {
    // Only the exact string "Y" counts as live, so "y", "Yes" or an empty value give false. The
    // getter runs on each read, so later changes to isLive show up.
    val isLiveMatch: Boolean
        get() = isLive == "Y"
}
