package defaults

/**
 * Values the commentary list uses before real data arrives.
 */
object CommentaryDefaults {

    private const val PLACEHOLDER_ID = "placeholder"

    /**
     * The event id of a placeholder entry; the list draws such entries as skeleton cards.
     */
    fun placeholder(): String = PLACEHOLDER_ID
}
