/*
 * Holds Home and Away values as two non-null strings.
 */
package app.match

data class Wins(
    val Home :String,
    val Away :String
)
