/*
 * Holds one mutable error text; toString prints only that field.
 */
package com.syrabex.reels.network

data class ErrorResponse(
    var errorName: String
) {
    override fun toString(): String = "ErrorResponse(errorName=$errorName)"
}
