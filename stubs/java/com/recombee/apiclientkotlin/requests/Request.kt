// Stand-in for the Recombee Kotlin client (com.recombee:apiclientkotlin), which the registry does not serve:
// a request to the API: its path under the database, its JSON body and the type of its answer.
// timeout is in milliseconds.
package com.recombee.apiclientkotlin.requests

import java.lang.reflect.Type

abstract class Request<T> internal constructor() {
    var timeout: Long = 3000L

    internal abstract val pathSegments: List<String>
    internal abstract val bodyParameters: Map<String, Any>
    internal abstract val responseType: Type
}

internal fun parametersOf(vararg pairs: Pair<String, Any?>): Map<String, Any> {
    val map = LinkedHashMap<String, Any>()
    for ((key, value) in pairs) {
        if (value != null) map[key] = value
    }
    return map
}
