// Stand-in for the Recombee Kotlin client (com.recombee:apiclientkotlin), which the registry does not serve:
// the data centre region, which picks the API host.
package com.recombee.apiclientkotlin.util

enum class Region(internal val host: String) {
    EuWest("client-rapi-eu-west.recombee.com"),
    ApSe("client-rapi-ap-se.recombee.com"),
    CaEast("client-rapi-ca-east.recombee.com"),
    UsWest("client-rapi-us-west.recombee.com")
}
