/*
 * Pairs each constant with a fixed String in value, usually the constant's name in camel case.
 * Declaration order sets each ordinal and the order of entries. Values are not unique: two pairs
 * of constants share a string, and four values begin with a lower-case letter.
 */
package com.syrabex.create.mvvm.rest.models.contentful

/**
 * value is read-only and fixed per constant. Kotlin's valueOf matches constant names such as
 * APP_NO_NETWORK, not strings such as AppNoNetwork, so finding a constant by its value means
 * scanning entries.
 */
enum class ErrorCodes(val value: String){

    UNSUPPORTED_DEVICE_ERROR("UnsupportedDeviceError"),
    APP_NO_NETWORK("AppNoNetwork"),
    APP_MAINTENANCE("AppMaintenance"),
    APP_FORCE_UPDATE("AppForceUpdate"),
    GENERIC_NO_FAVOURITE("GenericNoFavourite"),
    GENERIC_NO_DOWNLOADS("GenericNoDownloads"),
    GENERIC_NO_SEARCH("GenericNoSearch"),
    APP_GEO_RESTRICTED("AppGeoRestricted"),
    ROOTED_DEVICE("RootedDevice"),
    DATA_NOT_FOUND("DataNotFound"),
    SERVER_ERROR("ServerError"),
    PLAYBACK_RESTRICTED_TO_WIFI("PlaybackRestrictedToWifi"),
    PLAYBACK_ENTITLEMENT("PlaybackEntitlement"),
    PLAYBACK_DRM("PlaybackDRM"),
    PLAYBACK_FORMAT("PlaybackFormat"),
    PLAYBACK_GEORESTRICTED("PlaybackGeoRestricted"),
    PLAYBACK_CONCURRENCY("PlaybackConcurrency"),
    PLAYBACK_GENERIC("PlaybackGeneric"),
    LOGIN_SESSION_EXPIRE("LoginSessionExpire"),
    UNKNOWNSMILERROR("UnknownSmilError"),
    INVALID_COUPON("InvalidCoupon"),
    /**
     * This value and the next three begin lower-case, so a case-sensitive comparison with
     * loginUnsupportedUserType succeeds and one with LoginUnsupportedUserType does not.
     */
    LOGIN_UNSUPPORTED_USERTYPE("loginUnsupportedUserType"),
    USER_ACCOUNT_CREATION_FAILED("userAccountCreationFailed"),
    USER_PROFILE_SAVING_FAILED("userProfileSavingFailed"),
    LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE("loginUnsupportedSubscriptionType"),
    API_ERROR("APIError"),
    GENERIC_DOWNLOAD_FAILED("GenericDownloadFailed"),
    GENERIC_DOWNLOAD_LIMIT("GenericDownloadLimit"),
    DOWNLOAD_RESTRICTED_TO_WIFI("DownloadRestrictedToWifi"),
    GENERIC_ERROR_REMOVE_FAVOURITE("GenericErrorRemoveFavourite"),
    GENERIC_ADD_FAVOURITE("GenericAddFavourite"),
    USER_LOGIN_FAILED("UserLoginFailed"),
    VALIDATE_PASSWORD_INCORRECT("ValidatePasswordIncorrectPassword"),
    SIGN_UP_INCOMPLETE("SignupIncomplete"),
    PASSWORD_NOT_SET("PasswordNotSet"),
    /**
     * Shares AccountCreationnotComplete with ACCOUNT_CREATION_NOT_COMPLETE; entries follow
     * declaration order, so a first-match scan by value returns this constant.
     */
    ACCOUNT_CREATION_NOT_COMPLETED("AccountCreationnotComplete"),
    RESET_PROFILE_PIN("ResetProfilePin"),
    USER_DOES_NOT_EXIST("UserDoesnotExist"),
    LOGIN_PAGE_LOAD_FAILED("LoginPageLoadFailed"),
    PLAYER_HDCP_DRM("PlayerHdcpDRM"),
    PLAYER_HDCP_DISPLAY("PlayerHdcpDisplay"),
    PURCHASE_FAILED("PurchaseFailed"),
    PURCHASE_REQUIRED("PurchaseRequired"),
    SUBSCRIPTION_REQUIRED("SubscriptionRequired"),
    ACCESS_DOWNLOAD("AccessDownload"),
    ASSET_UNAVAILABLE("AssetUnavailable"),
    /**
     * Its value is also GENERIC_NO_PURCHASE_HISTORY's; because it is declared earlier, this
     * constant is the one a first-match scan by value returns.
     */
    PRODUCT_HISTORY_FAILED("GenericNoPurchaseHistory"),
    PLAYER_VPN_BLOCKED("PlayerVpnBlocked"),
    NO_STREAMING_CONTENT("NoStreamingContent"),
    CONTENT_GEO_RESTRICTED("InStreamGeoRestricted"),
    TIME_DIFFERENCE_EXCEEDED("TimeDifferenceExceeded"),
    NO_STREAMING_URL("NoStreamingUrl"),
    PROFILE_CREATION_FAILED("ProfileCreationFailed"),
    PROFILE_DELETION_FAILED("ProfileDeletionFailed"),
    PROFILE_SWITCH_FAILED("ProfileSwitchFailed"),
    PROFILE_UPDATE_FAILED("ProfileUpdateFailed"),
    PROFILE_PIN_UPDATE_FAILED("ProfilePINUpdateFailed"),
    PROFILE_ERROR("ProfileError"),
    /**
     * A first-match scan for GenericNoPurchaseHistory stops at PRODUCT_HISTORY_FAILED, so that
     * scan never returns this constant, which must be referenced directly.
     */
    GENERIC_NO_PURCHASE_HISTORY("GenericNoPurchaseHistory"),
    PROFILE_PIN_REQUIRED("ProfilePinRequired"),
    LOGIN_PROMPT("LoginPrompt"),
    SUBSCRIPTION_PROMPT("SubscriptionPrompt"),
    MY_LIST_SUBSCRIPTION_PROMPT("MyListSubscriptionPrompt"),
    PASSWORD_RESET_SUCCESS("PasswordRestSuccess"),
    SIGNUP_RESTRICTION("SignupRestriction"),
    STREAMING_URL_UNAVAILABLE("StreamingUrlUnavailable"),
    INCORRECT_CHANGE_PASSWORD("IncorrectChangePassword"),
    RESTRICTED_CONTENT("RestrictedContent"),
    /**
     * As with the purchase-history pair, a first-match scan by value returns
     * ACCOUNT_CREATION_NOT_COMPLETED and never this constant.
     */
    ACCOUNT_CREATION_NOT_COMPLETE("AccountCreationnotComplete"),
    SIGN_UP_TO_WATCH("SignUpToWatch"),
    NO_CATCH_UP_DATA_ERROR("NoCatchUpDataError"),
    DELETE_ACCOUNT_PROMPT("DeleteAccountPrompt"),
    DELETE_ACCOUNT_SUCCESS("DeleteAccountSuccess"),
    DELETE_ACCOUNT_FAILED("DeleteAccountFailed"),
    GENERIC_ERROR("GenericError"),
    CONFIRMATION_CODE_MISMATCH("ConfirmationCodeMismatch"),
    /**
     * Adding constants after this one leaves existing ordinals unchanged, while inserting them
     * earlier shifts the ordinal of every constant that follows.
     */
    CONFIRMATION_CODE_EXPIRED("ConfirmationCodeExpired")

}
