/*
 * Contract for starting work enqueueing from a Context, with or without delay.
 */
package app.work

import android.content.Context

interface WorkEnqueuer {

  fun beginEnqueueingWork(
    context: Context,
    shouldDelay: Boolean
  )
}
