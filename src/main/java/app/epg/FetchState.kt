/*
 * Lists the three load outcomes; EpgWrapper starts in LOADING.
 */
package app.epg

enum class FetchState { LOADING, SUCCESS, ERROR }
