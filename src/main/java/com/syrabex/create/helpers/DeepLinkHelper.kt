/*
 * Saves the deep-link fields of a push-notification payload into AppPreferences, then reads them
 * back to open either a media details screen or a grid listing of a home-page component. It also
 * manages OneSignal user tags and one-shot in-app message triggers. storeDeepLinkParams has to run
 * before openDeepLink, because the routing reads only the saved values. Each trigger fires at most
 * once until resetTriggerFlags re-arms all three flags. launchHome and the notification-permission
 * check are standalone entry points.
 */
package com.syrabex.create.helpers

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.onesignal.OneSignal
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.interfaces.MediaDetailsSplashCallback
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.ListingActivity
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.views.SplashActivity
import org.json.JSONObject

class DeepLinkHelper {
  /**
   * Maps the saved media type to a content name: "highlights" gives "movies", "event" gives
   * "calendar", and any other value, including null, gives "".
   */
  private fun resolveContentType(): String {
    return when {
      (AppPreferences().notificationMediaType == "highlights") -> "movies"
      (AppPreferences().notificationMediaType == "event") -> "calendar"
      else -> ""
    }
  }

  private fun isDetailsDeepLink(): Boolean {
    return (AppPreferences().notificationType == "details")
  }

  /**
   * Keeps every digit and joins them, so "U/A 16+" gives 16 and "7-13" gives 713. Input with no
   * digits, or with too many digits to fit an Int, gives null.
   */
  private fun extractDigits(value: String): Int? {
    return value.filter { it.isDigit() }.toIntOrNull()
  }

  /**
   * Wipes the saved notification fields through clearNotificationData, so a deep link that has
   * been handled is not routed again.
   */
  fun clearUserTags() {
    AppPreferences().clearNotificationData()
  }

  fun removeUserTags() {
    OneSignal.User.removeTags(
      listOf(
        "maxParentalRating",
        "user_ageRating",
        "userName",
        "logged_in",
        "subscription_status"
      )
    )
  }

  /**
   * Only "downloads" and "favorites" do anything, and only while their flag is false. The flag is
   * set before the trigger is added, so repeated calls add the trigger only once. Null, empty or
   * other identifiers are ignored.
   */
  fun triggerSectionTag(identifierExt: String?) {
    if (identifierExt.isNullOrEmpty()) return
    when {
      identifierExt == "downloads" && AppPreferences().isInAppNotiDownloads == false -> {
        AppPreferences().isInAppNotiDownloads = true
        OneSignal.InAppMessages.addTrigger("my_downloads", "true")
      }

      identifierExt == "favorites" && AppPreferences().isInAppNotiMyList == false -> {
        AppPreferences().isInAppNotiMyList = true
        OneSignal.InAppMessages.addTrigger("myList", "true")
      }
    }
  }

  /**
   * Fires the "home" trigger once, until resetTriggerFlags clears the flag again.
   */
  fun triggerHome() {
    if (AppPreferences().isInAppNotiHome == false) {
      AppPreferences().isInAppNotiHome = true
      OneSignal.InAppMessages.addTrigger("home", "true")
    }
  }

  /**
   * Below Android 13 (API 33) this always returns false, because POST_NOTIFICATIONS is only a
   * runtime permission from that level on.
   */
  fun shouldRequestNotificationPermission(context: Context): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
              context,
              Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
  }

  /**
   * For example, an API rating of "U/A 16+" and a user rating of "18" give 16 and 18, and 18 >= 16
   * allows the item. A user rating of "12" would block it.
   */
  fun isRatingAllowed(apiRating: String, userRating: String): Boolean {
    // Extract the digits (e.g., "U/A 16+" → 16)
    val apiMinRating = extractDigits(apiRating)
    val minParentalRating = extractDigits(userRating)

    // If either has no digits, the rating is not allowed
    if (apiMinRating == null || minParentalRating == null) {
      return false
    }
    return minParentalRating >= apiMinRating
  }

  fun launchHome(context: Context) {
    // HomeActivity opens only when all three checks pass; otherwise the app restarts at
    // SplashActivity. The flags clear the existing task, so Back cannot return to earlier screens.
    if (CreateApp.restrictionsChecked && CreateApp.isLoggedIn() && AppPreferences().isFirstTimeProfileSelection) {
      Intent(context, HomeActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(this)
      }
    } else {
      Intent(context, SplashActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(this)
      }
    }
  }

  /**
   * A missing key is saved as an empty string, not null. An empty view_all therefore still passes
   * the null check in openDeepLink, and it only matches a component whose identifierExt is also
   * empty.
   */
  fun storeDeepLinkParams(jsonObject: JSONObject) {
    val type = if (jsonObject.has("type")) jsonObject.getString("type") else ""
    val mediaId = if (jsonObject.has("media_id")) jsonObject.getString("media_id") else ""
    val mediaType = if (jsonObject.has("media_type")) jsonObject.getString("media_type") else ""
    val viewAll = if (jsonObject.has("view_all")) jsonObject.getString("view_all") else ""
    AppPreferences().apply {
      notificationType = type
      notificationMediaId = mediaId
      notificationMediaType = mediaType
      notificationViewAll = viewAll
    }
  }

  /**
   * Nothing is tagged when the user is logged out or when the rating or profile name is null.
   * Because of the guard, "logged_in" is always "true" when tags are sent.
   */
  fun addUserTags() {
    if (!CreateApp.isLoggedIn()) return
    val rating = AppPreferences().maxParentalRatings
    val name = AppPreferences().profileName

    if (rating == null || name == null) return
    val tags = mapOf(
      "user_ageRating" to rating,
      "userName" to name,
      "logged_in" to CreateApp.isLoggedIn().toString(),
      "subscription_status" to if (AppPreferences().isSubscriptionActive()) "active" else "inActive",
    )
    OneSignal.User.addTags(tags)
  }

  fun resetTriggerFlags() {
    AppPreferences().apply {
      isInAppNotiHome = false
      isInAppNotiDownloads = false
      isInAppNotiMyList = false
    }
  }

  /**
   * The details path loads the media first. It opens DetailsViewActivity only when the item has a
   * contentRating that isRatingAllowed accepts against the profile's maxParentalRatings. Saved
   * data is cleared whether the media is available or not.
   */
  fun openDeepLink(context: Context) {
    if (isDetailsDeepLink()) {
      NavigationHelper.loadMediaForSplash(
        context,
        AppPreferences().notificationMediaId,
        AppPreferences().notificationMediaType,
        object : MediaDetailsSplashCallback {
          override fun mediaAvailable(mediaItem: MediaItem) {
            try {
              val maxRate = AppPreferences().maxParentalRatings
              if (mediaItem.contentRating != null && isRatingAllowed(
                  mediaItem.contentRating,
                  maxRate
                )
              ) {
                // Posting to the main looper starts the activity on the main thread one second
                // later, whatever thread delivered the callback.
                Handler(Looper.getMainLooper()).postDelayed({
                  context.startActivity(
                    DetailsViewActivity.getStartIntent(
                      context,
                      mediaItem,
                      false
                    )
                  )
                }, 1000)
              }
              // If anything above throws, the catch skips this line, so the saved notification
              // data stays in place.
              clearUserTags()
            } catch (e: Exception) {
              // Do nothing.
            }
          }

          override fun mediaNotAvailable() {
            clearUserTags()
          }
        }
      )
    } else {
      // The view-all path searches the components of pages whose identifierExt is "home" for the
      // saved view_all identifier.
      if (AppPreferences().notificationViewAll != null) {
        var selectedPageComponent: PageComponent? = null
        CreateApp.getInstance().getContentfulData().appPages.forEach { appPage ->
          if ("home".equals(appPage.identifierExt, ignoreCase = true)) {
            if (appPage.pageComponents != null && appPage.pageComponents.isNotEmpty())
              for (pageComponent in appPage.pageComponents) {
                if (AppPreferences().notificationViewAll == pageComponent.identifierExt) {
                  selectedPageComponent = pageComponent
                  // This break leaves only the inner loop. forEach still visits later pages, so a
                  // match on a later "home" page replaces an earlier one.
                  break
                }
              }
          }
        }
        // When no component matches, nothing opens and the saved data is not cleared.
        if (selectedPageComponent != null) {
          val pageComponent = PageComponent(selectedPageComponent, true)
          // The item limit depends on the component: "related" gets 10, "recentlyWatched" keeps
          // its own limit, and everything else gets 200.
          if (pageComponent.identifierExt == "related") {
            pageComponent.maxItems = 10
          } else {
            val subType = selectedPageComponent!!.dimensions?.subType
            if (subType == "recentlyWatched") {
              // Keep The component Max Items
            } else {
              pageComponent.maxItems = 200
            }
          }

          // Changes the layout for a full listing: the view-all link and component title are
          // turned off, and the layout becomes a grid.
          if (pageComponent.dimensions != null) {
            pageComponent.dimensions?.apply {
              showViewAll = false
              // showItemTitle keeps its value when showComponentTitle is set; otherwise it is
              // forced to true. This check runs before showComponentTitle is set to false below.
              if (showComponentTitle != null) {
                showItemTitle = showItemTitle
              } else {
                showItemTitle = true
              }
              showComponentTitle = false

              // The subType is read from the selected component, so only "recentlyWatched" and
              // "reels" survive; any other value becomes "listing".
              val originalSubType = selectedPageComponent!!.dimensions?.subType
              if (originalSubType == "recentlyWatched") {
                subType = "recentlyWatched"
              } else if (originalSubType == "reels") {
                subType = "reels"
              } else {
                subType = "listing"
              }


              layoutType = Dimensions.LayoutType.GRID
            }
          }
          clearUserTags()

          val intent = Intent(context, ListingActivity::class.java).apply {
            putExtra(
              "KEY_PAGE_COMPONENT", pageComponent
            )
          }
          context.startActivity(intent)
        }

      }
    }
  }
}
