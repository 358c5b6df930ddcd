/*
 * Uploads one video file to Firebase Storage, then registers it through MpxApi. onStartCommand
 * copies the file URI and CreateVideoData from intent extras into companion fields and starts
 * uploadFile. Progress listeners update uploadProgress and broadcast NotifierEvent values. Once
 * the download URL resolves, the local file is deleted and its key is passed to createVideoAsset,
 * whose reply picks STOP or DESTROY. onDestroy clears the shared state.
 */
package com.syrabex.create.mvvm.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.net.toFile
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.syrabex.create.custom.NotifierEvent
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.rest.models.CreateVideoData
import com.syrabex.create.rest.models.CreateVideoResponse
import com.quanenia.dcn.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.storageMetadata
import com.google.firebase.storage.ktx.storage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoUploadService : Service() {

    companion object {
        private const val CHANNEL_ID = "UploadChannel"
        private const val NOTIFICATION_ID = 1
        const val EXTRA_FILE_URI = "file_uri"
        const val EXTRA_DATA = "create_video"

        /**
         * Static, so code outside the service can read the current upload; only one upload's
         * values are held, and each start command overwrites them.
         */
        var createVideo: CreateVideoData? = null
        var fileUri: Uri? = null
        var uploadProgress = 0.0
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
                CHANNEL_ID,
                "File Upload Service",
                NotificationManager.IMPORTANCE_LOW
        )
        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(channel)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // API 33 added the typed getParcelableExtra; older releases use the untyped form.
        fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(EXTRA_FILE_URI, Uri::class.java)
        } else {
            intent?.getParcelableExtra(EXTRA_FILE_URI)
        }
        createVideo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(EXTRA_DATA, CreateVideoData::class.java)
            } else {
                intent?.getParcelableExtra(EXTRA_DATA)
            }
        fileUri?.let { uploadFile(it) }
        // If the process is killed, the system does not restart the service to redo the upload.
        return START_NOT_STICKY
    }

    private fun uploadFile(fileUri: Uri) {
        val storage = Firebase.storage("gs://video-uploads.example")
        val storageRef =
                storage.reference.child("Videos/${fileUri.lastPathSegment}")
        // The object name is the URI's last path segment under Videos/, so two files with the same
        // name map to the same object.
        val uploadTask = storageRef.putFile(fileUri, storageMetadata { contentType = "video/mp4" })
        sendProgressUpdate(NotifierEvent.CREATE)
        uploadTask.addOnProgressListener { taskSnapshot ->
            uploadProgress = taskSnapshot.bytesTransferred * 100.0 / taskSnapshot.totalByteCount
            createVideo?.originalFileSize = taskSnapshot.totalByteCount.toString()
            updateNotification(uploadProgress.toInt())
            sendProgressUpdate(NotifierEvent.UPDATE)
        }.addOnFailureListener {
            sendProgressUpdate(NotifierEvent.STOP)
            stopSelf()
        }.continueWithTask { task ->
            if (!task.isSuccessful) {
                // Rethrowing makes the chained task fail, so the complete listener skips asset
                // creation; otherwise the download URL is fetched next.
                task.exception?.let {
                    throw it
                }
            }
            storageRef.downloadUrl
        }.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.e("UploadServiceCreate", "downloadPath  " + task.result.lastPathSegment)
                // toFile accepts only file-scheme URIs; the local copy is deleted before the asset
                // call, whatever that call returns.
                Log.e("UploadServiceCreate", "VideoDeleted  " + fileUri.toFile().delete())
                // Uses the download URL's last segment as the key; a null segment becomes the text
                // "null".
                createVideo?.fileKey = task.result.lastPathSegment.toString()
                MpxApi.getInstance().createVideoAsset(createVideo, object : Callback<CreateVideoResponse> {
                    override fun onFailure(call: Call<CreateVideoResponse>, t: Throwable) {
                        t.printStackTrace()
                        sendProgressUpdate(NotifierEvent.DESTROY)
                    }

                    override fun onResponse(call: Call<CreateVideoResponse>, response: Response<CreateVideoResponse>) {
                        Log.e("UploadServiceCreate", "AssetID  " + response.body()?.assetId)
                        // Case-insensitive match; a missing body or status compares unequal and
                        // leads to DESTROY.
                        if (response.body()?.status.equals("success", true)) {
                            sendProgressUpdate(NotifierEvent.STOP)
                        } else {
                            sendProgressUpdate(NotifierEvent.DESTROY)
                        }
                    }
                })
            }
            // Runs on success and failure alike, without waiting for createVideoAsset, whose
            // callback may arrive after the service stops.
            stopSelf()
        }
    }

    /**
     * Broadcasts only inside this app on action com.syrabex.notifier, with the event under the
     * Process extra.
     */
    fun sendProgressUpdate(data: NotifierEvent) {
        val intent = Intent("com.syrabex.notifier")
        intent.putExtra("Process", data)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    // Builds the progress notification; it is not posted anywhere.
    private fun updateNotification(progress: Int) {
        Notification.Builder(this, CHANNEL_ID)
                .setContentTitle("Uploading File")
                .setContentText("Upload progress: $progress%")
                .setSmallIcon(R.drawable.syrabex)
                .setOngoing(true)
                .build()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("UploadService", "Upload Destroyed")
        // Resets the shared companion state so readers see no upload after the service ends.
        uploadProgress = 0.0
        createVideo = null
        fileUri = null
    }
}
