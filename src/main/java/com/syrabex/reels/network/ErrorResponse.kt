package com.syrabex.reels.network

data class ErrorResponse2(
    var errorName: String
) {
    /**
     * Prints under the name ErrorResponse, not ErrorResponse2.
     */
    override fun toString(): String = "ErrorResponse(errorName=$errorName)"
}
