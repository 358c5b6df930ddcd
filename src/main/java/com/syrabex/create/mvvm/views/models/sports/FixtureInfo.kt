/*
 * Holds one match fixture read from JSON through Gson, with teams, scores, channel, competition
 * and status. Every field, including scores and yes/no flags, is kept as text, so callers compare
 * strings instead of numbers or booleans.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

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
    // Turns the text flag isLive into a Boolean for callers.
    fun isLiveY(): Boolean {
        // Only an exact, case-sensitive "Y" counts as live, so "y", "Yes" or an empty string all
        // give false.
        return isLive == "Y"
    }

}
