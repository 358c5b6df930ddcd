// Stand-in for the Recombee Kotlin client (com.recombee:apiclientkotlin), which the registry does not serve:
// several requests sent in one call; the answer lists one result per request.
package com.recombee.apiclientkotlin.requests

import java.lang.reflect.Type

class Batch(val requests: List<Request<*>>) : Request<List<Any>>() {
    override val pathSegments: List<String> get() = listOf("batch", "")
    override val bodyParameters: Map<String, Any>
        get() = mapOf("requests" to requests.map { request ->
            mapOf(
                "method" to "POST",
                "path" to "/" + request.pathSegments.joinToString("/"),
                "params" to request.bodyParameters
            )
        })
    override val responseType: Type get() = List::class.java
}
