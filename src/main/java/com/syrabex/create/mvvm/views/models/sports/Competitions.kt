/*
 * Gson model of one competition: title, competition code, opId and a list of Season entries.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Competitions(

    @SerializedName("title") var title: String,
    @SerializedName("competitionCode") var competitionCode: String,
    @SerializedName("opId") var opId: String,
    @SerializedName("season") var season: ArrayList<Season>
)
