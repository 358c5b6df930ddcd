package app.match

import com.google.gson.annotations.SerializedName

// League table
data class ApiInfo(
    @SerializedName("Table")
    val table: List<LeagueTableItem>
)
