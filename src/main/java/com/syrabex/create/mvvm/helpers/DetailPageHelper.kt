/*
 * Supports a media detail screen: it decides whether an item may be played, estimates whether
 * there is room to download it, fills share and tracking link templates, opens the system share
 * sheet, queues offline downloads and copies season or episode data onto a MediaItem. Link
 * building starts in createParamsForPlaylist; createShareLink calls it first and then does its own
 * literal replacements on the result. The storage check and the download path both read the
 * bitrate setting from the download configuration and turn it into a number with a similar
 * formula. The only state kept is a cached download configuration; everything else comes from the
 * arguments, stored preferences and CreateApp.
 */
package com.syrabex.create.mvvm.helpers

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.PageConfig2
import com.syrabex.create.models.ScreenConfig2
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.rest.models.mpx.asset.ParentalControl
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DownloadUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PurchaseMode
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper
import com.syrabex.create.utils.Logger
import com.syrabex.downloadmanager.database.DownloadItem
import com.syrabex.downloadmanager.utils.StorageUtil
import com.google.gson.Gson

import app.media.MediaContent

import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Apart from the lazily cached download configuration, the helper keeps no state between calls, so
 * one instance can serve several detail pages.
 */
@StabilityInferred(parameters = 0)
class DetailPageHelper {

    /**
     * Backing cache for downloadConfiguration; it stays null until the first successful lookup.
     */
    private var featureDownload: ScreenConfig2? = null
    var analyticHelper: AnalyticHelper? = null

    /**
     * Loads the configuration on first access and reuses it afterwards. A null result is not
     * cached, so each later access asks ContentfulUtil again until a value comes back.
     */
    private val downloadConfiguration: ScreenConfig2?
        get() {
            if (featureDownload == null) {
                featureDownload = ContentfulUtil.getDownloadConfiguration()
            }
            return featureDownload
        }

    /**
     * Matches movie, series and podcast without regard to case and returns either the full word
     * (isLabel true) or its one-letter short form; null or any other type gives null.
     */
    private fun getPageOrLabelType(type: String?, isLabel: Boolean): String? {
        return if (type == null) {
            null
        } else if (type.equals("movie", ignoreCase = true)) {
            if (isLabel) "movie" else "m"
        } else if (type.equals("series", ignoreCase = true)) {
            if (isLabel) "series" else "s"
        } else if (type.equals("podcast", ignoreCase = true)) {
            if (isLabel) "podcast" else "p"
        } else {
            null
        }
    }

    /**
     * Always asks for the short form, so "Series" gives "label_type_s". A null or unknown type
     * gives null here, and string concatenation then yields the key "label_type_null".
     */
    private fun getShareLinkLabel(type: String?): String {
        return "label_type_" + getPageOrLabelType(type, false)
    }

    /**
     * Calls exactly one callback, once. The checks run in order: a null item reports not playable,
     * a logged-out user gets REGISTRATION_REQUIRED, and a paid item gets SUBSCRIPTION_REQUIRED
     * when data collection is not allowed; every other case reports playable.
     */
    fun checkIsPlayable(
        mediaItem: MediaItem?,
        onSuccess: (Boolean) -> Unit,
        onError: (ContentAccessError) -> Unit)
    {
        if(mediaItem == null){
            onSuccess(false)
            return
        }
        if (!CreateApp.isLoggedIn()) {
            onError(ContentAccessError.REGISTRATION_REQUIRED)
            return
        }
        if (mediaItem.purchaseMode == PurchaseMode.PAID.value) {
            if (!CreateApp.isDataCollectionAllowed()) {
                onError(ContentAccessError.SUBSCRIPTION_REQUIRED)
                return
            }
            onSuccess(true)
        } else onSuccess(true)
    }

    /**
     * Returns true when the download should go ahead on storage grounds. Any exception, including
     * a null mediaItem, a null asset or a bitrate setting that does not parse, is swallowed and
     * also gives true.
     */
    fun checkMemoryWarning(mediaItem: MediaItem?, context: Context): Boolean {
        return try {
            val content = MediaContent(mediaItem!!)
            var bitrate = 0.0f
            // The stored download-quality preference chooses which field of the configuration
            // holds the bitrate setting: label when it is set, key otherwise.
            val bitrateType: String? = if (AppPreferences().isDownloadQuality) ContentfulUtil.getDownloadConfiguration()?.label else ContentfulUtil.getDownloadConfiguration()?.key
            bitrate = if (bitrateType != null && bitrateType != "") {

                val downloadConfiguration = ContentfulUtil.getDownloadConfiguration()

                // In absolute mode the setting is already the bitrate and must parse as an
                // integer. Otherwise it is a fraction scaled by 360000, so "0.5" gives 180000. A
                // missing or empty setting falls back to 100000.
                if ((downloadConfiguration?.title ?: "").equals("absolute", ignoreCase = true)) {
                    bitrateType.toInt().toFloat()
                } else (bitrateType.toFloat() * 360000)


            } else (100000.0f)

            // calculate required storage size based on bitrate
            val requiredStorage: Double = 0.125 * bitrate * TimeUnit.MILLISECONDS.toSeconds(content.asset!!.displayDuration)
            // requiredStorage is bitrate / 8 times the duration in seconds; with the 100000
            // fallback and a 3,600,000 ms asset that is 0.125 * 100000 * 3600 = 45,000,000. A zero
            // estimate (for example a zero duration) uses the overload without a size. The SD-card
            // target applies only when the user chose it and a card is present.
            if (requiredStorage == 0.0) StorageUtil.hasEnoughFreeSpace(context, AppPreferences().isDownloadLocation && DownloadUtil.isSdCardAvailable()) else StorageUtil.hasEnoughFreeSpace(context, AppPreferences().isDownloadLocation && DownloadUtil.isSdCardAvailable(), requiredStorage.toLong())
        } catch (ignored: java.lang.Exception) {
            true
        }
    }

    //create a parameterised query for inline tracking id for playlist and related media
    fun createParamsForPlaylist(
        para: String,
        seasonUid: String?,
        forRelated: Boolean,
        mediaItem: MediaItem?,
        isShareLink: Boolean
    ): String
    {
        // Each value is passed to Regex.replace as a replacement string. The media id, series id,
        // item id, asset id, product id, origin and title values are escaped first, so a "$" or
        // backslash in them stays literal.
        // A placeholder whose value is null is left in place for the caller to handle.
        var para = para
        // A null item or an empty template comes back unchanged. Each replace below is a regex
        // over the whole string, so every occurrence of a placeholder is filled, and the order of
        // the steps matters where two steps touch the same placeholder.
        if (mediaItem != null && para.length > 0) {
            if ((mediaItem.uid != null)) {
                var value = mediaItem.uid
                // Episodes, podcasts and series that know their series point {media_id} at the
                // series uid instead of their own uid.
                if (mediaItem.getType() != null && mediaItem.getSeriesUid() != null && (mediaItem.getType() == MediaItem.TYPE.EPISODE || mediaItem.getType() == MediaItem.TYPE.PODCAST || mediaItem.getType() == MediaItem.TYPE.SERIES)) {
                    value = mediaItem.seriesUid
                }
                para = para.replace("""\{media_id\}""".toRegex(), Regex.escapeReplacement(value!!))
            }
            if ((mediaItem.seriesUid != null)) {
                para = para.replace("""\{series_id\}""".toRegex(), Regex.escapeReplacement(mediaItem.seriesUid!!))
            }
            if ((mediaItem.origin != null)) {
                para = para.replace("""\{api_origin\}""".toRegex(), Regex.escapeReplacement(mediaItem.origin!!))
            }
            // Prefers the item title and falls back to the series title. With neither, the
            // placeholder is removed rather than left in place, so the later {media_title} step
            // has nothing left to match.
            if (!(mediaItem.getTitle() == null && mediaItem.getSeriesTitle() == null)) {
                para = para.replace("""\{media_title\}""".toRegex(), Regex.escapeReplacement((if (mediaItem.getTitle() == null) mediaItem.getSeriesTitle() else mediaItem.getTitle())!!))
            } else {
                para = para.replace("""\{media_title\}""".toRegex(), "")
            }
            // An empty season uid leaves {season_id} in place, just as a null one does.
            if ((seasonUid != null && seasonUid.length > 0)) {
                para = para.replace("""\{season_id\}""".toRegex(), seasonUid)

            }
            // Only the first genre is used. When the item has none, the genre of its playback
            // episode is tried, and if that is empty too the placeholder stays.
            if (mediaItem.getGenre() != null && mediaItem.getGenre().size > 0) {
                para = para.replace("""\{genre\}""".toRegex(), mediaItem.getGenre()[0])
            } else if (mediaItem.getPlaybackEpisode() != null && mediaItem.getPlaybackEpisode().getGenre() != null && mediaItem.getPlaybackEpisode().getGenre().size > 0) {
                para = para.replace("""\{genre\}""".toRegex(), mediaItem.getPlaybackEpisode().getGenre()[0])
            }
            if ((mediaItem.getDirectors() != null && mediaItem.getDirectors().size > 0)) {
                para = para.replace("""\{director\}""".toRegex(), mediaItem.getDirectors()[0])
            }
            if ((mediaItem.getTitle() != null && mediaItem.getTitle().length > 0)) {
                para = para.replace("""\{media_title\}""".toRegex(), mediaItem.getTitle())
            }
            if ((mediaItem.getCast() != null && mediaItem.getCast().size > 0)) {
                para = para.replace("""\{cast\}""".toRegex(), mediaItem.getCast()[0])
            }
            // For series and podcast string types with a non-empty series uid, {item_id} gets the
            // series uid. Otherwise the item's own uid is used, and a missing or empty uid leaves
            // the placeholder.
            if (mediaItem.getStringType() != null && (mediaItem.getStringType() == "series" || mediaItem.getStringType() == "podcast") && mediaItem.getSeriesUid() != null && (mediaItem.getSeriesUid().length > 0)) {
                para = para.replace("""\{item_id\}""".toRegex(), Regex.escapeReplacement(mediaItem.getSeriesUid()))
            } else if ((mediaItem.uid != null && mediaItem.uid!!.length > 0)) {
                para = para.replace("""\{item_id\}""".toRegex(), Regex.escapeReplacement(mediaItem.uid!!))

            }
            if ((mediaItem.uid != null && mediaItem.uid!!.length > 0)) {
                para = para.replace("""\{current_asset_id\}""".toRegex(), Regex.escapeReplacement(mediaItem.uid!!))
            }
            // Share links use a translated media type when a translation exists.
            // Translations.translate hands back the key itself when there is none, which is why
            // the result is compared with "media_type_series". That single key decides for all
            // three translated variants.
            if (mediaItem.getStringType() != null) {
                if (isShareLink) {
                    val stringType = mediaItem.getStringType()
                    val translatedTextSeries = Translations.translate("media_type_series")
                    if (translatedTextSeries != "media_type_series") {
                        // Series, podcast, episode and season items all share the series wording;
                        // previews have their own; every other type is treated as a movie.
                        if (mediaItem.getType() == MediaItem.TYPE.SERIES || mediaItem.getType() == MediaItem.TYPE.PODCAST
                            || mediaItem.getType() == MediaItem.TYPE.EPISODE || mediaItem.getType() == MediaItem.TYPE.SEASON
                        ) {
                            para = para.replace(
                                """\{media_type\}""".toRegex(),
                                Translations.translate("media_type_series")
                            )
                        } else if (mediaItem.getType() == MediaItem.TYPE.PREVIEW) {
                            para = para.replace(
                                """\{media_type\}""".toRegex(),
                                Translations.translate("media_type_preview")
                            )
                        } else {
                            para = para.replace(
                                """\{media_type\}""".toRegex(),
                                Translations.translate("media_type_movie")
                            )
                        }
                    } else {
                        para = para.replace("""\{media_type\}""".toRegex(), stringType)
                    }
                } else {
                    // Tracking links use the raw string type, except that related-media links
                    // present an episode as "series".
                    var stringType = mediaItem.getStringType()
                    if (forRelated) {
                        if (mediaItem.getType() == MediaItem.TYPE.EPISODE) {
                            stringType = "series"
                        }
                    }
                    para = para.replace("""\{media_type\}""".toRegex(), stringType)
                }
            }
            // Runs whether or not this is a share link. It follows the same translation test and
            // type grouping as {media_type}, using the "_id" keys instead.
            if (mediaItem.getStringType() != null) {
                val stringType = mediaItem.getStringType()
                val translatedTextSeries = Translations.translate("media_type_series_id")
                if (translatedTextSeries != "media_type_series_id") {
                    if (mediaItem.getType() == MediaItem.TYPE.SERIES || mediaItem.getType() == MediaItem.TYPE.EPISODE
                        || mediaItem.getType() == MediaItem.TYPE.SEASON || mediaItem.getType() == MediaItem.TYPE.PODCAST
                    ) {
                        para =
                            para.replace(
                                """\{media_type_id\}""".toRegex(),
                                Translations.translate("media_type_series_id")
                            )
                    } else if (mediaItem.getType() == MediaItem.TYPE.PREVIEW) {
                        para =
                            para.replace(
                                """\{media_type_id\}""".toRegex(),
                                Translations.translate("media_type_preview_id")
                            )
                    } else {
                        para =
                            para.replace(
                                """\{media_type_id\}""".toRegex(),
                                Translations.translate("media_type_movie_id")
                            )
                    }
                } else {
                    var linkStringType = stringType
                    if (forRelated) {
                        if (mediaItem.getType() == MediaItem.TYPE.EPISODE) {
                            linkStringType = "series"
                        }
                    }
                    para = para.replace(
                        """\{media_type_id\}""".toRegex(),
                        (linkStringType)!!
                    )
                }
            }
            if ((mediaItem.getTournamentId() != null)) {
                para = para.replace(
                    """\{tournament_id\}""".toRegex(),
                    mediaItem.getTournamentId()
                )
            }
            if ((mediaItem.getSport() != null)) {
                para = para.replace("""\{sport\}""".toRegex(), mediaItem.getSport())
            }
            if ((mediaItem.getAssociation() != null)) {
                para = para.replace(
                    """\{association\}""".toRegex(),
                    mediaItem.getAssociation()
                )
            }
            if ((mediaItem.uid != null)) {
                para = para.replace("""\{product_id\}""".toRegex(), Regex.escapeReplacement(mediaItem.uid!!))
            }
            // The season number is filled here only for series and podcasts; for other types
            // {season_no} is left for createShareLink to fill or strip.
            if ((mediaItem.seasonNumber != null && (mediaItem.getType() == MediaItem.TYPE.SERIES || mediaItem.getType() == MediaItem.TYPE.PODCAST))) {
                para = para.replace(
                    """\{season_no\}""".toRegex(),
                    mediaItem.seasonNumber.toString()
                )
            }
            // {category} receives the enum constant's toString() form of the item type, not its
            // string type.
            if ((mediaItem.getType() != null)) {
                para =
                    para.replace("""\{category\}""".toRegex(), mediaItem.getType().toString())
            }
            // The user id comes from the stored account details and is filled only when those
            // details and their id are present.
            val accountDetails: AccountDetailsResponse? =
                AppPreferences().accountDetails
            if (accountDetails != null && accountDetails.getId() != null) {
                para = para.replace("""\{user_id\}""".toRegex(), accountDetails.getId()!!)
            }
        }
        return para
    }

    // builds the share link and opens the share chooser
    fun createShareLink(mediaItem: MediaItem?, activity: Activity, type: String?=null): String {

        val shareIntent = Intent(Intent.ACTION_SEND)

        // type of the content to be shared
        shareIntent.type = "text/plain"
        val url: String =  ContentfulUtil.getFeatureCatalog().subtitle
        var searchUrl = createParamsForPlaylist(url, mediaItem?.seasonUid, false, mediaItem, true)
        if (mediaItem != null) {
            // Movies drop the season and episode query parameters entirely. Other types get the
            // season number, or an empty value when it is null, and either the episode number or
            // the removal of the whole "&episodeNumber=" parameter.
            if (mediaItem.getType() == MediaItem.TYPE.MOVIE) {
                searchUrl = searchUrl.replace("&seasonNumber={season_no}", "").replace("&episodeNumber={episode_no}", "")
            } else {
                    searchUrl = if (mediaItem.seasonNumber?.toString() == null) {
                        searchUrl.replace("{season_no}", "")
                    } else {
                        searchUrl.replace("{season_no}", mediaItem.seasonNumber?.toString() ?: "")
                    }
                    searchUrl = if (mediaItem.episodeNumber?.toString() == null) {
                        searchUrl.replace("&episodeNumber={episode_no}", "")
                    } else {
                        searchUrl.replace("{episode_no}", mediaItem.episodeNumber?.toString() ?: "")
                    }
                }
            }
            if (searchUrl.contains("{page_type}") && mediaItem != null && mediaItem.shareLinkType != null) {
                searchUrl = searchUrl.replace("{page_type}", mediaItem.shareLinkType!!)
            }
            // The label comes from the translated short-form key and is lowercased with the ROOT
            // locale, so the result does not depend on the device language.
            if (searchUrl.contains("{label_type}") && mediaItem != null) {
                searchUrl = Translations.translate(getShareLinkLabel(type))
                    ?.let { searchUrl.replace("{label_type}", it.lowercase(Locale.ROOT)) }!!
            }
            if (searchUrl.contains("{lang}") && mediaItem != null) {
                searchUrl = searchUrl.replace("{lang}", AppPreferences().getLanguage())
            }
            // Runs after every substitution, so spaces from titles or translations become hyphens:
            // "Night Shift" ends up as "Night-Shift".
            searchUrl = searchUrl.replace(" ", "-")
            // The broadcast PendingIntent is given to createChooser as its IntentSender, so
            // ApplicationSelectorReceiver is notified when the user picks a target app.
            val receiver =
                Intent(activity, ApplicationSelectorReceiver::class.java)
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            activity,
            0,
            receiver,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val chooser: Intent = Intent.createChooser(
            shareIntent, Translations.translate("label_catalog_share_title"),
            pendingIntent.intentSender
        )

        shareIntent.putExtra(
            Intent.EXTRA_TITLE,
            Translations.translate("label_catalog_share_title")
        )
        // may be good to set item title as subject
        if (mediaItem != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, mediaItem.getTitle())
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, searchUrl)
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The chooser result comes back to the activity's onActivityResult under request code
        // 1001.
        activity.startActivityForResult(
            chooser,
            1001
        )

        return (searchUrl)


    }

    // builds a download item and hands it to the download manager
    fun downloadVideoOffline(mediaItem: MediaItem?, forceOnAnyNetwork: Boolean) {
        // Requires a non-null mediaItem; the !! throws before anything is logged or queued.
        mediaItem!!.getImage(160f,90f, 1.777f)
        val event = LogglyEvent()
        event.category = "_content.download"
        event.state = Loggly.LogglyLevel.DEBUG
        event.dataSource = MediaContent(mediaItem)
        event.label = "on download click"
        event.quality = "clicked download button from detailpage"
        event.region = "Download"
        Loggly.logIfEnabled(event)

        // prepare metadata string
        val metaData = Gson().toJson(MediaContent(mediaItem))


        Logger.e("MediaObj onStreamDataRequired: " + MediaContent(mediaItem))
        // get the bitrate for downloading from system configurations
        val bitrateType: String? = if (AppPreferences().isDownloadQuality) ContentfulUtil.getDownloadConfiguration()?.label else ContentfulUtil.getDownloadConfiguration()?.key
        val accountId: String? =
            MediaContentUtil.getAccountId()
        // A download item is only built when an account id is available. With no account id, every
        // ?. setter below is skipped, and null is what gets passed to addDownload and to the
        // analytics call.
        val downloadItem =
            if (accountId != null) DownloadItem(
                accountId,
                mediaItem.id
            ) else null
        var bitrate = 0.0f
        // Same bitrate rule as checkMemoryWarning, except that absolute mode is detected with
        // ScreenConfig2.getAbsolute(). Only relative mode also records the raw fraction on the
        // item.
        if (bitrateType != null && bitrateType != "") {
            val downloadConfiguration: ScreenConfig2? = ContentfulUtil.getDownloadConfiguration()
            if (ScreenConfig2.getAbsolute().equals(downloadConfiguration?.title, ignoreCase = true)) {
                bitrate = bitrateType.toInt().toFloat()
            } else {
                bitrate = bitrateType.toFloat() * 360000
                downloadItem?.setBitrateFraction(bitrateType.toFloat())
            }
        } else {
            bitrate = 100000f
        }
        downloadItem?.getProfileList()?.add(AppPreferences().getProfileId())
        downloadItem?.setMediaRating(mediaItem.getContentRating())
        downloadItem?.metadata = metaData
        downloadItem?.setSupportedCountries(mediaItem.getSupportedCountries())
        // The configuration subtitle holds two comma-separated parts, each in name=value form. The
        // first value lists criteria joined by "+", and the second lists matching allowed-value
        // groups joined by "+", each group split on "|". For example
        // "c=ratings+genre,v=G|PG+Kids|Family" pairs ratings with G|PG and genre with Kids|Family.
        try {
            downloadItem?.setIsKidType(false)
            val subtitle = downloadConfiguration?.subtitle
            val labels: Array<String> = subtitle!!.split(",").toTypedArray()
            val criteriaLabel: Array<String> = labels[0].split("=").toTypedArray()
            val valuesLabel: Array<String> = labels[1].split("=").toTypedArray()
            val criteria: Array<String> = criteriaLabel[1].split("+").toTypedArray()
            val allowedValues: Array<String> = valuesLabel[1].split("+").toTypedArray()
            var rating = true
            var genre = true
            var index = 0
            // Criteria are matched to value groups by position. Ratings are compared without
            // regard to case, while genres must match exactly. A criterion that is not listed
            // stays true, so an item with rating "pg" and genres ["Drama"] passes ratings, fails
            // genre and is not kid type.
            for (criterion in criteria) {
                if (criterion.equals("ratings", ignoreCase = true)) {
                    rating = false
                    for (k in allowedValues[index].split("|").toTypedArray()) {
                        if (mediaItem.getContentRating() != null && mediaItem.getContentRating()
                                .equals(k, ignoreCase = true)
                        ) {
                            rating = true
                        }
                    }
                }
                if (criterion.equals("genre", ignoreCase = true)) {
                    genre = false
                    for (k in allowedValues[index].split("|").toTypedArray()) {
                        if (mediaItem.getGenre() != null && mediaItem.getGenre().contains(k)) {
                            genre = true
                        }
                    }
                }
                index++
            }
            downloadItem?.setIsKidType(rating && genre)
        } catch (ignored: Exception) {
            // If the subtitle is missing or malformed, for example with no comma or no "=",
            // parsing throws and the item is marked as kid type.
            downloadItem?.setIsKidType(true)
        }
        downloadItem?.setSmilUri(mediaItem.getMediaUrl())
        downloadItem?.setBitrateEstimate(bitrate.toInt())
        downloadItem?.setDownloadOnMobileNetwork(forceOnAnyNetwork || AppPreferences().isDownloadUseMobile)
        downloadItem?.setSdcard(
            AppPreferences().isDownloadLocation && DownloadUtil.isSdCardAvailable()
        )
        // The configuration width counts hours of validity from now, defaulting to 720; for
        // instance 48 adds 48 * 3,600,000 = 172,800,000 ms to the current time.
        val validUntil =  (downloadConfiguration?.width
            ?: 720) * 3600000L+(System.currentTimeMillis()) // in hours
        val availableTill = mediaItem.availableTill
        // A positive availableTill caps the validity, so the download never outlives the item's
        // availability; a value of zero or less is ignored.
        val maxValidity = min(validUntil, if (availableTill > 0) availableTill else validUntil)
        downloadItem?.setMaxValidity(maxValidity)
        // The configuration height is passed through unchanged as the expired-validity value, with
        // 168 used when the configuration is missing.
        downloadItem?.setMaxExpiredValidity(downloadConfiguration?.height ?: 168)

        // A 640x360 image at the same aspect ratio becomes the remote thumbnail when the item can
        // supply one.
        if( mediaItem.getImage(640f,360f, 1.777f)!=null && downloadItem != null){
            downloadItem.setThumbnailRemoteUri(
                mediaItem.getImage(640f,360f, 1.777f)
                    .uri
            )
        }

        DownloadHelper.getDownloadManger().addDownload(downloadItem)
        AnalyticHelper.logDownloadAttribute(
            downloadItem,
            "start",
            "_content.download",
            "",
            ""
        )
    }

    fun getFeatureRevenue(): PageConfig2? {
        return ContentfulUtil.getFeatureRevenue()
    }



    /**
     * Returns null for a null season. Otherwise it builds a fresh item keyed by the season uid,
     * takes the content rating and parental control from the first parental control entry (null
     * when the list is absent or empty), and defaults the type to SERIES.
     */
    fun getSeriesMediaitem(currentSeason: Season?, type: MediaItem.TYPE?): MediaItem? {
        val mediaItem = MediaItem(
            currentSeason?.seasonUid
        )
        if (currentSeason != null) {
            mediaItem.uid = currentSeason.seasonUid

            mediaItem.episodeCount = currentSeason.numberOfEpisodes
            mediaItem.seasonNumber = currentSeason.seasonNumber

            mediaItem.parentalControlList = currentSeason.parentalControl
            val parentalControl: List<ParentalControl>? = currentSeason.parentalControl
            if (parentalControl != null) {
                if (parentalControl.isNotEmpty()) {
                    mediaItem.contentRating = parentalControl[0].rating
                    mediaItem.parentalControl = parentalControl[0].rating
                } else {
                    mediaItem.contentRating = null
                    mediaItem.parentalControl = null
                }
            } else {
                mediaItem.contentRating = null
                mediaItem.parentalControl = null
            }

            if (mediaItem.getImages() != null && currentSeason.images!!.size > 0) {
                mediaItem.setImages(ImageWrapper.getImages(currentSeason.images))
            }
            mediaItem.isCcAvailable = currentSeason.isCcAvailable
            // A missing release year becomes an empty string rather than null.
            mediaItem.releaseYear = (if (currentSeason.releaseYear == null) "" else currentSeason.releaseYear.toString())

            mediaItem.genre = currentSeason.genres
            mediaItem.setCast(currentSeason.cast)
            mediaItem.setDirectors(currentSeason.director)
            mediaItem.countries = currentSeason.countries
            mediaItem.availableTill = currentSeason.availableTill
            mediaItem.availableDays = currentSeason.availableDays
            mediaItem.type = type ?: MediaItem.TYPE.SERIES
            mediaItem.trailers = currentSeason.trailers

            return mediaItem
        }
        return null
    }

    /**
     * Content id and item id both carry the content GUID, and null values for GUID, app name or
     * URL are sent as empty strings. The event is logged under "_content.share".
     */
    fun sendShareAnalytics(shareUrl: String?, mediaItem: MediaItem?, appName: String?) {
        val attributes = Attributes()
            .setContentId(if (mediaItem?.getContentGuid() == null) "" else mediaItem.getContentGuid())
            .setItemId(if (mediaItem?.getContentGuid() == null) "" else mediaItem.getContentGuid())
            .setAssetId(mediaItem?.id)
            .setContentTitle(mediaItem?.getOriginalTitle())
            .setContentType(mediaItem?.getStringType())
            .setShareTarget(if (appName == null) "" else appName)
            .setContentClassification(mediaItem?.getContentRating())
            .setRecommendedId(mediaItem?.getRecommId())
            .setContentGenre(mediaItem?.getFirstGenre())
            .setShareLink(if (shareUrl == null) "" else shareUrl)
        AnalyticHelper.logEvent(attributes, "_content.share")

    }

    /**
     * Hands the item back to the download manager with the flag set to false; the downloads
     * themselves are not touched here.
     */
    fun updateDownloadItemFromDifferentProfile(downloadItem: DownloadItem) {
        DownloadHelper.getDownloadManger().updateDownload(downloadItem, false)
    }


    /**
     * Does nothing unless both arguments are non-null. It copies the same season fields as
     * getSeriesMediaitem onto the existing item, but leaves its uid, type and trailers alone, and
     * replaces images only when the loaded list is non-empty.
     */
    fun updateEpisodeMetadataOnMediaItem(
        mediaItem: MediaItem?,
        loadedEpisodeMediaItem: Season?
    ) {
        if (loadedEpisodeMediaItem != null && mediaItem != null) {

            // The count here comes from getEpisodeCount(), whereas getSeriesMediaitem reads
            // numberOfEpisodes.
            mediaItem.episodeCount = loadedEpisodeMediaItem.getEpisodeCount()
            mediaItem.seasonNumber = loadedEpisodeMediaItem.seasonNumber

            mediaItem.parentalControlList = loadedEpisodeMediaItem.parentalControl
            val parentalControl: List<ParentalControl>? =
                loadedEpisodeMediaItem.parentalControl
            if (parentalControl != null && parentalControl.size > 0) {
                mediaItem.contentRating = parentalControl[0].rating
                mediaItem.parentalControl = parentalControl[0].rating
            } else {
                mediaItem.contentRating = null
                mediaItem.parentalControl = null
            }
            val listOfImage: List<Image>? = loadedEpisodeMediaItem.images
            if (listOfImage != null && listOfImage.size > 0) {

                mediaItem.setImages(ImageWrapper.getImages(listOfImage))
            }
            mediaItem.isCcAvailable = loadedEpisodeMediaItem.isCcAvailable
            mediaItem.releaseYear = (if (loadedEpisodeMediaItem.releaseYear == null) "" else loadedEpisodeMediaItem.releaseYear.toString())

            mediaItem.genre = loadedEpisodeMediaItem.genres
            mediaItem.setCast(loadedEpisodeMediaItem.cast)
            mediaItem.setDirectors(loadedEpisodeMediaItem.director)
            mediaItem.countries = loadedEpisodeMediaItem.countries

            mediaItem.availableTill = loadedEpisodeMediaItem.availableTill
            mediaItem.availableDays = loadedEpisodeMediaItem.availableDays
        }
    }
}
