/*
 * Gson reads the JSON keys given in SerializedName; every parameter has a default, so a missing
 * image key leaves an empty Image, while an explicit null stays null.
 */
package com.syrabex.create.mvvm.rest.models.contentful

import com.google.gson.annotations.SerializedName

data class Details(
    @SerializedName("image")
    var image: Image? = Image(),
) {
    data class Image(
        @SerializedName("width")
        var width: Int? = null,
        @SerializedName("height")
        var height: Int? = null,
    )
}
