/*
 * Gson model describing one API call by its method, URL and time taken.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiMapping {
    @SerializedName("method")
    @Expose
    var method: String? = null

    @SerializedName("timeTaken")
    @Expose
    var timeTaken: Int? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

}
