package com.syrabex.create.views

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.RawRes
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.Loggly.LogglyLevel
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.ErrorDialog
import com.syrabex.create.helpers.PerformanceTraces
import com.syrabex.create.helpers.PushNotificationHelper
import com.syrabex.create.helpers.DeepLinkHelper
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.FilterSection
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.IntroCallBack
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.ContentfulApi
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.Graphics
import com.syrabex.create.mvvm.util.AppLogoutUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.DownloadUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MaintenanceUtil
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.LoginActivity
import com.syrabex.create.mvvm.views.activities.ProfileSelectionActivity
import com.syrabex.create.mvvm.views.activities.SetPasswordActivity
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.rest.models2.LocationResponse
import com.syrabex.create.utils.Logger
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.scottyab.rootbeer.RootBeer

import java.io.File
import java.util.ArrayList
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is the callback target for several helpers: DownloadUtil reports image downloads,
 * TrustedAuthUtil reports login and token results, ErrorUtil and MaintenanceUtil report dialog
 * buttons, and IntroView reports the get-started and skip buttons.
 */
class SplashActivity : BaseActivity(), DownloadUtil.DownloadCompleteListener, TrustedAuthCallback,
    CustomSnackbarUtil.ActionButtonClickListener, IntroCallBack, MaintenanceUtil.MaintenanceCallback, ErrorButtonClickListener {
    /**
     * Set by redirectToHome every time routing reaches the home decision, including when the
     * navigation itself is held back by the recentlyWatchedAdded gate.
     */
    private var readyForHomePage = false
    /**
     * Stops checkLanguageAndFetchContentful from starting a second request while one is pending.
     * Both Retrofit callbacks clear it, and the else branch of afterFetchContentFul sets it itself
     * before calling fetchContentful directly.
     */
    private var isContentfulFetchingInProgress: Boolean = false
    /**
     * Set once the login flow has been launched from the splash. After that,
     * checkUserLoggedInOrNot returns at once and onOnline does not re-run afterFetchContentFul.
     */
    private var showLoginPopup: Boolean = false
    private var splashAnimationView: LottieAnimationView? = null
    private var splashVideo: PlayerView? = null
    /**
     * Makes openHomePage one-shot, so a second routing callback cannot start HomeActivity twice.
     */
    private var showHomePage: Boolean = false
    /**
     * Lets onOnline choose between starting the whole location and configuration fetch again and
     * only re-running the post-fetch steps.
     */
    private var isContentfulFullyFetched: Boolean = false
    /**
     * Makes onWebViewLoadFailed log the failure only once. The error dialog's button handlers
     * reset it so that the next failure is logged again.
     */
    private var webPageLoadingFailed = false
    private var exoPlayer: ExoPlayer? = null
    private var splashImage: ImageView? = null
    /**
     * Counts configuration responses that arrive with a null body. First null body: the count
     * becomes 1, which is below 2, so the fetch is retried. Second null body: the count becomes 2
     * and the server error is shown instead. The count is never reset.
     */
    var retryContentfulCount = 0
    /**
     * Target view passed to GraphicsRepo.applyGraphicsImage when the single splash image download
     * completes.
     */
    private var splashBackground: ImageView? = null
    private var splashProgress: View? = null
    private var isSplashImageLoaded: Boolean = false
    /**
     * Firebase trace for the launch. Each exit point stops it and sets it to null, so a later exit
     * finds null and does not stop it again.
     */
    private var appStartTrace: Trace? = null

    /**
     * Copy of ContentfulUtil.featureIntro taken in checkIntroConfiguration. The intro button
     * handlers read its searchQuery to decide how to continue after the intro.
     */
    private var featureIntro: FilterSection? = null
    /**
     * The root_details view found in getViews. It is the anchor for ErrorUtil dialogs and is set
     * again as the content view when the intro is shown.
     */
    private var rootView: View? = null
    private var errorDialog: ErrorDialog? = null
    private var preferencesHelper: AppPreferences? = null
    private var contentfulData: ContentfulData? = null
    private var downloadUtil: DownloadUtil? = null
    private var trustedAuthUtil: TrustedAuthUtil? = null
    private var errorUtil: ErrorUtil? = null
    private var introView: IntroView? = null
    /**
     * While true, openHomePage does nothing and onResume skips the security provider check. The
     * intro buttons and the login error dialog buttons clear it.
     */
    private var isIntroShown: Boolean = false
    private var fileFromCache: File? = null
    /**
     * Reported by TrustedAuthUtil through onWebViewStatusChanged. It is passed back into
     * doRegistrationOrLogin and stops onOnline from re-running afterFetchContentFul while the
     * login page is up.
     */
    private var isWebViewAttached: Boolean = false
    /**
     * Makes the intro's get-started and skip buttons one-shot: only the first press continues the
     * flow.
     */
    private var skipClicked: Boolean = false
    /**
     * This flag and isWentOffline are set in onStop and onOffline, and cleared in initialize and
     * onOnline.
     */
    private var isWentBackground = false
    private var isWentOffline = false
    private var maintenanceUtil: MaintenanceUtil? = null

    /**
     * The SSO fields are copied from AppPreferences in onResume. isSSOLogin is a nullable Boolean
     * that is always compared with == true, so null behaves like false.
     */
    private var isSSOLogin: Boolean? = null
    private var ssoToken: String? = null
    private var ssoSource: String? = null
    private var ssoAssetId: String? = null
    private var ssoAssetType: String? = null
    private var isSSOAsset: Boolean? = null
    /**
     * Gate read by redirectToHome: a logged-in user is sent home only after this has been set by a
     * successful login, a token validation or the non-guest branch of checkUserLoggedInOrNot.
     */
    private var recentlyWatchedAdded = false

    private val splashLogTag = "splashactivity"

    /**
     * Assigned while the object is being constructed, before onCreate. getSplashType always
     * returns VIDEO, so the video branch of setSplashAnimation is the one that runs.
     */
    private var currentSplashType: SplashType = getSplashType()

    companion object {
        private const val TAG = "SplashActivity"
    }

    /**
     * Left empty, so this activity adds no behaviour of its own to the base class's back hook.
     */
    override fun backPressed() {
    }

    /**
     * Order matters here: the system splash is installed before super.onCreate, the views are
     * looked up before initialize and setSplashAnimation use them, and the trace starts before any
     * network work.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        // The AndroidX splash screen has to be installed before super.onCreate. Here that is done
        // only on API 31 (S) and above, where the fade-out exit animation is also attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val splashScreen = installSplashScreen()
            setExitAnimation(splashScreen)
        }

        super.onCreate(savedInstanceState)

        // Start trace for app launch
        val trace = FirebasePerformance.getInstance().newTrace("app_launch")
        appStartTrace = trace
        if (trace != null) {
            // This is the first call to getTrustedAuthUtil, so TrustedAuthUtil is created at this
            // point, before the layout is set. The trace is tagged with the previous login state
            // before it starts.
            PerformanceTraces.tagLoginState(
                trace,
                getTrustedAuthUtil()?.isPreviouslyLoggedIn == true
            )
            trace.start()
        }

        // Phones are locked to portrait. Tablets, as selected by the is_tablet resource, keep the
        // orientation from the manifest.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        setContentView(R.layout.activity_splash)
        getViews()
        initialize()
        // Show the progress
        if(resources.getBoolean(R.bool.show_splash_loader)){
            splashProgress?.visibility = View.VISIBLE
        }else{
            splashProgress?.visibility = View.GONE
        }
        setVersion()
        setSplashAnimation()

        DeepLinkHelper().resetTriggerFlags()
    }

    /**
     * Clears the stored SSO data with both flags false, then detaches and releases the ExoPlayer
     * so its decoder is not kept once the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        preferencesHelper?.clearSsoData(false, false)
        exoPlayer?.let {
            it.removeListener(playerListener)
            it.release()
            splashVideo?.player = null
            exoPlayer = null
        }
    }

    // Splash Video / Lottie
    private fun setSplashAnimation() {
        when(currentSplashType){
            SplashType.IMAGE ->{
                splashImage?.visibility = View.VISIBLE
            }
            SplashType.VIDEO ->{
                splashVideo?.visibility = View.VISIBLE
                // A new player is built on each call, and the listener is added before playback
                // starts so that the end of the video is seen.
                val player = ExoPlayer.Builder(this).build()
                player.addListener(playerListener)
                splashVideo?.player = player

                // Prepare video
                val videoUri = Uri.parse("android.resource://$packageName/${getSplashResourceId()}")
                val mediaItem = MediaItem.fromUri(videoUri)
                player.setMediaItem(mediaItem)
                player.prepare()
                player.play()

                // Kept so that onDestroy can remove the listener and release the player.
                exoPlayer = player
            }
            SplashType.LOTTIE ->{
                splashAnimationView?.visibility = View.VISIBLE
                // The animation is loaded from the splash_animation.json asset and loops forever
                // at 0.8 of its normal speed until onStop pauses it.
                splashAnimationView?.setAnimation("splash_animation.json")
                splashAnimationView?.repeatCount = LottieDrawable.INFINITE
                splashAnimationView?.speed = 0.8f
                splashAnimationView?.playAnimation()
            }
        }
    }

    private fun getSplashType(): SplashType {
        return SplashType.VIDEO
    }

    // splash player
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                splashProgress?.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("DiscouragedApi")
    @RawRes
    private fun getSplashResourceId(): Int {
        // CreateApp.instance.isTablet picks between the tablet and mobile raw video. getIdentifier
        // returns 0 when no resource has that name.
        val resName = if(CreateApp.instance.isTablet){
            "splash_screen_tablet"
        }else{
            "splash_screen_mobile"
        }
        return resources.getIdentifier(resName, "raw", packageName)
    }
        
    /**
     * Writes the text for example as "VERSION 1.4.0(120)" for versionName 1.4.0 and version code
     * 120. Locale.ENGLISH keeps the digits Latin whatever the device language is. Runs from
     * onCreate, and from onStart when crash reporting is pending.
     */
    private fun setVersion() {
        val version = findViewById<CustomTextView>(R.id.textViewVersion)
        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = pInfo.versionName
            // The long version code is narrowed to Int to fit the %d placeholder.
            val versionCode = PackageInfoCompat.getLongVersionCode(pInfo).toInt()
            val versionText = String.format(
                Locale.ENGLISH,
                "VERSION %s(%d)",
                versionName ?: "",
                versionCode
            )
            version.text = versionText
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e)
        }
    }

    private fun getViews() {
        splashAnimationView = findViewById(R.id.splash_animation_view)
        splashVideo = findViewById(R.id.splash_video)
        // splashImage is bound to the splash_background id.
        splashImage = findViewById(R.id.splash_background)
        splashProgress = findViewById(R.id.splash_progress)
        rootView = findViewById(R.id.root_details)
    }

    /**
     * Resets the connectivity and lifecycle flags and creates the preferences and ErrorDialog
     * helpers. It also clears everything held by UserListHelper before any configuration is
     * loaded.
     */
    private fun initialize() {
        isContentfulFullyFetched = false
        isWentBackground = false
        isWentOffline = false
        preferencesHelper = AppPreferences()
        errorDialog = ErrorDialog(this)
        UserListHelper.init(CreateApp.instance.applicationContext).clearAll()
    }

    /**
     * Initialises RestFunctions with the base URL of the configuration stored on the application.
     * The !! throws if that data or its baseUrl is null. Nothing happens when isUiSafe is false.
     */
    private fun fetchMpx() {
        if (isUiSafe()) {
            RestFunctions.init(this, CreateApp.instance.contentfulData?.baseUrl!!)
        }
    }

    /**
     * Runs at most once (showHomePage) and not while the intro is on screen. A deep-link email and
     * confirm code on a logged-out user lead to SetPasswordActivity. Otherwise HomeActivity
     * receives the parsed push extras and any share data from the launching intent. Both targets
     * clear the task.
     */
    private fun openHomePage() {
        if (!showHomePage && !isIntroShown) {
            // The first-time flag and the current app version are saved here.
            // checkIntroConfiguration reads both on later launches for its ON_FIRST_LAUNCH and
            // ON_APP_UPDATE rules.
            preferencesHelper!!.setFirstTime(false) // Setting that it is already shown.
            preferencesHelper!!.saveAppVersion(this)
            // A separate AppPreferences instance shadows the field for the deep-link check only.
            val preferencesHelper = AppPreferences()
            if (preferencesHelper.deeplinkEmail != null && preferencesHelper.deeplinkConfirmCode != null && !CreateApp.isLoggedIn()) {
                //show set password screen
                val i = Intent(this, SetPasswordActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(i)
            } else {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra(
                    "EXTRA_DATA",
                    PushNotificationHelper.parseIntentExtras(getIntent())
                )
                intent.putExtra(
                    "EXTRA_SHARE_DATA",
                    if (getIntent() != null) getIntent().getStringExtra("EXTRA_SHARE_DATA") else null
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
            // The activity finishes before the flag is set, and the launch trace is stopped
            // because the launch counts as done at this point.
            finish()
            showHomePage = true

            // Stop trace when navigating away
            appStartTrace?.let {
                it.stop()
                appStartTrace = null
                Logger.e("app_launch_stop")
            }
        }
    }

    /**
     * Asks Google Play services to update the security provider. A repairable failure shows Play's
     * own error dialog. A non-repairable one is only logged, and the flow goes on. Called from
     * onResume unless the intro is showing.
     */
    private fun checkCertificateError() {
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            // Google Play services is out of date, disabled, etc.
            GoogleApiAvailability.getInstance()
                .getErrorDialog(this, e.connectionStatusCode, 0)
                ?.show()
        } catch (e: GooglePlayServicesNotAvailableException) {
            // Non-recoverable: the ProviderInstaller cannot install an up-to-date Provider.
            Log.e(splashLogTag, "Exception on checkCertificateError", e)
        }
    }

    /**
     * Both the guard and isUiSafe must pass. The language comes from preferences and falls back to
     * CreateApp.systemLocaleTag.
     */
    private fun checkLanguageAndFetchContentful() {
        if (!isContentfulFetchingInProgress && isUiSafe()) {
            isContentfulFetchingInProgress = true
            val language: String? = preferencesHelper?.getLanguageOrDefault(CreateApp.systemLocaleTag)
            if (language != null) {
                fetchContentful(language)
            }
        }
    }

    /**
     * Deletes every stored favorite item from the local Room database, then requests the app
     * configuration for the given language. Exceptions thrown while the call is being set up are
     * only logged. Results arrive asynchronously in the callback.
     */
    private fun fetchContentful(language: String) {
        try {

            UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext)
                .FavoriteItemDao()
                .deleteAll()

            val contentfulApi: ContentfulApi =
                ContentfulApi.getInstance(this@SplashActivity)
            contentfulApi.fetchAppData(object : Callback<ContentfulData> {
                    override fun onResponse(call: Call<ContentfulData>, response: Response<ContentfulData>) {
                        // Only the first non-null body is kept. Later successful responses reuse
                        // the stored contentfulData but still mark the fetch as complete and run
                        // afterFetchContentFul again.
                        if(response.body() != null){
                            if (contentfulData == null) {
                                contentfulData = response.body()
                                if (contentfulData?.contentLocale != null) {
                                    // The locale returned by the server overrides the stored
                                    // language before the app-wide helpers are initialised.
                                    preferencesHelper!!.setLanguage(contentfulData!!.contentLocale)
                                }
                                CreateApp.instance.initHelpers()
                            }
                            isContentfulFetchingInProgress = false
                            isContentfulFullyFetched = true
                            afterFetchContentFul()
                            return
                        }
                        // A null body counts toward the retry limit held in retryContentfulCount.
                        // The in-progress flag is cleared first so that
                        // checkLanguageAndFetchContentful can start the retry.
                        retryContentfulCount++
                        isContentfulFetchingInProgress = false
                        if (retryContentfulCount < 2) {
                            checkLanguageAndFetchContentful()
                            return
                        }
                        getErrorUtil().showError(ErrorCodes.SERVER_ERROR.value)
                        val logglyEvent = LogglyEvent()
                        logglyEvent.setEvent("A critical server related error occurred. failed to fetch contentful config")
                        logglyEvent.setState(LogglyLevel.ERROR)
                        logglyEvent.setFallbackErrorCode(ErrorCodes.API_ERROR)
                        // Reading the error body or the request URL can throw. The catch keeps a
                        // smaller Details2 that has only the label and the response message.
                        try {
                            val details = LogglyEvent.Details2()
                                .setLabel(splashLogTag)
                                .setSubtitle(response.message())
                                .setCount(response.code())
                                .setDescription(response.errorBody()?.string())
                                .setTitle(call.request().url.toString())
                            logglyEvent.setDetails(details)
                        } catch (e: Exception) {
                            logglyEvent.setDetails(
                                LogglyEvent.Details2()
                                    .setLabel(splashLogTag)
                                    .setSubtitle(response.message())
                            )
                        }
                        logglyEvent.setRegion("General")
                        Loggly.logIfEnabled(logglyEvent)
                    }

                    // A transport failure is not retried. It shows the server error at once and
                    // logs the throwable's message.
                    override fun onFailure(call: Call<ContentfulData>, t: Throwable) {
                        isContentfulFetchingInProgress = false
                        getErrorUtil().showError(ErrorCodes.SERVER_ERROR.value)
                        val logglyEvent = LogglyEvent()
                        logglyEvent.setEvent("A critical server related error occurred. failed to fetch contentful config")
                        logglyEvent.setState(LogglyLevel.ERROR)
                        logglyEvent.setFallbackErrorCode(ErrorCodes.SERVER_ERROR)
                        logglyEvent.setLabel("fetch contentful")
                        logglyEvent.setErrorMessage(t.message)
                        logglyEvent.setRegion("General")
                        logglyEvent.setQuality(t.message)
                        Loggly.logIfEnabled(logglyEvent)
                    }

                }, language)
        } catch (e: Exception) {
            Log.e(splashLogTag, "Exception on fetching contentful", e)
        }
    }

    /**
     * Publishes the configuration on the application and logs an app-launch analytics event each
     * time it runs, including re-runs from onOnline. It then continues only when the application
     * holds configuration content; otherwise it fetches again. checTimeBlock runs on every path,
     * including after the rooted-device error.
     */
    private fun afterFetchContentFul() {
        // Store contentfulData at application level
        CreateApp.instance.contentfulData = contentfulData
        CreateApp.instance.onContentfulDataReceived(contentfulData)
        sendAppLaunch()

        if(CreateApp.instance.configurationModel != null && CreateApp.instance.configurationModel?.contentData != null) {
            isContentfulFetchingInProgress = false
            graphics = CreateApp.instance.contentfulData?.getGraphics("app_splash")
            // On a rooted device, the progress is hidden and the ROOTED_DEVICE error is shown. No
            // routing follows.
            if (RootBeer(this).isRooted()) { // root check
                dismissProgress()
                getErrorUtil().showError(ErrorCodes.ROOTED_DEVICE.value)
                val logglyEvent = LogglyEvent()
                logglyEvent.setEvent("RootedDevice")
                logglyEvent.setState(LogglyLevel.ERROR)
                logglyEvent.setFallbackErrorCode(ErrorCodes.ROOTED_DEVICE)
                logglyEvent.setRegion("General")
                Loggly.logIfEnabled(logglyEvent)
            } else {
                // A pending maintenance window or required update shows the maintenance dialog
                // instead of continuing.
                if (!getMaintenanceUtil().hasMaintenanceOrUpdate()) {
                    fetchMpx()
                    // SSO launch: a previous session is logged out first. performSSOLogin runs
                    // whether the logout succeeds or fails, so a failed logout does not block the
                    // SSO login.
                    if (isSSOLogin == true && !ssoToken.isNullOrEmpty()) {

                        if (getTrustedAuthUtil()?.isPreviouslyLoggedIn == true) {
                            // Perform Logout first
                            val appLogoutUtil =
                                AppLogoutUtil(false, CreateApp.instance.applicationContext, object :
                                    AppLogoutUtil.LogoutCallback {
                                    override fun onLogoutSuccess() {
                                        performSSOLogin()
                                    }

                                    override fun onLogoutFailed() {
                                        performSSOLogin()
                                    }
                                })
                            appLogoutUtil.performLogout()
                        } else {
                            performSSOLogin()
                        }
                    } else {
                        // Without an app_splash graphic, the download step is skipped and the flow
                        // goes straight to the intro check. With one, the image is loaded from
                        // cache or downloaded first.
                        if(graphics==null){
                            setSplashImageFromContentful()
                        }else{
                            setSplashImageFromContentful(graphics!!)
                        }
                    }
                } else {
                    getMaintenanceUtil().showErrorDialog()
                }
            }
        }
        else{
            // This branch calls fetchContentful directly, so the in-progress guard and
            // retryContentfulCount are not checked. The !! on the language throws if preferences
            // give no language and no default.
            isContentfulFetchingInProgress = true
            val language: String =
                preferencesHelper!!.getLanguageOrDefault(CreateApp.systemLocaleTag)!!
            fetchContentful(language)
        }
        checTimeBlock()
    }

    /**
     * Fades the system splash view to transparent over 1200 ms and removes it when the fade ends,
     * so it does not block touches.
     */
    private fun setExitAnimation(splashScreen: SplashScreen) {
        splashScreen.setOnExitAnimationListener { splashScreenView ->
            splashScreenView.view.animate()
                .alpha(0f)
                .setDuration(1200L)
                .withEndAction { splashScreenView.remove() }
                .start()
        }
    }

    /**
     * The app_splash graphic from the configuration, set in afterFetchContentFul. When it is null,
     * the no-argument setSplashImageFromContentful is used.
     */
    private var graphics: Graphics? = null

    /**
     * Entry point for SSO launches from onResume. It applies the loader visibility, starts the
     * splash animation again, and starts the location and configuration chain.
     */
    private fun handleSSOAuthentication(){
        if(resources.getBoolean(R.bool.show_splash_loader)){
            splashProgress?.visibility = View.VISIBLE
        }else{
            splashProgress?.visibility = View.GONE
        }

        setSplashAnimation()
        getLocationAndFetchContentful()
    }

    /**
     * Created once and reused. The activity is both the context and the DownloadCompleteListener,
     * so download results arrive in the onImageDownloadComplete, onMultipleImagesDownloadComplete
     * and onNoImagesToDownload overrides.
     */
    private fun getDownloadUtil(): DownloadUtil {
        if (downloadUtil != null) {
            return downloadUtil!!
        }
        downloadUtil = DownloadUtil(this, this)
        return downloadUtil!!
    }

    /**
     * Created once with the activity as its context and callbacks, and with root_details as the
     * anchor view.
     */
    private fun getMaintenanceUtil(): MaintenanceUtil {
        if (maintenanceUtil != null) {
            return maintenanceUtil!!
        }
        maintenanceUtil = MaintenanceUtil(this, this, this, findViewById<View>(R.id.root_details), this)
        return maintenanceUtil!!
    }

    /**
     * If the splash image is already cached, DownloadUtil moves on to the other configuration
     * graphics. Otherwise only the splash image is downloaded into the graphics folder, and the
     * result comes back through onImageDownloadComplete.
     */
    private fun setSplashImageFromContentful(graphics: Graphics) {
        val graphicsKey = "app_splash"
        fileFromCache =
            GraphicsRepo.getImageIfAvailableLocally(this, graphicsKey)
        if (fileFromCache != null) {
            getDownloadUtil().getOtherGraphicsFromContentful()
        } else {
            getDownloadUtil().downloadImage(
                graphics,
                graphics.imageUrl, graphicsKey, "graphics"
            )
        }
    }

    /**
     * Used when the configuration has no splash graphic: it records the image as handled, hides
     * the progress and goes straight to the splash-time intro check.
     */
    private fun setSplashImageFromContentful() {
        if (!isSplashImageLoaded) {
            isSplashImageLoaded = true
        }
        dismissProgress()
        checkIntroConfiguration(true)
    }

    /**
     * Shows the intro only when featureIntro's searchQuery matches the requested moment (ON_SPLASH
     * or ON_LOGIN, ignoring case) and the intro is not already showing. The tags are checked in
     * order: ALWAYS always shows it, ON_FIRST_LAUNCH needs the first-time flag, and ON_APP_UPDATE
     * needs a stored version that differs. Without an intro, the splash case goes to the login
     * check and the login case goes to postConfigLoad.
     */
    private fun checkIntroConfiguration(isSplash: Boolean) {
        featureIntro = ContentfulUtil.featureIntro
        if (featureIntro != null) {
            val introType: String =
                if (isSplash) IntroType.ON_SPLASH.value else IntroType.ON_LOGIN.value

            if (introType.equals(featureIntro!!.searchQuery, ignoreCase = true) && !isIntroShown
                && featureIntro!!.tags != null
            ) {
                for (i in 0 until featureIntro!!.tags!!.size) {
                    if (featureIntro!!.tags!![i].equals(IntroType.ALWAYS.value, ignoreCase = true)) {
                        showIntroView()
                        return
                    } else if (featureIntro!!.tags!![i].equals(
                            IntroType.ON_FIRST_LAUNCH.value,
                            ignoreCase = true
                        )
                    ) {
                        if (preferencesHelper!!.isFirstTime) {
                            showIntroView()
                            return
                        }
                    } else if (featureIntro!!.tags!![i].equals(
                            IntroType.ON_APP_UPDATE.value,
                            ignoreCase = true
                        )
                    ) {
                        // The stored version is compared with versionName and versionCode joined
                        // together. For example, a stored "1.3.0115" against "1.4.0" + "120" =
                        // "1.4.0120" differs, so the intro shows. A null stored version never
                        // triggers it.
                        val pInfo: PackageInfo
                        try {
                            pInfo = packageManager.getPackageInfo(packageName, 0)
                            val versionName = pInfo.versionName
                            val versionCode =
                                PackageInfoCompat.getLongVersionCode(pInfo).toString()
                            if (preferencesHelper!!.appVersion != null && !(preferencesHelper!!.appVersion.equals(
                                    versionName + versionCode,
                                    ignoreCase = true
                                ))
                            ) {
                                showIntroView()
                                return
                            }
                        } catch (ignored: PackageManager.NameNotFoundException) {
                        }
                    }
                }
            }
        }

        // Reached when no tag qualifies, when featureIntro is null or when the searchQuery does
        // not match.
        if (isSplash) {
            checkUserLoggedInOrNot()
        } else {
            postConfigLoad()
        }
    }

    /**
     * Created once, with the activity as its context and callback. Calls written as
     * getTrustedAuthUtil()?. behave like plain calls, because the return type is not nullable.
     */
    private fun getTrustedAuthUtil(): TrustedAuthUtil {
        if (trustedAuthUtil != null) {
            return trustedAuthUtil!!
        }
        trustedAuthUtil = TrustedAuthUtil(this, this.application, this)
        return trustedAuthUtil as TrustedAuthUtil
    }

    /**
     * Does nothing in SSO mode. Otherwise it marks the first launch as used, replaces the content
     * with rootView, stops the launch trace and hands the activity to IntroView as its callback.
     * Routing then waits for onGetStartClicked or onSkipClicked.
     */
    private fun showIntroView() {
        if (isSSOLogin == true) return
        preferencesHelper!!.setFirstTime(false)
        setContentView(rootView)
        // Stop trace when navigating away
        appStartTrace?.let {
            it.stop()
            appStartTrace = null
        }
        val view = rootView!!.findViewById<IntroView>(R.id.introView)
        introView = view
        isIntroShown = true
        view?.setIntro(this, this, view)
    }

    /**
     * Runs only when the configuration has auth configurations; otherwise it goes straight to
     * postConfigLoad. A user who is logged in and was previously logged in gets token validation.
     * Otherwise an "OnSplash" expiry policy opens the login flow, a userType containing "guest"
     * gets a guest login, and any other case is allowed through to postConfigLoad.
     */
    private fun checkUserLoggedInOrNot() {
        if (showLoginPopup) {
            return
        }
        if (isSSOLogin == true) return
        if (getTrustedAuthUtil().featureUserManagement.authConfigurations != null
            && getTrustedAuthUtil().featureUserManagement.authConfigurations
                .isNotEmpty()
        ) {
            if (CreateApp.isLoggedIn() && getTrustedAuthUtil()?.isPreviouslyLoggedIn == true) {
                getTrustedAuthUtil()?.doAccessTokenValidation(false)
            } else {
                // The policy is compared with the exact, case-sensitive string "OnSplash".
                if ("OnSplash" == getTrustedAuthUtil().featureUserManagement.expiryPolicy) {
                    if (isFinishing) return
                    // Set before the login UI opens, so that a re-entry through onGetStartClicked,
                    // onOnline or a dialog button does not launch it a second time.
                    showLoginPopup = true
                    if (splashProgress != null && isUiSafe()) {
                        splashProgress?.visibility = View.GONE
                    }
                    if (appStartTrace != null) {
                        appStartTrace?.stop()
                    }
                    appStartTrace = null
                    // The stored push token is cleared before a fresh registration or login.
                    CreateApp.pushToken = null
                    getTrustedAuthUtil()?.doRegistrationOrLogin(
                        isWebViewAttached,
                        this,
                        this,
                        false,
                        false
                    ) // this -> TrustedAuthCallback
                } else {
                    if (getTrustedAuthUtil()?.featureUserManagement?.userType != null &&
                        getTrustedAuthUtil().featureUserManagement.userType.contains("guest")
                    ) {
                        loadGuestToken()
                    } else {
                        recentlyWatchedAdded = true
                        postConfigLoad()
                    }
                }
            }
        } else {
            postConfigLoad()
        }
    }

    private fun loadGuestToken() {
        getTrustedAuthUtil()?.doGuestAuthLogin()
    }

    /**
     * Final routing after configuration and authentication. It returns without doing anything if
     * the window is not currently shown (View.isShown needs the view attached and all its
     * ancestors visible) or if SSO mode is on. Guest users go home. mpx, cognito, vdt and sso
     * users with a login token pass through the profile rules, and all other cases go home.
     */
    private fun postConfigLoad() {
        if (!this.window.decorView.rootView.isShown) {
            return
        }
        if (isSSOLogin == true) return
        dismissProgress()
        if(isUiSafe()){
            val preferencesHelper = AppPreferences()
            // Any pending PIN reset request is cleared on each routing pass.
            preferencesHelper.setPinResetRequest(false, null)
            if ("guest".equals(
                    this.preferencesHelper?.identityProvider,
                    ignoreCase = true
                ) || "guest" == getTrustedAuthUtil()?.featureUserManagement?.userType
            ) {
                redirectToHome()
            } else if ("mpx".equals(
                    this.preferencesHelper?.identityProvider,
                    ignoreCase = true
                ) ||
                "cognito".equals(
                    this@SplashActivity.preferencesHelper?.identityProvider,
                    ignoreCase = true
                ) || "vdt".equals(
                    this@SplashActivity.preferencesHelper?.identityProvider,
                    ignoreCase = true
                ) || "sso".equals(
                    this@SplashActivity.preferencesHelper?.identityProvider,
                    ignoreCase = true
                )
            ) {
                if (this.preferencesHelper?.loginToken != null) {
                    // Profile rules apply only when maximumProfiles is set. Profile selection is
                    // skipped when it is not required at start and the user has already chosen a
                    // profile. Otherwise a configured profileListTheme sends the user to
                    // ProfileSelectionActivity. castConnected is false on that path and true on
                    // every path that goes home.
                    if (ContentfulUtil.getFeatureProfileManagement().maximumProfiles != null) {
                        if ((!ContentfulUtil.getFeatureProfileManagement().showSelectionOnStart && this@SplashActivity.preferencesHelper!!.isDidSelectProfile)) { // skip profile selection
                            CreateApp.castConnected = true
                            redirectToHome()
                            return
                        }
                        if (ContentfulUtil.getFeatureProfileManagement().profileListTheme != null) {
                            CreateApp.castConnected = false
                            redirectToProfileSelection()
                            return
                        }
                    }
                    CreateApp.castConnected = true
                    redirectToHome()
                } else {
                    redirectToHome()
                }
            } else {
                redirectToHome()
            }
        }
    }

    private fun redirectToHome() {
        readyForHomePage = true
        // A logged-in user reaches home only once recentlyWatchedAdded is true. In this class that
        // is set on the non-guest branch of checkUserLoggedInOrNot and when a login or token
        // validation succeeds. Otherwise only readyForHomePage is recorded.
        if (!recentlyWatchedAdded && CreateApp.isLoggedIn()) {
            return
        }
        openHomePage()
    }

    /**
     * Marks the first launch as used and clears the stored profile choice, so the selection screen
     * has to be completed. NEW_TASK together with CLEAR_TASK removes this activity from the task
     * as well. showHomePage is not set here.
     */
    private fun redirectToProfileSelection() {
        preferencesHelper!!.setFirstTime(false)
        val pro = AppPreferences()
        pro.setDidSelectProfile(false)
        val i = Intent(this@SplashActivity, ProfileSelectionActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        this@SplashActivity.startActivity(i)
        // Stop trace when navigating away
        appStartTrace?.let {
            it.stop()
            appStartTrace = null
        }
    }

    /**
     * Created once. The rootView!! means getViews must have run before the first call.
     */
    private fun getErrorUtil(): ErrorUtil {
        if (errorUtil == null) {
            errorUtil = ErrorUtil(this@SplashActivity, rootView!!, this)
        }
        return errorUtil as ErrorUtil
    }

    /**
     * Logs the _app.launch event with the stored user type (defaulting to "guest"), user id and
     * UTM values, then clears the stored UTM data.
     */
    private fun sendAppLaunch() {

        AnalyticHelper.logEvent(
            Attributes()
                .setUserType(AppPreferences().userType ?: "guest")
                .setUserId(AppPreferences().userId)
                .setUtmSource(AppPreferences().utmSource)
                .setUtmKv(AppPreferences().utmKv),
            "_app.launch"
        )


        AppPreferences().clearUtmData()
    }
    /**
     * Some setup waits until the application reports mixPanelPending. Crash reporting is turned on
     * here, and the version label is refreshed.
     */
    override fun onStart() {
        super.onStart()
        if (CreateApp.mixPanelPending) {
            CreateApp.instance.enableCrashReporting()
            setVersion()
        }
    }

    /**
     * Clears the offline and background flags. Before the configuration has been loaded, it starts
     * the whole chain. After that, it re-runs the post-fetch steps, unless the login popup or the
     * login web view is active, because those own the screen.
     */
    override fun onOnline() {
        super.onOnline()
        isWentOffline = false
        isWentBackground = false
        if (!isContentfulFullyFetched) {
            getLocationAndFetchContentful()
        } else {
            if (showLoginPopup || isWebViewAttached) {
                return
            }
            isContentfulFetchingInProgress = false
            afterFetchContentFul()
        }
    }

    /**
     * Stores the country code, country name, IP and GDPR flag (false when missing). A null body
     * stores nulls. The configuration fetch runs after both success and failure, so a location
     * error does not block startup.
     */
    private fun getLocationAndFetchContentful() {
        val mpxapi = MpxApi.getInstance(this)
        mpxapi.getLocation(object : Callback<LocationResponse> {
            override fun onResponse(
                call: Call<LocationResponse>,
                response: Response<LocationResponse>
            ) {
                val model = response.body()
                preferencesHelper?.setLocation(model?.countryCode)
                preferencesHelper?.country = model?.country
                preferencesHelper?.ipAddress = model?.ip
                preferencesHelper?.setGdprValue(model?.isGdpr ?: false)
                println("Location fetched " + if (model != null) model.countryCode else null)
                checkLanguageAndFetchContentful()
            }

            override fun onFailure(call: Call<LocationResponse>, t: Throwable) {
                println("Location fetched failed")
                checkLanguageAndFetchContentful()
            }
        })
    }

    /**
     * Applies the downloaded splash image from GraphicsRepo to splashBackground and hides the
     * progress. It does not itself continue into the intro or login checks.
     */
    override fun onImageDownloadComplete(
        downloadedBitmap: Bitmap?,
        graphicsKey: String?,
        folderName: String?
    ) {
        val logglyEvent = LogglyEvent()
        logglyEvent.setLabel("Image Download Complete")
        logglyEvent.setState(LogglyLevel.DEBUG)
        logglyEvent.setRegion("General")
        Loggly.logIfEnabled(logglyEvent)
        GraphicsRepo.applyGraphicsImage(
            splashBackground,
            "app_splash"
        )
        dismissProgress()
    }

    override fun onLoginButtonClicked(clicked: Boolean) {
    }

    /**
     * Logs the user out. After a successful logout, it hides the progress and shows the
     * session-expired error, whose primary button runs the login check again. A failed logout does
     * nothing here.
     */
    override fun onLogoutExtendPeriodReached() {
        AppLogoutUtil(false, CreateApp.instance.applicationContext, object : AppLogoutUtil.LogoutCallback {
            override fun onLogoutFailed() {
            }

            override fun onLogoutSuccess() {
                if (errorUtil == null) {
                    errorUtil = getErrorUtil()
                }
                if (splashProgress != null && isUiSafe()) {
                    splashProgress!!.visibility = View.GONE
                }
                errorUtil!!.showError(ErrorCodes.LOGIN_SESSION_EXPIRE.value)
            }
        }).performLogout()
    }

    /**
     * The debug event is logged only when at least one bitmap arrived. The splash-time intro check
     * runs either way.
     */
    override fun onMultipleImagesDownloadComplete(downloadedBitmaps: ArrayList<Bitmap?>) {
        if (downloadedBitmaps.size > 0) {
            val logglyEvent = LogglyEvent()
            logglyEvent.setLabel("Multiple Image Download Complete")
            logglyEvent.setState(LogglyLevel.DEBUG)
            logglyEvent.setRegion("General")
            Loggly.logIfEnabled(logglyEvent)
        }
        checkIntroConfiguration(true)
    }

    override fun onNoImagesToDownload() {
        checkIntroConfiguration(true)
    }

    /**
     * Stops the trace, hides the progress, shows the login-failed error through a new ErrorUtil,
     * and clears the stored SSO data with both flags true.
     */
    override fun onTrustedAuthLoginFailed() {
        if(appStartTrace != null){
            appStartTrace?.stop()
            appStartTrace = null
        }
        dismissProgressGuarded("trusted_login")
        showMessageAndClearCache()
        preferencesHelper?.clearSsoData(true, true)
    }

    override fun onTrustedAuthLoginFailed(errocode: Int?, errorMessage: String?) {
    }

    /**
     * When showMyAccountsPage is true, nothing further happens here. Otherwise the home gate is
     * opened and the flow goes to the login-time intro check when an intro is configured, or else
     * straight to redirectToHome. That path skips postConfigLoad's profile rules.
     */
    override fun onTrustedLoginSuccess(showMyAccountsPage: Boolean) {
        val logglyEvent = LogglyEvent()
        logglyEvent.setEvent("_user.login")
        logglyEvent.setQuality("SuccessFul Login")
        logglyEvent.setState(LogglyLevel.INFO)
        logglyEvent.setRegion("Authentication")
        Loggly.logIfEnabled(logglyEvent)
        if (!showMyAccountsPage) {
            recentlyWatchedAdded = true
            dismissProgressGuarded("trusted_login")
            if (ContentfulUtil.featureIntro != null) checkIntroConfiguration(false) else redirectToHome()
        }
    }

    /**
     * A refreshed token and a token that is still valid are handled the same way: the home gate is
     * opened and routing runs through postConfigLoad.
     */
    override fun onTokenRefreshSuccess(accessToken: String?) {
        recentlyWatchedAdded = true
        val logglyEvent = LogglyEvent()
        logglyEvent.setQuality("Token validation success")
        logglyEvent.setState(LogglyLevel.INFO)
        logglyEvent.setRegion("Authentication")
        Loggly.logIfEnabled(logglyEvent)
        dismissProgressGuarded("trusted_login")
        postConfigLoad()
    }

    override fun onTokenStillValid(accessToken: String?) {
        recentlyWatchedAdded = true
        val logglyEvent = LogglyEvent()
        logglyEvent.setQuality("Token validation success")
        logglyEvent.setState(LogglyLevel.INFO)
        logglyEvent.setRegion("Authentication")
        Loggly.logIfEnabled(logglyEvent)
        dismissProgressGuarded("trusted_login")
        postConfigLoad()
    }

    /**
     * Leaving the foreground ends the launch trace, so background time is not counted in the
     * launch.
     */
    override fun onPause() {
        super.onPause()
        if (appStartTrace != null) {
            appStartTrace?.stop()
            appStartTrace = null
        }
    }

    override fun onTrustedAuthLoginFailed(
        errorCode: Int?,
        errorMessage: String?,
        errorResponse: String?,
        response: okhttp3.Response?
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Each branch here ends the launch trace and hides the progress before it reacts to the code.
     */
    override fun onTrustedAuthLoginFailed(
        errocode: Int,
        errorMessage: String?,
        response: okhttp3.Response?
    ) {
        dismissProgressGuarded("trusted_login")
        if (appStartTrace != null) {
            appStartTrace?.stop()
            appStartTrace = null
        }
        // Each code maps to its own ErrorCodes message. 4010 and 7001 log out first and show the
        // error once the logout ends. 307 and unlisted codes send SSO launches to the login
        // screen.
        when (errocode) {
            307 -> {
                getErrorUtil().showError(ErrorCodes.USER_LOGIN_FAILED.value)
                val logglyEvent = LogglyEvent()
                logglyEvent.setEvent("_user.login")
                logglyEvent.setState(LogglyLevel.ERROR)
                logglyEvent.setFallbackErrorCode(ErrorCodes.USER_LOGIN_FAILED)
                logglyEvent.setRegion("Authentication")
                logglyEvent.setLabel("onTrustedAuthLoginFailed")
                // The numeric error code is stored in the event's duration field.
                logglyEvent.setDuration(errocode)
                logglyEvent.setErrorMessage(errorMessage)
                setErrorBodyLoggly(response, logglyEvent)
                Loggly.logIfEnabled(logglyEvent)
                if (isSSOLogin == true) {
                    redirectToLogin()
                }
            }
            // The logout result does not matter here: both outcomes show the login-failed error.
            4010 -> {
                val appLogoutUtil =
                    AppLogoutUtil(false, CreateApp.instance.applicationContext, object : AppLogoutUtil.LogoutCallback {
                        override fun onLogoutFailed() {
                            getErrorUtil().showError(ErrorCodes.USER_LOGIN_FAILED.value)
                        }

                        override fun onLogoutSuccess() {
                            getErrorUtil().showError(ErrorCodes.USER_LOGIN_FAILED.value)
                        }
                    })
                appLogoutUtil.performLogout()
            }
            // This code shows the session-expired error instead, again after a logout that may
            // succeed or fail.
            7001 -> {
                val appLogoutUtil =
                    AppLogoutUtil(false, CreateApp.instance.applicationContext, object : AppLogoutUtil.LogoutCallback {
                        override fun onLogoutFailed() {
                            getErrorUtil().showError(ErrorCodes.LOGIN_SESSION_EXPIRE.value)
                        }

                        override fun onLogoutSuccess() {
                            getErrorUtil().showError(ErrorCodes.LOGIN_SESSION_EXPIRE.value)
                        }
                    })
                appLogoutUtil.performLogout()
            }
            // The error is logged before the dialog opens. The dialog's primary button opens the
            // registration URI, and its secondary button opens the login web view again.
            7005 -> {
                val logglyEvent = LogglyEvent()
                logglyEvent.setEvent("_user.login")
                logglyEvent.setState(LogglyLevel.ERROR)
                logglyEvent.setFallbackErrorCode(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE)
                logglyEvent.setRegion("Authentication")
                logglyEvent.setLabel("onTrustedAuthLoginFailed")
                logglyEvent.setErrorMessage(errorMessage)
                logglyEvent.setDuration(errocode)
                setErrorBodyLoggly(response, logglyEvent)
                Loggly.logIfEnabled(logglyEvent)
                getErrorUtil().showError(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value)
            }
            7002 -> {
                getErrorUtil().showError(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value)
                val logglyEvent = LogglyEvent()
                logglyEvent.setEvent("_user.login")
                logglyEvent.setState(LogglyLevel.ERROR)
                logglyEvent.setFallbackErrorCode(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE)
                logglyEvent.setRegion("Authentication")
                logglyEvent.setLabel("onTrustedAuthLoginFailed")
                logglyEvent.setDuration(errocode)
                logglyEvent.setErrorMessage(errorMessage)
                setErrorBodyLoggly(response, logglyEvent)
                Loggly.logIfEnabled(logglyEvent)
            }
            7004 -> {
                getErrorUtil().showError(ErrorCodes.USER_PROFILE_SAVING_FAILED.value)
                val logglyEvent = LogglyEvent()
                logglyEvent.setEvent("_user.login")
                logglyEvent.setState(LogglyLevel.ERROR)
                logglyEvent.setFallbackErrorCode(ErrorCodes.USER_PROFILE_SAVING_FAILED)
                logglyEvent.setRegion("Authentication")
                logglyEvent.setLabel("onTrustedAuthLoginFailed")
                logglyEvent.setDuration(errocode)
                logglyEvent.setErrorMessage(errorMessage)
                setErrorBodyLoggly(response, logglyEvent)
                Loggly.logIfEnabled(logglyEvent)
            }
            7003 -> {
                getErrorUtil().showError(ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value)
                val logglyEvent = LogglyEvent()
                logglyEvent.setEvent("_user.login")
                logglyEvent.setState(LogglyLevel.ERROR)
                logglyEvent.setFallbackErrorCode(ErrorCodes.USER_ACCOUNT_CREATION_FAILED)
                logglyEvent.setRegion("Authentication")
                logglyEvent.setLabel("onTrustedAuthLoginFailed")
                logglyEvent.setDuration(errocode)
                logglyEvent.setErrorMessage(errorMessage)
                setErrorBodyLoggly(response, logglyEvent)
                Loggly.logIfEnabled(logglyEvent)
            }
            else -> {
                if (isSSOLogin == true) {
                    redirectToLogin()
                } else {
                    getErrorUtil().showError(ErrorCodes.USER_LOGIN_FAILED.value)
                }
            }
        }
    }

    /**
     * Copies the URL, status code and message of the okhttp response into a Details2, labelled
     * with the splash tag. With a null response, an empty Details2 is still attached.
     */
    private fun setErrorBodyLoggly(
        response: okhttp3.Response?,
        logglyEvent: LogglyEvent
    ) {
        val details = LogglyEvent.Details2()
        if (response != null) {
            details.setTitle(response.request.url.toString())
            details.setCount(response.code)
            details.setSubtitle(response.message)
            details.setLabel(splashLogTag)
        }
        logglyEvent.setDetails(details)
    }

    override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {
        this.isWebViewAttached = isWebViewAttached
    }

    /**
     * The failure is logged only the first time, but the error is shown on every failure.
     */
    override fun onWebViewLoadFailed(errorMessage: String) {
        if (!webPageLoadingFailed) {
            Loggly.logPlaybackEvent(
                "_user.login",
                LogglyLevel.INFO, null,
                ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value,
                "onWebViewLoadFailed",
                errorMessage, "Authentication"
            )
        }
        webPageLoadingFailed = true
        getErrorUtil().showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value)
    }

    override fun openDrawer() {
    }

    /**
     * Reads the SSO mode on every resume. When a token and a source are both stored, they are
     * copied into the fields and SSO handling starts. The security provider check is skipped while
     * the intro is showing.
     */
    override fun onResume() {
        super.onResume()
        isSSOLogin = preferencesHelper?.isSsoMode
        if (isSSOLogin == true && !preferencesHelper?.ssoToken.isNullOrEmpty() && !preferencesHelper?.ssoSource.isNullOrEmpty()) {
            ssoToken = preferencesHelper?.ssoToken
            ssoSource = preferencesHelper?.ssoSource
            ssoAssetId = preferencesHelper?.ssoAssetId
            ssoAssetType = preferencesHelper?.ssoAssetType
            isSSOAsset = preferencesHelper?.isSsoAsset
            handleSSOAuthentication()
        }
        if (isIntroShown) return
        checkCertificateError()
    }

    /**
     * Opens the URL with ACTION_VIEW. If no installed app can handle it, a toast is shown instead
     * of crashing.
     */
    override fun redirectToExternal(externalUrl: String) {
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(externalUrl)
            startActivity(i)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                "No application can handle this request. Please install a webBrowser",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Replaces any cached ErrorUtil with a new one and shows the login-failed error, but only when
     * rootView has been found. The progress is hidden in both cases.
     */
    private fun showMessageAndClearCache() {
        if (rootView != null) {
            errorUtil = ErrorUtil(this@SplashActivity, rootView!!, this)
            errorUtil!!.showError(ErrorCodes.USER_LOGIN_FAILED.value)
        }
        dismissProgressGuarded("trusted_login")
    }

    /**
     * Only the first press of get-started or skip counts. An intro shown on the splash hides
     * itself and continues to the login check. An intro shown after login goes to postConfigLoad.
     * featureIntro is not null here, because the intro is shown only when it is set.
     */
    override fun onGetStartClicked() {
        if (!skipClicked) {
            isIntroShown = false
            skipClicked = true
            if (IntroType.ON_SPLASH.value.equals(featureIntro!!.searchQuery, ignoreCase = true)) {
                introView!!.visibility = View.GONE

                checkUserLoggedInOrNot()
            } else {
                postConfigLoad()
            }
        }
    }

    /**
     * Same handling as onGetStartClicked, shared through skipClicked, so pressing both buttons
     * acts only once.
     */
    override fun onSkipClicked() {
        if (!skipClicked) {
            isIntroShown = false
            skipClicked = true
            if (IntroType.ON_SPLASH.value.equals(featureIntro!!.searchQuery, ignoreCase = true)) {
                introView!!.visibility = View.GONE
                checkUserLoggedInOrNot()
            } else {
                postConfigLoad()
            }
        }
    }

    /**
     * The progress is hidden before the base class handles going offline. The launch trace ends,
     * and onOnline clears the offline flag later.
     */
    override fun onOffline() {
        dismissProgress()
        super.onOffline()
        if(appStartTrace != null){
            appStartTrace?.stop()
            appStartTrace = null
        }
        isWentOffline = true
    }

    /**
     * Stops the trace, pauses the Lottie animation and hides the progress. The video player is
     * released only in onDestroy.
     */
    override fun onStop() {
        super.onStop()
        if(appStartTrace != null){
            appStartTrace?.stop()
            appStartTrace = null
        }
        splashAnimationView?.pauseAnimation()
        isWentBackground = true
        dismissProgress()
    }

    /**
     * Login-page errors reset the login flags and open the login web view again. The
     * session-expired error runs the login check again. The unsupported-subscription error opens
     * the first auth configuration's registration URI. A forced update opens the Play Store app,
     * or the web store when that fails, and any other exception is ignored. Codes not matched
     * above close the dialog and finish the activity.
     */
    override fun onPrimaryOuterClickListener(errorType: String) {
        if (errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true) || errorType.equals(
                ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, ignoreCase = true) || errorType.equals(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value,
                ignoreCase = true)
        ) {
            webPageLoadingFailed = false
            isIntroShown = false
            isWebViewAttached = false
            getErrorUtil().dismiss()
            getTrustedAuthUtil()?.getWebView(false, this, this)
        } else if (errorType.equals(ErrorCodes.LOGIN_SESSION_EXPIRE.value, ignoreCase = true)) {
            if(appStartTrace != null){
                appStartTrace?.stop()
            }
            appStartTrace = null
            checkUserLoggedInOrNot()
        } else if(errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true)){
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(
                getTrustedAuthUtil().featureUserManagement.authConfigurations[0].registrationUri))
            startActivity(browserIntent)
        }
        else if (errorType.equals(ErrorCodes.APP_FORCE_UPDATE.value, ignoreCase = true)){
            try {
                val appPackageName: String = packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            } catch (exception: Exception) {

            }
        }
        else {
            getErrorUtil().dismiss()
            finish()
        }
    }

    /**
     * The login flags are reset for every error type. Login-page and unsupported-subscription
     * errors open the web view again, and every other type closes the dialog and finishes.
     */
    override fun onSecondaryOuterClickListener(errorType: String) {
        webPageLoadingFailed = false
        isIntroShown = false
        isWebViewAttached = false
        if (errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true) || errorType.equals(
                ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, ignoreCase = true) || errorType.equals(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value,
                ignoreCase = true)
        ) {
            getErrorUtil().dismiss()
            getTrustedAuthUtil()?.getWebView(false, this, this)
        } else if(errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true)) {
            getErrorUtil().dismiss()
            getTrustedAuthUtil()?.getWebView(false, this, this)
        } else {
            getErrorUtil().dismiss()
            finish()
        }
    }

    override fun onMaintenanceDialogShown() {}

    override fun onActionButtonClicked(type: String) {
    }

    /**
     * Needs both the SSO token and the source; without them, the user is sent to LoginActivity. On
     * success the stored SSO data is cleared with false flags and profile routing follows. On a
     * failure it is cleared with true flags and this method navigates nowhere.
     */
    private fun performSSOLogin() {
        preferencesHelper!!.setFirstTime(false)
        if (!ssoToken.isNullOrEmpty() && !ssoSource.isNullOrEmpty()) {
            getTrustedAuthUtil()?.doSSOLogin(ssoToken, ssoSource, isSSOAsset, ssoAssetId, ssoAssetType, object : TrustedAuthUtil.LoginListener{
                override fun onLoginSuccess() {
                    dismissProgress()
                    preferencesHelper?.clearSsoData(false, false)
                    postSSOLoginSuccess()
                }

                override fun onLoginFailed() {
                    dismissProgress()
                    preferencesHelper?.clearSsoData(true, true)
                }

                override fun onLoginFailedWithMessage(errorCode: Int) {
                    dismissProgress()
                    preferencesHelper?.clearSsoData(true, true)
                }
            })
        } else {
            redirectToLogin()
        }
    }

    /**
     * Opens the home gate first, so that redirectToHome does not hold back the logged-in user. It
     * then applies the same profile rules as postConfigLoad, without postConfigLoad's identity
     * provider and login token checks.
     */
    private fun postSSOLoginSuccess() {
        recentlyWatchedAdded = true
        if (ContentfulUtil.getFeatureProfileManagement().maximumProfiles != null) {
            if ((!ContentfulUtil.getFeatureProfileManagement().showSelectionOnStart && preferencesHelper!!.isDidSelectProfile)) { // skip profile selection
                CreateApp.castConnected = true
                redirectToHome()
                return
            }
            if (ContentfulUtil.getFeatureProfileManagement().profileListTheme != null) {
                CreateApp.castConnected = false
                redirectToProfileSelection()
                return
            }
        }
        CreateApp.castConnected = true
        redirectToHome()
    }

    /**
     * Passes the same push and share extras as HomeActivity gets and clears the task. It does not
     * stop the launch trace or set showHomePage.
     */
    private fun redirectToLogin() {
        val i = Intent(this@SplashActivity, LoginActivity::class.java)
        i.putExtra("EXTRA_DATA", PushNotificationHelper.parseIntentExtras(getIntent()))
        i.putExtra(
            "EXTRA_SHARE_DATA",
            if (getIntent() != null) getIntent().getStringExtra("EXTRA_SHARE_DATA") else null
        )
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
    }

}
