/*
 * Holds a tab configuration with an optional id and its items. By default the list holds one item
 * whose fields are all null.
 */
package app.epg

data class TabConfig(
    var id: String? =null,
    var tabItems: List<TabItem> =listOf(TabItem())
) {
    val items get() = tabItems

    data class TabItem(
        var id: String? = null,
        var title: String? = null,
        var button: EpgTheme.ButtonStyle?= null
    ) {
        val itemId get() = id
        val titleText get() = title
        val buttonOrNull get() = button
    }
}
