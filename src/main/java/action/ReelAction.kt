package action

/**
 * The buttons of a reel's overlay, as reported to the reels view.
 */
enum class ReelAction {
    CREATE,
    PROFILE,
    LIKE,
    COMMENT,
    SHARE,
    MORE_INFO
}
