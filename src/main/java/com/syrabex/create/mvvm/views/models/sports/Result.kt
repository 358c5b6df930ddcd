/*
 * Holds a status message and status code, both read by Gson.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class Result {
@SerializedName("message")
var message: String = ""
/**
 * Kept as a String, so comparisons are textual.
 */
@SerializedName("statuscode")
var statuscode: String = ""
}
