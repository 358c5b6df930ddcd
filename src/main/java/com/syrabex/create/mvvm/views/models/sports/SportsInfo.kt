/*
 * Top-level response that Gson fills with lists of results and APIinfo entries.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class SportsInfo() {
/**
 * Starts as an empty list until parsing replaces it.
 */
@SerializedName("result")
var result: List<Result> = ArrayList()
@SerializedName("APIinfo")
var apiInfo: List<APIinfo> = ArrayList()

}
