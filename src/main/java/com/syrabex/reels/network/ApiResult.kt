/*
 * Either a successful response or an ErrorResponse failure, covariant in R.
 */
package com.syrabex.reels.network

sealed class ApiResult<out R> {
    data class Success<out R>(val response: R) : ApiResult<R>()
    data class Failure<out R>(val error: ErrorResponse) : ApiResult<R>()
}
