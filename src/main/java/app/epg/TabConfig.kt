package app.epg

/**
 * Defaults to one TabItem whose fields are all null, not empty.
 */
data class TabConfig(
    var id: String? =null,
    var tabItems: List<TabItem> =listOf(TabItem())
) {
    data class TabItem(
        var id: String? = null,
        var title: String? = null,
        var button: EpgTheme.ButtonStyle2?= null
    )
}
