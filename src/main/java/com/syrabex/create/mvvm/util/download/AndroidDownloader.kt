package com.syrabex.create.mvvm.util.download

import android.content.Context
import com.syrabex.create.utils.Logger
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AndroidDownloader(private val context: Context) {
    /**
     * Saves the file at [url] as "<fileName>.ttml" under the private "subtitles/<mediaId>" directory.
     * Returns the saved path, or an empty string if the download fails.
     */
    suspend fun downloadFile(url: String?, fileName: String?, mediaId: String?): String {
        return withContext(Dispatchers.IO) {
            try {
                val directory = context.getDir("subtitles", Context.MODE_PRIVATE)
                val fileToDelete = File(directory, mediaId)
                // An existing directory is reused as is. A failed mkdir is only logged; the
                // FileOutputStream below then throws FileNotFoundException, an IOException, which
                // ends in the empty-string result.
                if (!fileToDelete.exists()) {
                    if (fileToDelete.mkdir()) {
                        Logger.e("AndroidDownloader", "Path created successfully")
                    } else {
                        Logger.e("AndroidDownloader", "Path create failed")
                    }
                }

                val outputFile = File(fileToDelete, fileName + ".ttml")

                val path = outputFile.path
                val input = FirebasePerfUrlConnection.openStream(URL(url))
                val output = FileOutputStream(path)
                // Copies in 1024-byte chunks. count is the number of bytes actually read, so a
                // final partial chunk of, say, 300 bytes writes only those 300.
                val data = ByteArray(1024)
                var count: Int
                while (input.read(data).also { count = it } != -1) {
                    output.write(data, 0, count)
                }
                input.close()
                output.close()
                path
            } catch (e: IOException) {
                Logger.e(e)
                ""
            }
        }
    }

    fun downloadSubtitle(url: String, fileName: String, mediaId: String, downloader: Downloader) {
        // Each call builds a fresh scope that is not stored, so the job is tied to no lifecycle
        // and cannot be cancelled from here.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            val path = downloadFile(url, fileName, mediaId)
            downloader.downloadPath("file://$path")
        }
    }
}
