package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the data layer runs its work on: background (and I/O) work for
 * requests and the database, main for updating views, and the default dispatcher for computation
 * such as analytics.
 */
object AppDispatchers {
    @JvmStatic
    val background: CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    val main: CoroutineDispatcher
        get() = Dispatchers.Main

    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
