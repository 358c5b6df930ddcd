package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

/**
 * Data type holding a label with its home and away values.
 */
data class PlayerType(
        @SerializedName("away")
        val away: String,
        @SerializedName("home")
        val home: String,
        @SerializedName("label")
        val label: String
)
