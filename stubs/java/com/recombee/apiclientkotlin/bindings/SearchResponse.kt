// Stand-in for the Recombee Kotlin client (com.recombee:apiclientkotlin), which the registry does not serve:
// the answer to a search request.
package com.recombee.apiclientkotlin.bindings

data class SearchResponse(
    val recommId: String = "",
    val recomms: List<Recommendation> = emptyList()
)
