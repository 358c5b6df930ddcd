/*
 * Queues analytics events from across the app and sends each to Firebase and Mixpanel, keeping
 * only the attributes that remote configuration lists for that event. Callers use logEvent, or the
 * logDownloadAttribute and logMediaAttribute helpers that first build an Attributes object;
 * logEvent only puts the pair on an unbounded channel. A single coroutine started in init takes
 * events off that channel one at a time and passes each to logEventBackground. That method looks
 * up one event definition per service from contentfulData and, for each one it finds, runs the
 * four-argument logEvent concurrently. That call narrows the attributes through getAttributes and
 * getCommonAttributes and hands the result to AnalyticLogger, while the error lookups re-read the
 * feature-support settings into a shared field.
 */
package com.syrabex.create.mvvm.helpers.analytics

import android.content.res.Resources
import android.os.Build
import android.util.Log
import app.media.MediaContent
import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.AppSettings
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.downloadmanager.database.DownloadItem
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.coroutines.AppDispatchers

object AnalyticHelper {
    /**
     * Set once when the object loads, then replaced on every getPlayerErrorMessage call, so error
     * lookups always use the latest settings from ContentfulUtil.
     */
    private var mFeatureSupport: AppSettings? = ContentfulUtil.getFeatureSupport()
    private const val GUEST_USER = "guest"
    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the scope, so the consumer
     * loop and later enqueue coroutines keep running after one of them fails.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + AppDispatchers.dispatcher())
    private val analyticLogger = AnalyticLogger()
    /**
     * An UNLIMITED capacity means send never suspends; queued events are held in memory until the
     * consumer reaches them.
     */
    private val logChannel = Channel<Pair<Attributes?, String>>(capacity = Channel.UNLIMITED)

    init {
        // Single consumer coroutine that processes queued events one by one
        coroutineScope.launch {
            // The loop runs until the channel is closed, waiting for new items while it is empty.
            for (pair in logChannel) {
                // Catching per event keeps one failing event from ending the loop, which would
                // stop all later analytics.
                try {
                    logEventBackground(pair.first, pair.second)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * For each attribute name the remote event definition lists, adds a name/value pair when the
     * matching field of attributes is set. Names that are not listed, or whose field is null, add
     * nothing: a definition with "content_id" and a null contentId yields no content_id entry.
     * Output order follows the fixed order of these checks, not the order of eventAttributes, and
     * device, user and session entries are appended afterwards by getCommonAttributes.
     */
    private fun getAttributes(attributes: Attributes, eventAttributes: Array<String>): List<Attributes> {
        // Copied into a list only so that contains can be used; each check is a linear scan over
        // the requested names.
        val listAnalyticAttributes = eventAttributes.toMutableList()
        val listAttributes = ArrayList<Attributes>()
        if (listAnalyticAttributes.contains("content_id") && null != attributes.contentId) listAttributes.add(
            Attributes(
                "content_id",
                attributes.contentId
            )
        )
        if (listAnalyticAttributes.contains("item_id") && null != attributes.itemId) listAttributes.add(
            Attributes(
                "item_id",
                attributes.itemId
            )
        )
        if (listAnalyticAttributes.contains("content_stream_id") && attributes.contentStreamId != null) listAttributes.add(
            Attributes(
                "content_stream_id",
                attributes.contentStreamId
            )
        )
        if (listAnalyticAttributes.contains("content_type") && null != attributes.contentType) listAttributes.add(
            Attributes(
                "content_type",
                attributes.contentType
            )
        )
        if (listAnalyticAttributes.contains("content_offer_id") && null != attributes.contentOfferId) listAttributes.add(
            Attributes(
                "content_offer_id",
                attributes.contentOfferId
            )
        )
        if (listAnalyticAttributes.contains("content_title") && null != attributes.contentTitle) listAttributes.add(
            Attributes(
                "content_title",
                attributes.contentTitle
            )
        )
        // sessionDuration is not a string, so it is turned into one with toString; portion below
        // gets the same treatment.
        if (listAnalyticAttributes.contains("session_duration") && null != attributes.sessionDuration) listAttributes.add(
            Attributes(
                "session_duration",
                attributes.sessionDuration.toString()
            )
        )
        if (listAnalyticAttributes.contains("content_duration") && null != attributes.contentDuration) listAttributes.add(
            Attributes(
                "content_duration",
                attributes.contentDuration
            )
        )
        if (listAnalyticAttributes.contains("playback_mode") && null != attributes.playbackMode) listAttributes.add(
            Attributes(
                "playback_mode",
                attributes.playbackMode
            )
        )
        if (listAnalyticAttributes.contains("progress") && attributes.progress != null) listAttributes.add(
            Attributes(
                "progress",
                attributes.progress
            )
        )
        if (listAnalyticAttributes.contains("share_link") && attributes.shareLink != null) listAttributes.add(
            Attributes(
                "share_link",
                attributes.shareLink
            )
        )
        if (listAnalyticAttributes.contains("share_target") && attributes.shareTarget != null) listAttributes.add(
            Attributes(
                "share_target",
                attributes.shareTarget
            )
        )
        if (listAnalyticAttributes.contains("search_term") && attributes.searchTerm != null) listAttributes.add(
            Attributes(
                "search_term",
                attributes.searchTerm
            )
        )
        if (listAnalyticAttributes.contains("event_action") && attributes.action != null) listAttributes.add(
            Attributes(
                "event_action",
                attributes.action
            )
        )
        if (listAnalyticAttributes.contains("start_time") && attributes.startTime != null) listAttributes.add(
            Attributes(
                "start_time",
                attributes.startTime
            )
        )

        if (listAnalyticAttributes.contains("search_term") && attributes.searchItem != null) listAttributes.add(
            Attributes(
                "search_term",
                attributes.searchItem
            )
        )

        // The value is not copied from attributes but looked up in the error configuration using
        // errorCode as the key; an id with no configured entry gives an empty string.
        if (listAnalyticAttributes.contains("error_code") && attributes.errorCode != null) listAttributes.add(
            Attributes(
                "error_code",
                getPlayerErrorMessage(attributes.errorCode, "error_code")
            )
        )
        if (listAnalyticAttributes.contains("error_message") && attributes.errorMessage != null) listAttributes.add(
            Attributes(
                "error_message",
                getPlayerErrorMessage(attributes.errorCode, "error_message")
            )
        )
        if (listAnalyticAttributes.contains("language_code") && attributes.languageCode != null) listAttributes.add(
            Attributes(
                "language_code",
                attributes.languageCode
            )
        )

        // The remote name "recommendation_id" is filled from the recommendedId field.
        if (listAnalyticAttributes.contains("recommendation_id") && attributes.recommendedId != null)
            listAttributes.add(Attributes("recommendation_id", attributes.recommendedId))

        if (listAnalyticAttributes.contains("asset_id") && attributes.assetId != null)
            listAttributes.add(Attributes("asset_id", attributes.assetId))

        if (listAnalyticAttributes.contains("portion") && attributes.portion != null) {
            listAttributes.add(Attributes("portion", attributes.portion.toString()))
        }

        if (listAnalyticAttributes.contains("current_profile_id") && attributes.currentProfileId != null) {
            listAttributes.add(Attributes("current_profile_id", attributes.currentProfileId))
        }
        if (listAnalyticAttributes.contains("content_classification") && attributes.contentClassification != null) {
            listAttributes.add(Attributes("content_classification", attributes.contentClassification))
        }
        if (listAnalyticAttributes.contains("content_genre") && attributes.contentGenre != null) {
            listAttributes.add(Attributes("content_genre", attributes.contentGenre))
        }
        if (listAnalyticAttributes.contains("entry_point") && attributes.entryPoint != null) {
            listAttributes.add(Attributes("entry_point", attributes.entryPoint))
        }
        if (listAnalyticAttributes.contains("page") && attributes.page != null) {
            listAttributes.add(Attributes("page", attributes.page))
        }
        if (listAnalyticAttributes.contains("faq_category") && attributes.faqCategory != null) {
            listAttributes.add(Attributes("faq_category", attributes.faqCategory))
        }
        if (listAnalyticAttributes.contains("faq_id") && attributes.faqId != null) {
            listAttributes.add(Attributes("faq_id", attributes.faqId))
        }

        // The utm values must be non-empty as well as non-null, unlike the fields above, so an
        // empty string is left out here.
        if (listAnalyticAttributes.contains("utm_source") && attributes.utmSource?.isNotEmpty() == true) {
            listAttributes.add(Attributes("utm_source", attributes.utmSource))
        }
        if (listAnalyticAttributes.contains("utm_kv") && attributes.utmKv?.isNotEmpty() == true) {
            listAttributes.add(Attributes("utm_kv", attributes.utmKv))
        }

        // Common entries are appended to the same list, so they always follow the event-specific
        // ones.
        return getCommonAttributes(listAttributes, listAnalyticAttributes, attributes)
    }

    /**
     * Appends device, app, user and session values to the given list when their names are
     * requested, and returns that same list. Where both exist, a value passed in addedAttributes
     * takes priority over the stored AppPreferences value. Some entries are then always added once
     * requested, while others are left out when no source has a value.
     */
    private fun getCommonAttributes(
        attributes: MutableList<Attributes>,
        listAnalyticAttributes: List<String>,
        addedAttributes: Attributes
    ): List<Attributes> {
        // Left out when the app reports no device model.
        if (listAnalyticAttributes.contains("device_model") && CreateApp.getInstance().deviceModel != null) {
            attributes.add(Attributes("device_model", CreateApp.getInstance().deviceModel))
        }
        if (listAnalyticAttributes.contains("os_version")) {
            // Build.VERSION.RELEASE is the user-visible Android version string, such as "13".
            attributes.add(Attributes("os_version", Build.VERSION.RELEASE.toString()))
        }
        if (listAnalyticAttributes.contains("device_category")) {
            attributes.add(
                Attributes(
                    "device_category",
                    if (CreateApp.getInstance().isTablet) "tablet" else "mobile"
                )
            )
        }
        if (listAnalyticAttributes.contains("app_store")) {
            attributes.add(Attributes("app_store", "Google Playstore"))
        }
        if (listAnalyticAttributes.contains("device_brand")) {
            attributes.add(Attributes("device_brand", CreateApp.getInstance().deviceBrand))
        }
        if (listAnalyticAttributes.contains("app_version")) {
            // With versionName "5.2.0" and versionCode 512, this produces "5.2.0(512)".
            attributes.add(Attributes("app_version", CreateApp.versionName + "(" + CreateApp.versionCode + ")"))
        }
        if (listAnalyticAttributes.contains("platform")) {
            attributes.add(Attributes("platform", "Android"))
        }
        // The requested name is camelCase, unlike the others, and contains is case-sensitive, so
        // the definition must use exactly this spelling.
        if (listAnalyticAttributes.contains("recommendationUserId")) {
            // A new AppPreferences instance is made for each read here and throughout this method.
            if (AppPreferences().recommendationUserId != null) {
                attributes.add(Attributes("recommendationUserId", AppPreferences().recommendationUserId))
            }
        }
        if (listAnalyticAttributes.contains("app_env")) {
            attributes.add(
                Attributes(
                    "app_env",
                    "prod"
                )
            )
        }
        // A sessionID passed by the caller is used when non-empty; otherwise
        // UrlUtil.generateRandomUuid() is called once for this event.
        if (listAnalyticAttributes.contains("session_id")) {
            val sessionID =
                if (addedAttributes.sessionID?.isNotEmpty() == true) addedAttributes.sessionID else UrlUtil.generateRandomUuid()
            attributes += Attributes("session_id", sessionID)
        }
        if (listAnalyticAttributes.contains("user_id")) {
            val mAppPreferences = AppPreferences()

            // An equals("", ignoreCase = true) == false test is true only for a non-null,
            // non-empty string. The priority is: the caller's userId, then the stored userId, then
            // the account id, or "" when that is null. For example, a caller value of "" and a
            // stored value of "u1" give "u1".
            val userIdAttribute = when {
                addedAttributes.userId?.equals("", ignoreCase = true) == false -> {
                    Attributes("user_id", addedAttributes.userId)
                }

                mAppPreferences.userId?.equals("", ignoreCase = true) == false -> {
                    Attributes("user_id", AppPreferences().userId)
                }

                else -> {
                    Attributes("user_id", MediaContentUtil.getAccountId() ?: "")
                }
            }

            attributes.add(userIdAttribute)
        }

        if (listAnalyticAttributes.contains("device_id")) {
            // The device id is created on first use and written back through AppPreferences, so
            // later events read the same value.
            if (AppPreferences().deviceId == null) AppPreferences().deviceId = UUID.randomUUID().toString()
            attributes.add(Attributes("device_id", AppPreferences().deviceId))
        }
        // Unlike user_id, profile_id is left out entirely when neither the caller nor preferences
        // supply a non-empty value; profile_type follows the same rule.
        if (listAnalyticAttributes.contains("profile_id")) {
            if (addedAttributes.profileId?.equals("", ignoreCase = true) == false) {
                attributes.add(Attributes("profile_id", addedAttributes.profileId))
            } else if (AppPreferences().profileId?.equals("", ignoreCase = true) == false) {
                attributes.add(Attributes("profile_id", AppPreferences().profileId))
            }
        }
        if (listAnalyticAttributes.contains("profile_type")) {
            if (addedAttributes.profileType?.equals("", ignoreCase = true) == false) {
                attributes.add(Attributes("profile_type", addedAttributes.profileType))
            } else if (AppPreferences().profileType?.equals("", ignoreCase = true) == false) {
                attributes.add(Attributes("profile_type", AppPreferences().profileType))
            }
        }

        // user_type is always emitted when requested and falls back to
        // MediaContentUtil.getLogglyUserType().
        if (listAnalyticAttributes.contains("user_type")) {
            if (addedAttributes.userType?.equals("", ignoreCase = true) == false) {
                attributes.add(Attributes("user_type", addedAttributes.userType))
            } else {
                attributes.add(Attributes("user_type", MediaContentUtil.getLogglyUserType()))
            }
        }
        // The caller's paymentProvider is used first, then the stored subscription provider; with
        // neither, no partner_name entry is added.
        if (listAnalyticAttributes.contains("partner_name")) {
            if (addedAttributes.paymentProvider?.equals("", ignoreCase = true) == false) {
                attributes.add(Attributes("partner_name", addedAttributes.paymentProvider))
            } else if (AppPreferences().subscriptionPaymentProvider?.equals(
                    "",
                    ignoreCase = true
                ) == false
            ) {
                attributes.add(Attributes("partner_name", AppPreferences().subscriptionPaymentProvider))
            }
        }
        // Always added once requested, with "" when there is no subscription or it has no email
        // hash; user_source below behaves the same way.
        if (listAnalyticAttributes.contains("user_email_hash")) {
            attributes.add(
                Attributes(
                    "user_email_hash",
                    if (null != MediaContentUtil.getSubscription()) if (null != MediaContentUtil.getSubscription()?.emailHash) MediaContentUtil.getSubscription()?.emailHash else "" else ""
                )
            )
        }
        if (listAnalyticAttributes.contains("user_source")) {
            attributes.add(
                Attributes(
                    "user_source",
                    if (null != MediaContentUtil.getSubscription()) if (null != MediaContentUtil.getSubscription()?.source) MediaContentUtil.getSubscription()?.source else "" else ""
                )
            )
        }
        // Left out when the stored country is null or empty.
        if (listAnalyticAttributes.contains("country")) {
            if (!AppPreferences().country.isNullOrEmpty()) {
                attributes.add(Attributes("country", AppPreferences().country))
            }
        }
        // Resources.getSystem() reflects the device-wide configuration, so this is the system
        // locale's language code, such as "en", not any locale set inside the app.
        if (listAnalyticAttributes.contains("language") && Resources.getSystem() != null && Resources.getSystem().configuration != null) {
            attributes.add(Attributes("language", Resources.getSystem().configuration.locale.language))
        }

        if (listAnalyticAttributes.contains("timestamp")) {
            // The caller's lastSessionTimeStamp is used when present; otherwise the current epoch
            // time in milliseconds.
            attributes.add(Attributes("timestamp", if (addedAttributes.lastSessionTimeStamp != null) addedAttributes.lastSessionTimeStamp.toString() else System.currentTimeMillis().toString()))
        }

        if (listAnalyticAttributes.contains("utc_offset")) {
            // getOffset gives milliseconds at the current instant, including daylight saving, so a
            // zone at UTC+2 yields "7200000".
            val tz = TimeZone.getDefault()
            attributes.add(
                Attributes(
                    "utc_offset",
                    tz.getOffset(Calendar.getInstance(tz).timeInMillis).toString()
                )
            )
        }

        // The caller's profileLanguage is used first, then the stored language under the condition
        // checked below; if neither applies, the entry is omitted.
        if (listAnalyticAttributes.contains("profile_language")) {
            if (addedAttributes.profileLanguage?.equals("", ignoreCase = true) == false) {
                attributes.add(Attributes("profile_language", addedAttributes.profileLanguage))
            } else if (AppPreferences().playerCurrentDefaultQuality != null && AppPreferences().language?.equals(
                    "",
                    ignoreCase = true
                ) == false
            ) {
                attributes.add(Attributes("profile_language", AppPreferences().language))
            }
        }
        return attributes
    }

    /**
     * Returns a two-element array holding the configured description at index 0 and the configured
     * code at index 1. Both stay "" when errorId is null or no configuration matches it.
     */
    private fun getPlayerErrorMessage(errorId: String?): Array<String?> {
        val descriptionAndCode = arrayOf<String?>("", "")
        mFeatureSupport = ContentfulUtil.getFeatureSupport()
        if (errorId != null) {
            val errorConfig = mFeatureSupport!!.findErrorConfiguration(errorId)
            if (errorConfig != null) {
                descriptionAndCode[0] = errorConfig.description
                descriptionAndCode[1] = errorConfig.code
            }
        }
        return descriptionAndCode
    }

    /**
     * Builds attributes from a downloaded item and the MediaContent made from it, then queues the
     * event through logEvent. The error message is the configured description for errorId, while
     * the raw errorId is stored as errorCode and looked up again in getAttributes.
     */
    @JvmStatic
    fun logDownloadAttribute(
        mediaItem: DownloadItem?,
        eventAction: String?,
        eventName: String,
        errorId: String?,
        errorMessage: String?
    ) {
        val mediaContent = MediaContent(mediaItem)
        val message = getPlayerErrorMessage(errorId)
        logEvent(
            Attributes()
                .setContentId(mediaItem?.assetId)
                .setProgress(mediaItem?.progress.toString())
                .setContentDuration(mediaContent.duration.toString())
                .setContentStreamId(mediaItem?.streamUri)
                .setContentTitle(mediaContent.displayTitleOrSeriesTitle)
                .setAssetId(mediaContent.mediaId)
                .setContentType(mediaContent.typeName)
                .setItemId(mediaItem?.assetId)
                .setErrorMessage(message[0])
                .setErrorCode(errorId).setAction(eventAction),
            eventName
        )
    }

    /**
     * Returns at once; the send runs in its own launched coroutine, so whether two quick calls are
     * queued in call order depends on the dispatcher.
     */
    @JvmStatic
    fun logEvent(attributes: Attributes?, eventName: String) {
        coroutineScope.launch {
            logChannel.send(Pair(attributes, eventName))
        }
    }

    /**
     * Does nothing when attributes is null or eventName is empty. Definitions are looked up per
     * service by event name and action, and the services found are logged concurrently. All of
     * them are awaited before returning, so the consumer finishes one event before taking the
     * next.
     */
    private suspend fun logEventBackground(attributes: Attributes?, eventName: String) {
        supervisorScope {
            if (null != attributes) {
                if (eventName.isNotEmpty()) {
                    val firebaseItem = CreateApp.getInstance().contentfulData.getAllAnalyticEvents("Firebase", eventName, attributes.action)
                    val mixpanelItem = CreateApp.getInstance().contentfulData.getAllAnalyticEvents("Mixpanel", eventName, attributes.action)
                    // This event name gets an extra Mixpanel call with no definition, which sends
                    // only the event name. It is made in addition to any definition-driven
                    // Mixpanel log below.
                    if (eventName.equals("_content.progress", ignoreCase = true)) {
                        logEvent(attributes, null, eventName, "Mixpanel")
                    }
                    // When neither service has a definition for this name and action, the event is
                    // dropped.
                    if (null != firebaseItem || null != mixpanelItem) {
                        val deferredResults = mutableListOf<Deferred<Unit>>()

                        if (null != firebaseItem) {
                            // The four-argument logEvent catches its own exceptions, so these
                            // tasks normally complete and awaitAll returns.
                            deferredResults.add(async(AppDispatchers.dispatcher()) { logEvent(attributes, firebaseItem, eventName, "Firebase") })
                        }
                        if (null != mixpanelItem) {
                            deferredResults.add(async(AppDispatchers.dispatcher()) { logEvent(attributes, mixpanelItem, eventName, "Mixpanel") })
                        }

                        // Await all tasks at once
                        deferredResults.awaitAll()
                    }
                }
            }
        }
    }

    /**
     * Works like logDownloadAttribute but takes a MediaItem, and stores the configured code
     * (message[1]) as errorCode instead of the raw errorId.
     */
    fun logMediaAttribute(mediaItem: MediaItem?, eventAction: String?, eventName: String, errorId: String?) {
        val message = getPlayerErrorMessage(errorId)
        logEvent(
            Attributes().setContentId(mediaItem?.id).setItemId(mediaItem?.id).setContentTitle(mediaItem?.title).setContentType(mediaItem?.stringType).setContentDuration(
                mediaItem?.duration.toString()
            ).setErrorMessage(message[0]).setErrorCode(message[1])
                .setAction(eventAction),
            eventName
        )
    }

    /**
     * When analyticItem is present, the attributes are narrowed to the names it lists before
     * logging. When it is null, the event carries only its name. Any exception is logged and not
     * rethrown, so it never reaches the caller or the queue consumer.
     */
    fun logEvent(attributes: Attributes, analyticItem: Item?, eventName: String, analyticService: String) {
        try {
            if (null != analyticItem) {
                val listAnalyticAttributes = analyticItem.fields.eventAttributes
                val listAttributes =
                    getAttributes(attributes, listAnalyticAttributes)
                val analyticEvent = AnalyticEvent()
                analyticEvent.eventName = eventName
                analyticEvent.attributes = listAttributes
                analyticLogger.logEvent(analyticItem, analyticEvent, analyticService)
            } else {
                val analyticEvent = AnalyticEvent()
                analyticEvent.eventName = eventName
                analyticLogger.logEvent(null, analyticEvent, analyticService)
            }
        } catch (e: Exception) {
            Log.e("AnalyticsHelper", "Exception while logging event", e)
        }
    }

    /**
     * Returns the configured description for type "error_message" or the configured code for
     * "error_code", compared case-insensitively. Any other type, a null errorId or an id with no
     * match gives "".
     */
    private fun getPlayerErrorMessage(errorId: String?, type: String): String? {
        mFeatureSupport = ContentfulUtil.getFeatureSupport()
        if (errorId != null) {
            val errorConfig = mFeatureSupport!!.findErrorConfiguration(errorId)
            if (errorConfig != null) {
                if ("error_message".equals(type, ignoreCase = true)) {
                    return errorConfig.description
                } else if ("error_code".equals(type, ignoreCase = true)) {
                    return errorConfig.code
                }
            }
        }
        return ""
    }
}
