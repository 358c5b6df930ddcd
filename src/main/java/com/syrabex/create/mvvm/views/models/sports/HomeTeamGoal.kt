/*
 * Holds one goal record that Gson fills from the JSON keys in the annotations, with even the
 * minute kept as a String.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class HomeTeamGoal(
    @SerializedName("PlayerID")
     var playerID: String,
    @SerializedName("PlayerDisplayName")
     var playerDisplayName: String,
     @SerializedName("EventMinute")
     var eventMinute: String
)
