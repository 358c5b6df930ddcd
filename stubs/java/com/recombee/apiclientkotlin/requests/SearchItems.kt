// Stand-in for the Recombee Kotlin client (com.recombee:apiclientkotlin), which the registry does not serve:
// items that match a search query, personalised for a user.
package com.recombee.apiclientkotlin.requests

import com.recombee.apiclientkotlin.bindings.SearchResponse
import java.lang.reflect.Type

class SearchItems(
    val userId: String,
    val searchQuery: String,
    val count: Long,
    val scenario: String? = null,
    val cascadeCreate: Boolean? = null,
    val filter: String? = null
) : Request<SearchResponse>() {
    override val pathSegments: List<String> get() = listOf("search", "users", userId, "items", "")
    override val bodyParameters: Map<String, Any>
        get() = parametersOf(
            "searchQuery" to searchQuery, "count" to count, "scenario" to scenario,
            "cascadeCreate" to cascadeCreate, "filter" to filter
        )
    override val responseType: Type get() = SearchResponse::class.java
}
