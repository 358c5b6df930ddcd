/*
 * Pairs the loaded pages with fetch status, starting as LOADING with no pages.
 */
package app.epg

data class EpgWrapper<T>(
    var pagedData: List<PagedData<T>> = listOf(),
    var fetchState: FetchState = FetchState.LOADING,
    var isFetching: Boolean = false
) {
    val pagedDataRef get() = pagedData
    val fetchStateRef get() = fetchState
}
