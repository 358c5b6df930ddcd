/*
 * Decides whether a media item may start playing, and shows the matching prompt when it may not.
 * checkIsMediaPlayable is the entry point: DetailPageHelper reports success or a
 * ContentAccessError. Success leads to the Wi-Fi check and then playMedia, and each handled error
 * leads to a subscription or login popup. The popups are built on ErrorUtil or ThemedPopupDialog,
 * and their buttons lead to playback, a contact page, LoginActivity or SignUpActivity. The only
 * state kept beyond a call is written to AppPreferences: the mobile-data streaming flag, and the
 * deep-link fields set before LoginActivity starts.
 */
package com.syrabex.create.utils

import android.content.Context
import android.content.Intent
import app.media.MediaContent
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.Loggly.LogglyLevel
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.custom.ThemedPopupDialog
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.helpers.NavigationHelper
import com.syrabex.create.models.PageConfig2
import com.syrabex.create.mvvm.helpers.ContentAccessError
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.views.activities.LoginActivity
import com.syrabex.create.mvvm.views.activities.SignUpActivity
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.views.base.BaseActivity

class LoginUtils {

    /**
     * Starts playback of a non-null item and logs an INFO play-button event; a null item does
     * nothing. The context must be a BaseActivity, since it is cast to one to show the progress
     * indicator.
     */
    private fun playMedia(mediaItem: MediaItem?, context: Context) {
        if (mediaItem != null) {
            // Overwrites seriesUid with the item's own uid before the item is wrapped in
            // MediaContent, once for navigation and once for the log event.
            mediaItem.seriesUid = mediaItem.uid
            (context as BaseActivity).showProgress(true)
            NavigationHelper.playMedia(context, MediaContent(mediaItem), null)
            LogglyEvent().apply {
                category = "_content.playback"
                state = LogglyLevel.INFO
                dataSource = MediaContent(mediaItem)
                label = "play button click"
                network = "play"
                region = "Player"
            }.also {
                Loggly.logIfEnabled(it)

            }
        }
    }

    /**
     * Entry point for a play request: the helper's verdict picks between playing, the Wi-Fi
     * prompt, and a subscription or login popup. A success callback carrying false does nothing.
     */
    fun checkIsMediaPlayable(mediaItem: MediaItem, context: Context) {
        // Plays the item, or asks first when playback is restricted to Wi-Fi
        val startPlayback = {
            if (CreateApp.isOnMobileNetwork() && !CreateApp.isStreamOnMobileDataEnabled()) {
                // On a mobile network with mobile streaming off, the Wi-Fi restriction is logged at DEBUG and a prompt
                // is shown instead of playing.
                LogglyEvent().apply {
                    category = "_content.playback"
                    state = LogglyLevel.DEBUG
                    dataSource = MediaContent(mediaItem)
                    fallbackErrorCode = ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI
                    label = "play"
                    region = "Player"
                }.also {
                    Loggly.logIfEnabled(it)
                }
                showNetworkPopup(context, mediaItem)
            } else {
                playMedia(mediaItem, context)
            }
        }
        DetailPageHelper().checkIsPlayable(
            mediaItem = mediaItem,
            onSuccess = {
                if (it) {
                    startPlayback()
                }
            },
            onError = { errorType ->
                val marketplace = ContentfulUtil.getFeatureRevenue()
                when (errorType) {
                    ContentAccessError.SUBSCRIPTION_REQUIRED -> {
                        // A SELECTOR_URL marketplace lets a subscription-gated item through to the
                        // normal Wi-Fi check. Any other selector type, or a missing marketplace
                        // config, shows the purchase popup instead.
                        if (marketplace?.getSelectorType() == PageConfig2.SelectorType.SELECTOR_URL) {
                            startPlayback()
                        } else {
                            setSubscriptionPopup(context)
                        }
                    }

                    ContentAccessError.REGISTRATION_REQUIRED -> {
                        // Passing isPlayer makes the login button also record the deep-link type
                        // as player, alongside the item id.
                        LoginUtils().showLoginPopup(
                            context = context,
                            isPlayer = true,
                            id = mediaItem.id
                        )
                    }
                }
            })
    }

    /**
     * Offers to stream over mobile data anyway. The primary button plays the item, saves the
     * mobile-data streaming preference as enabled and dismisses the prompt; the secondary callback
     * does nothing here.
     */
    private fun showNetworkPopup(context: Context, mediaItem: MediaItem) {
        val errorUtil = ErrorUtil(context)
        errorUtil.setErrorButtonClickListener(object : ErrorButtonClickListener {
            override fun onPrimaryOuterClickListener(errorType: String) {
                playMedia(mediaItem, context)
                AppPreferences().setStreamUseMobileData(true)
                errorUtil.dismiss()
            }

            override fun onSecondaryOuterClickListener(errorType: String) {
            }

        })
        errorUtil.showError(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value)
    }


    private fun checkIsPlayable(mediaItem: MediaItem): Boolean {
        if (!mediaItem.purchaseMode.equals(
                "free",
                true
            ) && !CreateApp.isLoggedIn()
        ) {
            return false
        } else if (mediaItem.purchaseMode.equals(
                "paid",
                true
            ) && !CreateApp.isDataCollectionAllowed()
        ) {
            return false
        }
        return true
    }

    /**
     * Shows the PURCHASE_REQUIRED popup, whose secondary button can lead to a configured contact
     * page; with a null context nothing is shown.
     */
    fun setSubscriptionPopup(context: Context?) {
        context?.let { _context ->
            val errorUtil =
                ErrorUtil(_context)
            errorUtil.setErrorButtonClickListener(object :
                ErrorButtonClickListener {
                override fun onPrimaryOuterClickListener(errorType: String) {
                    // Matched case-sensitively, unlike the case-insensitive check in the secondary
                    // handler.
                    if (errorType == ErrorCodes.PURCHASE_REQUIRED.value) {
                        errorUtil.dismiss()
                    }
                }

                override fun onSecondaryOuterClickListener(errorType: String) {
                    if (errorType.equals(ErrorCodes.PURCHASE_REQUIRED.value, true)) {
                        val errorConfiguration =
                            Loggly.ensureFeatureSupport()
                                .findErrorConfiguration(errorType)
                        errorConfiguration?.let {
                            if (it.secondaryActionFlow != null) {
                                if (errorConfiguration.secondaryActionFlow?.data != null) {
                                    // Only a secondary flow whose data equals /contact-us,
                                    // ignoring case, opens anything; any other flow leaves the
                                    // popup open.
                                    if (errorConfiguration.secondaryActionFlow?.data?.equals(
                                            "/contact-us",
                                            true
                                        ) == true
                                    ) {
                                        CreateApp.getInstance().configurationModel?.let { model ->
                                            model.contentItems?.let {
                                                val list = model.contentItems
                                                if (list?.isNotEmpty() == true) {
                                                    // Opens the first content item whose page
                                                    // identifierExt is contact_page, ignoring case, and
                                                    // dismisses the popup; if none matches, the popup
                                                    // stays open.
                                                    for (item in list) {
                                                        if (item.page?.identifierExt?.equals(
                                                                "contact_page",
                                                                true
                                                            ) == true
                                                        ) {
                                                            NavigationHelper.openWebPage(
                                                                _context,
                                                                item.page
                                                            )
                                                            errorUtil.dismiss()
                                                            break
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }


                    }
                }
            })
            errorUtil.showError(ErrorCodes.PURCHASE_REQUIRED.value)
        }
    }


    /**
     * Shows the non-cancelable sign-up-to-watch dialog, or returns without showing anything when
     * no SIGN_UP_TO_WATCH error configuration exists. The positive button uses the secondary
     * action label and opens login, while the negative button uses the primary label and opens
     * sign-up.
     */
    fun showLoginPopup(
        context: Context,
        id: String? = "",
        needTabSwitch: Boolean = false,
        currentSeason: String? = null,
        currentEpisode: String? = null,
        isPlayer: Boolean = false
    ) {
        val errorConfiguration =
            ContentfulUtil.getFeatureSupport().findErrorConfiguration(
                ErrorCodes.SIGN_UP_TO_WATCH.value
            ) ?: return
        val themedPopupDialog =
            ThemedPopupDialog(context, true, false, errorConfiguration.theme)
        themedPopupDialog.setTitleText(errorConfiguration.title)
            .setDescription(errorConfiguration.description)
            .setDescriptionVisible(true)
            .setHeaderText("app_menu_logo")
            .setNegativeHidden(false)
            .setPositiveButton(errorConfiguration.secondaryActionLabel) {
                val intent = Intent(
                    context, LoginActivity::class.java
                )
                val appPreferences = AppPreferences()
                // Without a tab switch the id is stored as the deep-link media id, with type
                // player when isPlayer is set. With a tab switch it is stored as the page id
                // instead. Season and episode are assigned either way, even when null.
                if (!needTabSwitch) {
                    appPreferences.deeplinkMediaId = id
                    if (isPlayer) {
                        appPreferences.deeplinkType = "player"
                    }
                } else {
                    appPreferences.pageId = id
                }
                appPreferences.deeplinkSeasonNumber = currentSeason
                appPreferences.deeplinkEpisodeNumber = currentEpisode
                context.startActivity(intent)

            }
            .setNegativeButton(errorConfiguration.primaryActionLabel) {
                loadSignUpActivity(context)
            }
            .enableRootDismiss()
        themedPopupDialog.setCancelable(false)
        themedPopupDialog.show()
    }

    private fun loadSignUpActivity(context: Context?) {
        var intent = Intent(
            context,
            SignUpActivity::class.java
        )
        context?.startActivity(intent)
    }
}
