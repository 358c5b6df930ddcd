/*
 * A coroutine exception handler element that writes each failure it receives to the Android error
 * log under a fixed tag.
 */
package com.syrabex.create.mvvm.views.views

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ErrorLogHandler3(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, with no stack trace.
        Log.e("PageComponentViewPaging", "Error ${exception.localizedMessage}")
    }
}
