// Stand-in for the Recombee Kotlin client (com.recombee:apiclientkotlin), which the registry does not serve:
// one recommended item with its returned properties.
package com.recombee.apiclientkotlin.bindings

data class Recommendation(
    val id: String = "",
    val values: Map<String, Any> = emptyMap()
)
