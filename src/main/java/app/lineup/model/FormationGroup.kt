/*
 * Gson-mapped set of formation slot numbers sharing one position type.
 */
package app.lineup.model

import com.google.gson.annotations.SerializedName

data class FormationGroup(
    @SerializedName("positions") val positions: List<Int>,
    @SerializedName("type") val type: Position
)
