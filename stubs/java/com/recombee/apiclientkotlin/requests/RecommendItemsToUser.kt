// Stand-in for the Recombee Kotlin client (com.recombee:apiclientkotlin), which the registry does not serve:
// items to recommend to a user.
package com.recombee.apiclientkotlin.requests

import com.recombee.apiclientkotlin.bindings.RecommendationResponse
import java.lang.reflect.Type

class RecommendItemsToUser(
    val userId: String,
    val count: Long,
    val scenario: String? = null,
    val cascadeCreate: Boolean? = null,
    val filter: String? = null
) : Request<RecommendationResponse>() {
    override val pathSegments: List<String> get() = listOf("recomms", "users", userId, "items", "")
    override val bodyParameters: Map<String, Any>
        get() = parametersOf("count" to count, "scenario" to scenario, "cascadeCreate" to cascadeCreate, "filter" to filter)
    override val responseType: Type get() = RecommendationResponse::class.java
}
