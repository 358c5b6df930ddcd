package app.match

import com.google.gson.annotations.SerializedName

// League table
data class LeagueTable(
    @SerializedName("Table")
    val table: List<TableItem>
)
