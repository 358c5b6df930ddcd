/*
 * Lets a logged-in user pick, create or edit a viewing profile, then moves on to the home screen.
 * onCreate binds and themes the views and registers two LiveData observers on
 * ProfileSelectionViewModel. It then requests the profile list after a token refresh. The list
 * observer does one of three things: auto-selects a lone profile that has no PIN, builds a
 * selectable ProfileSelectionView row per profile, or sends the user to profile creation when
 * there are none. Tapping a row asks the view model to select that profile; the selection observer
 * then shows a PIN dialog or a reset-PIN error, or saves the returned tokens and profile data.
 * After saving, status and app content are reloaded, local continue-watching and favorite tables
 * are cleared, subscription state is refreshed and HomeActivity opens. selectedIndex and
 * profileViewList are shared across these steps and must point at the same row.
 */
package com.syrabex.create.mvvm.views.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.Loggly.LogglyLevel
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.ProfileSelectionView
import com.syrabex.create.custom.ThemedPopupDialog
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.helpers.DeepLinkHelper
import com.syrabex.create.helpers.LanguageHelper
import com.syrabex.create.models.ProfileSettings
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.helpers.SubscriptionHelper
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.BaseApi
import com.syrabex.create.mvvm.rest.BaseRetrofit
import com.syrabex.create.mvvm.rest.ContentfulApi
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileListResponse
import com.syrabex.create.mvvm.rest.models.mpx.profile.SelectProfileResponse
import com.syrabex.create.mvvm.util.AppLogoutUtil
import com.syrabex.create.mvvm.util.ConfirmKidsPinUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.KidsPinUtil
import com.syrabex.create.mvvm.util.ResetKidsPinUtil
import com.syrabex.create.mvvm.viewModel.ProfileSelectionViewModel
import com.syrabex.create.mvvm.views.theme.ThemeDrawable
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.models2.EntitlementBody
import com.syrabex.create.rest.models2.UserProfile
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible
import com.syrabex.create.views.SplashActivity
import com.syrabex.createv2.databinding.ActivityProfileSelectionBinding
import com.syrabex.createv2.databinding.SimpleAlertDialogBinding
import com.quanenia.dcn.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.nio.charset.Charset

/**
 * Profile picker screen. As an ErrorButtonClickListener it receives the button taps from ErrorUtil
 * dialogs. As an OnEditProfileListener it opens the editor for a row. The InflateParams
 * suppression covers the null-parent inflate of the max-profiles dialog in createProfileClick.
 */
@SuppressLint("InflateParams")
class ProfileSelectionActivity : CastActivity(), ErrorButtonClickListener,
    ProfileSelectionView.OnEditProfileListener {
    /**
     * Starts null and is written only by onSecondaryOuterClickListener, which sets it to false.
     */
    private var isWebViewAttached: Boolean? = null

    private lateinit var binding: ActivityProfileSelectionBinding

    /**
     * Index into profileViewList of the row being selected or last selected; -1 means none. It is
     * set in four places: by inflateProfiles for the stored active profile, by setSelected on a
     * tap, to 0 on auto-selection, and back to -1 when a selection is cancelled or rejected.
     * Profile details are saved only while it is 0 or more.
     */
    private var selectedIndex = -1
    /**
     * Rows in display order. After inflateProfiles it holds one view per profile and then an
     * optional create tile, so position i of a real profile matches profiles[i].
     */
    private val profileViewList = ArrayList<ProfileSelectionView>()
    private lateinit var profileSelectionViewModel: ProfileSelectionViewModel
    /**
     * Latest server profile list. createProfileClick compares its size with maximumProfiles, and a
     * null list counts as zero profiles.
     */
    private var profileList: List<UserProfile>? = null

    /**
     * These three references are released in onDestroy.
     */
    private var backgroundDialog: Dialog? = null
    private var kidsPinUtil: KidsPinUtil? = null
    private var resetKidsPinUtil: ResetKidsPinUtil? = null

    /**
     * Logout confirmation built by setLogoutPopup. Its button lambdas and onDestroy dismiss it
     * through this field.
     */
    private var popUpDialog: ThemedPopupDialog? = null
    private var rootView: View? = null
    private var selectProfileLabel: CustomTextView? = null
    private lateinit var profileText: CustomTextView
    /**
     * Created on first use by getErrorUtil and dropped in onDestroy.
     */
    private var errorUtil: ErrorUtil? = null
    private lateinit var navigationIcon: ThemableImageView
    private lateinit var mainToolbar: Toolbar
    /**
     * Read from the launch intent. When true, the lone-profile auto-selection in setSubscribers is
     * skipped, so the list is always shown.
     */
    private var isLaunchedFromMoreMenu = false
    private var profileListing: LinearLayout? = null

    /**
     * Coordinator layout that getErrorUtil hands to ErrorUtil as its toast container.
     */
    private lateinit var errorToast: View
    /**
     * Set to true whenever the user is sent to create the first, admin profile.
     */
    private var adminProfile = false
    /**
     * Toggled by the edit controls. While true, rows are editable and tapping a profile opens the
     * editor instead of selecting it.
     */
    private var isInEditMode = false
    /**
     * Profile-management config supplying themes, maximumProfiles and inCorrectPinRetryCount.
     * createProfileClick, inflateProfiles and onWrongPin read the two counts with !!, so those
     * paths need both the config and the counts to be present.
     */
    private var featureProfileManagement: ProfileSettings? = null
    /**
     * True when the only profile was picked without user input. openHomePage then skips the
     * profile-switch analytics event.
     */
    private var autoRedirection = false
    /**
     * Set to the profile count each time inflateProfiles runs.
     */
    private var adminCount = 0

    /**
     * Order matters: views are looked up and themed, observers registered and buttons wired before
     * fetchProfileList starts the request that fills profileListing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a login token there is nothing to list, so the activity closes before setting
        // its layout. binding is then never initialized, which onDestroy checks for.
        if (AppPreferences().getLoginToken() == null) {
            finish()
            return
        }
        val prefs = AppPreferences()
        // Clears the admin flag on entry. It is set again only on the paths that create the first
        // profile.
        prefs.setAdminProfile(false)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_selection)
        rootView = binding.rootLayout
        selectProfileLabel =  binding.rootLayout.findViewById(R.id.select_profile_label)
        profileText = binding.rootLayout.findViewById(R.id.profile_text)
        navigationIcon = binding.rootLayout.findViewById(R.id.navigation_icon)
        mainToolbar = binding.rootLayout.findViewById(R.id.main_toolbar)
        profileListing = binding.rootLayout.findViewById(R.id.profile_listing)
        // The label and description fields end up pointing at the binding's footerText and
        // descriptionText. These are the views that setContent, setLabelText and showViews style
        // and show.
        selectProfileLabel = binding.footerText
        profileText = binding.descriptionText
        navigationIcon = binding.root.findViewById(R.id.navigation_icon)
        mainToolbar = binding.root.findViewById(R.id.main_toolbar)
        errorToast = binding.coordinatorLayout

        // Without extras the flag keeps its default of false.
        if (intent != null && intent.extras != null) {
            isLaunchedFromMoreMenu = intent.getBooleanExtra(IS_LAUNCHED_FROM_MORE_MENU, false)
        }

        // Loaded before setUpToolBar and setContent, both of which read its themes.
        featureProfileManagement = ContentfulUtil.getFeatureProfileManagement()
        // The view model comes from this activity's ViewModelStore through the application-scoped
        // AndroidViewModelFactory, so it is kept across configuration changes.
        profileSelectionViewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(
            ProfileSelectionViewModel::class.java
        )

        setBackButtonEnabled(false)
        setUpToolBar(mainToolbar, featureProfileManagement?.primaryTheme)
        setSearchEnabled(false)
        binding.profileSelectionViewModel = profileSelectionViewModel
        setSubscribers()
        setContent()
        setLabelText()
        setButton()

        fetchProfileList()
        DeepLinkHelper().removeUserTags()
        // The same AppPreferences instance created above is passed to every click of this button.
        binding.createProfileBtn.setOnClickListener { createProfileClick(prefs) }

        showToolbar()
        setEditVisible(false)
        // Flips edit mode and swaps the button between the save label and the edit label, hiding
        // the pencil icon while editing. refreshEditMode then updates every row.
        binding.editProfileBtn.setOnClickListener {
            isInEditMode = !isInEditMode
            if (isInEditMode) {
                binding.editProfileIcon.gone()
                binding.editButton.text = Translations.translate("label_profile_save_button")
            } else {
                binding.editProfileIcon.visible()
                binding.editButton.text = Translations.translate("label_profile_popup_title_edit_profile")
            }

            refreshEditMode()
        }

        // Toolbar edit action. It flips edit mode and refreshes the rows like the edit button
        // does, and also re-enables the back button and hides the toolbar edit control. It does
        // not change the edit button's icon or label.
        setEditClickListener(View.OnClickListener {
            switchBackAndCloseEditIcon(isInEditMode, false, false)
            setBackButtonEnabled(true)
            isInEditMode = !isInEditMode
            setEditVisible(false)
            refreshEditMode()
        })
    }

    /**
     * Enforces the profile limit. With maximumProfiles 5, a list of 5 profiles shows the limit
     * dialog, while a list of 4 opens CreateProfileActivity. A null profileList counts as 0, so
     * creation is allowed.
     */
    private fun createProfileClick(prefs: AppPreferences) {
        if ((profileList?.size ?: 0) >= featureProfileManagement?.maximumProfiles!!) {
            Loggly.logWarning(
                "user_profile", LogglyLevel.DEBUG, "onClickCreateProfile",
                "Reached maximum profile", "Profile"
            )
            // Builds a plain Dialog from SimpleAlertDialogBinding. The transparent window
            // background lets the layout's own shape show, and the window spans the full width.
            val customAlertDialog = Dialog(this)
            val binding = SimpleAlertDialogBinding.inflate(
                LayoutInflater.from(this), null, false
            )
            customAlertDialog.setContentView(binding.root)
            customAlertDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            customAlertDialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            binding.dialogTitle.text =
                Translations.translate("label_profile_popup_max_profiles_popup_title")
            binding.dialogMessage.text =
                Translations.translate("label_profile_popup_max_profiles_popup_description")
            binding.okayButton.text =
                Translations.translate("label_profile_popup_max_profiles_popup_button_ok")

            // Title, message and OK button colours come from the accent theme's header, body and
            // primary-button styles, converted by ThemeEngine.getColor.
            binding.dialogTitle.setTextColor(
                ThemeEngine.getColor(featureProfileManagement?.accentTheme?.header?.text?.primaryColor?.code)
            )

            binding.dialogMessage.setTextColor(
                ThemeEngine.getColor(featureProfileManagement?.accentTheme?.body?.text?.primaryColor?.code)
            )

            binding.okayButton.setTextColor(
                ThemeEngine.getColor(
                    featureProfileManagement?.accentTheme?.compositeStyle?.primaryButton?.normal?.textColor?.code
                )
            )

            (binding.okayButton.background as GradientDrawable).setColor(
                ThemeEngine.getColor(
                    featureProfileManagement?.accentTheme?.compositeStyle?.primaryButton?.normal?.backgroundColor?.code
                )
            )
            (binding.okayButton.background as GradientDrawable).setStroke(
                2, ThemeEngine.getColor(
                    featureProfileManagement?.accentTheme?.compositeStyle?.primaryButton?.normal?.strokeColor?.code
                )
            )

            // The dialog is made non-cancelable below, so this OK button is the only way to close
            // it.
            binding.okayButton.setOnClickListener { v: View? -> customAlertDialog.dismiss() }

            customAlertDialog.setCancelable(false)
            customAlertDialog.show()
        } else {
            Loggly.logWarning("user_profile", LogglyLevel.DEBUG, "onClickCreateProfile", "Show avatar profile", "Profile")
            // With no rows yet, the profile about to be created is flagged as the admin profile.
            // onResume clears the flag again when this screen returns.
            if (profileViewList.isEmpty()) {
                prefs.setAdminProfile(true)
            }
            val intent = Intent(this@ProfileSelectionActivity, CreateProfileActivity::class.java)
            intent.putExtra("isNewProfile", true)
            startActivity(intent)
        }
    }

    /**
     * Starts the status call without waiting for it, then loads app content for the saved or
     * system locale. Only a content response continues to the home page.
     */
    private fun fetchAppDataOnProfileSelection() {
        callStatusApi()
        val callback: Callback<ContentfulData> = object : Callback<ContentfulData> {
            override fun onResponse(call: Call<ContentfulData>, response: Response<ContentfulData>) {
                // On a response the content is stored on the app instance and passed to its
                // listener. Both local tables are then emptied, so home opens with no cached
                // continue-watching or favorite rows.
                CreateApp.getInstance().contentfulData = response.body()
                CreateApp.getInstance().onContentfulDataReceived(response.body())
                UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).ContinueWatchDao().deleteAll()
                UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).FavoriteItemDao().deleteAll()
                updateIsSubscribedAndOpenHomePage()
            }

            // On failure only the progress is hidden, so the home page is not opened from here.
            override fun onFailure(call: Call<ContentfulData>, t: Throwable) {
                hideProgress()
            }
        }
        // The profile's saved language wins; otherwise the system locale tag is used.
        val locale = AppPreferences().getLanguageOrDefault(CreateApp.getSystemLocaleTag())
        ContentfulApi.getInstance(this).fetchAppData(callback, locale)
    }

    /**
     * Refreshes subscription entitlement into preferences in the background. Nothing on the path
     * to the home page waits for it.
     */
    private fun callStatusApi() {
        val call = MpxApi.getInstance(applicationContext).callStatusApi()
        val callback = object : BaseCallback<EntitlementBody> {
            override fun onResponse(call: Call<EntitlementBody>, response: Response<EntitlementBody>) {
                // Preferences are written only for a successful response that has a body and no
                // error body; any other response leaves the stored entitlement unchanged.
                if (response.isSuccessful && response.body() != null && response.errorBody() == null) {
                    val pref = AppPreferences()
                    pref.setUserType(response.body()!!.entitlement.userType)
                    pref.setSubscriptionId(response.body()!!.entitlement.id)
                    pref.setSubscriptionActive(response.body()!!.entitlement.isActive)
                    pref.setSubscriptionOrderId(response.body()!!.entitlement.orderId)
                    pref.setSubscriptionPaymentProvider(response.body()!!.entitlement.paymentProvider)
                    pref.setSubscriptionStatus(response.body()!!.entitlement.status)

                    val loggly = LogglyEvent()
                    loggly.setLevel(LogglyLevel.DEBUG)
                    loggly.setCategory("Profile")
                    loggly.setMessage("Status Api Success")
                    Loggly.logIfEnabled(loggly)
                }
            }

            override fun onFailure(call: Call<EntitlementBody>, t: Throwable) {
                val loggly = LogglyEvent()
                loggly.setLevel(LogglyLevel.ERROR)
                loggly.setCategory("Profile")
                // Falls back to a fixed message if setting the throwable's message throws.
                try {
                    loggly.setMessage(t.message ?: "")
                } catch (e: Exception) {
                    loggly.setMessage("Status Api failed")
                }
                Loggly.logIfEnabled(loggly)
            }
        }
        BaseRetrofit.callRetrofit(call, callback, applicationContext)
    }

    /**
     * Checks the token again, because this method can be reached apart from onCreate's check. The
     * lambda does not inspect aBoolean, so the fetch runs whatever the refresh reports. It reads
     * the token only after the refresh, and its result arrives through profileResponseLiveData.
     */
    private fun fetchProfileList() {
        if (AppPreferences().getLoginToken() == null) {
            finish()
            return
        }
        showProfileProgress()
        TokenRefreshHelper().init(this) { aBoolean ->
            profileSelectionViewModel.fetchProfileList(AppPreferences().getLoginToken())
        }
    }

    /**
     * Builds a themed create tile, appends it to both profileViewList and the layout, and returns
     * it. No click listener is attached here.
     */
    private fun getCreateProfileView(): ProfileSelectionView {
        val createProfile = ProfileSelectionView(this)
        createProfile.setProfileCreateView(true)
        setProfileTheme(createProfile)
        profileViewList.add(createProfile)
        profileListing?.addView(createProfile)
        return createProfile
    }

    /**
     * Creates the ErrorUtil on first call, which needs rootView from onCreate. The toast container
     * is set again on every call.
     */
    private fun getErrorUtil(): ErrorUtil {
        if (errorUtil == null) {
            errorUtil = ErrorUtil(this, rootView!!, this)
        }
        errorUtil?.setToastLayout(errorToast)
        return errorUtil!!
    }

    private fun hideProgress() {
        dismissProgress()
    }

    /**
     * Called from saveUserDetails only when no account details were stored before, so the login
     * event is logged once per stored account.
     */
    private fun logSuccessfulLogin() {
        val loggly = LogglyEvent()
        loggly.setTitle("Successful Login")
        loggly.setLevel(LogglyLevel.INFO)
        loggly.setCategory("Authentication")
        Loggly.logIfEnabled(loggly)
    }

    /**
     * Dismisses open dialogs so they do not outlive the window. It then drops view and helper
     * references. binding is unbound only if onCreate got far enough to set it.
     */
    override fun onDestroy() {
        super.onDestroy()
        backgroundDialog?.dismiss()
        popUpDialog?.dismiss()
        profileViewList.clear()
        profileListing?.removeAllViews()
        featureProfileManagement = null
        backgroundDialog = null
        kidsPinUtil = null
        resetKidsPinUtil = null
        popUpDialog = null
        errorUtil = null
        selectProfileLabel = null
        if (this::binding.isInitialized) {
            binding.unbind()
        }
    }

    /**
     * Used when the account has no profiles at all. The tile's click goes straight to
     * CreateProfileActivity as an admin profile, without the limit check in createProfileClick.
     */
    private fun inflateCreateProfileView() {
        val createProfile = ProfileSelectionView(this)
        createProfile.setProfileCreateView(true)
        setProfileTheme(createProfile)
        profileViewList.add(createProfile)
        profileListing?.addView(createProfile)

        createProfile.setOnClickListener {
            adminProfile = true
            AppPreferences().setAdminProfile(true)
            val intent = Intent(this@ProfileSelectionActivity, CreateProfileActivity::class.java)
            intent.putExtra("isNewProfile", true)
            intent.putExtra("isAdminProfile", true)
            startActivity(intent)
        }
    }

    /**
     * Rebuilds the rows from scratch. Example: with maximumProfiles 5 and 3 profiles, rows 0 to 2
     * are profiles and row 3 is the create tile. With 5 profiles, no tile is added.
     */
    private fun inflateProfiles(profiles: List<UserProfile>) {
        profileListing?.removeAllViews()
        this.adminCount = profiles.size
        profileViewList.clear()
        hideProgress()
        for ((index, profile) in profiles.withIndex()) {
            val profileView = ProfileSelectionView(this)
            profileView.setEditableListener(this)
            // A row counts as the active profile only if its id matches the stored one, ignoring
            // case, and a profile has already been chosen once. That row's index becomes
            // selectedIndex.
            if ((profile.profileId.equals(AppPreferences().getProfileId(), ignoreCase = true)
                        && AppPreferences().isDidSelectProfile())
            ) {
                selectedIndex = index
                profileView.hideSelectionBackground()
            } else {
                profileView.clearSelectionBackground()
            }
            profileView.profile = profile
            setProfileTheme(profileView)
            profileViewList.add(profileView)
            profileListing?.addView(profileView)
        }

        if (profiles.size < featureProfileManagement?.maximumProfiles!!) {
            val createProfile = ProfileSelectionView(this)
            createProfile.setProfileCreateView(true)
            setProfileTheme(createProfile)
            profileViewList.add(createProfile)
            profileListing?.addView(createProfile)
        }

        // Each listener captures its row index. The create tile returns early through
        // createProfileClick, so profiles[index] is only reached for real profiles, where index is
        // in range.
        for ((index, profile) in profileViewList.withIndex()) {
            profile.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (v is ProfileSelectionView) {
                        val processedProfile = v
                        if (processedProfile.isCreateProfileView) {
                            createProfileClick(AppPreferences())
                            return
                        }
                    }
                    if (!isInEditMode) {
                        setSelected(index)
                    } else {
                        onEditProfileClicked(profiles[index])
                    }
                }
            })
        }
    }

    /**
     * Used for auto-selection. Views are built only to carry profile data: they are not themed or
     * added to the layout. This lets openHomePage read the name from profileViewList[0].
     */
    private fun inflateProfilesList(profiles: List<UserProfile>) {
        profileViewList.clear()
        for (profile in profiles) {
            val profileView = ProfileSelectionView(this)
            profileView.profile = profile
            profileViewList.add(profileView)
        }
    }

    /**
     * Passes the whole profile under USER_PROFILE, plus its picture URL, PIN flag and ids as
     * separate extras.
     */
    override fun onEditProfileClicked(profile: UserProfile) {
        val intent = Intent(this@ProfileSelectionActivity, EditOrDeleteProfileActivity::class.java)
        intent.putExtra(USER_PROFILE, profile)
        intent.putExtra("avatar", profile.profilePictureUrl)
        intent.putExtra("hasProfilePin", profile.isHasProfilePin)
        intent.putExtra("profileId", profile.profileId)
        intent.putExtra("userId", profile.userId)
        startActivity(intent)
    }

    /**
     * Success and failure both end the same way: progress is dismissed and HomeActivity opens in a
     * fresh task.
     */
    override fun onLogout() {
        showProgressGuarded("logout")
        AppLogoutUtil(true, this, object : AppLogoutUtil.LogoutCallback {
            override fun onLogoutSuccess() {
                dismissProgress()
                startActivity(Intent(this@ProfileSelectionActivity, HomeActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            override fun onLogoutFailed() {
                dismissProgress()
                startActivity(Intent(this@ProfileSelectionActivity, HomeActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }).performLogout()
    }

    /**
     * Reacts only to the session-expired error code. It logs out and restarts at SplashActivity in
     * a cleared task, whether or not the logout succeeds.
     */
    override fun onPrimaryOuterClickListener(errorType: String?) {
        if (errorType.equals(ErrorCodes.LOGIN_SESSION_EXPIRE.value, ignoreCase = true)) {
            AppLogoutUtil(false, CreateApp.getInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
                override fun onLogoutSuccess() {
                    val intent = Intent(this@ProfileSelectionActivity, SplashActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

                override fun onLogoutFailed() {
                    startActivity(
                        Intent(this@ProfileSelectionActivity, SplashActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    finish()
                }
            }).performLogout()
        }
    }

    /**
     * Clears the admin flag whenever this screen comes back to the foreground, for example after
     * returning from CreateProfileActivity.
     */
    override fun onResume() {
        super.onResume()
        AppPreferences().setAdminProfile(false)
    }

    override fun onSecondaryOuterClickListener(errorType: String?) {
        isWebViewAttached = false
    }

    /**
     * Any progress indicator is hidden whenever the activity stops.
     */
    override fun onStop() {
        hideProgress()
        super.onStop()
    }

    override fun openDrawer() {
    }

    /**
     * Needs selectedIndex to point at a valid row; both callers of fetchAppDataOnProfileSelection
     * check that it is 0 or more. The analytics switch event is skipped for auto-selection.
     */
    private fun openHomePage() {
        if (!autoRedirection) {
            val attributes = Attributes()
                .setProfileType(AppPreferences().getProfileType())
                .setProfileId(AppPreferences().getProfileId())
                .setAction("switch")
            AnalyticHelper.logEvent(attributes, "_user.profile")
        }

        // The callback ignores aBoolean and responseCode, so home opens once the recently watched
        // items call reports back, whatever the result. The IS_PROFILE_CHANGED extra carries the
        // profile's name, or profileName when name is null, and the cleared task removes this
        // screen.
        UserListHelper.init(CreateApp.getInstance().applicationContext).saveRecentlyWatchItems({ aBoolean, responseCode ->
            if (profileViewList.isNotEmpty()) {
                val startHome = Intent(this@ProfileSelectionActivity, HomeActivity::class.java)
                startHome.putExtra(HomeActivity.IS_PROFILE_CHANGED,
                    profileViewList[selectedIndex].profile.name ?: profileViewList[selectedIndex].profile.profileName)
                startHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(startHome)
            } else {
                Log.e("ProfileSelection", "No profiles found, cannot open home")
            }
        }, 1, 100)
    }

    /**
     * Only real profiles become editable, and only in edit mode. The create tile is always set
     * non-editable.
     */
    private fun refreshEditMode() {
        for (view in profileViewList) {
            if (!view.isCreateProfileView && isInEditMode) {
                view.setEditable(true)
            } else {
                view.setEditable(false)
            }
        }
    }

    /**
     * The first back press in edit mode only leaves edit mode and restores the edit label and
     * icon. Outside edit mode, back closes the screen only if no profile has ever been selected;
     * otherwise it does nothing.
     */
    override fun onBackPressed() {
        if (isInEditMode) {
            isInEditMode = false
            binding.editProfileIcon.visible()
            binding.editButton.text = Translations.translate("label_profile_popup_title_edit_profile")
            refreshEditMode()
        } else {
            if (!AppPreferences().isDidSelectProfile()) {
                super.onBackPressed()
            }
        }
    }

    override fun backPressed() {
        // do nothing
    }

    private fun resetSelectedProfileIndex() {
        selectedIndex = -1
    }

    /**
     * Takes the first profile in the response. The tokens go both to BaseApi, for later requests,
     * and to preferences.
     */
    private fun saveUserDetails(response: SelectProfileResponse) {
        val appPrefs = AppPreferences()
        appPrefs.setDidSelectProfile(true)
        appPrefs.setLoginToken(response.authenticationToken)

        val profile = response.profile[0]
        if (profile.name != null) {
            appPrefs.setProfileName(profile.name)
        } else {
            appPrefs.setProfileName(profile.profileName)
        }

        BaseApi.setAccessToken(response.authenticationToken)
        BaseApi.setProfileToken(response.profileToken)
        appPrefs.setProfileToken(response.profileToken)

        appPrefs.setAccessToken(response.authenticationToken)
        // A non-empty stored PIN is Base64-decoded and kept as UTF-8 text.
        if (!profile.profilePin.isNullOrEmpty()) {
            appPrefs.setPin(
                String(
                    Base64.decode(profile.profilePin, Base64.DEFAULT),
                    Charset.forName("UTF-8")
                )
            )
        }
        appPrefs.markLoggedInOnce()
        appPrefs.setMaxParentalRatings(profile.maxParentalRatings?.firstOrNull() as String?)
        appPrefs.setProfilePinRequired(response.isProfilePinRequired)
        appPrefs.setProfileAvatar(profile.profilePictureUrl)
        appPrefs.setProfileId(profile.profileId)
        appPrefs.setProfileLoaded(true)
        appPrefs.setAccountId(response.account.id)
        // This block runs after the earlier firstOrNull write, so it decides the stored rating:
        // null for a missing or empty list, otherwise the first entry.
        if (profile.maxParentalRatings == null || profile.maxParentalRatings.size <= 0) {
            appPrefs.setMaxParentalRatings(null)
        } else {
            appPrefs.setMaxParentalRatings(profile.maxParentalRatings[0] as String)
        }
        if (profile.recommendationUserId != null) {
            appPrefs.setRecommendationUserId(profile.recommendationUserId)
        } else {
            appPrefs.setRecommendationUserId(null)
        }
        // The profile's language is applied to this context. Per-profile preferences are then
        // initialised for this profileId before the language is saved.
        LanguageHelper.setLanguage(this, profile.userPreference.language, true)
        AppPreferences.initProfilePrefs(this, profile.profileId)
        AppPreferences().setLanguage(profile.userPreference.language)

        // Existing account details keep their other fields and only get the email and id updated.
        // When none exist, a new record is stored and a successful login is logged.
        if (appPrefs.getAccountDetails() != null) {
            val accountDetailsResponse = appPrefs.getAccountDetails()
            accountDetailsResponse!!.setUserName(response.account.email)
            accountDetailsResponse.setId(response.account.id)
            appPrefs.setAccountDetails(accountDetailsResponse)
        } else {
            val accountDetailsResponse = AccountDetailsResponse()
            accountDetailsResponse.setUserName(response.account.email)
            accountDetailsResponse.setId(response.account.id)
            appPrefs.setAccountDetails(accountDetailsResponse)
            logSuccessfulLogin()
        }

        appPrefs.setUserProfile(profile)
    }

    /**
     * The logout link opens a confirmation popup rather than logging out at once.
     */
    private fun setButton() {
        binding.btnLogout.setOnClickListener { l: View? -> setLogoutPopup() }
    }

    /**
     * Themes the edit and create buttons, icons, labels and background from the profile config.
     */
    private fun setContent() {
        featureProfileManagement?.primaryTheme?.compositeStyle?.primaryButton?.normal?.textColor
            ?.let { _textColor ->
                binding.createProfileBtn.setTextColor(_textColor)
            }

        binding.createProfileBtn.applyStyle(
            featureProfileManagement?.primaryTheme?.compositeStyle?.primaryButton,
            this
        )
        binding.createProfileBtn
            .setText(Translations.translate("label_profile_new_profile"))

        featureProfileManagement?.primaryTheme?.compositeStyle?.primaryButton?.normal?.textColor
            ?.let { _textColor ->
                binding.editButton.setTextColor(_textColor)
            }

        binding.editProfileIcon.setTint(ThemeEngine.getColor(
            featureProfileManagement?.primaryTheme?.compositeStyle?.primaryButton?.normal?.textColor?.code
        ))

        // The corner radius comes from the secondary button's edgeRadius times 10, in dp converted
        // to pixels. For example, 0.5 gives 5 dp. A missing radius gives 0. The colours come from
        // the primary button's normal state.
        binding.editProfileBtn.background = ThemeDrawable.setBackground(
            featureProfileManagement?.primaryTheme?.compositeStyle?.primaryButton?.normal,
            DisplayUtil.dpToPx(this, featureProfileManagement?.primaryTheme?.compositeStyle?.secondaryButton?.edgeRadius?.times(10) ?: 0f).toFloat()
        )

        binding.editButton
            .setText(Translations.translate("label_profile_popup_title_edit_profile"))

        // The navigation icon is tinted with the primary button's background colour, not its text
        // colour.
        featureProfileManagement?.primaryTheme?.compositeStyle?.primaryButton?.normal?.backgroundColor?.code
            ?.let { _textColor ->
                navigationIcon.setTint(ThemeEngine.getColor(_textColor))
            }

        featureProfileManagement?.primaryTheme?.body?.text?.primaryColor?.code
            ?.let { _primaryColor ->
                selectProfileLabel?.setTextColor(ThemeEngine.getColor(_primaryColor))
                profileText.setTextColor(ThemeEngine.getColor(_primaryColor))
            }
        featureProfileManagement?.profileListTheme?.body?.background?.primaryColor?.code
            ?.let { _backgroundColor ->
                rootView?.setBackgroundColor(ThemeEngine.getColor(_backgroundColor))
            }

        // These unguarded calls run after the guarded ones above, so their result is what stays,
        // including whatever ThemeEngine.getColor returns for a null code.
        selectProfileLabel?.setTextColor(ThemeEngine.getColor(
            featureProfileManagement?.primaryTheme?.body?.text?.primaryColor?.code
        ))
        profileText.setTextColor(ThemeEngine.getColor(
            featureProfileManagement?.primaryTheme?.body?.text?.primaryColor?.code
        ))
        rootView?.setBackgroundColor(ThemeEngine.getColor(
            featureProfileManagement?.profileListTheme?.body?.background?.primaryColor?.code
        ))

        binding.btnLogout.setTextColor(ThemeEngine.getColor(
            featureProfileManagement?.primaryTheme?.body?.accent?.primaryColor?.code
        ))
    }

    /**
     * The underline span covers the whole translated logout text. An empty translation gets a
     * zero-length span.
     */
    private fun setLabelText() {
        selectProfileLabel?.setText(Translations.translate("label_profile_selection_title"))
        profileText.setText(Translations.translate("label_profile_manage_description"))
        val text = Translations.translate("label_profile_logout")
        val content = SpannableString(text)
        content.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.btnLogout.text = content
    }

    /**
     * The positive button disconnects casting, shows progress and starts a logout with empty
     * callbacks, then dismisses the popup. The negative button only dismisses it. Theming is
     * applied after show.
     */
    private fun setLogoutPopup() {
        popUpDialog =
            ThemedPopupDialog(this, true, false)
                .setTitleText(Translations.translate("logout_popup_title"))
                .hideCloseButton()
                .setDescription(Translations.translate("logout_popup_description"))
                .setNegativeButton(
                    Translations.translate(
                        "label_logout_cancel_button"
                    )
                ) { popUpDialog?.dismiss() }
                .setPositiveButton(Translations.translate("logout_popup_ok")) {
                    disconnectCast()
                    showProgressGuarded("logout")
                    AppLogoutUtil(true, this, object : AppLogoutUtil.LogoutCallback {
                        override fun onLogoutSuccess() {
                        }

                        override fun onLogoutFailed() {
                        }
                    }).performLogout()
                    popUpDialog?.dismiss()
                }
        popUpDialog?.show()
        popUpDialog?.applyTheme()
    }

    /**
     * Each selector colour is applied only when both its style object and its code are present;
     * otherwise the view keeps its own default. The placeholder colour and the kids avatar label
     * are always set.
     */
    private fun setProfileTheme(profileView: ProfileSelectionView) {
        val featureStyle = featureProfileManagement?.primaryTheme?.compositeStyle
        if (featureStyle != null) {
            if (featureStyle.selectorStyle != null) {
                if (featureStyle.selectorStyle.normal != null) {
                    if (featureStyle.selectorStyle.normal.textColor != null
                        && featureStyle.selectorStyle.normal.textColor.code != null
                    ) {
                        profileView.setTextColor(featureStyle.selectorStyle.normal.textColor.code)
                    }
                }
                if (featureStyle.selectorStyle.selected != null) {
                    if (featureStyle.selectorStyle.selected.strokeColor != null
                        && featureStyle.selectorStyle.selected.strokeColor.code != null
                    ) {
                        profileView.setStrokeColor(featureStyle.selectorStyle.selected.strokeColor.code)
                    }
                }
                if (featureStyle.selectorStyle.normal != null) {
                    if (featureStyle.selectorStyle.normal.backgroundColor != null
                        && featureStyle.selectorStyle.normal.backgroundColor.code != null
                    ) {
                        profileView.setBackground(featureStyle.selectorStyle.normal.backgroundColor.code)
                    }
                }
                if (featureStyle.selectorStyle.normal != null) {
                    if (featureStyle.selectorStyle.normal.image != null
                        && featureStyle.selectorStyle.normal.image.code != null
                    ) {
                        profileView.setEditImageTint(featureStyle.selectorStyle.normal.image.code)
                    }
                }
            }
        }

        profileView.setPlaceholderTextColor("#a6a6a6")
        profileView.setPlaceholderText(
            Translations.translate("label_profile_kids_avatar_label")
        )
    }

    /**
     * Clears the highlight of the previous selection, or of row 0 when there is none. Casting is
     * disconnected only when switching to a profile other than the stored one. The tapped index is
     * stored before the request, and the selectProfileLiveData observer reads it.
     */
    private fun setSelected(index: Int) {
        if (selectedIndex >= 0) {
            profileViewList[selectedIndex].clearSelectionBackground()
        } else {
            profileViewList[0].clearSelectionBackground()
        }
        showProfileProgress()
        if (!AppPreferences().getProfileId().equals(profileViewList[index].profile.profileId, ignoreCase = true)) {
            disconnectCast()
        }
        selectedIndex = index
        // The lambda captures index, so the profile requested is the tapped one even if
        // selectedIndex changes before the refresh completes.
        TokenRefreshHelper().init(this) { aBoolean ->
            val profileId = profileViewList[index].profile.profileId
            profileSelectionViewModel.selectProfile(profileId)
        }
    }

    /**
     * Registers both observers; both are tied to this activity's lifecycle.
     */
    private fun setSubscribers() {
        // Observe response
        profileSelectionViewModel.profileResponseLiveData.observe(this, Observer { profileListResponse: ProfileListResponse? ->
            if (profileListResponse == null) {
                hideProgress()
                getErrorUtil().showError(ErrorCodes.LOGIN_SESSION_EXPIRE.value)
                return@Observer
            }
            // The standalone create button is hidden once any response arrives, because the create
            // tile in the list takes over its role.
            binding.createProfileBtn.gone()
            if ((profileListResponse.profiles == null) || profileListResponse.profiles.isEmpty())
                binding.editProfileBtn.gone()
            else {
                binding.editProfileBtn.visible()
            }
            if (profileListResponse.account?.email != null) {
                AppPreferences().setEmail(profileListResponse.account.email)
            }
            if (profileListResponse.profiles != null) {
                profileList = profileListResponse.profiles
                if (profileListResponse.profiles.isEmpty()) {
                    hideProgress()
                    inflateCreateProfileView()
                    showViews()
                    adminProfile = true
                    AppPreferences().setAdminProfile(true)
                    val intent = Intent(this@ProfileSelectionActivity, CreateProfileActivity::class.java)
                    intent.putExtra("isNewProfile", true)
                    intent.putExtra("isAdminProfile", true)
                    startActivity(intent)
                } else {
                    // If not launched through More Menu, we need to check if we are autoselecting the profile
                    // i.e when only one profile exists and the profile does not have pin.
                    if (!isLaunchedFromMoreMenu && profileListResponse.profiles.size == 1
                        && !profileListResponse.profiles[0].isHasProfilePin
                    ) {
                        selectedIndex = 0
                        autoRedirection = true
                        inflateProfilesList(profileListResponse.profiles)
                        TokenRefreshHelper().init(this) { aBoolean ->
                            profileSelectionViewModel.selectProfile(profileListResponse.profiles[0].profileId)
                        }
                    } else {
                        showViews()
                        resetSelectedProfileIndex()
                        inflateProfiles(profileListResponse.profiles)
                        hideProgress()
                    }
                }
                binding.btnLogout.visible()
            } else {
                hideProgress()
                AppLogoutUtil(false, CreateApp.getInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
                    override fun onLogoutSuccess() {
                        startActivity(Intent(this@ProfileSelectionActivity, LoginActivity::class.java))
                        dismissProgress()
                        finish()
                    }

                    override fun onLogoutFailed() {
                        startActivity(Intent(this@ProfileSelectionActivity, LoginActivity::class.java))
                        dismissProgress()
                        finish()
                    }
                }).performLogout()
            }
        })
        // The branch depends on isProfilePinRequired and actionCode. "true" with 302 gives a
        // reset-PIN error; "true" with any other code opens the PIN dialog; "false" with 302 gives
        // a reset-PIN error; "false" with any other code saves the details and loads app data. Any
        // other value, such as null, matches no branch.
        profileSelectionViewModel.selectProfileLiveData.observe(this, Observer { selectProfileResponse: SelectProfileResponse? ->
            if (selectProfileResponse == null) return@Observer
            if (selectProfileResponse.isProfilePinRequired
                != null && selectProfileResponse.isProfilePinRequired == "true" && selectProfileResponse.actionCode == 302
            ) {
                hideProgress()
                val errorUtil = ErrorUtil(this)
                errorUtil.showError(ErrorCodes.RESET_PROFILE_PIN.value)
                resetSelectedProfileIndex()
            } else if (selectProfileResponse.isProfilePinRequired
                != null && selectProfileResponse.isProfilePinRequired == "true" && selectProfileResponse.actionCode != 302
            ) {
                hideProgress()
                showPinDialog(
                    selectProfileResponse,
                    selectProfileResponse.authenticationToken
                )
            } else if (selectProfileResponse.isProfilePinRequired
                != null && selectProfileResponse.isProfilePinRequired == "false" && selectProfileResponse.actionCode == 302
            ) {
                hideProgress()
                val errorUtil = ErrorUtil(this)
                errorUtil.showError(ErrorCodes.RESET_PROFILE_PIN.value)
                resetSelectedProfileIndex()
            } else if (selectProfileResponse.isProfilePinRequired != null && selectProfileResponse.isProfilePinRequired == "false" && selectProfileResponse.actionCode != 302) {
                // Details are saved only while a row is selected; otherwise this response is
                // ignored.
                if (selectedIndex >= 0) {
                    profileViewList[selectedIndex].hideSelectionBackground()
                    saveUserDetails(selectProfileResponse)
                    fetchAppDataOnProfileSelection()
                }
            }
        })
    }

    /**
     * The PIN dialog verifies against the selection's auth token and reports back through
     * listeners. Progress callbacks map to the activity's indicator. Cancelling clears the
     * selection, and a verified PIN saves the details and continues to app data just like the
     * no-PIN path.
     */
    private fun showPinDialog(
        selectProfileResponse: SelectProfileResponse,
        authenticationToken: String
    ) {
        val confirmKidsPinUtil = ConfirmKidsPinUtil()
        confirmKidsPinUtil.setDescOne(Translations.translate("label_profile_popup_exit_kids_popup_description"))
            .setTitleOne(Translations.translate("label_profile_pin_popup_title"))
            .setAuthToken(authenticationToken)
            .setOnForgetListener(object : ConfirmKidsPinUtil.OnForgetPasswordListener {
                override fun onResetDialog(resetDialog: Dialog?, pinDialog: Dialog) {
                }
            })
            .setOnProgressShowListener(object : ConfirmKidsPinUtil.OnVerifyPinProgressListener {
                override fun onShowProgress() {
                    showProgress()
                }

                override fun onHideProgress() {
                    hideProgress()
                }
            })
            .setOnUpdateListener(object : ConfirmKidsPinUtil.OnUpdateListener {
                override fun onDialogCancelled() {
                    resetSelectedProfileIndex()
                }

                override fun onVerifiedListener(pinUtil: ConfirmKidsPinUtil, dialog: Dialog) {
                    if (selectedIndex >= 0) {
                        profileViewList[selectedIndex].hideSelectionBackground()
                        saveUserDetails(selectProfileResponse)
                        dialog.dismiss()
                        fetchAppDataOnProfileSelection()
                    } else {
                        dialog.dismiss()
                    }
                }

                // Example: with inCorrectPinRetryCount 3, the third wrong PIN resets the counter,
                // closes the PIN dialog, clears the selection and opens the forgot-PIN dialog.
                override fun onWrongPin(incorrectPinCount: Int, alertDialog: Dialog, view: View) {
                    hideProgress()
                    confirmKidsPinUtil.showError(view, alertDialog)
                    if (incorrectPinCount >= featureProfileManagement?.inCorrectPinRetryCount!!) {
                        confirmKidsPinUtil.resetIncorrectPinCount()
                        alertDialog.dismiss()
                        resetSelectedProfileIndex()
                        confirmKidsPinUtil.showForgotPinDialog()
                    }
                }
            })
            .build(this)
    }

    private fun showProfileProgress() {
        showProgress()
    }

    /**
     * toolbarLayout is nullable in the binding, so the search and edit controls are changed only
     * when it exists.
     */
    override fun showToolbar() {
        binding.toolbarLayout?.toolbarSearch?.gone()
        binding.toolbarLayout?.toolbarEdit?.visible()

    }

    /**
     * Shows the list and its title label and hides the description text.
     */
    private fun showViews() {
        profileListing?.visibility = View.VISIBLE
        selectProfileLabel?.visibility = View.VISIBLE
        profileText.visibility = View.GONE
    }

    /**
     * Runs after content data arrives. Because sessionRenewal is not inspected, the subscription
     * check, and then openHomePage, run whatever the token refresh reports.
     */
    private fun updateIsSubscribedAndOpenHomePage() {
        TokenRefreshHelper().init(this) { sessionRenewal ->
            val subscriptionHelper = SubscriptionHelper(this@ProfileSelectionActivity)
            subscriptionHelper.checkAndUpdateSubscriptionStatus { this.openHomePage() }
        }
    }

    /**
     * Intent extra keys and tags. This class reads IS_LAUNCHED_FROM_MORE_MENU and writes
     * USER_PROFILE.
     */
    companion object {
        const val USER_PROFILE = "user_profile"
        const val PROFILE_EXTRA = "profile_extra"
        const val PROFILE_DELETED = "profile_deleted"
        const val TAG_EDIT = "tag_edit"
        const val TAG_CHANGE = "tag_change"
        const val ON_LOGIN = "on_login"
        const val PROFILE_KID = "Kid"
        const val EDIT_PROFILE_HOME_PAGE = "edit_profile_home_page"
        const val IS_LAUNCHED_FROM_MORE_MENU = "IS_LAUNCHED_FROM_MORE_MENU"
    }
}
