package app.lineup.model

//Position group key options
enum class Position {
    Goalkeeper,
    Defenders,
    Midfielders,
    /**
     * parsePosition never returns this value or the two below.
     */
    MidfielderAttack,
    DefensiveMidfielders,
    WideMidfielders,
    Forwards
}
