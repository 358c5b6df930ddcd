package constants

/**
 * The programme tabs of the TV guide details, by the tab id the tab configuration gives.
 */
enum class TabType(val type: String) {
    UPCOMING("up_coming"),
    CATCHUP("catch_up")
}
