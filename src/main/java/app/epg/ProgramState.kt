/*
 * Maps each program state to an integer code, with PLACE_HOLDER using zero.
 */
package app.epg

enum class ProgramState(val value: Int) {
    LIVE(1),
    CATCH_UP(2),
    UPCOMING(3),
    PLACE_HOLDER(0)
}
