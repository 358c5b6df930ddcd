/*
 * Lets the user edit an existing profile's name, avatar, gender, age-rating restriction and
 * profile PIN, or delete the profile, and then return to ProfileSelectionActivity. onCreate reads
 * the profile from the intent, binds and themes the views, registers the LiveData observers and
 * click listeners, and fills the form from the profile. Saving and deleting share one path: an
 * optional password check through VerifyPasswordActivity, then selectProfileAndFetchAuthToken,
 * whose token is sent by isDeleteProfile to either the update call or the delete call. Form state
 * such as selectedConfig, enteredPin, verifyPassword, avatar and currentGender lives in fields,
 * which checkFields reads to enable the save button and callEditProfileApi reads to build the
 * request.
 */
package com.syrabex.create.mvvm.views.activities

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomButton
import com.syrabex.create.custom.CustomCheckBox
import com.syrabex.create.custom.CustomTextInputLayout
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.SwitchButton
import com.syrabex.create.custom.YearPickerDialog
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.helpers.PerformanceTraces
import com.syrabex.create.models.ProfileSettings
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.Gender
import com.syrabex.create.mvvm.rest.models.contentful.ProfileConfiguration
import com.syrabex.create.mvvm.rest.models.mpx.profile.CreateProfileRequest
import com.syrabex.create.mvvm.rest.models.mpx.profile.Preferences
import com.syrabex.create.mvvm.util.AvatarSelectorUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CreateKidsPinUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.KidsPinUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.viewModel.CreateProfileViewModel
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.rest.models2.BaseResponse
import com.syrabex.create.rest.models2.CreateProfileResponse
import com.syrabex.create.rest.models2.DeleteProfileResponse
import com.syrabex.create.rest.models2.ProfilesResponse
import com.syrabex.create.rest.models2.UserProfile
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.toDensityValue
import com.syrabex.create.utils.visible
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R

import de.hdodenhof.circleimageview.CircleImageView

import java.util.regex.Pattern

/**
 * Implements ErrorButtonClickListener so it can pass itself to ErrorUtil, and
 * YearPickerDialog.YearSelectedListener because the gender picker reuses the year picker dialog,
 * with Gender items in place of years.
 */
class EditOrDeleteProfileActivity : BaseActivity(), ErrorButtonClickListener,
    YearPickerDialog.YearSelectedListener {
    private lateinit var create_profile_btn: CustomButton
    private lateinit var cancel_button: CustomButton
    private lateinit var name_edit_text: CustomTextInputLayout
    private lateinit var kids_profile_text: TextView
    private lateinit var kids_profile_text_title: TextView
    private lateinit var kids_profile_text_view: TextView
    private lateinit var require_pin_text_view: TextView
    private lateinit var require_pin_title_view: TextView
    private lateinit var kids_settings_parent: View
    private var profileCheckbox: CustomCheckBox? = null
    private lateinit var kids_settings_view: View
    private var cancel_button_layout: FrameLayout? = null
    /**
     * Set to true when the kids toggle is switched on; the off branch of that listener leaves it
     * unchanged.
     */
    private var isKidsProfile = false
    /**
     * Decides which call runs when the select-profile observer receives a token: true sends it to
     * callDeleteProfileApi, false to callEditProfileApi. The delete click sets it, the save click
     * clears it, and the observer resets it to false after dispatching.
     */
    private var isDeleteProfile = false
    /**
     * Follows the exit-PIN toggle, is forced to false when the kids toggle is switched off, and is
     * set to true when the account PIN is created successfully.
     */
    private var requireExitPin = false
    /**
     * Null until the user touches a rating, the profile PIN toggle, the update-PIN button or
     * delete, each of which sets it to true. Only true sends a save through VerifyPasswordActivity
     * first; null or false saves directly.
     */
    private var verifyPassword: Boolean? = null
    private var genderList: List<Gender>? = null
    /**
     * Assigned in onCreate after the listeners are registered, and used as the host when both PIN
     * dialogs are built, so those dialogs can only be opened after onCreate finishes.
     */
    private lateinit var context: EditOrDeleteProfileActivity
    private lateinit var max_text: TextView
    /**
     * Avatar URL sent in the update request. It starts empty and is replaced by the "avatar"
     * intent extra, the tablet avatar dialog or a non-empty result from SelectAvatarActivity.
     */
    private var avatar = ""
    private lateinit var circleImageView: CircleImageView
    private lateinit var toolbar_edit: ThemableImageView
    private var navigationIcon: ThemableImageView? = null
    private var mainToolBar: Toolbar? = null
    private lateinit var ratingListLayout: LinearLayout
    private lateinit var profile_progress_view: FrameLayout
    private lateinit var require_kids_pin_toggle: SwitchButton
    private lateinit var profilePinToggle: SwitchButton
    private lateinit var kids_profile_toggle: SwitchButton
    private lateinit var restrictionToggle: SwitchButton
    private lateinit var tickView: CardView
    /**
     * Rating configurations from the profile-management settings. Their order defines the order of
     * the rating cells, and several fallbacks pick the first or last entry.
     */
    private lateinit var profileConfig: List<ProfileConfiguration>
    /**
     * Rating cell that is currently painted as selected, so onRatingSelected can repaint it as
     * unselected when another cell is chosen.
     */
    private var selectedView: TextView? = null
    /**
     * Rating configuration that will be sent as ratingId. Its mandatoryPin flag also decides
     * whether saving requires a profile PIN.
     */
    private var selectedConfig: ProfileConfiguration? = null
    private lateinit var createProfileViewModel: CreateProfileViewModel
    private var profileHeader: CustomTextView? = null
    private var profileNameHeader: CustomTextView? = null
    private lateinit var deleteProfile: CustomTextView
    private var genderHeader: CustomTextView? = null
    private var genderHint: CustomTextView? = null
    private var container: View? = null
    private var profile: UserProfile? = null
    private lateinit var featureProfileManagement: ProfileSettings
    private lateinit var errorToast: View
    private lateinit var progress_bar: ProgressBar
    private lateinit var rootView: ConstraintLayout
    private lateinit var profilPinLayout: ConstraintLayout
    private lateinit var ratingLayout: ConstraintLayout
    private lateinit var updateProfilePinLayout: ConstraintLayout
    private lateinit var ageConfirmationLayout: ConstraintLayout
    private lateinit var restrictionLayout: ConstraintLayout
    private lateinit var genderLayout: ConstraintLayout
    private lateinit var updateProfilePinButton: TextView
    private lateinit var profilePinDescription: CustomTextView
    private lateinit var ratingDescription: CustomTextView
    private lateinit var updatetextView: CustomTextView
    private lateinit var ratingTextview: CustomTextView
    private lateinit var restrictionTextview: CustomTextView
    private lateinit var restrictionDescription: CustomTextView
    private lateinit var profilePinTextview: CustomTextView
    private var enablePushNotifications = false
    /**
     * Account-PIN dialog helper kept from its verify callback, so that the PIN observer can call
     * showCreatedDialog on it after a successful update.
     */
    private var kidsPinUtil: KidsPinUtil? = null
    /**
     * Profile-PIN dialog helper. Once it exists and enteredPin is set, a successful profile update
     * is followed by callCreatePinApi on it instead of navigating straight away.
     */
    private var createKidsPinUtil: CreateKidsPinUtil? = null
    private lateinit var genderText: CustomTextView
    private var analyticHelper: AnalyticHelper? = null
    private var errorUtil: ErrorUtil? = null
    /**
     * Selected gender; only its key is sent in the request, and null sends an empty gender.
     */
    private var currentGender: Gender? = null
    private var genderListDialog: YearPickerDialog? = null
    /**
     * Becomes true after a failed profile update. From then on, both the toolbar navigation icon
     * and back restart ProfileSelectionActivity instead of only finishing.
     */
    private var openNewSelectionListPage = false
    /**
     * New profile PIN confirmed in the PIN dialog but not yet stored on the server. Non-null makes
     * profilePinFlag true and, after the update succeeds, triggers the PIN creation call.
     * setPinLayoutFlow and the PIN toggle clear it.
     */
    private var enteredPin: String? = null
    /**
     * Profile-scoped token from the select-profile response. It is used for the update or delete
     * call and is handed to createKidsPinUtil for the PIN call.
     */
    private var profileAuthToken: String? = null
    private var profileLists: ArrayList<String>? = null
    /**
     * Account-PIN dialog saved from the verify callback, so the PIN observer can dismiss it once
     * the server answers.
     */
    private var kidsDialog: Dialog? = null
    /**
     * Result of VerifyPasswordActivity. Both branches fetch the profile's auth token and show
     * progress; the select-profile observer then picks delete or edit from isDeleteProfile. The
     * edit branch also disables the save button until the update response re-enables it. Any
     * result other than RESULT_OK only shows a toast, and no request is sent.
     */
    private val passwordVerificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            if (isDeleteProfile) {
                profile?.profileId?.let { createProfileViewModel.selectProfileAndFetchAuthToken(it) }
                showCreateProgress()
            } else {
                profile?.profileId?.let { createProfileViewModel.selectProfileAndFetchAuthToken(it) }
                showCreateProgress()
                create_profile_btn.isEnabled = false
            }
        } else {
            Toast.makeText(this@EditOrDeleteProfileActivity,
                "Password verification failed!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets are locked to landscape before the layout is inflated.
        if (CreateApp().isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        setContentView(R.layout.activity_create_profile)
        createProfileViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(CreateProfileViewModel::class.java)

        // The profile comes from the "user_profile" parcelable extra; without it the activity is
        // finished.
        if (intent != null) {
            val userProfileNullable = intent.getParcelableExtra<UserProfile>("user_profile")
            if (userProfileNullable != null) {
                profile = userProfileNullable
            } else {
                finish()
            }
        }
        // These separate extras overwrite fields of the parcelled profile: a missing
        // "hasProfilePin" becomes false, and a missing id string is written as null.
        profile?.setHasProfilePin(intent.getBooleanExtra("hasProfilePin",
            false))
        profile?.setProfileId(intent.getStringExtra("profileId"))
        profile?.setUserId(intent.getStringExtra("userId"))
        // These settings supply the themes, name length limits and regex, rating list and PIN
        // rules used throughout this screen.
        featureProfileManagement = ContentfulUtil.getFeatureProfileManagement()
        profileConfig = featureProfileManagement.profileConfig
        // setViews must run first because setContent, the listeners below and setSubscribers'
        // callbacks all touch lateinit views it assigns.
        setViews()
        setContent()
        setSubscribers()
        setBackButtonEnabled(true)
        setUpToolBar(mainToolBar, featureProfileManagement.primaryTheme)
        setSearchEnabled(false)
        context = this@EditOrDeleteProfileActivity
        // Same behaviour as backPressed. After an update error the selection screen is restarted
        // with CLEAR_TOP, and "on_login" is added when no profile has been selected yet; otherwise
        // the screen just finishes.
        navigationIcon?.setOnClickListener {
            if (openNewSelectionListPage) {
                val profileSelectionIntent = Intent(this@EditOrDeleteProfileActivity, ProfileSelectionActivity::class.java)
                if (!AppPreferences().isDidSelectProfile) {
                    profileSelectionIntent.putExtra("on_login", true)
                }
                profileSelectionIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(profileSelectionIntent)
                finish()
            } else {
                finish()
            }
        }

        // Tablets choose the avatar in a dialog that updates it immediately. Phones open
        // SelectAvatarActivity with the current URL and the kids flag, and the choice comes back
        // in onActivityResult.
        tickView.setOnClickListener {
            if (CreateApp.getInstance().isTablet) {
                showAvatarSelectionDialog()
            } else {
                val avatarScreenIntent = Intent(this@EditOrDeleteProfileActivity, SelectAvatarActivity::class.java)
                if (kids_profile_toggle.isChecked) {
                    avatarScreenIntent.putExtra("isKidsProfileExtra", true)
                }
                avatarScreenIntent.putExtra("avatar_url", avatar)
                // AVATAR_REQUEST_CODE is matched in onActivityResult together with AVATAR_RESULT_CODE.
                startActivityForResult(avatarScreenIntent, SelectAvatarActivity.AVATAR_REQUEST_CODE)
            }
        }


        // Runs before showCreateProfileView so the rating bar is drawn with this selection. For
        // example, if the profile's first maximum rating is "16" and the configs have ratingIds
        // "12" and "16", the "16" config is chosen; with no matching id it falls back to the first
        // config.
        if (selectedConfig == null) {
            if (profileConfig.isNotEmpty()) {
                // Preselect the rating that matches the profile's first parental rating, else the first one
                val profileConfigId = profile?.maxParentalRatings?.firstOrNull() ?: ""
                selectedConfig = profileConfig.find { config -> config.ratingId == profileConfigId } ?: profileConfig.firstOrNull()
            }
        }

        // The checks run in this order. A selected rating that requires a PIN, on a profile
        // without one, opens the PIN dialog and stops. An invalid name stops with an error toast.
        // Then the save goes through password verification or straight to the token fetch.
        // Clearing isDeleteProfile makes the token response go to the edit call.
        create_profile_btn.setOnClickListener {

            if ((selectedConfig != null && selectedConfig!!.mandatoryPin) && profile?.isHasProfilePin != true) {
                showPinDialog()
                return@setOnClickListener
            }
            isDeleteProfile = false
            if (!validateName(true)) return@setOnClickListener

            if (verifyPassword == true) {
                val intent = Intent(this@EditOrDeleteProfileActivity, VerifyPasswordActivity::class.java)
                passwordVerificationLauncher.launch(intent)
            } else {
                profile?.profileId?.let { createProfileViewModel.selectProfileAndFetchAuthToken(it) }
                showCreateProgress()
                create_profile_btn.isEnabled = false
            }
        }

        // Deleting always requires the password. Setting verifyPassword here also makes every
        // later save on this screen go through VerifyPasswordActivity.
        deleteProfile.setOnClickListener {
            isDeleteProfile = true
            verifyPassword = true

            val intent = Intent(this@EditOrDeleteProfileActivity, VerifyPasswordActivity::class.java)
            passwordVerificationLauncher.launch(intent)
        }

        cancel_button.setOnClickListener {
            finish()
        }



        // Kids-mode controls exist only when the settings enable kids mode.
        if (featureProfileManagement.enableKidsMode) {
            kids_profile_toggle.visibility = View.VISIBLE
            kids_settings_parent.visibility = View.VISIBLE
        } else {
            kids_profile_toggle.visibility = View.GONE
            kids_settings_parent.visibility = View.GONE
        }

        // Switching on shows the kids settings only when the settings require a kids PIN.
        // Switching off hides them, clears requireExitPin and unchecks the exit-PIN toggle, which
        // runs that toggle's listener with false.
        kids_profile_toggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (featureProfileManagement.requireKidsPin) {
                    isKidsProfile = true
                    kids_settings_view.visibility = View.VISIBLE
                } else {
                    isKidsProfile = true
                }
                kids_profile_text.visibility = View.VISIBLE
            } else {
                kids_settings_view.visibility = View.GONE
                requireExitPin = false
                require_kids_pin_toggle.isChecked = false
                kids_profile_text.visibility = View.INVISIBLE
            }
        }

        // Checking the exit-PIN toggle with no account PIN stored opens the create-PIN dialog.
        // requireExitPin follows the toggle at once; if the dialog is cancelled or fails, it is
        // reset through the unchecked toggle.
        require_kids_pin_toggle.setOnCheckedChangeListener { _, isChecked ->

            if (AppPreferences().pin.isNullOrEmpty() && isChecked) {
                showCreatePinDialog()
            }
            requireExitPin = isChecked

        }

        // The input filter caps typing at profileNameMaxChars, and each change re-runs
        // createButtonUI, which validates the name without showing toasts.
        name_edit_text.editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(featureProfileManagement.profileNameMaxChars.toInt()))
        name_edit_text.editText?.setLines(1)
        name_edit_text.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                createButtonUI()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // A stored gender key such as "male" becomes the current Gender with its translated label;
        // an empty or missing gender shows the placeholder and leaves currentGender null.
        genderList = getGenderList()
        val genderValue = this.profile?.gender
        if (genderValue != null && genderValue != "") {
            this.currentGender = Gender(genderValue, Translations.translate(genderValue))
            genderText.text = Translations.translate(genderValue)
        } else {
            genderText.text = Translations.translate("label_profile_gender_selector_placeholder")
        }
        genderLayout.setOnClickListener { showGenderPopup() }
        // The rating bar and toggle listeners are set up before setValuesFromSelectedProfile
        // applies the profile's toggles and name, and createButtonUI runs last so the save button
        // reflects the filled form.
        kids_settings_view.visibility = View.GONE
        showCreateProfileView()
        setValuesFromSelectedProfile()
        createButtonUI()
    }


    /**
     * Binds every view field and sets the fixed translated labels of the rating and PIN sections;
     * progress_bar is looked up twice with the same id.
     */
    private fun setViews() {
        mainToolBar = findViewById(R.id.main_toolbar)
        profileHeader = findViewById(R.id.profile_header)
        profileNameHeader = findViewById(R.id.profile_edit_text_header)
        genderHeader = findViewById(R.id.profile_gender_text_header)
        genderHint = findViewById(R.id.year_title)
        toolbar_edit = findViewById(R.id.toolbar_edit)
        progress_bar = findViewById(R.id.progress_bar)
        navigationIcon = findViewById(R.id.navigation_icon)
        tickView = findViewById(R.id.tick_view)
        kids_profile_toggle = findViewById(R.id.kids_profile_toggle)
        create_profile_btn = findViewById(R.id.create_profile_btn)
        cancel_button = findViewById(R.id.cancel_btn)
        cancel_button_layout = findViewById(R.id.cancel_button_layout)
        name_edit_text = findViewById(R.id.name_edit_text)
        kids_settings_parent = findViewById(R.id.kids_settings_parent)
        kids_settings_view = findViewById(R.id.kids_settings_view)
        kids_profile_text = findViewById(R.id.kids_profile_text)
        require_kids_pin_toggle = findViewById(R.id.require_kids_pin_toggle)
        container = findViewById(R.id.scroll_container)
        max_text = findViewById(R.id.max_text)
        profile_progress_view = findViewById(R.id.profile_progress_view)
        require_pin_title_view = findViewById(R.id.require_pin_title_view)
        kids_profile_text_title = findViewById(R.id.kids_profile_text_title)
        kids_profile_text_view = findViewById(R.id.kids_profile_text_view)
        require_pin_text_view = findViewById(R.id.require_pin_text_view)
        progress_bar = findViewById(R.id.progress_bar)
        circleImageView = findViewById(R.id.circleImageView)
        errorToast = findViewById(R.id.errorToast)
        ratingListLayout = findViewById(R.id.rating_list_layout)
        restrictionLayout = findViewById(R.id.restriction_layout)
        restrictionToggle = findViewById(R.id.restriction_toggle)
        ratingLayout = findViewById(R.id.rating_layout)

        ratingDescription = findViewById(R.id.rating_description)
        profilPinLayout = findViewById(R.id.profile_pin_layout)
        profilePinToggle = findViewById(R.id.profile_pin_toggle)
        updateProfilePinLayout = findViewById(R.id.update_profile_pin_layout)
        updatetextView = findViewById(R.id.update_profile_pin_textview)
        ageConfirmationLayout = findViewById(R.id.checkbox_layout)
        updateProfilePinButton = findViewById(R.id.update_profile_pin_button)
        profileCheckbox = findViewById(R.id.profile_checkbox)
        deleteProfile = findViewById(R.id.delete_profile)
        rootView = findViewById(R.id.root_view)
        genderLayout = findViewById(R.id.year_layout)
        genderText = findViewById(R.id.gender_txt)
        restrictionTextview = findViewById(R.id.restriction_textview)
        restrictionDescription = findViewById(R.id.restriction_description)
        ratingTextview = findViewById(R.id.rating_textview)
        profilePinTextview = findViewById(R.id.profile_pin_textview)
        profilePinDescription = findViewById(R.id.profile_pin_description)

        updatetextView.text = Translations.translate("label_edit_profile_pin_update_title")
        restrictionTextview.text = Translations.translate("label_rating_setting_rating_toggle_title")
        restrictionDescription.text = Translations.translate("label_rating_setting_rating_toggle_description")
        ratingTextview.text = Translations.translate("label_profile_age_restriction_title")
        profilePinTextview.text = Translations.translate("label_pin_setting_profile_pin_toggle_title")
        profilePinDescription.text = Translations.translate("label_pin_setting_profile_pin_toggle_description")
    }

    /**
     * Overwrites the genders of the object returned by getFeatureUserManagement with exactly two
     * entries, "male" and "female", and returns that list, so the picker always offers these two
     * keys.
     */
    private fun getGenderList(): List<Gender> {
        ContentfulUtil.getFeatureUserManagement().apply {
            genders = arrayListOf(
                Gender("male", Translations.translate("male")),
                Gender("female", Translations.translate("female"))
            )
            return genders
        }
    }


    /**
     * Applies theme colours and translated texts. The delete label gets an UnderlineSpan over its
     * full length, and the gender hint is hidden.
     */
    private fun setContent() {
        rootView.setBackgroundColor(ThemeEngine.getColor(
            featureProfileManagement.primaryTheme.body.background.primaryColor.code))
        create_profile_btn.setTextColor(featureProfileManagement.primaryTheme.compositeStyle.primaryButton.normal.textColor)
        create_profile_btn.applyStyle(featureProfileManagement.primaryTheme.compositeStyle.primaryButton,
            applicationContext)
        cancel_button.setTextColor(featureProfileManagement.primaryTheme.compositeStyle.secondaryButton.normal.textColor)
        cancel_button.applyStyle(featureProfileManagement.primaryTheme.compositeStyle.secondaryButton,
            applicationContext)
        deleteProfile.setTextColor(ThemeEngine.getColor(
            featureProfileManagement.primaryTheme.compositeStyle.tertiaryButton?.normal?.textColor?.code))
        updateProfilePinButton.setTextColor(ThemeEngine.getColor(
            featureProfileManagement.primaryTheme.compositeStyle.tertiaryButton?.normal?.textColor?.code))

        require_pin_title_view.setTextColor(ThemeEngine.getColor(
            featureProfileManagement.primaryTheme.body.text.primaryColor.code))
        kids_profile_text_title.setTextColor(ThemeEngine.getColor(
            featureProfileManagement.primaryTheme.body.text.primaryColor.code))

        kids_profile_text.setTextColor(ThemeEngine.getColor(
            featureProfileManagement.primaryTheme.body.text.tertiaryColor.code))
        require_pin_text_view.setTextColor(ThemeEngine.getColor(
            featureProfileManagement.primaryTheme.body.text.secondaryColor.code))
        kids_profile_text_view.setTextColor(ThemeEngine.getColor(
            featureProfileManagement.primaryTheme.body.text.secondaryColor.code))

        kids_profile_text.text = Translations.translate("label_profile_create_profile_avatar_kids")
        kids_profile_text_title.text = Translations.translate("label_profile_create_profile_kids_profile")
        kids_profile_text_view.text = Translations.translate("label_profile_create_profile_kids_profile_description")
        require_pin_title_view.text = Translations.translate("label_profile_create_profile_require_pin_profile_exit")
        require_pin_text_view.text = Translations.translate("label_profile_create_profile_require_pin_profile_exit_description")
        create_profile_btn.text = Translations.translate("label_profiles_save_changes")
        cancel_button.text = Translations.translate("label_profile_create_profile_button_cancel")
        cancel_button_layout?.visible()
        name_edit_text.hint = Translations.translate("label_profile_create_profile_profile_name")
        genderHeader?.text = Translations.translate("label_profile_gender_selector_title")
        profileNameHeader?.text = Translations.translate("label_profile_create_profile_profile_name")
        profileHeader?.text = Translations.translate("label_account_edit_profile")
        val string = SpannableString(Translations.translate("label_edit_profile_delete_profile"))
        string.setSpan(UnderlineSpan(), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        deleteProfile.text = string
        updateProfilePinButton.text = Translations.translate("label_edit_profile_pin_update_button")
        genderHint?.text = Translations.translate("label_profile_gender_selector_title")
        genderHint?.gone()

    }

    /**
     * Background for one rating cell. A selected cell is filled with the primary button's selected
     * colour and gets a 1-pixel stroke; an unselected cell uses the profile list background and
     * has no stroke. The corner radius is edgeRadius times 10 passed through toDensityValue; for
     * example, an edgeRadius of 0.5 gives 5 before that conversion. Color.parseColor throws
     * IllegalArgumentException on a colour code it cannot parse.
     */
    private fun getFilledBackground(selected: Boolean): Drawable? {
        val color: Int = if (selected) {
            Color.parseColor(featureProfileManagement.primaryTheme.compositeStyle.primaryButton.selected.backgroundColor.code)
        } else {
            Color.parseColor(featureProfileManagement.profileListTheme.body.background.primaryColor.code)
        }
        val colorStroke: Int = Color.parseColor(featureProfileManagement.primaryTheme.compositeStyle.primaryButton.selected.backgroundColor.code)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = (featureProfileManagement.primaryTheme.compositeStyle.primaryButton.edgeRadius * 10).toDensityValue().toFloat()
        gradientDrawable.setColor(color)
        if (selected) {
            gradientDrawable.setStroke(1, colorStroke)
        }
        return gradientDrawable
    }

    /**
     * Outline around the whole rating bar: a 2-pixel stroke in the selected button colour, a
     * transparent fill and the same corner radius as the cells; the stroke colour is read from the
     * theme, not from the argument.
     */
    private fun getContainerBackground(color: Int): Drawable? {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setStroke(2,
            Color.parseColor(featureProfileManagement.primaryTheme.compositeStyle.primaryButton.selected.backgroundColor.code))
        gradientDrawable.cornerRadius = (featureProfileManagement.primaryTheme.compositeStyle.primaryButton.edgeRadius * 10).toDensityValue().toFloat()
        gradientDrawable.setColor(Color.TRANSPARENT)
        return gradientDrawable
    }

    /**
     * The tablet avatar dialog starts at the current avatar, and a pick updates both the field and
     * the image at once.
     */
    private fun showAvatarSelectionDialog() {
        AvatarSelectorUtil().setClickListener(object : AvatarSelectorUtil.AvatarSelectorClickListener {
            override fun onAvatarSelected(url: String) {
                avatar = url
                loadAvatar(avatar)
            }
        }).selectedAvatar(avatar).build(this@EditOrDeleteProfileActivity)
    }

    /**
     * Error dialog buttons trigger no extra action on this screen.
     */
    override fun onPrimaryOuterClickListener(errorType: String?) {}

    override fun onSecondaryOuterClickListener(errorType: String?) {}

    /**
     * Created on first use with the root view and this activity as button listener; later calls
     * reuse the same instance and its toast layout.
     */
    private fun getErrorUtil(): ErrorUtil {
        if (errorUtil == null) {
            errorUtil = ErrorUtil(this, findViewById<View>(R.id.root_view), this)
            errorUtil?.setToastLayout(errorToast)
        }
        return errorUtil!!
    }

    /**
     * Splits the available width evenly between the ratings, minus 20dp of margin on each side.
     * For example, on a 1080-pixel-wide phone at density 3 the margin is 60 pixels, and three
     * ratings get (1080 - 120) / 3 = 320 pixels each. Tablets use the container's layout width, or
     * 0 when it has none. showCreateProfileView only calls this with a non-empty list.
     */
    private fun createRatingViews(profileConfig: List<ProfileConfiguration>) {
        ratingListLayout.removeAllViews()
        val displayMetrics = this.resources.displayMetrics
        val dpWidth = if (CreateApp.getInstance().isTablet) container?.layoutParams?.width ?: 0 else displayMetrics.widthPixels
        val margin = 20.0f
        val margin_view = 2
        val padding = 16

        val margin_pixel =
            TypedValue.COMPLEX_UNIT_DIP.let { unit -> TypedValue.applyDimension(unit, margin, displayMetrics).toInt() }
        val view_width = (dpWidth - 2 * margin_pixel) / profileConfig.size
        val color = Color.parseColor(featureProfileManagement.primaryTheme.compositeStyle.primaryButton.selected.backgroundColor.code)
        ratingListLayout.background = getContainerBackground(color)
        // A selectedConfig that is not in the list, including null, selects the last rating.
        var selectedIndex: Int = profileConfig.indexOf(selectedConfig)

        if (selectedIndex == -1) {
            selectedIndex = profileConfig.lastIndex
        }

        profileConfig.forEachIndexed { index, config ->
            val view = TextView(this@EditOrDeleteProfileActivity)
            view.text = config.ratingLabel.trim()
            view.textSize = if (CreateApp.getInstance().isTablet) 16.0f else 14.0f
            view.gravity = Gravity.CENTER
            val layoutParams: ViewGroup.MarginLayoutParams =
                LinearLayout.LayoutParams(
                    view_width,
                    if (CreateApp.getInstance().isTablet)
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    else LinearLayout.LayoutParams.MATCH_PARENT)
            layoutParams.setMargins(margin_view, margin_view, margin_view, margin_view)
            view.layoutParams = layoutParams
            if (CreateApp.getInstance().isTablet) {
                view.setPadding(padding, padding, padding, padding)
            }
            if (selectedIndex == index) {
                view.setTypeface(null, Typeface.BOLD)
            }

            val viewTextColor = if (selectedIndex == index) Color.BLACK else Color.WHITE

            view.setTextColor(viewTextColor)
            view.background = getFilledBackground(selectedIndex == index)
            // Tapping a rating makes the next save require the password. It then repaints the
            // selection, updates the description and shows or hides the PIN section for that
            // rating.
            view.setOnClickListener {
                verifyPassword = true
                onRatingSelected(view, config)
                setRatingDescription(config)
                setPinLayoutFlow(config)
            }
            ratingListLayout.addView(view)
            if (selectedIndex == index) {
                selectedView = view
            }

        }
        // The description and PIN section start out matching the preselected rating, not the cell
        // chosen by the last-index fallback.
        setRatingDescription(selectedConfig)
        setPinLayoutFlow(selectedConfig)

    }

    private fun setRatingDescription(config: ProfileConfiguration?) {
        ratingDescription.text = config?.ratingDescription
    }

    /**
     * Repaints the previous cell as unselected (white text, normal weight) and the new one as
     * selected (black bold text, filled), then stores both the view and the config and
     * re-evaluates the save button.
     */
    private fun onRatingSelected(selected: TextView?, config: ProfileConfiguration?) {
        selectedView?.background = getFilledBackground(false)
        selectedView?.setTextColor(Color.WHITE)
        selectedView?.setTypeface(null, Typeface.NORMAL)
        selected?.setTypeface(null, Typeface.BOLD)
        selected?.background = getFilledBackground(true)
        selected?.setTextColor(Color.BLACK)
        selectedView = selected
        selectedConfig = config
        createButtonUI()
    }

    private fun createButtonUI() {
        if (checkFields()) {
            enableLoginUpButton()
        } else {
            disableLoginUpButton()
        }
    }

    /**
     * A rating whose PIN is optional shows the profile-PIN toggle, plus the update row when that
     * toggle is on. A mandatory rating, or a null config, hides both and clears the profile's PIN
     * flag and enteredPin, so the next save click opens the PIN dialog.
     */
    private fun setPinLayoutFlow(config: ProfileConfiguration?) {
        profilePinToggle.isSelected = false
        if (config?.mandatoryPin == false) {
            profilPinLayout.visible()
            if (profilePinToggle.isChecked) {
                updateProfilePinLayout.visible()
            }
        } else {
            profilPinLayout.gone()
            updateProfilePinLayout.gone()
            profile?.setHasProfilePin(false)
            enteredPin = null
        }
    }

    /**
     * Shows the age-confirmation checkbox only when the config explicitly asks for it; a null
     * config hides it.
     */
    private fun setAgeConfirmation(config: ProfileConfiguration?) {
        if (config?.showAgeConfirmationDeclaration == true) {
            ageConfirmationLayout.visibility = View.VISIBLE
        } else {
            ageConfirmationLayout.visibility = View.GONE
        }
    }

    /**
     * Disabled state differs from the enabled one only by clickability, isEnabled and half alpha;
     * both re-apply the same primary button style.
     */
    private fun disableLoginUpButton() {
        create_profile_btn.isClickable = false
        create_profile_btn.isEnabled = false
        create_profile_btn.alpha = 0.5f
        create_profile_btn.setTextColor(featureProfileManagement.primaryTheme.compositeStyle.primaryButton.normal.textColor)
        create_profile_btn.applyStyle(featureProfileManagement.primaryTheme.compositeStyle.primaryButton,
            applicationContext)
    }

    private fun enableLoginUpButton() {
        create_profile_btn.isClickable = true
        create_profile_btn.isEnabled = true
        create_profile_btn.alpha = 1f
        create_profile_btn.setTextColor(featureProfileManagement.primaryTheme.compositeStyle.primaryButton.normal.textColor)
        create_profile_btn.applyStyle(featureProfileManagement.primaryTheme.compositeStyle.primaryButton,
            applicationContext)
    }

    /**
     * Mirrors the navigation icon: after a failed update, back restarts ProfileSelectionActivity
     * with CLEAR_TOP instead of only returning.
     */
    override fun backPressed() {
        if (openNewSelectionListPage) {
            val profileIntent = Intent(this@EditOrDeleteProfileActivity, ProfileSelectionActivity::class.java)
            if (!AppPreferences().isDidSelectProfile) {
                profileIntent.putExtra("on_login", true)
            }
            profileIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(profileIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun setSubscribers() {
        // On success, if a new profile PIN is pending, the PIN is created with the profile token,
        // and navigation happens later in showPinDialog's onVerifiedListener. Otherwise it returns
        // to ProfileSelectionActivity with the response as "new_profile". On error, progress is
        // stopped and an error is shown, and the back path is switched to restart the selection
        // screen. The save button is re-enabled in every case.
        createProfileViewModel.getProfileUpdateResponseLiveData()
            .observe(this) { responseBaseResponse: BaseResponse ->
                if (responseBaseResponse.response is CreateProfileResponse) {
                    val createProfileResponse = responseBaseResponse.response as CreateProfileResponse
                    val util = createKidsPinUtil
                    if (util != null && enteredPin != null) {
                        util.setAuthToken(profileAuthToken)
                        util.callCreatePinApi(enteredPin!!, createProfileResponse)
                    } else {
                        val profileIntent = Intent(this, ProfileSelectionActivity::class.java)
                        profileIntent.putExtra("new_profile", createProfileResponse)
                        if (!AppPreferences().isDidSelectProfile) {
                            profileIntent.putExtra("on_login", true)
                        }
                        profileIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(profileIntent)
                        finish()
                    }
                    AnalyticHelper.logEvent(Attributes().setProfileType(AppPreferences().profileType)
                        .setProfileId(AppPreferences().profileId).setAction("update"),
                        "_user.profile")
                } else if (responseBaseResponse.error != null) {
                    PerformanceTraces.stopProfileAdd(null)
                    dismissProgress()
                    getErrorUtil().showError(ErrorCodes.PROFILE_CREATION_FAILED.value)
                    openNewSelectionListPage = true
                }
                create_profile_btn.isEnabled = true
            }

        // The response's authentication token replaces the stored login token before the screen
        // returns to ProfileSelectionActivity with CLEAR_TOP.
        createProfileViewModel.getProfileDeleteResponseLiveData()
            .observe(this) { responseBaseResponse: BaseResponse ->
                val deleteProfileResponse =
                    responseBaseResponse.response as DeleteProfileResponse
                AppPreferences().loginToken = deleteProfileResponse.authenticationToken
                val profileIntent = Intent(this, ProfileSelectionActivity::class.java)
                profileIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(profileIntent)
                finish()
                AnalyticHelper.logEvent(Attributes().setProfileType(AppPreferences().profileType)
                    .setProfileId(AppPreferences().profileId).setAction("remove"),
                    "_user.profile")

                Toast.makeText(this, "Profile Deleted", Toast.LENGTH_SHORT).show()
                hideProgress()
            }
        // A success stores the new account PIN and enables the exit PIN. The dialog is dismissed
        // after an error as well, which switches the exit-PIN toggle off; the created dialog is
        // shown only on success.
        createProfileViewModel.getProfilePinLiveData().observe(this) { responseBaseResponse: BaseResponse ->
            if (responseBaseResponse.response != null) {
                if (responseBaseResponse.response is ProfilesResponse) {
                    val profilesResponse = responseBaseResponse.response as ProfilesResponse
                    AnalyticHelper.logEvent(Attributes().setProfileType(AppPreferences().profileType)
                        .setProfileId(AppPreferences().profileId).setAction("pinChange"),
                        "_user.profile")
                    AppPreferences().pin = profilesResponse.pin
                    requireExitPin = true
                }
            } else if (responseBaseResponse.error != null) {
                getErrorUtil().showError(ErrorCodes.PROFILE_PIN_UPDATE_FAILED.value)
                require_kids_pin_toggle.isChecked = false
            }
            kidsDialog?.dismiss()
            if (responseBaseResponse.response is ProfilesResponse) {
                kidsPinUtil?.showCreatedDialog()
            }
        }
        // A response without a token is ignored, so neither call runs. isDeleteProfile is cleared
        // after dispatch, so a later save is treated as an edit.
        createProfileViewModel.getSelectProfileLiveData().observe(this) { selectProfileResponse ->
            if (selectProfileResponse.authenticationToken != null) {
                profileAuthToken = selectProfileResponse.authenticationToken
                if (isDeleteProfile) {
                    callDeleteProfileApi(profileAuthToken)
                } else {
                    callEditProfileApi(profileAuthToken)
                }
                isDeleteProfile = false
            }
        }
    }

    /**
     * The avatar is read from the separate "avatar" extra, not from the profile. Existing ratings
     * turn the restriction toggle on, and an existing PIN turns the PIN toggle on with both PIN
     * rows visible. A default admin profile cannot be deleted or restricted, so its delete link
     * and rating controls are hidden or disabled.
     */
    private fun setValuesFromSelectedProfile() {
        name_edit_text.editText?.setText(profile?.name)
        intent.getStringExtra("avatar")?.apply {
            avatar = this
            loadAvatar(this)
        }
        profile?.apply {
            if (!this.maxParentalRatings.isNullOrEmpty()) {
                restrictionToggle.isChecked = true
                ratingLayout.visibility = View.VISIBLE
            }
        }
        profile?.apply {
            if (this.isHasProfilePin) {
                profilPinLayout.visibility = View.VISIBLE
                updateProfilePinLayout.visibility = View.VISIBLE
                profilePinToggle.isChecked = true
            }
        }
        if (profile?.isDefaultProfile == true && profile?.isAdmin == true) {
            deleteProfile.gone()
            restrictionToggle.isEnabled = false
            restrictionLayout.alpha = 0.5f
            ratingLayout.gone()
            ratingListLayout.gone()
        } else {
            deleteProfile.visible()
            restrictionToggle.isEnabled = true
            restrictionLayout.alpha = 1f
            ratingLayout.visible()
            ratingListLayout.visible()
        }
    }

    /**
     * Validates the name again with error toasts and rejects a name that already exists. A null
     * selection falls back to the last config. The request is built only when ratingId, isAdmin
     * and isDefaultProfile are all non-null; otherwise, or without a token, no update is sent. The
     * pin flag comes from profilePinFlag, and a missing gender is sent as an empty string. A
     * failed validation dismisses the progress shown before the token fetch.
     */
    private fun callEditProfileApi(userAuthToken: String?) {
        val trimmedName = name_edit_text.editText?.text.toString().trimStart().trimEnd()
        if (validateName(true) && checkSameProfileName(trimmedName)) {
            val profileConfig = featureProfileManagement.profileConfig
            if (selectedConfig == null) {
                selectedConfig = profileConfig[profileConfig.lastIndex]
            }
            val createProfileRequest =
                selectedConfig?.ratingId?.let { ratingId ->
                    profile?.isAdmin?.let { isAdmin ->
                        profile?.isDefaultProfile?.let { isDefaultProfile ->
                            val pin = this.profilePinFlag
                            val language = AppPreferences().language
                            val preferences = Preferences(language)
                            val avatarUrl = avatar
                            val profileId = profile?.profileId
                            val recommendationUserId = profile?.recommendationUserId
                            val gender = if (this.currentGender != null) this.currentGender?.key else ""
                            CreateProfileRequest(true,
                                isAdmin,
                                isDefaultProfile,
                                trimmedName,
                                "Android",
                                avatarUrl,
                                ratingId,
                                preferences,
                                pin,
                                profileId,
                                recommendationUserId,
                                gender)
                        }
                    }
                }
            if (createProfileRequest != null && userAuthToken != null) {
                createProfileViewModel.updateProfile(userAuthToken, createProfileRequest)
            }
        } else {
            dismissProgress()
        }
    }

    /**
     * A null token sends no delete request.
     */
    private fun callDeleteProfileApi(userAuthToken: String?) {
        if (userAuthToken != null) {
            createProfileViewModel.deleteProfile(userAuthToken)
        }
    }

    /**
     * Only AVATAR_RESULT_CODE for AVATAR_REQUEST_CODE carries an avatar. An empty or missing URL keeps the
     * current avatar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SelectAvatarActivity.AVATAR_REQUEST_CODE && resultCode == SelectAvatarActivity.AVATAR_RESULT_CODE) {
            val avatarUrl: String? = data?.getStringExtra("avatar_extra")
            if (!avatarUrl.isNullOrEmpty()) {
                avatar = avatarUrl
                loadAvatar(avatar)
            }
        }
    }

    /**
     * Loads the URL into the round avatar view, showing avatar3 until the image arrives.
     */
    private fun loadAvatar(avatar: String) {
        Glide.with(this)
            .load(avatar)
            .placeholder(R.drawable.avatar3)
            .into(circleImageView)
    }

    private fun showCreateProgress() {
        showProgress()
    }

    /**
     * Also re-enables the save button that the edit path disabled while its request ran.
     */
    private fun hideProgress() {
        dismissProgress()
        create_profile_btn.isEnabled = true
    }

    /**
     * True when the profile already has a PIN; otherwise true only once a new PIN has been
     * confirmed in the dialog and stored in enteredPin.
     */
    private val profilePinFlag: Boolean
        get() {
            return if (profile != null && profile?.isHasProfilePin!!) {
                profile?.isHasProfilePin!!
            } else enteredPin != null
        }

    /**
     * Two-step create-and-confirm dialog for the account PIN that the exit-PIN toggle relies on. A
     * verified PIN is sent with the account access token and user id, and the helper and dialog
     * are kept in fields so the PIN observer can dismiss the dialog and show the created message.
     * Cancelling unchecks the toggle and clears requireExitPin.
     */
    private fun showCreatePinDialog() {
        val kidsPinUtil = KidsPinUtil()
        kidsPinUtil
            .setTitleOne(Translations.translate("label_profile_popup_create_kids_pin_popup_title"))
            .setTitleTwo(Translations.translate("label_profile_popup_new_kids_pin_confirm_popup_title"))
            .setAlertTitle(Translations.translate("label_profile_popup_new_pin_created_popup_title"))
            .setAlertMessage(Translations.translate("label_profile_popup_new_pin_created_popup_description"))
            .setDescOne(Translations.translate("label_profile_popup_create_kids_pin_popup_description"))
            .setDescTwo(Translations.translate("label_profile_popup_new_kids_pin_confirm_popup_description"))
            .setOnUpdateListener(object : KidsPinUtil.OnUpdateListener {
                override fun onVerifiedListener(
                    profilePin: String, kidsPinUtil: KidsPinUtil,
                    dialog: Dialog
                ) {
                    createProfileViewModel.updatePin(
                        AppPreferences().accessToken, AppPreferences().userId, profilePin)
                    context.kidsPinUtil = kidsPinUtil
                    kidsPinUtil.showProgress()
                    kidsDialog = dialog
                }

                override fun onDialogCancelled() {
                    require_kids_pin_toggle.isChecked = false
                    requireExitPin = false
                }
            })
            .build(context)
    }

    /**
     * Nothing opens when the gender list is empty. The window is resized after show(), then the
     * items and the current selection are set.
     */
    private fun showGenderPopup() {
        val genderList = this.genderList
        if (!genderList.isNullOrEmpty()) {
            genderListDialog = YearPickerDialog(this, Translations.translate("label_profile_gender_selector_title"), this)
            genderListDialog?.setCanceledOnTouchOutside(true)
            genderListDialog?.show()
            genderListDialog?.let { getAdjustedDialogFitForWindow(it) }
            genderListDialog?.setYears(genderList)
            if (currentGender != null) {
                genderListDialog?.setSelectedYear(currentGender!!)
            }
        }
    }

    /**
     * Called by the picker; the label changes only when the chosen value differs from the current
     * one, and the text is translated from the key.
     */
    override fun onYearSelected(gender: Gender?) {
        if (genderListDialog != null) {
            genderListDialog?.setSelectedYear(gender)
            genderListDialog?.dismiss()
        }
        if (gender?.value != currentGender?.value) {
            currentGender = gender
            genderText.text = Translations.translate(currentGender?.key)
        }
    }

    /**
     * Tablets get 7.3/15 (about 49%) of the screen width at full height; phones get 7.5/9 (about
     * 83%) with wrapped height. For example, a 1080-pixel phone gives (1080 × 7.5) / 9 = 900
     * pixels. Without a window nothing changes and null is returned.
     */
    private fun getAdjustedDialogFitForWindow(dialog: Dialog): Dialog? {
        val displayMetrics = resources.displayMetrics
        val windowWidth = displayMetrics.widthPixels
        if (dialog.window != null) {
            if (CreateApp.getInstance().isTablet) {
                dialog.window?.setLayout((windowWidth * 7.3).toInt() / 15, displayMetrics.heightPixels)
            } else {
                dialog.window?.setLayout((windowWidth * 7.5).toInt() / 9, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return dialog
        }
        return null
    }

    /**
     * Each stored entry holds the profile name before "---". The comparison ignores case, so
     * "Kids" matches an entry "kids---…", which shows the duplicate-name toast and returns false.
     * A missing list accepts any name.
     */
    private fun checkSameProfileName(name: String?): Boolean {
        if (CreateApp.getProfileList() != null) {
            val profileList: List<String> = CreateApp.getProfileList()
            for (entry in profileList) {
                // Entries are stored as "<profile name>---<more data>"
                val parts = entry.split("---")
                if (parts.isNotEmpty()) {
                    if (parts[0].equals(name, ignoreCase = true)) {
                        val message: String = Translations.translate("label_profile_enter_same_username_error")
                        showError(message)
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Profile-PIN dialog. A confirmed PIN is only kept locally in enteredPin and marks the profile
     * as having a PIN; it is created on the server after the profile update, and
     * onVerifiedListener then returns to the selection screen. After the configured number of
     * wrong PINs the counter is reset and the dialog closed. Cancelling unchecks the PIN toggle.
     */
    private fun showPinDialog() {

        createKidsPinUtil = CreateKidsPinUtil()
        createKidsPinUtil!!.setTitleOne(Translations.translate("label_pin_setting_set_pin_title"))
            .setDescOne(Translations.translate("label_pin_setting_set_pin_description"))
            .setTitleTwo(Translations.translate("label_pin_setting_confirm_pin_title"))
            .setDescTwo(Translations.translate("label_pin_setting_confirm_pin_title"))
            .setOnForgetListener(object : CreateKidsPinUtil.OnForgetPasswordListener {
                override fun onResetDialog(dialog: Dialog, oldDialog: Dialog) {
                }
            })
            .setOnProgressShowListener(object : CreateKidsPinUtil.OnVerifyPinProgressListener {
                override fun onShowProgress() {
                    profile_progress_view.visibility = View.VISIBLE
                }

                override fun onHideProgress() {
                    profile_progress_view.visibility = View.GONE
                }
            })
            .setOnUpdateListener(object : CreateKidsPinUtil.OnUpdateListener {
                override fun onVerifiedListener(
                    kidsPinUtil: CreateKidsPinUtil, dialog: Dialog,
                    userprofile: CreateProfileResponse
                ) {
                    dialog.dismiss()
                    profile_progress_view.visibility = View.GONE
                    val profileIntent = Intent(this@EditOrDeleteProfileActivity, ProfileSelectionActivity::class.java)
                    profileIntent.putExtra("new_profile", userprofile)
                    if (!AppPreferences().isDidSelectProfile) {
                        profileIntent.putExtra("on_login", true)
                    }
                    profileIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(profileIntent)
                    finish()
                }

                override fun onCorrectPinEntered(enteredPin: String, dialog: Dialog, dialogView: View) {
                    dialog.dismiss()
                    profile?.setHasProfilePin(true)
                    this@EditOrDeleteProfileActivity.enteredPin = enteredPin
                    setUpdatePinLayoutFlow(true)
                    createButtonUI()

                }

                override fun onWrongPin(wrongPinCount: Int, dialog: Dialog, dialogView: View) {
                    createKidsPinUtil?.showError(dialogView, dialog)
                    profile_progress_view.visibility = View.GONE
                    if (wrongPinCount >= featureProfileManagement.inCorrectPinRetryCount) {
                        createKidsPinUtil?.resetIncorrectPinCount()
                        dialog.dismiss()
                    }
                }

                override fun onDialogCancelled() {
                    profilePinToggle.isChecked = false
                    setUpdatePinLayoutFlow(false)

                }
            })
            .build(context)
    }

    /**
     * The update-PIN row is hidden only when the toggle is off and no new PIN is pending; a
     * pending enteredPin keeps it visible.
     */
    private fun setUpdatePinLayoutFlow(isChecked: Boolean) {
        if (!isChecked && enteredPin == null) {
            updateProfilePinLayout.visibility = View.GONE
        } else {
            updateProfilePinLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Used for enabling the save button, so the name is checked without toasts. A rating that
     * requires a PIN with no new PIN entered returns false and, as a side effect, shows the
     * update-PIN row.
     */
    private fun checkFields(): Boolean {
        if (!validateName(false)) {
            return false
        }
        return if (selectedConfig != null) {
            if (selectedConfig!!.mandatoryPin && enteredPin == null) {
                updateProfilePinLayout.visibility = View.VISIBLE
                false
            } else {
                true
            }
        } else true
    }

    /**
     * Shows the message in the screen's own error toast layout.
     */
    private fun showError(errorMessage: String) {
        MessageUtils.showToast(errorMessage,
            errorToast,
            this,
            true,
            MessageUtils.ToastType.ERROR)
    }

    /**
     * Works on the name with surrounding whitespace removed. It is valid only when its length is
     * between profileNameMinChars and profileNameMaxChars inclusive and the whole name matches
     * profileNameRegex. For example, with a minimum of 2, " A " trims to one character and fails
     * with the minimum-length toast when isShowError is true. Reaching the maximum length shows
     * max_text but still passes.
     */
    private fun validateName(isShowError: Boolean): Boolean {
        val trimmedName = name_edit_text.editText?.text.toString().trimStart().trimEnd()
        if (trimmedName.length >= featureProfileManagement.profileNameMaxChars) {
            max_text.visibility = View.VISIBLE
            max_text.text = Translations.translate("label_profile_max_character_description")
        } else if (trimmedName.length < featureProfileManagement.profileNameMinChars) {
            max_text.text = Translations.translate("label_profile_min_character_description")
            max_text.visibility = View.GONE
        } else {
            max_text.visibility = View.GONE
        }
        if ((trimmedName.isNotEmpty()) && (trimmedName.length >= featureProfileManagement.profileNameMinChars) && trimmedName.length <= featureProfileManagement.profileNameMaxChars) {
            val pattern = Pattern.compile(featureProfileManagement.profileNameRegex)
            val matcher = pattern.matcher(trimmedName)
            return if (matcher.matches()) {
                true
            } else {
                if (isShowError) {
                    val message: String = Translations.translate("label_profile_enter_valid_username")
                    showError(message)
                    return false
                }
                return false
            }
        }
        if (isShowError) {
            val message: String = Translations.translate("label_profile_Username_value") + " " + featureProfileManagement.profileNameMinChars + " " + Translations.translate("label_profile_characters")
            showError(message)
        }
        return false
    }

    /**
     * The restriction toggle shows or hides the rating layout. Both of its on branches and its off
     * branch go through resetAllViews or the first config, so switching it either way resets the
     * rating to the first config. Any change to the PIN toggle makes the next save require the
     * password: on opens the PIN dialog, off clears the pending and existing PIN flags.
     */
    private fun showCreateProfileView() {
        if (profileConfig.isNotEmpty()) {
            createRatingViews(profileConfig)
        }
        restrictionToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ratingLayout.visibility = View.VISIBLE
            } else {
                ratingLayout.visibility = View.GONE
            }
            if (isChecked && selectedConfig == null) {
                setPinLayoutFlow(profileConfig.firstOrNull())
            } else if (isChecked) {
                resetAllViews(profileConfig, true)
                setPinLayoutFlow(selectedConfig)
            } else {
                resetAllViews(profileConfig, false)
            }
            createButtonUI()

        }
        profilePinToggle.setOnCheckedChangeListener { _, isChecked ->
            verifyPassword = true
            if (isChecked) {
                showPinDialog()
            } else {
                profile?.setHasProfilePin(false)
                enteredPin = null
                setUpdatePinLayoutFlow(false)
            }
            createButtonUI()

        }
        // Opens the same profile-PIN dialog to replace a PIN and requires password verification
        // for the save.
        updateProfilePinButton.setOnClickListener {
            verifyPassword = true
            showPinDialog()
        }
    }

    /**
     * Selects the first config and repaints the current cell as selected, then updates the
     * description and PIN rows to match. The flag only decides whether the rating bar is rebuilt
     * afterwards.
     */
    private fun resetAllViews(profileConfig: List<ProfileConfiguration>, isShowAgeConfirmation: Boolean) {
        profilPinLayout.visibility = View.GONE
        selectedConfig = profileConfig.firstOrNull()
        onRatingSelected(selectedView, selectedConfig ?: profileConfig.firstOrNull())
        setRatingDescription(selectedConfig ?: profileConfig.firstOrNull())
        setUpdatePinLayoutFlow(profilePinToggle.isChecked)
        setPinLayoutFlow(selectedConfig ?: profileConfig.firstOrNull())
        if (isShowAgeConfirmation) {
            createRatingViews(profileConfig)
        }
    }

    /**
     * The drawer is not used on this screen.
     */
    override fun openDrawer() {}

    /**
     * NEW_PROFILE_EXTRA has the same value as the "new_profile" key this screen puts on its
     * ProfileSelectionActivity intents.
     */
    companion object {
        const val CREATE_PROFILE_REQUEST_CODE = 12341
        const val CREATE_PROFILE_RESULT_CODE = 14212
        const val NEW_PROFILE_EXTRA = "new_profile"
        const val CURRENT_PROFILES = "list_profile"
    }
}
