/*
 * Open base holding an error or an untyped response, both null until set; Error carries message
 * texts and an optional body.
 */
package com.syrabex.create.rest.models2

open class BaseResponse {
    var error: Error? = null
    var response: Any? = null

    data class Error(
        var message: String,
        var errorMessageWithUrl: String,
        var erroBody: String?
    ) {
        override fun toString(): String {
            return "Error(message=$message, errorMessageWithUrl=$errorMessageWithUrl, erroBody=$erroBody)"
        }
    }
}
