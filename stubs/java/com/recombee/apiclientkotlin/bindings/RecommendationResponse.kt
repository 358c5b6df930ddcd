// Stand-in for the Recombee Kotlin client (com.recombee:apiclientkotlin), which the registry does not serve:
// the answer to a recommendation request.
package com.recombee.apiclientkotlin.bindings

data class RecommendationResponse(
    val recommId: String = "",
    val recomms: List<Recommendation> = emptyList()
)
