package com.syrabex.create.utils

import android.util.Log

/**
 * A class that prints error logs with a given or default tag.
 */
object Logger {

    /**
     * This is a list of prefixes that we want to ignore when we walk up the
     * stack trace. These are libraries that should only ever call this class to
     * log messages, and as we are debugging, we don't need to see these (or
     * they wouldn't be calling this logger in the first place).
     */
    private val IGNORE_PREFIX = listOf(
        "dalvik.",
        "okhttp3.",
        "android.",
        "com.syrabex.create.views.-\$\$Lambda",
        "retrofit2.",
        "com.syrabex.create.utils.Logger",
        "java.lang.Thread",
        "io.reactivex",
        "androidx.",
        "com.android"
    )

    private const val DEFAULT_TAG = "Create"

    @JvmStatic
    fun e(ex: Exception) {
    }

    /**
     * Walks the stack trace and determines what to use as the default tag.
     */
    private fun getCallingClassName(): String {
        // The first frames belong to Thread and Logger itself. Their prefixes are ignored, so the
        // first frame outside the list gives the tag.
        val frames = Thread.currentThread().stackTrace
        for (frame in frames) {
            val clazz = frame.className
            if (!ignoreClass(clazz)) {
                // For example, "a.b.Foo" gives "Foo", and an inner class keeps its "$" part, as in
                // "Foo$Bar". split never returns an empty list, so a name without dots is returned
                // unchanged.
                val parts = clazz.split(".")
                return if (parts.isNotEmpty()) {
                    parts.last()
                } else {
                    clazz
                }
            }
        }
        // This is reached only when every frame matches an ignored prefix.
        return DEFAULT_TAG
    }

    /**
     * Quick check to see if we should ignore this class name.
     */
    private fun ignoreClass(className: String?) = IGNORE_PREFIX.any { className?.startsWith(it) == true }

    /**
     * Suffix appended to each message; currently always empty.
     */
    private fun lineOut(showStack: Boolean): String {
        return ""
    }

    /**
     * This just prints the message with a [DEFAULT_TAG] tag. Does not include
     * stack trace.
     */
    @JvmStatic
    fun e(message: String) {
        // The tag is always DEFAULT_TAG here and is not taken from the calling class.
        e(DEFAULT_TAG, message)
    }

    /**
     * This prints the message with a custom tag. Does not print
     * the full stack trace.
     */
    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, "$message${lineOut(false)}")
    }

    /**
     * This prints the message with a custom tag.
     */
    @JvmStatic
    fun e(tag: String, message: String, showStack: Boolean) {
        Log.e(tag, "$message${lineOut(showStack)}")
    }

    /**
     * This prints the message with a [DEFAULT_TAG] tag.
     */
    @JvmStatic
    fun e(message: String, showStack: Boolean) {
        e(DEFAULT_TAG, message, showStack)
    }
}
