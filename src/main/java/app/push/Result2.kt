/*
 * Bundles an outcome flag, a result value and an optional error.
 */
package app.push

class Result2<R>(
    val isSuccess: Boolean,
    val data: R,
    val throwable: Throwable?
)
