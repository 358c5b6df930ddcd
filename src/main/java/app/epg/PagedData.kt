/*
 * Holds one page's nullable data plus loaded and total counts, zero by default.
 */
package app.epg

data class PagedData<T>(
    var data: T? = null,

    var loadedDataSize: Int = 0,
    var totalResult: Int = 0,
    var hasPagination: Boolean = false
) {
    val dataRef get() = data
    val hasPaginationRef get() = hasPagination
}
