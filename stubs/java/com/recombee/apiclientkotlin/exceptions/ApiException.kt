// Stand-in for the Recombee Kotlin client (com.recombee:apiclientkotlin), which the registry does not serve:
// a failed request (network error, time-out, or an error answer from the API).
package com.recombee.apiclientkotlin.exceptions

open class ApiException(message: String, cause: Throwable? = null) : Exception(message, cause)
