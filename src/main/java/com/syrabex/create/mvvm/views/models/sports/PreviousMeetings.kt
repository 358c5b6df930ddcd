/*
 * Describes one earlier match between two teams, with venue, kickoff time, and each side's ID,
 * image URL, display name, score and SYMID. Gson fills each property from the JSON key named in
 * its @SerializedName annotation.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

/**
 * Every score and ID is kept as a String, so callers must parse it before doing any arithmetic or
 * comparison.
 */
class PreviousMeetings(

@SerializedName("MatchID")
var matchID: String,

@SerializedName("MatchDateTime")
var matchDateTime: String,

@SerializedName("MatchVenue")
var matchVenue: String,

@SerializedName("HomeTeamID")
var homeTeamID: String,

@SerializedName("HomeTeamImageUrl")
var homeTeamImageUrl: String,

@SerializedName("HomeTeamDisplayName")
var homeTeamDisplayName: String,

@SerializedName("HomeTeamScore")
var homeTeamScore: String,

@SerializedName("HomeSYMID")
var homeSYMID: String,

@SerializedName("AwayTeamID")
var awayTeamID: String,

@SerializedName("AwayTeamImageUrl")
var awayTeamImageUrl: String,

@SerializedName("AwayTeamDisplayName")
var awayTeamDisplayName: String,

@SerializedName("AwayTeamScore")
var awayTeamScore: String,

@SerializedName("AwaySYMID")
var awaySYMID: String,
@SerializedName("HomeTeamGoal")
var homeTeamGoal: List<HomeTeamGoal> = ArrayList()

)
