/*
 * Reports playback and share events for reels to analytics. Each playback handler wraps the
 * MediaItem in a MediaContent, then sends an AnalyticHelper event under _content.playback whose
 * action names the moment: start, buffer, stop, pause or resume. Start and buffer also log an info
 * event to Loggly first. Values are sent as text: duration and progress are converted from
 * milliseconds to whole seconds, and the start time is the current epoch milliseconds. A null
 * media item ends every handler without an analytics event, and only the ready handler logs that
 * as an error. The share handler reads the MediaItem directly and reports under _content.share.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.views.models.view.MediaItem
import app.media.MediaContent
import app.analytics.ReelData
import java.util.Locale
import java.util.concurrent.TimeUnit

class ReelsAnalyticsUtil {
    companion object {
        /**
         * Analytics when the reel is ready to play
         */
        fun onPlaybackReady(mediaObject: MediaItem?, reelData: ReelData) {

            //create mediaContent Obj
            val mediaContent = mediaObject?.let { MediaContent(it) }


            // A null item cannot be reported. Instead, an error event with fallback code
            // PLAYBACK_GENERIC and an explanatory message goes to Loggly, and no analytics event
            // is sent.
            if (mediaContent == null) {
                Loggly.logIfEnabled(
                    LogglyEvent().apply {
                        setState(Loggly.LogglyLevel.ERROR)
                        setDataSource(mediaContent)
                        setFallbackErrorCode(ErrorCodes.PLAYBACK_GENERIC)
                        setQuality("Cannot start playback with null MediaObj")
                        setNetwork("stop")
                        setRegion("Player")
                        setErrorMessage("Cannot start playback with null MediaObj")
                    }
                )

                return
            }

            // Category _content.playback with network start marks the start in Loggly before the
            // analytics call.
            Loggly.logIfEnabled(
                LogglyEvent().apply {
                    setCategory("_content.playback")
                    setState(Loggly.LogglyLevel.INFO)
                    setDataSource(mediaContent)
                    setNetwork("start")
                    setRegion("Player")
                }
            )

            // mediaId is used as the asset id. setAssetId is called twice below with this same
            // value, so the second call changes nothing.
            val mediaId = mediaContent.mediaId

            // contentGuid fills both content id and item id, with an empty string when absent, and
            // the stream id is empty when the reel has no stream. The title prefers originalTitle
            // over the display or series title. A duration of 90500 ms is sent as 90, since
            // toSeconds truncates.
            AnalyticHelper.logEvent(
                Attributes()
                    .setContentId(mediaContent.contentGuid ?: "")
                    .setItemId(mediaContent.contentGuid ?: "")
                    .setAssetId(mediaId)
                    .setContentOfferId(mediaContent.contentOfferId ?: "")
                    .setContentStreamId(reelData.stream?.pid ?: "")
                    .setContentTitle(mediaContent.originalTitle ?: mediaContent.displayTitleOrSeriesTitle)
                    .setContentClassification(mediaContent.contentRating)
                    .setContentGenre(mediaContent.genres)
                    .setEntryPoint(mediaContent.entryPoint)
                    .setRecommendedId(mediaContent.recommendId)
                    .setAssetId(mediaContent.mediaId)
                    .setContentType(mediaContent.typeName)
                    .setContentDuration(TimeUnit.MILLISECONDS.toSeconds(mediaContent.duration).toString())
                    .setStartTime(System.currentTimeMillis().toString())
                    .setProgress(
                        TimeUnit.MILLISECONDS.toSeconds(mediaContent.progress).toString()
                    )
                    .setPlaybackMode("portrait")
                    .setDownloaded(if (mediaContent.isOfflineMedia) "true" else "false")
                    .setAction("start"), "_content.playback"
            )

        }


        /**
         * Analytics when the reel is buffered
         */
        fun onPlaybackBuffer(mediaObject: MediaItem?, reelData: ReelData) {
            //create mediaContent Obj
            val mediaContent = mediaObject?.let { MediaContent(it) }

            // Without media the buffer event is skipped silently, unlike the ready handler, which
            // logs an error.
            if (mediaContent == null) return

            // This Loggly event differs from the ready one only in its network value, buffer.
            Loggly.logIfEnabled(
                LogglyEvent().apply {
                    setCategory("_content.playback")
                    setState(Loggly.LogglyLevel.INFO)
                    setDataSource(mediaContent)
                    setNetwork("buffer")
                    setRegion("Player")
                }
            )


            // Carries the same attributes as the ready event with action buffer, plus the
            // downloaded flag; assetId is again set twice to the same media id.
            AnalyticHelper.logEvent(
                Attributes()
                    .setContentId(mediaContent.contentGuid ?:"")
                    .setItemId(mediaContent.contentGuid ?: "")
                    .setContentOfferId(mediaContent.contentOfferId ?: "")
                    .setContentStreamId(reelData.stream?.pid ?: "")
                    .setContentType(mediaContent.typeName)
                    .setContentDuration(TimeUnit.MILLISECONDS.toSeconds(mediaContent.duration).toString())
                    .setStartTime(System.currentTimeMillis().toString())
                    .setAssetId(mediaContent.mediaId)
                    .setPlaybackMode("portrait")
                    .setContentTitle(mediaContent.originalTitle ?: mediaContent.displayTitleOrSeriesTitle)
                    .setContentClassification(mediaContent.contentRating)
                    .setContentGenre(mediaContent.genres)
                    .setEntryPoint(mediaContent.entryPoint)
                    .setRecommendedId(mediaContent.recommendId)
                    .setAssetId(mediaContent.mediaId)
                    .setDownloaded(if (mediaContent.isOfflineMedia) "true" else "false")
                    .setProgress(TimeUnit.MILLISECONDS.toSeconds(mediaContent.progress).toString())
                    .setAction("buffer"), "_content.playback"
            )

        }


        /**
         * Analytics when playback is ended
         */
        fun onPlaybackEnded(mediaObject: MediaItem?, reelData: ReelData) {
            //create mediaContent Obj
            val mediaContent = mediaObject?.let { MediaContent(it) }

            // A null item is skipped without logging. For a non-null item, progress 30000 ms
            // against duration 120000 ms gives portion 0.25, and a duration of 0 or less sends 0
            // instead of dividing.
            if (mediaContent == null) return

            // The event is built but not sent
            LogglyEvent().apply {
                setCategory("complete")
                setState(Loggly.LogglyLevel.INFO)
                setDataSource(mediaContent)
                setLabel("complete")
                setRegion("Player")
            }

            // Like the other playback events, duration and progress are sent in whole seconds.
            // Portion is the watched share of the duration as a Float, and the action is "stop".
            AnalyticHelper.logEvent(
                Attributes()
                    .setContentId(mediaContent.contentGuid ?:"")
                    .setItemId(mediaContent.contentGuid ?: "")
                    .setContentOfferId(mediaContent.contentOfferId ?: "")
                    .setContentStreamId(reelData.stream?.pid ?: "")
                    .setContentTitle(mediaContent.originalTitle ?: mediaContent.displayTitleOrSeriesTitle)
                    .setContentType(mediaContent.typeName)
                    .setContentDuration(TimeUnit.MILLISECONDS.toSeconds(mediaContent.duration).toString())
                    .setStartTime(System.currentTimeMillis().toString())
                    .setProgress(TimeUnit.MILLISECONDS.toSeconds(mediaContent.progress).toString())
                    .setPlaybackMode("portrait")
                    .setPortion(if (mediaContent.duration > 0) mediaContent.progress.toFloat() / mediaContent.duration.toFloat() else 0f)
                    .setContentClassification(mediaContent.contentRating)
                    .setContentGenre(mediaContent.genres)
                    .setEntryPoint(mediaContent.entryPoint)
                    .setRecommendedId(mediaContent.recommendId)
                    .setAssetId(mediaContent.mediaId)
                    .setDownloaded(if (mediaContent.isOfflineMedia) "true" else "false")
                    .setAction("stop"), "_content.playback"
            )

        }


        /**
         * Analytics when the reel is paused
         */
        fun pauseReel(mediaObject: MediaItem?, reelData: ReelData) {

            // Takes the recommended id from the MediaItem's recommId rather than MediaContent's
            // recommendId, and sends no downloaded flag. A pause reports action pause.
            mediaObject?.let {cMedia ->
                MediaContent(cMedia)?.let {mediaContents ->

                    AnalyticHelper.logEvent(
                        Attributes()
                            .setContentId(mediaContents.contentGuid ?:"")
                            .setItemId(mediaContents.contentGuid ?: "")
                            .setAssetId(mediaContents.mediaId)
                            .setContentOfferId(mediaContents.contentOfferId ?: "")
                            .setContentStreamId(reelData.stream?.pid ?: "")
                            .setContentTitle(mediaContents.originalTitle ?: mediaContents.displayTitleOrSeriesTitle)
                            .setContentType(mediaContents.typeName)
                            .setContentDuration(TimeUnit.MILLISECONDS.toSeconds(mediaContents.duration).toString())
                            .setStartTime(System.currentTimeMillis().toString())
                            .setContentClassification(mediaContents.contentRating)
                            .setContentGenre(mediaContents.genres)
                            .setEntryPoint(mediaContents.entryPoint)
                            .setRecommendedId(cMedia.recommId)
                            .setAssetId(mediaContents.mediaId)
                            .setProgress(TimeUnit.MILLISECONDS.toSeconds(mediaContents.progress).toString())
                            .setPlaybackMode("portrait")
                            .setAction("pause"), "_content.playback"
                    )

                }

            }
            
           
        }


        /**
         * Analytics when the reel is played
         */
        fun playReel(mediaObject: MediaItem?, reelData: ReelData) {
            // Resuming a reel reports action resume with the same fields as a pause; a null item
            // sends nothing.
            mediaObject?.let {mediaItems ->
                val media = MediaContent(mediaItems)

                AnalyticHelper.logEvent(
                    Attributes()
                        .setContentId(media.contentGuid ?:"")
                        .setItemId(media.contentGuid ?: "")
                        .setContentOfferId(media.contentOfferId ?: "")
                        .setContentStreamId(reelData.stream?.pid ?: "")
                        .setContentTitle(media.originalTitle ?: media.displayTitleOrSeriesTitle)
                        .setContentType(media.typeName)
                        .setContentDuration(TimeUnit.MILLISECONDS.toSeconds(media.duration).toString())
                        .setStartTime(System.currentTimeMillis().toString())
                        .setProgress(TimeUnit.MILLISECONDS.toSeconds(media.progress).toString())
                        .setPlaybackMode("portrait")
                        .setContentClassification(media.contentRating)
                        .setContentGenre(media.genres)
                        .setEntryPoint(media.entryPoint)
                        .setRecommendedId(mediaItems.recommId)
                        .setAssetId(media.mediaId)
                        .setAction("resume"), "_content.playback"
                )
            }
            
        }




        /**
         * Analytics when a reel is shared
         */
        fun shareReelAnalytics(mediaObject: MediaItem?,shareLink : String) {

            // The share target is a fixed text uppercased with the device's default locale, so its
            // letters follow that locale's casing rules.
            val locale: Locale = Locale.getDefault()
            val shareTarget = "dubai+".uppercase(locale)

            // Without media nothing is reported.
            if (mediaObject ==null) return

            // Reads MediaItem fields directly, without building a MediaContent: the item id serves
            // as asset id, originalTitle falls back to title, stringType gives the content type,
            // and only the first genre is sent.
            AnalyticHelper.logEvent(
                Attributes()
                    .setContentId(mediaObject.contentGuid ?:"")
                    .setItemId(mediaObject.contentGuid ?: "")
                    .setAssetId(mediaObject.id)
                    .setContentTitle(mediaObject.originalTitle ?: mediaObject.title)
                    .setContentType(mediaObject.stringType)
                    .setShareTarget(shareTarget ?: "")
                    .setContentClassification(mediaObject.contentRating)
                    .setRecommendedId(mediaObject.recommId)
                    .setContentGenre(mediaObject.firstGenre)
                    .setShareLink(shareLink), "_content.share"
            )



        }


    }
}
