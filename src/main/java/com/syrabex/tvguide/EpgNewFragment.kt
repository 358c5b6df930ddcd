/*
 * Shows a TV guide page: the programme grid, with an inline player area above it that plays live
 * TV, opens catch-up fullscreen, or casts the programme the user picks. The Page arrives as a
 * serialized argument and is bound to EpgFragmentViewModel in onCreate. Once the view exists, the
 * view model's LiveData streams drive the fragment: programme selected, catch-up selected, bottom
 * view updates and player guide refreshes. Playback goes through a login check, then a mobile-data
 * check, then either casting or a new inline PlayerFragment, which reports back through
 * mPlayBackStatusInterface. Pager visibility and the Cast mini controller share blockMenuUpdate,
 * isUpdateInitiated and menuUpdateValue, which hold back bottom view updates while the mini
 * controller shows and replay the last one when it hides.
 */
package com.syrabex.tvguide

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.custom.customCalendar.dpToPx
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.helpers.NavigationHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.views.PlayerFragment
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.utils.LoginUtils
import com.syrabex.create.utils.applyLayoutParam
import com.syrabex.createv2.databinding.FragmentEpgNewBinding
import com.syrabex.epg.extension.toColorInt
import com.syrabex.epg.manager.EpgDataManager
import com.syrabex.tvguide.viewmodel.EpgFragmentViewModel
import com.quanenia.dcn.R
import com.google.gson.Gson
import app.media.MediaContent
import prefs.EpgPrefs
import config.DetailsType

class EpgNewFragment : Fragment(), EpgPrefs, ErrorButtonClickListener,
    CreateApp.MiniControllerListener {
    /**
     * Scoped to this fragment; it holds the page component, the guide feature settings and the
     * page-visible flag that decides whether a selection starts playback.
     */
    private val mViewModel: EpgFragmentViewModel by viewModels()
    private var mPage: Page? = null
    private var mPageComponent: PageComponent? = null
    private var mMediaItem: MediaItem? = null
    /**
     * Null while no inline player exists. playMedia sets it, and it is cleared on close, player
     * error, casting and destroy.
     */
    private var playerFragment: PlayerFragment? = null
    private var playerSize: PlayerSize.Mode? = null
    /**
     * Set in onPause and read in onResume, so the player is resumed only after a real pause.
     */
    private var isStopped = false
    /**
     * Set only by the banner overload of newInstance; only true is acted on, so null and false
     * behave the same.
     */
    private var isFromBanner: Boolean? = null
    /**
     * Makes autoplay run at most once per fragment instance, the first time the page becomes
     * visible.
     */
    private var isVisited = false
    /**
     * Read once when the fragment is constructed and reused for every player built here.
     */
    private var playerConfiguration: PlayerConfiguration = ContentfulUtil.getPlayerConfiguration()
    private var currentMediaObj: MediaContent? = null
    /**
     * Holds the live item that was last loaded inline, so onResume can reload it after a catch-up
     * title played fullscreen.
     */
    private var currentLiveMediaObj: MediaContent? = null
    private var fullScreenListener: FullScreenListener? = null
    /**
     * Set when a catch-up title leaves this page, so the next resume reloads the live item into
     * the inline player.
     */
    private var isCatchupPlayed: Boolean = false
    var handler = Handler(Looper.getMainLooper())
    private var errorUtil: ErrorUtil? = null
    var binding: FragmentEpgNewBinding? = null
    /**
     * True while the Cast mini controller is visible. Bottom view updates are then stored rather
     * than applied.
     */
    private var blockMenuUpdate: Boolean = false
    private var isUpdateInitiated: Boolean = false
    /**
     * Only the latest held update is kept; each new one overwrites the previous.
     */
    private var menuUpdateValue: Pair<Float, Boolean>? = null

    companion object {

        private const val ARG_PAGE = "epg_page"

        @JvmStatic
        fun newInstance(page: Page): EpgNewFragment {
            val epgNewFragment = EpgNewFragment()
            val args = Bundle()
            args.putSerializable(ARG_PAGE, page)
            epgNewFragment.arguments = args
            EpgDataManager.setPrefs(epgNewFragment)
            EpgDataManager.setChannelId(AppPreferences().getProfileBasedEpgChannelId())
            return epgNewFragment
        }

        @JvmStatic
        fun newInstance(
            page: Page,
            channelId: String?,
            isFromBanner: Boolean
        ): EpgNewFragment {
            val epgNewFragment = EpgNewFragment()
            val args = Bundle()
            args.putSerializable(ARG_PAGE, page)
            epgNewFragment.arguments = args
            epgNewFragment.isFromBanner = isFromBanner
            EpgDataManager.setPrefs(epgNewFragment)
            EpgDataManager.setChannelId(channelId ?: AppPreferences().getProfileBasedEpgChannelId())
            return epgNewFragment
        }
    }

    /**
     * Stores the channel under the profile-based key that newInstance reads back as the starting
     * channel.
     */
    override fun saveChannelIdToPrefs(channelId: String) {
        AppPreferences().setProfileBasedEpgChannelId(channelId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement FullScreenListener; size-change requests are then
        // not forwarded.
        fullScreenListener = context as? FullScreenListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         // The binding stays nullable, so every later view access in this class goes through safe
         // calls.
         binding = DataBindingUtil.inflate<FragmentEpgNewBinding>(
            inflater,
            R.layout.fragment_epg_new,
            container,
            false
        )
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed getSerializable overload. Older versions cast the result,
        // which throws if the stored value is not a Page.
        if (arguments != null) {
            mPage =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    arguments!!.getSerializable(ARG_PAGE, Page::class.java)
                else
                    arguments!!.getSerializable(ARG_PAGE) as Page
        }

        // bindPage runs first because the page component is read from the view model right after
        // it.
        mViewModel.bindPage(mPage)
        mPageComponent = mViewModel.mPageComponent;
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A banner entry marks the page visible at once, so a programme selected now autoplays
        // without waiting for setMenuVisibility.
        if (isFromBanner == true) {
            mViewModel.isEpgPageVisible = true
            binding?.epgView?.setMenuVisibility(true)
        }
        if (CreateApp.getInstance().isTablet) {
            binding?.epgView?.run {
                applyLayoutParam(0.3234)
            }
        }

        // If any part of the theme chain is missing, toColorInt receives null.
        binding?.rootLayout?.setBackgroundColor(
            (mViewModel.featureEpg.theme?.body?.background?.primaryColor?.code).toColorInt()
        )
        // Stays null if there is no binding; error popups are then skipped silently.
        errorUtil = binding?.root?.let {
            ErrorUtil(requireContext(),
                it, this)
        }

        // Builder chain: controller, then an outlined foreground on tablets only, then in-page
        // details. setup() comes last, after every option is set.
        binding?.epgView?.setEpgController(mViewModel)
            ?.setForegroundDrawable(
                if (CreateApp.getInstance().isTablet) {
                    getGradientDrawable()
                } else {
                    null
                }
            )
            ?.setDetailsType(DetailsType.IN_PAGE)?.setup()

        // The play button does nothing until a programme has been selected.
        binding?.playButton?.setOnClickListener {
            if (mMediaItem != null) {
                checkUserLoggedInAndStartPlayback()
            }
        }
        // Every selection refreshes the preview image, but playback starts only while the page is
        // visible, so an off-screen selection never starts the player.
        mViewModel.onProgramSelected.observe(viewLifecycleOwner, {
            if (it != null) {
                this.mMediaItem = it
                setPlayerImage()
                if (mViewModel.isEpgPageVisible) {
                    checkUserLoggedInAndStartPlayback()
                }

            }
        })


        // A catch-up title never plays inline: it goes fullscreen or to the cast device.
        // Logged-out users get the login popup instead.
        mViewModel.onCatchUpSelected.observe(viewLifecycleOwner) {
            if (CreateApp.isLoggedIn()) {
                isCatchupPlayed = true
                directUserToFullScreenPlayer(it)
            } else
                LoginUtils().showLoginPopup(requireContext(), mPage?.identifierExt, true)
        }
        // The pair is passed through to HomeActivity unchanged. Hosts other than HomeActivity
        // ignore it.
        mViewModel.updateBottomView.observe(viewLifecycleOwner) {
            if (it != null) {
                if (context is HomeActivity) {
                    if (!blockMenuUpdate) {
                        (context as HomeActivity).updateBottomView(it.first, it.second)
                    }

                }
            }
            // Remember the update while the mini controller holds the bottom view
            if (blockMenuUpdate) {
                isUpdateInitiated = true
                menuUpdateValue = it
            }

        }
        // Pushes refreshed guide data into the running player, if there is one; false values are
        // ignored.
        mViewModel.updatePlayerEpgData.observe(viewLifecycleOwner) {
            if (it) {
                playerFragment?.updateEpgData()
            }
        }
        // Applies bottom padding for the mini controller state current when the view is created.
        updateEpgViewPaddingForCast(CreateApp.getMiniControllerVisible())
    }

    private fun startCasting(mediaObj: MediaContent?) {
        // Only drops the reference without stopping it. Callers run addPlayerImage first, which
        // has already removed the player view from the holder.
        playerFragment = null
        NavigationHelper.playMedia(context, mediaObj, null)
    }


    private fun checkUserLoggedInAndStartPlayback() {
        if (CreateApp.isLoggedIn()) {
            setPlayerComponent()
        } else
            LoginUtils().showLoginPopup(requireContext(), mPage?.identifierExt, true)
    }


    /**
     * Builds the playback object from the selected item, or returns null when nothing is selected.
     * Fields map across under different names: mediaId takes mediaUrl, guid takes channelId,
     * mediaCode takes channelGuid, and the next programme's start, end and title go into the
     * bookmark, resume and logo setters.
     */
    private fun getMediaObjForPlayBack(): MediaContent? {
        var mediaObj: MediaContent? = null;

        mediaObj = mMediaItem?.let { MediaContent(it) }
        mediaObj?.setTrailer(false)
        mediaObj?.parentId = mMediaItem?.channelNumber

        mediaObj?.posterUrl = mMediaItem?.channelImage

        mediaObj?.mediaUrl = mMediaItem?.mediaUrl
        mediaObj?.title = mMediaItem?.title
        mediaObj?.shortName = mMediaItem?.presentationType
        mediaObj?.mediaId = mMediaItem?.mediaUrl
        mediaObj?.guid = mMediaItem?.channelId
        mediaObj?.mediaCode = mMediaItem?.channelGuid
        mediaObj?.programType = mMediaItem?.programType;
        mediaObj?.setBookmarkPosition(mMediaItem?.nextProgramStartDuration)
        mediaObj?.setResumePosition(mMediaItem?.nextProgramEndDuration)
        mediaObj?.setLogoUrl(mMediaItem?.nextProgramTitle)
        return mediaObj
    }

    /**
     * Order of checks: mobile-data restriction first, then casting, then inline playback. On Wi-Fi
     * only the cast-or-inline branch runs.
     */
    private fun setPlayerComponent() {
        when {
            CreateApp.isOnMobileNetwork() -> {
                // When streaming over mobile data is off, playback is logged and replaced by
                // the Wi-Fi restriction popup; its primary button plays anyway.
                if (!CreateApp.isStreamOnMobileDataEnabled()) {
                    val logglyEvent = LogglyEvent()
                    logglyEvent.setEventType("_content.playback")
                    logglyEvent.setState(Loggly.LogglyLevel.DEBUG)
                    logglyEvent.setDataSource(mMediaItem?.let { MediaContent(it) })
                    logglyEvent.setFallbackErrorCode(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI)
                    logglyEvent.setLabel("play")
                    logglyEvent.setRegion("Player")
                    Loggly.logIfEnabled(logglyEvent)
                    showNetworkPopup()
                } else {
                    // When a cast session is up, the holder shows the preview image and the item
                    // is handed to the cast flow instead of a local player.
                    if (isCastReady()) {
                        addPlayerImage()
                        startCasting(getMediaObjForPlayBack())
                        return
                    }

                    playMedia()
                }
            }

            else -> {
                if (isCastReady()) {
                    addPlayerImage()
                    startCasting(getMediaObjForPlayBack())
                    return
                }
                playMedia()
            }
        }

    }

    /**
     * Replaces whatever the holder contains, usually the player, with the preview image, then
     * reloads that image.
     */
    private fun addPlayerImage() {
        binding?.tvGuidePlayerHolder?.removeAllViews()
        binding?.onNowImage?.let {
            binding?.tvGuidePlayerHolder?.addView(binding?.onNowImage)
        }
        setPlayerImage()
    }

    private fun showNetworkPopup() {
        errorUtil?.showError(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value)
    }


    /**
     * Works only when the item has at least one image; the first image's URI is loaded. With no
     * images, the button and image keep their current visibility.
     */
    private fun setPlayerImage() {
        val images = mMediaItem?.images
        if (!images.isNullOrEmpty()) {
            binding?.playButton?.visibility = View.VISIBLE
            binding?.onNowImage?.visibility = View.VISIBLE
            val imageView = binding?.onNowImage
            val contextT = context
            if (imageView != null && contextT != null)
                Glide.with(contextT).load(mMediaItem?.images?.get(0)?.uri)
                    .into(imageView)
        }
    }

    /**
     * Callbacks from the inline PlayerFragment. Only size changes, closing and errors are handled;
     * the rest are empty.
     */
    private var mPlayBackStatusInterface: PlayBackStatusInterface = object : PlayBackStatusInterface {
        override fun onCastDownload() {

        }

        // PORTRAIT tells the listener, resizes the player to the holder on tablets, then detaches
        // the player from its current parent and re-adds it to the emptied holder. Any other
        // non-null mode is only forwarded to the listener.
        override fun onChangePlayerSize(mode: PlayerSize.Mode?, isPip: Boolean?) {
            playerSize = mode
            if (PlayerSize.Mode.PORTRAIT == mode) {
                playerFragment?.let {
                    fullScreenListener?.onFullScreenClicked(it, mode)
                }
                if (CreateApp.getInstance().isTablet) {
                    playerFragment?.updateFragmentDimens(
                        binding?.tvGuidePlayerHolder?.height,
                        binding?.tvGuidePlayerHolder?.width
                    )
                }
                // Move the player back into the inline holder
                playerFragment?.let {
                    (it.parent as? ViewGroup)?.removeView(it)
                    binding?.tvGuidePlayerHolder?.removeAllViews()
                    binding?.tvGuidePlayerHolder?.addView(it)
                }
            } else {
                playerFragment?.let {
                    if (mode != null) {
                        fullScreenListener?.onFullScreenClicked(it, mode)
                    }
                }
            }
        }

        override fun onHideFullScreenProgress() {

        }

        override fun onPipButtonClick(enablePipMode: Boolean) {
        }

        override fun onPlayBackStatusEnded() {

        }

        override fun onPlayBackStatusStarted() {

        }

        // The player closed itself, so only the preview image is restored and the reference
        // dropped.
        override fun onPlayerClosed() {
            stopPlayer()
        }

        // An error stops and releases the player, empties the holder and shows the preview image
        // with its play button again.
        override fun showPlayerErrorOnPortraitMode(messageCode: String?, isFullscreen: Boolean) {
            Log.e("EpgNewFragment", "onPlayBackStatusEnded")
            if (playerFragment != null) {
                playerFragment?.stopPlayback()
                playerFragment?.playerClosed()
                playerFragment = null
                binding?.tvGuidePlayerHolder?.removeAllViews()
            }
            addPlayerImage()
        }
    }

    /**
     * Unlike inline playback, mediaId here is the item's id. The object is serialized with Gson
     * into preferences before the activity starts, so the fullscreen player can read it there.
     */
    private fun directUserToFullScreenPlayer(mediaItem: MediaItem?) {
        if (mediaItem == null) {
            return
        }
        val mediaObj = MediaContent(mediaItem)
        mediaObj.setTrailer(false)
        mediaObj.mediaUrl = mediaItem.mediaUrl
        mediaObj.title = mediaItem.title
        mediaObj.mediaId = mediaItem.id
        if (isCastReady()) {
            addPlayerImage()
            startCasting(mediaObj)
            return
        }
        // The fullscreen player reads the media object from preferences
        val mediaJson = Gson().toJson(mediaObj)
        AppPreferences().setFullScreenObject(mediaJson)
        val intent = Intent(context, FullscreenPlayerActivity::class.java)
        requireContext().startActivity(intent)
    }

    /**
     * Runs on the UI thread because it changes views. Any existing player is stopped, closed and
     * removed first, so the holder never has two players.
     */
    private fun playMedia() {
        activity?.runOnUiThread {
            if (playerFragment != null) {
                playerFragment!!.stopPlayback()
                playerFragment!!.playerClosed()
                playerFragment = null
                binding?.tvGuidePlayerHolder?.removeAllViews()
            }

            playerFragment = PlayerFragment(
                requireContext(),
                playerConfiguration,
                mPlayBackStatusInterface,
                PlayerSize.Mode.PORTRAIT
            )

            // Size and live mode are set before data loads; initialize() runs after loadPlayerData
            // and before startPlayback. If no item is selected, the player stays in the holder
            // without data and the preview image stays visible.
            playerFragment!!.let {

                it.setPipInPage(true)
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }
                binding?.tvGuidePlayerHolder?.addView(it)

                it.setIsPortrait()
                it.setIsLiveTv()
                it.setPortraitSize(createPortraitPlayerSize())
                playerSize = PlayerSize.Mode.PORTRAIT

                val mediaContent = getMediaObjForPlayBack()
                currentMediaObj = mediaContent
                if (mediaContent != null) {
                    binding?.onNowImage?.visibility = View.GONE
                    binding?.playButton?.visibility = View.GONE
                    it.loadPlayerData(mediaContent)
                    currentLiveMediaObj = mediaContent
                    it.switchPlayerSizeMode(PlayerSize.Mode.PORTRAIT)

                    it.initialize()
                    val playFromLastPosition = playerConfiguration.playFromLastPosition
                    it.startPlayback(true, playFromLastPosition)
                }
            }
        }
    }

    /**
     * The height is 9/16 of the width. For example, a 1080 px phone screen gives 1080 * 0.5625 =
     * 607.5, truncated to 607 px. Tablets use a fixed dimension resource as the width instead of
     * the screen width.
     */
    private fun createPortraitPlayerSize(): PlayerSize {
        var width = 0
        width = if (CreateApp.getInstance().isTablet) {
            resources.getDimensionPixelSize(R.dimen.portrait_player_width)
        } else {
            DisplayUtil.getScreenWidth(
                CreateApp.getInstance()
                    .applicationContext
            )
        }
        val height = (width * 0.5625f).toInt()
        return PlayerSize(
            width, height, DisplayUtil.getActionBarHeight(
                activity
            ), 0, 0, 0
        )
    }

    override fun onResume() {
        super.onResume()
        // Resumes only after a pause, only when a player exists, and not while casting. After
        // catch-up the live item is loaded again before resuming.
        if (isStopped && playerFragment != null && !isCastReady()) {
            isStopped = false
            if (isCatchupPlayed) {
                currentLiveMediaObj?.let {
                    playerFragment?.loadPlayerData(it)
                }
                isCatchupPlayed = false
            }

            playerFragment!!.onResume()
        }

        // Keeps the screen on while this page is resumed; onPause clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        CreateApp.addMiniControllerListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume, so mini controller callbacks arrive only while resumed.
        CreateApp.removeMiniControllerListener(this)
        isStopped = true
        if (playerFragment != null) {
            playerFragment?.onStop()
        }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The home pager hides a page's menu before it adds the page, when it has no view model yet.
        if (!isAdded) return
        mViewModel.isEpgPageVisible = menuVisible
        binding?.epgView?.setMenuVisibility(menuVisible)
        // On becoming visible, the fragment refreshes channels, shows the bottom view and re-reads
        // the mini controller state, which decides both blocking and bottom padding.
        if (menuVisible) {
            binding?.epgView?.refreshChannels()
            (context as HomeActivity).updateBottomViewIfHidden()
            blockMenuUpdate = CreateApp.getMiniControllerVisible()
            if (CreateApp.getMiniControllerVisible()) {
                updateEpgViewPaddingForCast(true)
            } else {
                updateEpgViewPaddingForCast(false)
            }
        }
        // Autoplay needs a programme already selected, the feature's autoPlayback flag and a
        // logged-in user; it is tried only on the first visible pass.
        if (menuVisible && !isVisited) {
            isVisited = true
            mMediaItem?.let {
                if (mViewModel.featureEpg.autoPlayback && CreateApp.isLoggedIn()) {
                    setPlayerComponent()
                }
            }
        }
    }


    private fun getGradientDrawable(): Drawable? {
        val gd = GradientDrawable()
        // A transparent fill, so only the stroke shows.
        gd.setColor(Color.TRANSPARENT) // Changes this drawbale to use a single color instead of a gradient
        // The radius passes 5 through dpToPx and then multiplies it by the screen density. The
        // stroke is 3 px wide.
        gd.cornerRadius =
            5.dpToPx(requireContext()) * resources.displayMetrics.density
        gd.setStroke(
            3,
            "#2E2D2C".toColorInt()
        )
        return gd
    }

    /**
     * Implemented by the host to take the player fullscreen or back to portrait.
     */
    interface FullScreenListener {
        fun onFullScreenClicked(playerFragment: PlayerFragment, playerSize: PlayerSize.Mode?)
    }

    /**
     * Public entry point, also reached through onPlayerClosed: restores the preview image and
     * forgets the player without stopping it.
     */
    fun stopPlayer() {
        addPlayerImage()
        playerFragment = null
    }


    /**
     * Primary button of the Wi-Fi restriction popup: plays inline right away and stores the choice
     * through setStreamUseMobileData. Other error types are ignored.
     */
    override fun onPrimaryOuterClickListener(errorType: String?) {
        if (errorType.equals(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, true)) {
            playMedia()
            AppPreferences().setStreamUseMobileData(true)
            errorUtil?.dismiss()
        }
    }

    /**
     * The secondary button only dismisses the popup, for any error type.
     */
    override fun onSecondaryOuterClickListener(errorType: String?) {
        errorUtil?.dismiss()
    }

    override fun onMiniControllerVisibiltyChange(
        miniControllerVisible: Boolean?
    ) {
        super.onMiniControllerVisibiltyChange(
            miniControllerVisible
        )
        // The callback can arrive after the fragment is detached; it then unregisters itself and
        // changes no views.
        if (!isAdded) {
            try {
                CreateApp.removeMiniControllerListener(this)
                return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
        updateEpgViewPaddingForCast(miniControllerVisible)
    }

    /**
     * While the mini controller shows, the bottom padding is mini_controller_margin plus
     * mini_controller_height, so the last guide rows stay above it, and updates are blocked. When
     * it hides, the padding returns to 0 and the last held update is applied once.
     */
    private fun updateEpgViewPaddingForCast(miniControllerVisible: Boolean?) {
        val showCastView = miniControllerVisible == true
        if (showCastView) {
            val paddingBottom =
                requireContext().resources.getDimension(R.dimen.mini_controller_margin) + requireContext().resources.getDimension(
                    R.dimen.mini_controller_height
                )

            binding?.epgView?.run {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom.toInt())
            }
            (context as? HomeActivity)?.updateBottomViewIfHidden()
            blockMenuUpdate = true
        } else {

            binding?.epgView?.run {
                setPadding(paddingLeft, paddingTop, paddingRight, 0)
            }
            // Apply the bottom view update that was held back while the mini controller was shown
            if (isUpdateInitiated) {
                menuUpdateValue?.let {
                    (context as HomeActivity).updateBottomView(
                        it.first,
                        it.second
                    )
                }
                isUpdateInitiated = false
                menuUpdateValue = null
            }
            blockMenuUpdate = false
        }
    }

    /**
     * Releases the player and its control bridge so nothing outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerFragment?.let {
                it.onDestroy()
                it.clearPlayerControlBridge()
                playerFragment = null
        }
    }

    /**
     * Called from outside when casting begins. The preview image replaces the player before it is
     * closed for casting.
     */
    fun stopPlayerForCasting() {
       addPlayerImage()
        playerFragment?.closePlayerForCasting()
        playerFragment = null
    }
    /**
     * True only when the host is a CastActivity reporting a connected or connecting session; any
     * other host never casts from here.
     */
    private fun isCastReady(): Boolean {
        if (context is CastActivity && (context as? CastActivity)?.isCastConnectedOrConnecting() == true) {
            return true
        }
        return false
    }
}
