/*
 * Callback through which AndroidDownloader reports the downloaded subtitle's local URI.
 */
package com.syrabex.create.mvvm.util.download

interface Downloader {
    fun downloadPath(path: String?)
}
