package app.match

/**
 * Holds Int counts where TableItem keeps Strings, so filling it from TableItem needs numeric
 * parsing. Form becomes a list.
 */
data class TeamStanding
    (
    //The League Table Position (1, 2. 3)
    val position: Int,
    val logoRes: String,
    //The name of the team
    val teamName: String,
    // Amount of games played
    val pl: Int,
    //Amount of games won
    val w: Int,
    //Amount of games drawn
    val d: Int,
    //Amount of games lost
    val l: Int,
    // GD
    val gd: Int,
    // GF
    val goalFor: Int,
    // GA
    val goalAgainst: Int,
    //Points
    val pts: Int,
    //Form
    val form: List<String>,
    val teamId :String
)
