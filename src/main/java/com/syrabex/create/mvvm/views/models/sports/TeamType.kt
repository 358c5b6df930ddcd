/*
 * Holds the home and away values that Gson reads from "Home" and "Away".
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class TeamType(
@SerializedName("Home")
var home: String,
@SerializedName("Away")
var drawn: String
)
