package epgcontract

/**
 * The outcome of a TV guide fetch: the data, or the error that stopped it.
 */
sealed class RepoResult<out T> {
    data class Success<out T>(val data: T) : RepoResult<T>()
    data class Error(val error: Throwable) : RepoResult<Nothing>()
}
