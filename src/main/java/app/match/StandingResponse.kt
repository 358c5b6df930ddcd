/*
 * Gson-mapped standings response whose APIinfo key fills apiInfo with league tables.
 */
package app.match

import com.google.gson.annotations.SerializedName

data class StandingResponse (

   val result: List<Any>,
   @SerializedName("APIinfo"   ) val apiInfo : List<LeagueTable>

)
