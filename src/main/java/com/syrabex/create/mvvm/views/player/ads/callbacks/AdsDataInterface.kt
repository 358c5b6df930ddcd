/*
 * Declares read-only nullable string properties describing the app, device, user, content and
 * stream, for an implementer to supply.
 */
package com.syrabex.create.mvvm.views.player.ads.callbacks

interface AdsDataInterface {

    val appLanguage: String?
    val assetType: String?
    val contentId: String?
    val deviceId: String?
    val deviceType: String?
    val durationType: String?
    val platform: String?
    val platformOS: String?
    val streamMode: String?
    val streamType: String?
    val userId: String?
    val userType: String?
    val videoDuration: String?
}
