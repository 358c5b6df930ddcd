/*
 * Holds a parsed sports API response, with Gson filling each property from the JSON key in its
 * @SerializedName; lists start empty, so an absent key leaves an empty list.
 */
package com.syrabex.create.mvvm.views.models.sports

import app.match.FixtureInfo
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class APIinfo {

    @SerializedName("FixtureInfo")
    var fixtureInfo: List<FixtureInfo> = ArrayList()

    @SerializedName("competitions")
    var competitions: List<Competitions> = ArrayList()

    @SerializedName("TeamInfo")
    var teamInfo: List<TeamInfo> = ArrayList()

    /**
     * Spaced keys like this one can only be matched through the annotation.
     */
    @SerializedName("Previous Meetings")
    var previousMeetings: List<PreviousMeetings> = ArrayList()

    /**
     * Stays null when the response omits this key.
     */
    @SerializedName("Head to Head")
    var headtoHead: HeadtoHead? = null

    @SerializedName("LineUpsInfo")
    var lineUpsInfo: List<LineUps> = ArrayList()

    @SerializedName("Season Comparison")
    var seasonComparison: List<PlayerType> = ArrayList()

    @SerializedName("Attack")
    var attack: List<PlayerType> = ArrayList()
    @SerializedName("Defence")
    var defence: List<PlayerType> = ArrayList()
    @SerializedName("Discipline")
    var discipline: List<PlayerType> = ArrayList()
    @SerializedName("Distribution")
    var distribution: List<PlayerType> = ArrayList()
}
