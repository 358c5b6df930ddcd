/*
 * Screen that collects a new profile's name, avatar, gender, content rating and optional PIN, then
 * creates the profile through CreateProfileViewModel once the user has re-verified their password.
 * onCreate binds, themes and translates the views, subscribes to the view model's LiveData and
 * wires the listeners. The rating cells built from the profile-management config drive
 * selectedConfig, which decides whether a PIN is mandatory and whether the age checkbox must be
 * ticked. The create button validates input and launches VerifyPasswordActivity, and the
 * CreateProfileRequest is sent only on RESULT_OK. The create response either hands the entered PIN
 * to CreateKidsPinUtil or returns to ProfileSelectionActivity. Mutable fields such as avatar,
 * selectedConfig, enteredPin and currentGender carry state between these callbacks.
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
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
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
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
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
import com.syrabex.create.rest.models2.ProfilesResponse
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.toDensityValue
import com.syrabex.create.utils.visible
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.regex.Pattern
import kotlin.random.Random

/**
 * Implements ErrorButtonClickListener so it can be passed to ErrorUtil, and YearSelectedListener
 * so YearPickerDialog can report the chosen gender to onYearSelected.
 */
class CreateProfileActivity : BaseActivity(), ErrorButtonClickListener, YearPickerDialog.YearSelectedListener {


    /**
     * The rating cell currently drawn as selected. onRatingSelected restyles it as unselected
     * before it moves the highlight, so it must always point at the highlighted cell.
     */
    private var selectedView: TextView? = null

    /**
     * Assigned to this in onCreate. The PIN dialog builders pass it to build(...), and those
     * builders run only from click and toggle listeners, which fire after onCreate has finished.
     */
    private lateinit var context: CreateProfileActivity
    /**
     * Stays null until the user picks a gender; while it is null the request sends an empty gender
     * key.
     */
    private var currentGender: Gender? = null

    private var progress_bar: ProgressBar? = null

    private var tickView: CardView? = null

    private var circleImageView: CircleImageView? = null

    private var require_kids_pin_toggle: SwitchButton? = null

    private var ratingLayout: ConstraintLayout? = null

    private var profilePinToggle: SwitchButton? = null

    private var updateProfilePinLayout: ConstraintLayout? = null

    private var profilPinLayout: ConstraintLayout? = null

    private var ratingDescription: CustomTextView? = null

    private var restrictionDescription: CustomTextView? = null

    private var restrictionToggle: SwitchButton? = null

    private var restrictionTextview: CustomTextView? = null

    private var ratingListLayout: LinearLayout? = null

    private var errorToast: View? = null
    /**
     * Read from the IS_ADMIN_PROFILE extra, defaulting to true, and controls whether the toolbar
     * back button is enabled.
     */
    private var needBack = true

    private var toolbar_edit: ThemableImageView? = null

    private var mainToolBar: Toolbar? = null

    private var navigationIcon: ThemableImageView? = null

    private var profileHeader: CustomTextView? = null

    private var profileNameHeader: CustomTextView? = null

    private var genderHeader: CustomTextView? = null

    private var kids_profile_toggle: SwitchButton? = null


    private var create_profile_btn: CustomButton? = null

    private var name_edit_text: CustomTextInputLayout? = null

    private var kids_settings_parent: View? = null

    private var kids_settings_view: View? = null

    private var kids_profile_text: TextView? = null

    private var notification_parent: View? = null

    private var max_text: TextView? = null

    private var cancel_button: CustomButton? = null

    private var cancel_button_layout: FrameLayout? = null

    private var profile_progress_view: FrameLayout? = null

    private var require_pin_title_view: TextView? = null

    private var kids_profile_text_title: TextView? = null

    private var kids_profile_text_view: TextView? = null

    private var require_pin_text_view: TextView? = null

    private var rootView: ConstraintLayout? = null

    private var genderLayout: ConstraintLayout? = null

    private var genderHint: CustomTextView? = null

    private var genderText: CustomTextView? = null

    private var ratingTextview: CustomTextView? = null

    private var updateProfilePinButton: TextView? = null

    private var profilePinTextview: CustomTextView? = null

    private var profilePinDescription: CustomTextView? = null

    private var ageConfirmationLayout: ConstraintLayout? = null

    private var checkBoxTxt: TextView? = null

    private var profileCheckbox: CustomCheckBox? = null

    private var deleteProfile: CustomTextView? = null

    /**
     * URL of the chosen avatar; an empty string means none has been chosen yet. It is set from the
     * launch extra, a random pick, the avatar dialog or the avatar screen's result, and it is sent
     * with the request.
     */
    private var avatar = ""
    private var isKidsProfile = false
    private var kidsPinUtil: KidsPinUtil? = null
    private var kidsDialog: Dialog? = null
    /**
     * PIN confirmed in the showPinDialog flow. Null means the profile has no PIN. The request's
     * PIN flag is enteredPin != null. The value is cleared when the profile PIN toggle is switched
     * off or when a config with a mandatory PIN is selected, and it is used after creation to set
     * the PIN on the new profile.
     */
    private var enteredPin: String? = null
    private var enablePushNotifications = false
    /**
     * Mirrors require_kids_pin_toggle. It is forced back to false when the kids toggle is switched
     * off, the create-PIN dialog is cancelled or the PIN update fails.
     */
    private var requireExitPin = false
    /**
     * Rating configuration the profile will be created with. onCreate defaults it to the last
     * entry of profileConfig, which is also the cell drawn as selected.
     */
    private var selectedConfig: ProfileConfiguration? = null
    private var errorUtil: ErrorUtil? = null
    private var createKidsPinUtil: CreateKidsPinUtil? = null
    /**
     * Set to true after a failed creation. From then on, both the navigation icon and backPressed
     * open ProfileSelectionActivity with CLEAR_TOP instead of simply finishing.
     */
    private var openNewSelectionListPage = false
    private var profileLists: ArrayList<String>? = null
    private var genderList: List<Gender>? = null
    private var genderListDialog: YearPickerDialog? = null

    /**
     * Builds the ErrorUtil on first use. It relies on setViews having already bound root_view and
     * errorToast, because errorToast is dereferenced with !!.
     */
    private fun getErrorUtil(): ErrorUtil {
        if (errorUtil == null) {
            errorUtil = ErrorUtil(this, findViewById<View>(R.id.root_view), this)
            errorUtil!!.setToastLayout(errorToast!!)
        }
        return errorUtil!!
    }

    /**
     * Sizes the dialog window relative to the screen width; returns null if the dialog has no
     * window. On phones a 1080px-wide screen gives (1080*7.5).toInt()/9 = 8100/9 = 900px wide,
     * with the height wrapping the content. On tablets a 2560px-wide screen gives 18688/15 =
     * 1245px, because of integer division, and the full screen height.
     */
    private fun getAdjustedDialogFitForWindow(dialog: Dialog): Dialog? {
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val width: Int = displayMetrics.widthPixels
        val window: Window = dialog.window ?: return null
        if (!CreateApp.getInstance()
                .isTablet
        ) {
            window.setLayout(
                (width * 7.5).toInt() / 9,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            window.setLayout(
                (width * 7.3).toInt() / 15,
                displayMetrics.heightPixels
            )
        }
        return dialog
    }

    private lateinit var createProfileViewModel: CreateProfileViewModel
    private lateinit var featureProfileManagement: ProfileSettings
    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. The callback is the only place a CreateProfileRequest is
     * built.
     */
    private val passwordVerificationLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val resultCode: Int = result.resultCode

        if (resultCode == RESULT_OK) {
            // The name is read again at this point and trimmed on both sides, so it matches what
            // validateName and checkSameProfileName checked.
            val name: String = name_edit_text!!.editText?.text.toString().trimEnd().trimStart()
            val appPreferences = AppPreferences()
            val profileConfig: ProfileConfiguration? = selectedConfig
            val contentRatingId: String? = profileConfig?.ratingId
            // Argument order: the admin flag, false, the admin flag again, the name, the platform
            // string, the avatar URL, the rating id, the app language in Preferences, whether a
            // PIN was entered, and the gender key or an empty string. The request is built only
            // when both selectedConfig and its ratingId are non-null.
            val request: CreateProfileRequest? = if ((profileConfig != null) && (contentRatingId != null)) {
                CreateProfileRequest(
                    appPreferences.isAdminProfile(),
                    false,
                    appPreferences.isAdminProfile(),
                    name,
                    "Android",
                    avatar,
                    contentRatingId,
                    Preferences(AppPreferences().getLanguage()),
                    enteredPin != null,
                    gender = if (currentGender != null) currentGender?.key else ""
                )
            } else {
                null
            }

            if (request != null) {
                createProfileViewModel.createProfile(AppPreferences().loginToken, request)
            }
            // Progress stays visible and the button stays disabled until
            // setSubscribersCreateProfile handles the view model's response.
            showCreateProgress()
            create_profile_btn!!.isEnabled = false
        } else {
            // Handle failure or cancellation
            hideProgress()
            create_profile_btn!!.isEnabled = true
            Toast.makeText(this, "Password verification failed!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Order matters. setViews must bind every view before setContent and setSubscribers
     * dereference them with !!, and featureProfileManagement must be loaded before setContent
     * reads the theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets are locked to landscape before the layout is inflated.
        if (CreateApp.getInstance().isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        setContentView(R.layout.activity_create_profile)

        createProfileViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
                CreateProfileViewModel::class.java
            )
        featureProfileManagement = ContentfulUtil.getFeatureProfileManagement()

        setViews()
        setContent()
        setSubscribers()


        // The back button is enabled unless the launcher passes false for IS_ADMIN_PROFILE.
        needBack = intent.getBooleanExtra(IS_ADMIN_PROFILE, true)
        setBackButtonEnabled(needBack)
        setUpToolBar(mainToolBar, featureProfileManagement.primaryTheme)
        setSearchEnabled(false)

        // A preselected avatar can arrive in the "avatar_extra" extra. If it is absent or empty,
        // the check below assigns a random one.
        val avatarUrl: String? = intent.getStringExtra("avatar_extra")
        if (avatarUrl != null) {
            avatar = avatarUrl
            loadAvatar(avatar)
        }
        if (avatar == "") {
            assignRandomAvatar()
        }

        context = this
        // Performs the same navigation as backPressed. After a failed creation it returns to
        // profile selection, adding "on_login" when no profile has been selected yet; otherwise it
        // just finishes.
        navigationIcon?.setOnClickListener { view: View? ->
            if (openNewSelectionListPage) {
                val intent = Intent(this, ProfileSelectionActivity::class.java)
                if (!AppPreferences().isDidSelectProfile) {
                    intent.putExtra("on_login", true)
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
                return@setOnClickListener
            }
            finish()
        }

        // Tablets pick the avatar in a dialog. Phones open SelectAvatarActivity with request code
        // AVATAR_REQUEST_CODE, which onActivityResult handles.
        tickView!!.setOnClickListener { v: View? ->
            val isNewProfile = intent.getBooleanExtra("isNewProfile", false)

            if (CreateApp.getInstance().isTablet) {
                showAvatarSelectionDialog(isNewProfile)
            } else {
                val avatarScreenIntent = Intent(this, SelectAvatarActivity::class.java)

                // The avatar screen is told whether the kids toggle is on at the moment of the
                // click.
                if (kids_profile_toggle!!.isChecked) avatarScreenIntent.putExtra("isKidsProfileExtra", true)
                // Both branches pass the current avatar as "avatar_url"; only a new profile also
                // gets the "isNewProfile" flag.
                if (isNewProfile) {
                    avatarScreenIntent.putExtra("isNewProfile", true)
                    avatarScreenIntent.putExtra("avatar_url", avatar)
                } else {
                    avatarScreenIntent.putExtra("avatar_url", avatar)
                }

                startActivityForResult(avatarScreenIntent, SelectAvatarActivity.AVATAR_REQUEST_CODE)
            }
        }

        // The default is the last config, which createRatingViews also highlights. This indexing
        // needs a non-empty list; with an empty list, size - 1 is -1 and the lookup throws.
        val profileConfigs = featureProfileManagement.profileConfig
        if (selectedConfig == null) {
            selectedConfig = profileConfigs[profileConfigs.size - 1]
        }
        // Order of checks: a mandatory PIN that has not been entered opens the PIN dialog first
        // and stops. Next comes the silent checkFields, then validateName(true), which may show
        // toasts, then the duplicate-name check. Only then is password verification launched, and
        // the launcher callback sends the request.
        create_profile_btn!!.setOnClickListener { v: View? ->
            if (selectedConfig != null
                    && selectedConfig!!.mandatoryPin
                    && enteredPin == null
            ) {
                showPinDialog()
                return@setOnClickListener
            }

            if (checkFields()) {
                val editText = name_edit_text!!.editText
                val name = editText?.text.toString().trimEnd().trimStart()
                if (validateName(true) && checkSameProfileName(name)) {
                    val intent = Intent(this, VerifyPasswordActivity::class.java)
                    passwordVerificationLauncher.launch(intent)
                    // Progress is shown and the button disabled while VerifyPasswordActivity runs.
                    // The launcher callback either keeps them that way and sends the request, or
                    // restores them.
                    showCreateProgress()
                    create_profile_btn!!.isEnabled = false
                }
            }
        }

        cancel_button!!.setOnClickListener { view: View? -> finish() }
        // Both the kids toggle and its settings block are shown or hidden according to the
        // enableKidsMode flag from the feature config.
        if (featureProfileManagement.enableKidsMode) {
            kids_profile_toggle!!.visibility = View.VISIBLE
            kids_settings_parent!!.visibility = View.VISIBLE
        } else {
            kids_profile_toggle!!.visibility = View.GONE
            kids_settings_parent!!.visibility = View.GONE
        }

        // The lambda parameter shadows the field, hence this.isKidsProfile. Switching the toggle
        // on marks a kids profile and, when requireKidsPin is set, reveals the exit-PIN settings.
        // Switching it off hides those settings and unchecks the exit-PIN toggle, which runs that
        // toggle's listener with false.
        kids_profile_toggle!!.setOnCheckedChangeListener { _, isKidsProfile: Boolean ->
            if (isKidsProfile) {
                if (featureProfileManagement.requireKidsPin) {
                    this.isKidsProfile = true
                    kids_settings_view!!.visibility = View.VISIBLE
                } else this.isKidsProfile = isKidsProfile
                kids_profile_text!!.visibility = View.VISIBLE
            } else {
                kids_settings_view!!.visibility = View.GONE
                requireExitPin = false
                require_kids_pin_toggle!!.isChecked = false
                kids_profile_text!!.visibility = View.INVISIBLE
            }
        }
        // If no PIN is stored locally and the toggle is turned on, the create-PIN dialog opens
        // first. requireExitPin follows the toggle at once and is reset by the dialog's cancel
        // callback or by a failed PIN update.
        require_kids_pin_toggle!!.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (AppPreferences().pin.isNullOrEmpty()
                && isChecked
            ) {
                showCreatePinDialog()
            }
            requireExitPin = isChecked
        }

        genderList = getGenderList()

        genderText!!.setText(Translations.translate("label_profile_gender_selector_placeholder"))

        genderLayout!!.setOnClickListener { showGenderPopup() }

        // LengthFilter rejects input beyond profileNameMaxChars. With a maximum of 20, typing the
        // 20th character makes validateName show the max-length hint, and a 21st character is
        // refused.
        name_edit_text!!.editText?.let {
            val charSequenceFilter =
                InputFilter.LengthFilter(featureProfileManagement.profileNameMaxChars)
            it.setFilters(arrayOf<InputFilter>(charSequenceFilter))
        }
        name_edit_text!!.editText?.setLines(1)
        // Two watchers run on every edit. The first updates the max-length hint during the change,
        // and the second re-evaluates the create button once the edit has been applied.
        name_edit_text!!.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validateName(false)
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        name_edit_text!!.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                createButtonUI()
            }
        })
        // Initial state: the kids settings are hidden and the profile PIN row is visible. The
        // rating cells are then built and the button is styled for the current validity.
        kids_settings_view!!.visibility = View.GONE
        profilPinLayout!!.visible()
        showCreateProfileView()
        createButtonUI()
    }

    /**
     * avatars is dereferenced with !!, so it must be non-null. An empty list leaves avatar as an
     * empty string and loads nothing.
     */
    private fun assignRandomAvatar() {
        val avatars = featureProfileManagement.avatars!!

        if (avatars.isNotEmpty()) {
            avatar = avatars[Random.nextInt(avatars.size)]
            loadAvatar(avatar)
        }
    }

    /**
     * Used on tablets in place of SelectAvatarActivity. A new profile opens the selector without a
     * preselection; otherwise the current avatar is marked as selected. Both paths store the
     * chosen URL and reload the image.
     */
    private fun showAvatarSelectionDialog(isNewProfile: Boolean) {
        if (isNewProfile) {
            AvatarSelectorUtil()
                .setClickListener(object : AvatarSelectorUtil.AvatarSelectorClickListener {
                    override fun onAvatarSelected(url: String) {
                        avatar = url
                        loadAvatar(avatar)
                    }
                }).setIsNewProfile(true)
                .build(this)
        } else {
            AvatarSelectorUtil()
                .setClickListener(object : AvatarSelectorUtil.AvatarSelectorClickListener {
                    override fun onAvatarSelected(url: String) {
                        avatar = url
                        loadAvatar(avatar)
                    }
                }).selectedAvatar(avatar)
                .build(this)
        }
    }

    /**
     * Glide shows avatar3 as a placeholder until the URL has loaded into the circular image view.
     */
    private fun loadAvatar(url: String) {
        val concatUrl = url
        val request: RequestBuilder<Drawable> =
            Glide.with(this).load(concatUrl).placeholder(R.drawable.avatar3)
        request
            .into(circleImageView!!)
    }

    /**
     * A selected cell is filled with the primary button's selected color and gets a 1px stroke in
     * that same color. An unselected cell is filled with the profile list body background and has
     * no stroke. The corner radius is edgeRadius * 10 passed through toDensityValue, so an
     * edgeRadius of 0.5 gives an input of 5.
     */
    private fun getFilledBackground(isSelected: Boolean): Drawable {
        @ColorInt var backgroundColor: Int
        if (isSelected) {
            backgroundColor =
                Color.parseColor(featureProfileManagement.primaryTheme.compositeStyle.primaryButton.selected.backgroundColor.code)
        } else backgroundColor =
            Color.parseColor(featureProfileManagement.profileListTheme.body.background.primaryColor.code)

        val strokeColor: Int =
            Color.parseColor(featureProfileManagement.primaryTheme.compositeStyle.primaryButton.selected.backgroundColor.code)

        val highlightedBackground = GradientDrawable()
        highlightedBackground.shape = GradientDrawable.RECTANGLE
        highlightedBackground.cornerRadius = (featureProfileManagement.primaryTheme.compositeStyle.primaryButton.edgeRadius * 10
        ).toDensityValue().toFloat()
        highlightedBackground.setColor(backgroundColor)
        if (isSelected) {
            highlightedBackground.setStroke(1, strokeColor)
        }

        return highlightedBackground
    }

    /**
     * A transparent rounded rectangle with a 2px stroke in the primary button's selected color;
     * its corner radius uses the same formula as the cell backgrounds.
     */
    private fun getContainerBackground(backgroundColor: Int): Drawable {
        val strokeColorCode: String =
            featureProfileManagement.primaryTheme.compositeStyle.primaryButton.selected.backgroundColor.code
        val strokeColor: Int = Color.parseColor(strokeColorCode)

        val containerBackground = GradientDrawable()
        containerBackground.shape = GradientDrawable.RECTANGLE

        containerBackground.setStroke(2, strokeColor)

        containerBackground.cornerRadius = (featureProfileManagement.primaryTheme.compositeStyle.primaryButton.edgeRadius * 10
        ).toDensityValue().toFloat()
        containerBackground.setColor(Color.TRANSPARENT) // Inner color

        return containerBackground
    }

    /**
     * Rebuilds one TextView per config inside ratingListLayout. The available width is 560dp on
     * tablets and the full screen width on phones, minus 20dp on each side, split evenly. For
     * example, a 1080px phone at density 3 has 60px of padding per side, so each of 4 cells is
     * (1080 - 120) / 4 = 240px wide.
     */
    private fun createRatingViews(profileConfig: List<ProfileConfiguration>) {
        ratingListLayout!!.removeAllViews()
        val screenWidth: Int = if (CreateApp.getInstance().isTablet) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 560f, resources.displayMetrics)
                .toInt()
        } else {
            resources.displayMetrics.widthPixels
        }
        val padding: Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
                .toInt()
        val itemWidth: Int = (screenWidth - 2 * padding) / profileConfig.size
        // Uses the selected gradient's start color if present, then the selected background color,
        // then a fixed hex code, so Color.parseColor always gets a string.
        val backgroundColorCode: String? =
            featureProfileManagement.primaryTheme?.compositeStyle?.primaryButton?.selected?.backgroundGradient?.startColor?.code
                ?: featureProfileManagement.primaryTheme?.compositeStyle?.primaryButton?.selected?.backgroundColor?.code
                ?: "#883DC1"
        val backgroundColor: Int = Color.parseColor(backgroundColorCode)
        ratingListLayout!!.background = getContainerBackground(backgroundColor)
        for (i in profileConfig.indices) {
            val config = profileConfig[i]
            val itemView = TextView(this)
            itemView.text = config.ratingLabel.trim()
            itemView.textSize = if (CreateApp.getInstance().isTablet) 16f else 14f
            itemView.gravity = Gravity.CENTER
            val layoutParams = LinearLayout.LayoutParams(
                itemWidth,
                if (CreateApp.getInstance().isTablet) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Each cell has 2px margins on every side inside the container.
            layoutParams.setMargins(2, 2, 2, 2)
            itemView.layoutParams = layoutParams
            if (CreateApp.getInstance().isTablet) {
                itemView.setPadding(16, 16, 16, 16)
            }
            // The last config is drawn bold, with black text and a filled selected background, to
            // match the default selectedConfig chosen in onCreate.
            if (i == profileConfig.size - 1) {
                itemView.setTypeface(null, Typeface.BOLD)
            }

            itemView.setTextColor(if (i == profileConfig.size - 1) Color.BLACK else Color.WHITE)

            itemView.background = getFilledBackground(i == profileConfig.size - 1)

            // A tap selects this cell and its config, then updates the description, the PIN rows
            // and the age-confirmation checkbox for that config.
            itemView.setOnClickListener { v: View? ->
                onRatingSelected(itemView, config)
                setRatingDescription(config)
                setPinLayoutFlow(config)
                setAgeConfirmation(config)
            }

            ratingListLayout!!.addView(itemView)
            if (i == profileConfig.size - 1) {
                selectedView = itemView
            }

            // The last config's description and age-confirmation visibility are applied, matching
            // the cell drawn as selected.
            setRatingDescription(profileConfig[profileConfig.size - 1])
            setAgeConfirmation(profileConfig[profileConfig.size - 1])
        }
    }

    /**
     * Restores the previous cell to the unselected style, then highlights the new one. A null
     * selected only clears the old highlight. selectedView and selectedConfig are updated
     * together, and the button state is refreshed because checkFields depends on the config.
     */
    private fun onRatingSelected(selected: TextView?, config: ProfileConfiguration?) {
        selectedView?.let {
            it.background = getFilledBackground(false)
            it.setTextColor(Color.WHITE)
        }
        selectedView?.setTypeface(null, Typeface.NORMAL)
        selected?.setTypeface(null, Typeface.BOLD)
        selected?.background = getFilledBackground(true)
        selected?.setTextColor(Color.BLACK)
        selectedView = selected
        selectedConfig = config
        createButtonUI()
    }

    /**
     * Falls back to the first config and hides the PIN row. When isChecked is true, the rating
     * cells are rebuilt and the last config, which they show as selected, is used.
     */
    private fun resetAllViews(profileConfig: List<ProfileConfiguration>, isChecked: Boolean) {
        profilPinLayout!!.visibility = View.GONE
        val firstConfig = profileConfig.firstOrNull()
        selectedConfig = firstConfig
        onRatingSelected(selectedView, firstConfig ?: profileConfig.firstOrNull())
        setRatingDescription(selectedConfig ?: profileConfig.firstOrNull())
        setUpdatePinLayoutFlow(profilePinToggle!!.isChecked)
        setPinLayoutFlow(selectedConfig ?: profileConfig.firstOrNull())
        if (isChecked) {
            createRatingViews(profileConfig)
            selectedConfig = profileConfig.lastOrNull()
        }
    }

    /**
     * A mandatory PIN (or a null config) hides both PIN rows and drops enteredPin, because the
     * create button collects that PIN through showPinDialog. An optional PIN shows the toggle row,
     * and shows the update row only while the toggle is on.
     */
    private fun setPinLayoutFlow(config: ProfileConfiguration?) {
        profilePinToggle!!.isSelected = false
        if (config == null || config.mandatoryPin) {
            profilPinLayout!!.gone()
            updateProfilePinLayout!!.gone()
            enteredPin = null
        } else {
            profilPinLayout!!.visible()
            if (profilePinToggle!!.isChecked) updateProfilePinLayout!!.visible()
        }
    }

    /**
     * The checkbox row is visible only when the config asks for an age declaration. checkFields
     * then requires the box to be ticked.
     */
    private fun setAgeConfirmation(config: ProfileConfiguration?) {
        if (config != null && config.showAgeConfirmationDeclaration) ageConfirmationLayout!!.visibility =
            View.VISIBLE
        else ageConfirmationLayout!!.visibility = View.GONE
    }

    private fun setRatingDescription(config: ProfileConfiguration?) {
        ratingDescription!!.text = config?.ratingDescription
    }

    /**
     * Both observers are tied to this activity's lifecycle, so responses are delivered only while
     * it is active and the observers are removed when it is destroyed.
     */
    private fun setSubscribers() {
        createProfileViewModel.getCreateProfileLiveData()
            .observe(this) { response: BaseResponse ->
                setSubscribersCreateProfile(
                    response
                )
            }
        createProfileViewModel.getProfilePinLiveData()
            .observe(this) { response: BaseResponse ->
                setSubscribersProfilePin(
                    response
                )
            }

    }

    /**
     * On success, if a PIN was entered through showPinDialog, the PIN is set on the new profile
     * using the returned auth token, and navigation waits for onVerifiedListener. Otherwise it
     * goes straight to profile selection. The create analytics event is logged on both success
     * paths. On error, the trace is stopped, progress hidden, an error shown and
     * openNewSelectionListPage set.
     */
    private fun setSubscribersCreateProfile(response: BaseResponse) {
        if (response.response is CreateProfileResponse) {
            val result: CreateProfileResponse = response.response as CreateProfileResponse
            if (createKidsPinUtil != null && enteredPin != null) {
                createKidsPinUtil?.setAuthToken(result.data.authenticationToken)
                createKidsPinUtil?.callCreatePinApi(enteredPin!!, result)
            } else {
                val intent = Intent(this, ProfileSelectionActivity::class.java)
                if (!AppPreferences().isDidSelectProfile) {
                    intent.putExtra("on_login", true)
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
            AnalyticHelper
                .logEvent(Attributes().setAction("create"), "_user.profile")
        } else if (response.error != null) {
            PerformanceTraces.stopProfileAdd(null)
            hideProgress()
            getErrorUtil().showError(ErrorCodes.PROFILE_CREATION_FAILED.value)
            openNewSelectionListPage = true
        }
        // Runs for every response, including one that matches neither branch above.
        create_profile_btn!!.isEnabled = true
    }

    private fun showCreateProgress() {
        showProgress()
    }

    /**
     * On success the new PIN is stored locally and requireExitPin is set. The PIN dialog is
     * dismissed after both success and error; the created dialog is shown only on success, and on
     * error the exit-PIN toggle is switched off.
     */
    private fun setSubscribersProfilePin(response: BaseResponse) {
        if (response.response != null) {
            if (response.response is ProfilesResponse) {
                val profilesResponse = response.response as ProfilesResponse
                AnalyticHelper
                    .logEvent(
                        Attributes().setProfileType(AppPreferences().profileType)
                            .setProfileId(AppPreferences().profileId).setAction("pinChange"),
                        "_user.profile"
                    )
                // Storing the PIN locally means later exit-PIN toggles skip the create-PIN dialog,
                // because that listener checks whether the stored pin is empty.
                AppPreferences().pin = profilesResponse.pin
                requireExitPin = true
            }
        } else if (response.error != null) {
            getErrorUtil().showError(
                ErrorCodes.PROFILE_PIN_UPDATE_FAILED.value
            )
            require_kids_pin_toggle!!.isChecked = false
        }
        kidsDialog?.dismiss()
        // kidsPinUtil is set in showCreatePinDialog's onVerifiedListener; if it is null, nothing
        // is shown.
        if (response.response != null) kidsPinUtil?.showCreatedDialog()
    }

    private fun hideProgress() {
        dismissProgress()
    }

    /**
     * Shows an error-type toast inside the errorToast layout bound in setViews.
     */
    private fun showError(message: String) {
        MessageUtils.showToast(
            message,
            errorToast!!,
            this,
            true,
            MessageUtils.ToastType.ERROR
        )
    }

    /**
     * Always returns a fixed two-item list of male and female with translated labels, after
     * writing that list into the user-management config's genders.
     */
    private fun getGenderList(): List<Gender> {
        val app = ContentfulUtil.getFeatureUserManagement()

        val genders: MutableList<Gender> = ArrayList()
        genders.add(Gender("male", Translations.translate("male")))
        genders.add(Gender("female", Translations.translate("female")))
        app.genders = genders
        return app.genders
    }

    /**
     * Method to set bind views
     */
    private fun setViews() {
        mainToolBar = findViewById(R.id.main_toolbar)
        profileHeader = findViewById(R.id.profile_header)
        profileNameHeader = findViewById(R.id.profile_edit_text_header)
        genderHeader = findViewById(R.id.profile_gender_text_header)
        toolbar_edit = findViewById(R.id.toolbar_edit)
        progress_bar = findViewById(R.id.progress_bar)
        navigationIcon = findViewById(R.id.navigation_icon)
        tickView = findViewById(R.id.tick_view)
        kids_profile_toggle = findViewById(R.id.kids_profile_toggle)
        create_profile_btn = findViewById(R.id.create_profile_btn)
        name_edit_text = findViewById(R.id.name_edit_text)
        kids_settings_parent = findViewById(R.id.kids_settings_parent)
        kids_settings_view = findViewById(R.id.kids_settings_view)
        kids_profile_text = findViewById(R.id.kids_profile_text)
        require_kids_pin_toggle = findViewById(R.id.require_kids_pin_toggle)
        notification_parent = findViewById(R.id.notification_parent)
        max_text = findViewById(R.id.max_text)
        cancel_button = findViewById(R.id.cancel_btn)
        cancel_button_layout = findViewById(R.id.cancel_button_layout)
        profile_progress_view = findViewById(R.id.profile_progress_view)
        toolbar_edit = findViewById(R.id.toolbar_edit)
        require_pin_title_view = findViewById(R.id.require_pin_title_view)
        kids_profile_text_title = findViewById(R.id.kids_profile_text_title)
        kids_profile_text_view = findViewById(R.id.kids_profile_text_view)
        require_pin_text_view = findViewById(R.id.require_pin_text_view)
        progress_bar = findViewById(R.id.progress_bar)
        circleImageView = findViewById(R.id.circleImageView)
        errorToast = findViewById(R.id.errorToast)
        ratingListLayout = findViewById(R.id.rating_list_layout)
        restrictionToggle = findViewById(R.id.restriction_toggle)
        ratingLayout = findViewById(R.id.rating_layout)
        restrictionTextview = findViewById(R.id.restriction_textview)
        restrictionDescription = findViewById(R.id.restriction_description)
        ratingDescription = findViewById(R.id.rating_description)
        profilPinLayout = findViewById(R.id.profile_pin_layout)
        profilePinToggle = findViewById(R.id.profile_pin_toggle)
        updateProfilePinLayout = findViewById(R.id.update_profile_pin_layout)
        ageConfirmationLayout = findViewById(R.id.checkbox_layout)
        rootView = findViewById(R.id.root_view)
        ratingTextview = findViewById(R.id.rating_textview)
        updateProfilePinButton = findViewById(R.id.update_profile_pin_button)
        profileCheckbox = findViewById(R.id.profile_checkbox)
        checkBoxTxt = findViewById(R.id.checkbox_textview)
        deleteProfile = findViewById(R.id.delete_profile)
        genderLayout = findViewById(R.id.year_layout)
        genderHint = findViewById(R.id.year_title)
        genderText = findViewById(R.id.gender_txt)
        profilePinTextview = findViewById(R.id.profile_pin_textview)
        profilePinDescription = findViewById(R.id.profile_pin_description)
        // The delete-profile control shares this layout and is hidden on the create screen.
        deleteProfile!!.visibility = View.GONE
        // Static labels that setContent does not set are translated here.
        restrictionTextview!!.setText(Translations.translate("label_rating_setting_rating_toggle_title"))
        restrictionDescription!!.setText(Translations.translate("label_rating_setting_rating_toggle_description"))
        ratingTextview!!.setText(Translations.translate("label_profile_age_restriction_title"))
        profilePinTextview!!.setText(Translations.translate("label_pin_setting_profile_pin_toggle_title"))
        profilePinDescription!!.setText(Translations.translate("label_pin_setting_profile_pin_toggle_description"))
        checkBoxTxt!!.setText(Translations.translate("label_profile_age_confirmation_dialogue"))
    }

    /**
     * Method to set local content from Translations
     */
    private fun setContent() {
        // All colors come from primaryTheme. Many fields are dereferenced with !!, so a theme
        // missing any of them throws during onCreate.
        rootView!!.setBackgroundColor(ThemeEngine.getColor(featureProfileManagement!!.primaryTheme.body.background.primaryColor.code))
        updateProfilePinButton!!.setTextColor(ThemeEngine.getColor(featureProfileManagement!!.primaryTheme.compositeStyle.tertiaryButton?.normal?.textColor?.code))

        // The checkbox gets the primary toggle's selected and normal colors, plus a factor of 0.1
        // on tablets and 0.25 on phones.
        profileCheckbox!!.setColors(
            ThemeEngine.getColor(
                featureProfileManagement!!.primaryTheme.compositeStyle!!.primaryToggle!!.selected!!.backgroundColor!!.code
            ),
            ThemeEngine.getColor(
                featureProfileManagement!!.primaryTheme.compositeStyle!!.primaryToggle!!.normal!!.backgroundColor!!.code
            ),
            if (CreateApp.getInstance().isTablet) 0.1f else 0.25f
        )
        create_profile_btn!!.setTextColor(
            (featureProfileManagement!!.primaryTheme.compositeStyle.primaryButton!!
                .normal!!.textColor!!)
        )
        create_profile_btn!!.applyStyle(
            featureProfileManagement!!.primaryTheme.compositeStyle.primaryButton,
            applicationContext
        )
        cancel_button!!.setTextColor(
            (featureProfileManagement!!.primaryTheme.compositeStyle.secondaryButton!!.normal!!.textColor)!!
        )
        cancel_button!!.applyStyle(
            featureProfileManagement!!.primaryTheme.compositeStyle.secondaryButton,
            applicationContext
        )
        require_pin_title_view!!.setTextColor(
            ThemeEngine.getColor(featureProfileManagement!!.primaryTheme.body.text.primaryColor!!.code)
        )
        kids_profile_text_title!!.setTextColor(
            ThemeEngine.getColor(featureProfileManagement!!.primaryTheme.body.text.primaryColor!!.code)
        )
        kids_profile_text!!.setTextColor(
            ThemeEngine.getColor(featureProfileManagement!!.primaryTheme.body.text.tertiaryColor!!.code)
        )
        require_pin_text_view!!.setTextColor(
            ThemeEngine.getColor(featureProfileManagement!!.primaryTheme.body.text.secondaryColor!!.code)
        )
        kids_profile_text_view!!.setTextColor(
            ThemeEngine.getColor(featureProfileManagement!!.primaryTheme.body.text.secondaryColor!!.code)
        )
        kids_profile_text!!.text =
            Translations.translate("label_profile_create_profile_avatar_kids")
        kids_profile_text_title!!.text =
            Translations.translate("label_profile_create_profile_kids_profile")
        kids_profile_text_view!!.text =
            Translations.translate("label_profile_create_profile_kids_profile_description")
        require_pin_title_view!!.text =
            Translations.translate("label_profile_create_profile_require_pin_profile_exit")
        require_pin_text_view!!.text =
            Translations.translate("label_profile_create_profile_require_pin_profile_exit_description")
        create_profile_btn!!.text =
            Translations.translate("label_profile_create_profile_button_create_profile")
        cancel_button!!.text = Translations.translate("label_profile_create_profile_button_cancel")
        name_edit_text!!.hint = Translations.translate("label_profile_create_profile_profile_name")
        genderHeader?.setText(Translations.translate("label_profile_gender_selector_title"))
        profileNameHeader?.setText(Translations.translate("label_profile_create_profile_profile_name"))
        profileHeader?.setText(Translations.translate("label_profile_create_profile_create_profile"))
        genderHint!!.setText(Translations.translate("label_profile_gender_selector_title"))
        updateProfilePinButton!!.setText(
            Translations.translate("label_edit_profile_pin_update_button")
        )
        // The cancel row is always shown on this screen.
        cancel_button_layout?.let {
            it.visible()
        }
        // The gender hint is hidden even though its text was set just above.
        genderHint!!.gone()
    }

    /**
     * Works on the trimmed name, so "  ab " counts as 2 characters. The first block only updates
     * the max_text hint. The second block decides the result: with a minimum of 2, "a" fails the
     * length test and "ab" passes it, then must fully match profileNameRegex. Toasts appear only
     * when didShowError is true.
     */
    private fun validateName(didShowError: Boolean): Boolean {
        val name: String = name_edit_text!!.editText?.text.toString().trimEnd().trimStart()
        if (name.length >= featureProfileManagement.profileNameMaxChars) {
            max_text!!.visibility = View.VISIBLE
            max_text!!.text = Translations.translate("label_profile_max_character_description")
        } else if (name.length < featureProfileManagement.profileNameMinChars) {
            max_text!!.text = Translations.translate("label_profile_min_character_description")
            max_text!!.visibility = View.GONE
        } else {
            max_text!!.visibility = View.GONE
        }

        // Because the LengthFilter caps the raw text at profileNameMaxChars, the trimmed name
        // cannot exceed the maximum. In practice the length checks reject names that are too
        // short.
        if ((name.length <= 0)
            || (name.length < featureProfileManagement.profileNameMinChars)
            || (name.length > featureProfileManagement.profileNameMaxChars)
        ) {
            if (didShowError) {
                showError(
                    ("${Translations.translate("label_profile_Username_value")} ${featureProfileManagement.profileNameMinChars} ${
                        Translations.translate(
                            "label_profile_characters"
                        )
                    }")
                )
            }
            return false
        } else if (!Pattern.compile(featureProfileManagement.profileNameRegex)
                .matcher(name)
                .matches()) {
            if (didShowError) showError(Translations.translate("label_profile_enter_valid_username"))
            return false
        }
        return true
    }

    /**
     * Both ErrorUtil button callbacks do nothing on this screen.
     */
    override fun onPrimaryOuterClickListener(errorType: String) {
    }

    override fun onSecondaryOuterClickListener(errorType: String) {
    }

    /**
     * Each entry in the app's profile list is split on "---" and its first part is taken as the
     * name. For example, "Anna---x" blocks the name "anna" because the comparison ignores case. A
     * null list means there is nothing to compare, so the check passes.
     */
    private fun checkSameProfileName(name: String): Boolean {
        val profileList = CreateApp.getProfileList() ?: return true
        for (profileEntry: String in profileList) {
            val profileParts = profileEntry.split("---")
            if (profileParts.size > 0) {
                val profile = profileParts[0]

                // Compare the current profile name with the given name (ignoring case)
                if (profile.equals(name, ignoreCase = true)) {
                    // If found a matching name, show an error and return false
                    val error: String =
                        Translations.translate("label_profile_enter_same_username_error")
                    showError(error)
                    return false
                }
            }
        }
        return true
    }

    /**
     * Runs silently apart from one side effect: a mandatory PIN that is still missing reveals the
     * update-PIN row. A config with an age declaration additionally requires the checkbox to be
     * ticked. Used both to gate creation and to choose the button's style.
     */
    private fun checkFields(): Boolean {
        if (!validateName(false)) return false
        if (selectedConfig != null
            && selectedConfig!!.mandatoryPin
            && enteredPin == null
        ) {
            updateProfilePinLayout!!.visibility = View.VISIBLE
            return false
        }
        if (selectedConfig != null
            && selectedConfig!!.showAgeConfirmationDeclaration
        ) {
            if (profileCheckbox!!.isChecked() == false) return false
        }
        return true
    }

    /**
     * A new dialog is built on every tap. It is resized after show(), then filled with the genders
     * and preselected with the current gender, if any. Nothing opens when the list is null or
     * empty.
     */
    private fun showGenderPopup() {
        if (genderList != null && !genderList!!.isEmpty()) {
            genderListDialog = YearPickerDialog(
                this,
                Translations.translate("label_profile_gender_selector_title"),
                this
            )
            genderListDialog!!.setCanceledOnTouchOutside(true)
            genderListDialog?.show()
            genderListDialog?.let { getAdjustedDialogFitForWindow(it) }
            genderListDialog?.setYears(genderList)
            if (currentGender != null) genderListDialog?.setSelectedYear(currentGender!!)
        }
    }

    /**
     * Marks the selection and dismisses the dialog. The stored gender and its translated label
     * change only when the value differs from the current one, so picking the same gender again
     * changes nothing.
     */
    override fun onYearSelected(gender: Gender?) {
        if (genderListDialog != null) {
            genderListDialog?.setSelectedYear(gender)
            genderListDialog?.dismiss()
        }
        if (gender?.value != currentGender?.value) {
            currentGender = gender
            genderText!!.text = Translations.translate(currentGender?.key)
        }
    }

    /**
     * Both styles keep the button enabled and clickable, so a tap on an incomplete form still runs
     * the click handler, which can, for example, open the PIN dialog. Only the alpha differs: 1
     * when checkFields passes, 0.5 otherwise.
     */
    private fun createButtonUI() {
        if (checkFields()) enableLoginUpButton()
        else setButtonStyle()
    }

    private fun setButtonStyle() {
        create_profile_btn!!.isClickable = true
        create_profile_btn!!.isEnabled = true
        create_profile_btn!!.alpha = 0.5f
        create_profile_btn!!.setTextColor(
            (featureProfileManagement.primaryTheme.compositeStyle.primaryButton!!
                .normal!!.textColor)
        )
        create_profile_btn!!.applyStyle(
            featureProfileManagement.primaryTheme.compositeStyle.primaryButton,
            applicationContext
        )
    }

    private fun enableLoginUpButton() {
        create_profile_btn!!.isClickable = true
        create_profile_btn!!.isEnabled = true
        create_profile_btn!!.alpha = 1f
        create_profile_btn!!.setTextColor(
            (featureProfileManagement.primaryTheme.compositeStyle.primaryButton!!
                .normal!!.textColor)
        )
        create_profile_btn!!.applyStyle(
            featureProfileManagement.primaryTheme.compositeStyle.primaryButton,
            applicationContext
        )
    }

    /**
     * Builds a new CreateKidsPinUtil and keeps it in createKidsPinUtil.
     * setSubscribersCreateProfile later uses it to set the PIN on the created profile. The flow
     * has two stages: onCorrectPinEntered stores the PIN locally, and onVerifiedListener runs
     * after the PIN has been set on the new profile.
     */
    private fun showPinDialog() {
        createKidsPinUtil = CreateKidsPinUtil()
        createKidsPinUtil!!
            .setTitleOne(Translations.translate("label_pin_setting_set_pin_title"))
            .setDescOne(Translations.translate("label_pin_setting_set_pin_description"))
            .setTitleTwo(Translations.translate("label_pin_setting_confirm_pin_title"))
            .setDescTwo(Translations.translate("label_pin_setting_confirm_pin_title"))
            .setOnForgetListener(object : CreateKidsPinUtil.OnForgetPasswordListener {
                override fun onResetDialog(dialog: Dialog, oldDialog: Dialog) {
                }
            })
            .setOnProgressShowListener(object : CreateKidsPinUtil.OnVerifyPinProgressListener {
                override fun onShowProgress() {
                    profile_progress_view!!.visibility = View.VISIBLE
                }

                override fun onHideProgress() {
                    profile_progress_view!!.visibility = View.GONE
                }
            })
            .setOnUpdateListener(object : CreateKidsPinUtil.OnUpdateListener {
                override fun onVerifiedListener(
                    kidsPinUtil: CreateKidsPinUtil,
                    dialog: Dialog,
                    createProfileResponse: CreateProfileResponse
                ) {
                    // Reached after the PIN has been set on the newly created profile, so the
                    // dialog and progress are cleared and the user goes to profile selection.
                    dialog.dismiss()
                    profile_progress_view!!.setVisibility(View.GONE)
                    val intent = Intent(this@CreateProfileActivity, ProfileSelectionActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    finish()
                }

                override fun onDialogCancelled() {
                   // Cancelling turns the profile PIN toggle off. setUpdatePinLayoutFlow(false)
                   // hides the update row only if no PIN has been entered earlier.
                   profilePinToggle!!.isChecked = false
                   setUpdatePinLayoutFlow(false)
                }

                override fun onCorrectPinEntered(
                    enteredPin: String,
                    dialog: Dialog,
                    dialogView: View
                ) {
                    dialog.dismiss()
                    // The confirmed PIN is held until the create response arrives. The update row
                    // appears so it can be changed, and the button is refreshed because a
                    // mandatory PIN may now be satisfied.
                    this@CreateProfileActivity.enteredPin = enteredPin
                    setUpdatePinLayoutFlow(true)
                    createButtonUI()
                }

                override fun onWrongPin(incorrectPinCount: Int, dialog: Dialog, dialogView: View) {
                    createKidsPinUtil?.showError(dialogView, dialog)
                    profile_progress_view!!.setVisibility(View.GONE)
                    // Each wrong entry shows the dialog's error. Once the count reaches
                    // inCorrectPinRetryCount (for example the 3rd wrong entry when it is 3), the
                    // counter is reset and the dialog closes.
                    if (incorrectPinCount >= featureProfileManagement.inCorrectPinRetryCount) {
                        createKidsPinUtil?.resetIncorrectPinCount()
                        dialog.dismiss()
                    }
                }
            })
            .build(context)
    }


    /**
     * The update row is hidden only when isPinLayout is false and no PIN has been entered. After a
     * cancel, a PIN entered earlier keeps the row visible.
     */
    private fun setUpdatePinLayoutFlow(isPinLayout: Boolean) {
        when {
            (!isPinLayout
                    && (enteredPin == null)) -> updateProfilePinLayout!!.visibility =  View.GONE
            else -> updateProfilePinLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Creates the account-level PIN used for leaving kids profiles. On confirmation, updatePin is
     * called inside the TokenRefreshHelper callback. The utility and dialog are stored so that
     * setSubscribersProfilePin can dismiss the dialog and show the created message when the result
     * arrives.
     */
    private fun showCreatePinDialog() {
        KidsPinUtil()
            .setTitleOne(Translations.translate("label_profile_popup_create_kids_pin_popup_title"))
            .setTitleTwo(Translations.translate("label_profile_popup_new_kids_pin_confirm_popup_title"))
            .setAlertTitle(Translations.translate("label_profile_popup_new_pin_created_popup_title"))
            .setAlertMessage(Translations.translate("label_profile_popup_new_pin_created_popup_description"))
            .setDescOne(Translations.translate("label_profile_popup_create_kids_pin_popup_description"))
            .setDescTwo(Translations.translate("label_profile_popup_new_kids_pin_confirm_popup_description"))
            .setOnUpdateListener(object : KidsPinUtil.OnUpdateListener {
                override fun onVerifiedListener(profilePin: String, kidsPinUtil: KidsPinUtil, dialog: Dialog) {
                    // The access token and user id are read from AppPreferences inside the
                    // callback, not before it.
                    TokenRefreshHelper().init(this@CreateProfileActivity) {
                        data: String? ->
                        val authToken = AppPreferences().getAccessToken()
                        val userId = AppPreferences().userId
                        createProfileViewModel.updatePin(authToken, userId, profilePin)
                    }

                    context.kidsPinUtil = kidsPinUtil
                    kidsPinUtil.showProgress()
                    kidsDialog = dialog
                }

                // Cancelling leaves no PIN, so the exit-PIN toggle and requireExitPin are both
                // reset.
                override fun onDialogCancelled() {
                    require_kids_pin_toggle!!.isChecked = false
                   requireExitPin = false
                }
            })
            .build(context)
    }


    /**
     * Builds the rating cells only when configs exist. It also wires the restriction, profile PIN
     * and update-PIN controls and the checkbox, and each of these refreshes the create button.
     */
    private fun showCreateProfileView() {
        val profileConfig = featureProfileManagement.profileConfig
        if (profileConfig!!.isNotEmpty()) createRatingViews(profileConfig)

        // Turning the toggle on shows the ratings. With no config, the first config's PIN rule is
        // applied. Otherwise resetAllViews rebuilds the cells and selects the last config, whose
        // PIN rule is then applied. Turning it off hides the ratings and falls back to the first
        // config.
        restrictionToggle!!.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                ratingLayout!!.visibility = View.VISIBLE
            } else {
                ratingLayout!!.visibility = View.GONE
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


        // Turning the toggle on opens the PIN dialog. Turning it off discards the entered PIN and
        // hides the update row.
        profilePinToggle!!.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) showPinDialog()
            else {
                enteredPin = null
                setUpdatePinLayoutFlow(false)
           }
            createButtonUI()
        }

        // Reopens the same PIN dialog, which replaces enteredPin once a PIN is confirmed.
        updateProfilePinButton!!.setOnClickListener { v: View? -> showPinDialog() }

        profileCheckbox!!.checkChangeListener = CustomCheckBox.OnCheckChangeListener {
            createButtonUI()
        }
    }

    /**
     * Handles only request AVATAR_REQUEST_CODE with result AVATAR_RESULT_CODE from the avatar
     * screen; an empty or missing URL is ignored.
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
     * Performs the same navigation as the toolbar icon. After a failed creation it returns to
     * profile selection, with "on_login" when no profile has been selected yet; otherwise it uses
     * the default back behavior.
     */
    override fun backPressed() {
        if (openNewSelectionListPage) {
            val intent = Intent(this, ProfileSelectionActivity::class.java)
            if (!AppPreferences().isDidSelectProfile) {
                intent.putExtra("on_login", true)
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun openDrawer() {
    }

    /**
     * IS_ADMIN_PROFILE is the extra onCreate reads to decide whether the back button is enabled.
     */
    companion object {
        const val NEW_PROFILE_EXTRA: String = "new_profile"
        const val IS_ADMIN_PROFILE: String = "is_admin_profile"
        const val CREATE_PROFILE_REQUEST_CODE: Int = 12341
        const val CREATE_PROFILE_RESULT_CODE: Int = 14212
        const val CURRENT_PROFILES: String = "list_profile"
    }
}
