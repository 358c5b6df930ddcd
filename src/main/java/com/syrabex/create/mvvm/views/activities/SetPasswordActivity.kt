/*
 * Lets a user choose a new password after arriving from a confirmation link, then either returns
 * them to login or signs them in. onCreate builds the views, theme, texts, listeners and LiveData
 * observers. It then takes the email, confirmation code and type from stored deeplink preferences,
 * or from the saved instance state. Non-mpx builds first verify the account to get a temporary
 * token and then send the password with that token; mpx builds send email, code and type with no
 * token. The set-password observer routes by type: reset types go to LoginActivity,
 * "emailconfirmation" stores the session and opens ProfileSelectionActivity, and anything else
 * shows a generic error.
 */
package com.syrabex.create.mvvm.views.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.custom.CustomButton
import com.syrabex.create.custom.CustomTextInputLayout
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.ChangePasswordHelper
import com.syrabex.create.mvvm.helpers.ChangePasswordHelper.ChangePasswordListener
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.login.ChangePassword
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.util.MessageUtils.ToastType
import com.syrabex.create.mvvm.viewModel.SetPasswordViewModel
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.rest.models2.BaseResponse
import com.syrabex.create.rest.models2.SetPasswordResponse
import com.syrabex.create.rest.models2.VerificationResponse
import com.syrabex.create.rest.models2.VerifyAccountRequest
import com.syrabex.create.utils.InputValidationUtil
import com.syrabex.create.views.base.BaseActivity
import com.syrabex.downloadmanager.utils.StringUtil
import com.quanenia.dcn.R
import com.google.gson.JsonParser

import kotlin.math.min

/**
 * Handles clicks for the save button and the two visibility icons, and receives
 * ChangePasswordListener callbacks, which it turns into snackbar messages.
 */
@SuppressLint("InflateParams")
class SetPasswordActivity : BaseActivity(), View.OnClickListener,
    ChangePasswordListener {

    /**
     * Called from onSuccess only when non-null, and released in onDestroy.
     */
    private var mListener: OnChangePasswordFragmentInteractionListener? = null
    private var inputValidationUtil: InputValidationUtil? = null
    private var rootView: View? = null
    private var toolbar: Toolbar? = null
    private var progress_bar: ProgressBar? = null
    private var profile_progress_view: FrameLayout? = null
    private var pageTheme: Theme? = null
    private var newPasswordEditTextLayout: CustomTextInputLayout? = null
    private var confirmNewPasswordEditTextLayout: CustomTextInputLayout? = null
    private var newPasswordIcon: ThemableImageView? = null
    private var confirmNewPasswordIcon: ThemableImageView? = null
    /**
     * Refreshed from the new-password field by its text watcher on every edit.
     */
    private var newPassword: String? = null
    /**
     * Set only when the verification response has status "success"; while it is null,
     * proceedChangePassword shows a generic failure instead of sending a request.
     */
    private var tempAuthToken: String? = null
    private var passwordChangeButton: CustomButton? = null
    private var headerTextView: CustomTextView? = null
    private var subHeadingTextView: CustomTextView? = null
    private var changePasswordHelper: ChangePasswordHelper? = null
    /**
     * Container view that MessageUtils.showToast uses for both error and success messages.
     */
    private var errorToast: View? = null
    /**
     * A new ErrorUtil bound to rootView is created each time an error is shown.
     */
    private var errorUtil: ErrorUtil? = null
    private lateinit var setPasswordViewModel: SetPasswordViewModel
    /**
     * Filled from the deeplink or the saved state, and sent as the user name in both the
     * verification and the set-password requests.
     */
    var email: String? = null
    private var confirmCode: String? = null
    /**
     * Compared with "resetpassword", "reset-password" and "emailconfirmation" to choose where to
     * go after a successful save.
     */
    private var type: String? = null

    /**
     * Registers both observers with this activity as the lifecycle owner, so setPasswordViewModel
     * must already be assigned; onCreate calls this before accountVerification so the verification
     * result is not missed.
     */
    private fun setSubscribers() {
        // The progress overlay is hidden first, whatever the verification outcome.
        val accountVerificationObserver = Observer { response: BaseResponse ->
            hideCreateProgress()
            // A payload of another type with no error does nothing beyond hiding the progress.
            if (response.response is VerificationResponse) {
                val verificationResponse = response.response as VerificationResponse
                // The status is compared case-insensitively, so "SUCCESS" also stores the token;
                // any other status leaves tempAuthToken null.
                if (verificationResponse.status.equals(
                        "success",
                        ignoreCase = true
                    )
                ) {
                    tempAuthToken = verificationResponse.data.authenticationToken
                }
            } else if (response.error != null) {
                // Any verification error is shown as an existing-user toast; the screen then opens
                // LoginActivity with CLEAR_TOP and finishes.
                Toast.makeText(this, "User Already Exists", Toast.LENGTH_LONG).show()
                val intent = Intent(this, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            }
        }
        // LiveData hands its latest value to an observer when it becomes active, so after a
        // recreation the last verification result is delivered again.
        setPasswordViewModel!!.accountVerifyLiveData
            .observe(this, accountVerificationObserver)
        // Progress is not dismissed on the success paths, which navigate away; the failure paths
        // dismiss it through showSetPasswordFailure or hideCreateProgress.
        val setPasswordObserver = Observer { response: BaseResponse ->
            if (response.response is SetPasswordResponse) {
                val setPasswordResponse = response.response as SetPasswordResponse
                if (setPasswordResponse.data.status.equals(
                        "success",
                        ignoreCase = true
                    )
                ) {
                    // Both spellings of the reset type take the same route back to login.
                    if (type == "resetpassword" || type == "reset-password") {
                        showSnackBarSuccess(Translations.translate("label_signup_password_toast"))
                        // The 500 ms delay keeps the success message on screen first; NEW_TASK
                        // together with CLEAR_TASK empties the back stack, so back cannot return
                        // to this screen.
                        Handler(Looper.getMainLooper()).postDelayed({
                            val intent = Intent(this@SetPasswordActivity, LoginActivity::class.java)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            finish()
                        }, 500)
                    } else if (type == "emailconfirmation") {
                        // Email confirmation signs the user in by persisting the user id, the
                        // tokens and the refresh timing from the response.
                        val appPreferences = AppPreferences()
                        appPreferences.setUserId(setPasswordResponse.data.userId)
                        appPreferences.setLoginToken(setPasswordResponse.data.authenticationToken)
                        appPreferences.setTrustedAuthInfo(setPasswordResponse.data.authenticationToken)
                        appPreferences.setRefreshTokenExpiryInterval(
                            setPasswordResponse.data.refreshTokenExpiresIn.toLong()
                        )
                        // The next refresh is the earlier of token expiry and the configured
                        // interval, both added to a seconds timestamp. Example: expiresIn 3600 and
                        // refreshInterval 900 give now + 900. If refreshInterval finds no match it
                        // returns 0, so the next refresh is stamped at now.
                        val minTime = min(
                            setPasswordResponse.data.refreshTokenExpiresIn.toLong(),
                            refreshInterval
                        )
                        appPreferences.setNextRefreshTimeStamp(
                            getCurrentTimeStampInSec() + minTime
                        )
                        // The first auth configuration supplies the provider; indexing [0] throws
                        // when that collection is empty.
                        val identityProvider =
                            ContentfulUtil.getFeatureUserManagement().getAuthConfigurations()[0].identityProvider
                        appPreferences.setIdentityProvider(identityProvider)
                        appPreferences.setRefreshToken(setPasswordResponse.data.refreshToken)
                        // The profile-selected flag is reset before ProfileSelectionActivity
                        // opens.
                        appPreferences.setDidSelectProfile(false)
                        showSnackBarSuccess(Translations.translate("label_signup_password_toast"))
                        Handler(Looper.getMainLooper()).postDelayed({
                            val intent =
                                Intent(this@SetPasswordActivity, ProfileSelectionActivity::class.java)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            finish()
                        }, 500)
                    } else {
                        // A success status with an unrecognised type is still reported as a
                        // generic failure.
                        showSetPasswordFailure()
                    }
                } else {
                    showSetPasswordFailure()
                }
            } else if (response.error != null) {
                // On success the activity finishes after navigating away.
                hideCreateProgress()
                // Error branch: the progress was hidden on the line above, and the error is shown
                // against rootView.
                errorUtil = ErrorUtil(this, rootView!!)

                try {
                    // Expects a body shaped like {"error":{"errorCode":<int>}}; a non-JSON body, a
                    // missing key or a non-integer code throws and is caught below.
                    val jsonObject = JsonParser.parseString(response.error!!.erroBody).asJsonObject
                    val errorObject = jsonObject.getAsJsonObject("error")
                    val errorCode = errorObject.get("errorCode").asInt

                    // Only 3006 and 3005 get specific messages, taken from ErrorCodes; every other
                    // code gets the generic error.
                    when(errorCode) {

                        3006 -> {
                            errorUtil?.showError(ErrorCodes.CONFIRMATION_CODE_MISMATCH.value)
                        }
                        3005 -> {
                            errorUtil?.showError(ErrorCodes.CONFIRMATION_CODE_EXPIRED.value)
                        }
                        else -> {
                            errorUtil?.showError(ErrorCodes.GENERIC_ERROR.value)
                        }

                    }


                } catch (ex: java.lang.Exception) {
                    // Any parsing failure falls back to the generic error message.
                    errorUtil?.showError(ErrorCodes.GENERIC_ERROR.value)
                }

            }
        }
        setPasswordViewModel!!.setPasswordLiveData.observe(this, setPasswordObserver)
    }

    /**
     * Runs only when both email and confirmCode are non-empty; otherwise no token is ever
     * obtained, and a save on a non-mpx build ends in the generic failure. The result arrives
     * through the accountVerifyLiveData observer.
     */
    private fun accountVerification() {
        if (!email.isNullOrEmpty() && !confirmCode.isNullOrEmpty()) {
            showCreateProgress()
            val request = VerifyAccountRequest(confirmCode, email)
            setPasswordViewModel!!.accountVerify(request)
        }
    }

    /**
     * Recomputed on each access: reads the provider from the first configuration, loads the
     * configurations for that provider, and returns the refresh interval of the first
     * case-insensitive match, or 0 when none match.
     */
    private val refreshInterval: Long
        get() {
            val idp =
                ContentfulUtil.getFeatureUserManagement().getAuthConfigurations()[0].identityProvider
            val authConfiguration = ContentfulUtil.getFeatureUserManagementWithMethod(idp)
            for (authConfig in authConfiguration.getAuthConfigurations()) {
                if (authConfig.identityProvider.equals(idp, ignoreCase = true)) {
                    return authConfig.getAccessTokenRefreshInterval()
                }
            }
            return 0
        }

    /**
     * Order matters: setViews must run before the theme, text and listener steps, which
     * dereference the view fields with !!, and pageTheme must be set before setThemes reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        // The view model is kept in the activity's ViewModelStore, so it survives a recreation.
        setPasswordViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(SetPasswordViewModel::class.java)
        inputValidationUtil = InputValidationUtil()
        changePasswordHelper = ChangePasswordHelper(this)
        // The page always uses the user-management dark theme.
        pageTheme = resetPasswordTheme
        setViews()
        setThemes()
        setTexts()
        setListeners()
        setSubscribers()
        setActionBarProperties()
        // Deeplink data takes priority over the saved bundle. It is cleared right after reading,
        // so a later recreation falls back to the values written in onSaveInstanceState.
        val appPreferences = AppPreferences()
        if ((appPreferences.getDeeplinkConfirmType() != null) && (appPreferences.getDeeplinkEmail() != null)
            && (appPreferences.getDeeplinkConfirmCode() != null)
        ) {
            email = Uri.decode(appPreferences.getDeeplinkEmail())
            confirmCode = Uri.decode(appPreferences.getDeeplinkConfirmCode())
            type = appPreferences.getDeeplinkConfirmationType()
            appPreferences.clearDeeplinkConfirmation()
        } else if (savedInstanceState != null) {
            email = savedInstanceState.getString("email")
            confirmCode = savedInstanceState.getString("confirmCode")
            type = savedInstanceState.getString("type")
        }
        //check the app is built for mpx or non mpx
        if (!setPasswordViewModel!!.isMpx && setPasswordViewModel!!.accountVerifyLiveData.value == null) {
            //if it is non mpx we need to call account verification before setting password
            accountVerification()
        }

    }

    /**
     * Drops the listener reference so it is not held past this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mListener = null
    }

    /**
     * These three keys must match the ones onCreate reads back from savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("email", email)
        outState.putString("confirmCode", confirmCode)
        outState.putString("type", type)
    }

    /**
     * Fetched again on every access; onCreate reads it once into pageTheme.
     */
    private val resetPasswordTheme: Theme
        private get() {
            return ContentfulUtil.getFeatureUserManagement().getDarkTheme()
        }

    /**
     * Method to set ActionBar properties
     */
    private fun setActionBarProperties() {
        setBackButtonEnabled(false)
        setSearchEnabled(false)
        if (theme != null) {
            setUpToolBar(toolbar, pageTheme)
        }
    }

    /**
     * Both BaseActivity hooks are left empty, so they do nothing on this screen.
     */
    override fun openDrawer() {}
    override fun backPressed() {}

    /**
     * Method to get all the views from xml layout
     */
    private fun setViews() {
        // Every view field stays null until this runs; later steps use !! on these fields.
        rootView = findViewById(R.id.rootView)
        toolbar = findViewById(R.id.main_toolbar)
        progress_bar = findViewById(R.id.progress_bar)
        profile_progress_view = findViewById(R.id.profile_progress_view)
        errorToast = findViewById(R.id.errorToast)
        newPasswordEditTextLayout = findViewById(R.id.new_password)
        confirmNewPasswordEditTextLayout = findViewById(R.id.confirm_new_password)
        passwordChangeButton = findViewById(R.id.password_reset_button)
        newPasswordIcon = findViewById(R.id.new_password_icon)
        confirmNewPasswordIcon = findViewById(R.id.confirm_new_password_icon)
        headerTextView = findViewById(R.id.title_textView)
        subHeadingTextView = findViewById(R.id.subTitle_textView)
    }

    /**
     * Method to set text for views
     */
    private fun setTexts() {
        // The hints set here use the same placeholder keys that isAllFieldsAreValid restores after
        // a successful check.
        headerTextView!!.text = Translations.translate("label_signup_password_reset_title")
        subHeadingTextView!!.text = Translations.translate("label_signup_password_description")
        passwordChangeButton!!.text = Translations.translate("label_signup_save_changes")
        newPasswordEditTextLayout!!.setHint(Translations.translate("label_account_change_primary_placeholder"))
        confirmNewPasswordEditTextLayout!!.setHint(Translations.translate("label_change_password_secondary_placeholder"))
    }

    /**
     * Method to style view
     */
    private fun setThemes() {
        // The whole method is skipped when pageTheme is null; otherwise it also disables the
        // button through setButtonStyle.
        if (pageTheme != null) {
            rootView!!.setBackgroundColor(
                ThemeEngine.getColor(
                    pageTheme!!.body.background.primaryColor.code
                )
            )
            headerTextView?.setTextColor(
                ThemeEngine.getColor(
                    pageTheme!!.body.text.primaryColor.code
                )
            )
            subHeadingTextView?.setTextColor(
                ThemeEngine.getColor(
                    pageTheme!!.body.text.primaryColor.code
                )
            )
            setButtonStyle()
            // A stroke width of 0 gives a filled box with no visible border; width 2 is used
            // elsewhere for the error border.
            newPasswordEditTextLayout!!.background = getThemedGradient(0)
            confirmNewPasswordEditTextLayout!!.background = getThemedGradient(0)
            if (newPasswordEditTextLayout!!.editText != null) {
                // Both fields start masked; hideShowPassword later swaps the transformation method
                // to show or hide the text.
                newPasswordEditTextLayout!!.editText!!.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                newPasswordEditTextLayout!!.editText!!.transformationMethod =
                    PasswordTransformationMethod()
                newPasswordEditTextLayout!!.editText!!.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme!!.compositeStyle.inputBox.text.primaryColor.code
                    )
                )
                if (newPasswordEditTextLayout != null) {
                    newPasswordEditTextLayout!!.setHintColors(
                        ThemeEngine.getColor(
                            pageTheme!!.compositeStyle.inputBox.text.tertiaryColor.code
                        ),
                        ThemeEngine.getColor(
                            pageTheme!!.compositeStyle.inputBox.text.secondaryColor.code
                        )
                    )
                }
            }
            if (confirmNewPasswordEditTextLayout!!.editText != null) {
                confirmNewPasswordEditTextLayout!!.editText!!.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                confirmNewPasswordEditTextLayout!!.editText!!.transformationMethod =
                    PasswordTransformationMethod()
                confirmNewPasswordEditTextLayout!!.editText!!.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme!!.compositeStyle.inputBox.text.primaryColor.code
                    )
                )
                if (confirmNewPasswordEditTextLayout != null) {
                    confirmNewPasswordEditTextLayout!!.setHintColors(
                        ThemeEngine.getColor(pageTheme!!.compositeStyle.inputBox.text.tertiaryColor.code),
                        ThemeEngine.getColor(
                            pageTheme!!.compositeStyle.inputBox.text.secondaryColor.code
                        )
                    )
                }
            }
            val cancelText = Translations.translate("label_profile_edit_accounts_cancel")
            val spannableString = SpannableString(cancelText)
            spannableString.setSpan(UnderlineSpan(), 0, cancelText.length, 0)
        }
    }

    /**
     * Method to set the listeners
     */
    private fun setListeners() {
        // Both fields start marked invalid; only passwordAndConfirmPasswordCheck sets them valid.
        setTextWatchers()
        setFocusChangedListener(
            newPasswordEditTextLayout!!,
            Translations.translate("label_account_change_primary_placeholder")
        )
        setFocusChangedListener(
            confirmNewPasswordEditTextLayout!!,
            Translations.translate("label_change_password_secondary_placeholder")
        )
        newPasswordEditTextLayout!!.fieldValid = false
        confirmNewPasswordEditTextLayout!!.fieldValid = false
        passwordChangeButton!!.setOnClickListener(this)
        newPasswordIcon!!.setOnClickListener(this)
        confirmNewPasswordIcon!!.setOnClickListener(this)
    }

    /**
     * Dispatches on view id: the save button runs validation and submission, and each icon toggles
     * masking for its own field.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.password_reset_button) {
            doChangePassword()
        } else if (v.id == R.id.new_password_icon) {
            hideShowPassword(newPasswordEditTextLayout!!, newPasswordIcon!!)
        } else if (v.id == R.id.confirm_new_password_icon) {
            hideShowPassword(confirmNewPasswordEditTextLayout!!, confirmNewPasswordIcon!!)
        }
    }

    /**
     * Method to hide show password
     */
    private fun hideShowPassword(
        mLayout: CustomTextInputLayout,
        mImage: ThemableImageView
    ) {
        // viewIcon records whether the text is currently shown. A null transformation shows plain
        // text with ic_visibility_off; restoring PasswordTransformationMethod masks it again with
        // ic_visibility_on. The cursor is put back at the end of the text after each toggle.
        if (mLayout.editText != null) {
            if (!mLayout.viewIcon) {
                mLayout.editText!!.transformationMethod = null
                mLayout.editText!!.setSelection(
                    mLayout.editText!!.text.length
                )
                mLayout.viewIcon = true
                mImage.setImageResource(R.drawable.ic_visibility_off)
            } else {
                mLayout.editText!!
                    .transformationMethod = PasswordTransformationMethod()
                mLayout.editText!!.setSelection(
                    mLayout.editText!!.text.length
                )
                mImage.setImageResource(R.drawable.ic_visibility_on)
                mLayout.viewIcon = false
            }
        }
    }

    /**
     * Method to set theme gradient
     */
    private fun getThemedGradient(width: Int): GradientDrawable {
        // mutate() gives this drawable its own state, so recolouring it does not change other
        // users of rounded_corners. The fill is the input box's secondary background colour, and
        // the stroke, in pixels, uses the error colour.
        val drawable = ContextCompat.getDrawable(
            this,
            R.drawable.rounded_corners
        )?.mutate() as LayerDrawable?
        val gradientDrawable =
            drawable!!.findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable
        gradientDrawable.setColor(
            ThemeEngine.getColor(
                pageTheme!!.compositeStyle.inputBox.background.secondaryColor.code
            )
        )
        gradientDrawable.setStroke(
            width, ThemeEngine.getColor(
                pageTheme!!.compositeStyle.inputBox.accent.errorColor.code
            )
        )
        return gradientDrawable
    }

    /**
     * Method to set theme accent color
     */
    private fun setEditTextBoxBackgroundWithStroke(mEdittextLayout: CustomTextInputLayout, width: Int) {
        // Does nothing when pageTheme is null, because getThemedGradient dereferences it.
        if (pageTheme != null) {
            mEdittextLayout.background = getThemedGradient(width)
        }
    }

    /**
     * Method to set text watchers for all fields
     */
    private fun setTextWatchers() {
        // On each edit the watcher clears the border, marks the field invalid if it is empty,
        // updates its selected state, and sets the button from checkFields. Example: typing "a"
        // here while the confirmation field is empty keeps the button disabled. Password rules are
        // checked only on click.
        newPasswordEditTextLayout!!.editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                newPassword = s.toString()
                newPasswordEditTextLayout!!.setHint(Translations.translate("label_sign_up_password"))
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
                // Emptying the field marks it invalid, but typing does not mark it valid.
                if (StringUtil.isEmpty(s.toString())) {
                    newPasswordEditTextLayout!!.setHint(
                        Translations.translate(
                            "label_sign_up_password"
                        )
                    )
                    newPasswordEditTextLayout!!.fieldValid = false
                }
                setSelectorsForEditText(newPasswordEditTextLayout!!, s.toString())
                if (checkFields()) {
                    enableChangePasswordButton()
                } else {
                    setButtonStyle()
                }
            }
        })
        // Mirrors the first watcher for the confirmation field.
        confirmNewPasswordEditTextLayout!!.editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                confirmNewPasswordEditTextLayout!!.setHint(
                    Translations.translate(
                        "label_sign_up_confirm_password"
                    )
                )
                if (StringUtil.isEmpty(s.toString())) {
                    confirmNewPasswordEditTextLayout!!.setHint(
                        Translations.translate(
                            "label_sign_up_confirm_password"
                        )
                    )
                    confirmNewPasswordEditTextLayout!!.fieldValid = false
                }
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
                setSelectorsForEditText(confirmNewPasswordEditTextLayout!!, s.toString())
                if (checkFields()) {
                    enableChangePasswordButton()
                } else {
                    setButtonStyle()
                }
            }
        })
    }

    /**
     * Method for password and confirm password validations
     */
    private fun passwordAndConfirmPasswordCheck() {
        // checkPasswordSet returns null when the pair is acceptable; otherwise its message becomes
        // the confirmation hint, and that field alone gets the red border.
        if (inputValidationUtil!!.checkPasswordSet(
                newPasswordEditTextLayout!!.editText,
                confirmNewPasswordEditTextLayout!!.editText
            ) == null
        ) {
            confirmNewPasswordEditTextLayout!!.setHint(
                Translations.translate(
                    "label_sign_up_confirm_password"
                )
            )
            newPasswordEditTextLayout!!.fieldValid = true
            confirmNewPasswordEditTextLayout!!.fieldValid = true
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
        } else {
            confirmNewPasswordEditTextLayout!!.setHint(
                inputValidationUtil!!.checkPasswordSet(
                    newPasswordEditTextLayout!!.editText, confirmNewPasswordEditTextLayout!!.editText
                )
            )
            newPasswordEditTextLayout!!.fieldValid = false
            confirmNewPasswordEditTextLayout!!.fieldValid = false
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 2)
        }
    }

    /**
     * Call this method if button needs to be enabled
     */
    private fun enableChangePasswordButton() {
        // Full opacity plus enabled and clickable is the only state in which a tap reaches
        // doChangePassword.
        passwordChangeButton!!.alpha = 1f
        passwordChangeButton!!.setTextColor(pageTheme!!.compositeStyle.primaryButton.normal.textColor)
        passwordChangeButton!!.applyStyle(
            pageTheme!!.compositeStyle.primaryButton,
            this
        )
        passwordChangeButton!!.isEnabled = true
        passwordChangeButton!!.isClickable = true
    }

    /**
     * General Button Style
     */
    private fun setButtonStyle() {
        // Same styling as the enabled state, but at half opacity and with clicks off; it runs
        // whenever a field is empty.
        passwordChangeButton!!.setTextColor(pageTheme!!.compositeStyle.primaryButton.normal.textColor)
        passwordChangeButton!!.applyStyle(
            pageTheme!!.compositeStyle.primaryButton,
            this
        )
        passwordChangeButton!!.alpha = 0.5f
        passwordChangeButton!!.isEnabled = false
        passwordChangeButton!!.isClickable = false
    }

    /**
     * Method to setSelector for custom editText
     */
    private fun setSelectorsForEditText(
        mEdittextLayout: CustomTextInputLayout,
        mEdittextValue: String
    ) {
        // Non-empty text marks the layout selected; the focus listener and doChangePassword read
        // this flag.
        mEdittextLayout.isSelected = !StringUtil.isEmpty(mEdittextValue)
    }

    /**
     * Method to set the focus change listeners
     */
    private fun setFocusChangedListener(
        editTextLayout: CustomTextInputLayout,
        newhHint: String
    ) {
        // When focus leaves an empty field, its hint is restored; in every other case the soft
        // keyboard is shown for that field.
        if (editTextLayout.editText != null) {
            editTextLayout.editText!!.onFocusChangeListener = OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                if (!hasFocus && !editTextLayout.isSelected) {
                    editTextLayout.setHint(newhHint)
                } else {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(editTextLayout.editText, 0)
                }
            }
        }
    }

    /**
     * Method invoke to do  change password
     */
    private fun doChangePassword() {
        // isAllFieldsAreValid resets borders and hints as a side effect when the new password
        // passes. Because of short-circuiting, checkConfirmPasswordMismatch runs only after that,
        // and the request proceeds only when it returns true.
        if (isAllFieldsAreValid && inputValidationUtil!!.checkConfirmPasswordMismatch(
                newPasswordEditTextLayout!!.editText,
                confirmNewPasswordEditTextLayout!!.editText
            )
        ) {
            showCreateProgress()
            val changePassword = ChangePassword()
            // The password sent is read from the confirmation field.
            confirmNewPasswordEditTextLayout?.editText?.let {
                changePassword.setNewPassword(it.text.toString())
            }
            // A null email becomes an empty string; on the mpx path this makes
            // setPasswordWithOutToken send nothing.
            changePassword.setUserName(email ?: "")
            // Non-mpx builds send the token from verification; mpx builds attach the code and type
            // instead.
            if (!setPasswordViewModel!!.isMpx) {
                proceedChangePassword(changePassword);
            } else {
                changePassword.setConfirmCode(confirmCode ?: "");
                type?.let { changePassword.setType(it) }
                setPasswordWithOutToken(changePassword); // set password without token
            }
        } else {
            // Error display: the confirmation field is handled first and the new-password field
            // second, so when both are empty the later requestFocus leaves focus on the
            // new-password field.
            if (confirmNewPasswordEditTextLayout!!.editText != null) {
                // An empty, unselected field gets focus, the checkPassword message as its hint,
                // and a red border.
                if (inputValidationUtil!!.isEmpty(confirmNewPasswordEditTextLayout!!.editText) &&
                    !confirmNewPasswordEditTextLayout!!.isSelected
                ) {
                    confirmNewPasswordEditTextLayout!!.requestFocus()
                    confirmNewPasswordEditTextLayout!!.setHint(
                        inputValidationUtil!!.checkPassword(
                            confirmNewPasswordEditTextLayout!!.editText
                        )
                    )
                    setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 2)
                } else if (inputValidationUtil!!.checkPassword(confirmNewPasswordEditTextLayout!!.editText) != null) {
                    confirmNewPasswordEditTextLayout!!.setHint(
                        inputValidationUtil!!.checkPassword(
                            confirmNewPasswordEditTextLayout!!.editText
                        )
                    )
                    confirmNewPasswordEditTextLayout!!.fieldValid = false
                    setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 2)
                } else {
                    // The confirmation field passes on its own, so the pair is checked next.
                    passwordAndConfirmPasswordCheck()
                }
            } else {
                // A layout without an EditText just has its border cleared.
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
            }
            if (newPasswordEditTextLayout!!.editText != null) {
                if (inputValidationUtil!!.isEmpty(newPasswordEditTextLayout!!.editText) &&
                    !newPasswordEditTextLayout!!.isSelected
                ) {
                    newPasswordEditTextLayout!!.requestFocus()
                    newPasswordEditTextLayout!!.setHint(
                        inputValidationUtil!!.checkPassword(
                            newPasswordEditTextLayout!!.editText
                        )
                    )
                    setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 2)
                }
                // This is a separate if, not else-if, so an empty field also passes through here
                // and gets the same message set again.
                if (inputValidationUtil!!.checkPassword(newPasswordEditTextLayout!!.editText) != null) {
                    newPasswordEditTextLayout!!.setHint(
                        inputValidationUtil!!.checkPassword(
                            newPasswordEditTextLayout!!.editText
                        )
                    )
                    newPasswordEditTextLayout!!.fieldValid = false
                    setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 2)
                } else {
                    // The new password passes: its border and hint are reset, and the pair is
                    // checked only if it is non-empty.
                    setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
                    newPasswordEditTextLayout!!.setHint(Translations.translate("label_sign_up_password"))
                    if (newPasswordEditTextLayout!!.editText != null) {
                        if (!inputValidationUtil!!.isEmpty(newPasswordEditTextLayout!!.editText)) {
                            passwordAndConfirmPasswordCheck()
                        }
                    }
                }
            } else {
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
            }
        }
    }

    /**
     * Method to check all the fields are not empty
     */
    private fun checkFields(): Boolean {
        // Checks only emptiness; a layout with no EditText counts as filled.
        if (confirmNewPasswordEditTextLayout!!.editText != null) {
            if (confirmNewPasswordEditTextLayout!!.editText!!.text.toString().isEmpty()
            ) {
                return false
            }
        }
        if (newPasswordEditTextLayout!!.editText != null) {
            if (newPasswordEditTextLayout!!.editText!!.text.toString().isEmpty()
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Method to check the all the fields are valid if valid return true or return false
     */
    private val isAllFieldsAreValid: Boolean
        /**
         * Returns false at once, with no UI change, when the new password fails. Otherwise it
         * clears both borders, restores the placeholder hints, and returns whether the
         * confirmation field passes.
         */
        private get() {
            if (inputValidationUtil!!.checkPassword(newPasswordEditTextLayout!!.editText) != null) {
                return false
            }
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
            newPasswordEditTextLayout!!.setHint(
                Translations.translate(
                    "label_account_change_primary_placeholder"
                )
            )
            confirmNewPasswordEditTextLayout!!.setHint(
                Translations.translate(
                    "label_change_password_secondary_placeholder"
                )
            )
            return inputValidationUtil!!.checkPassword(confirmNewPasswordEditTextLayout?.editText) == null
        }

    /**
     * Method to show loader view
     */
    private fun showCreateProgress() {
        // Thin wrapper around BaseActivity's progress overlay; hideCreateProgress below undoes it.
        showProgress()
    }

    /**
     * Method to hide loader view
     */
    private fun hideCreateProgress() {
        dismissProgress()
    }

    /**
     * Dismisses the progress and shows the generic error against rootView.
     */
    private fun showSetPasswordFailure() {
        hideCreateProgress()
        errorUtil = ErrorUtil(this, rootView!!)
        errorUtil?.showError(ErrorCodes.GENERIC_ERROR.value)
    }

    /**
     * Method to show error
     */
    private fun showSnackBar(alertMessage: String) {
        // Shows an error-type message in errorToast; showSnackBarSuccess below uses the success
        // type.
        MessageUtils.showToast(
            alertMessage,
            errorToast!!,
            this,
            true,
            ToastType.ERROR
        )
    }

    /**
     * Method to show success message
     */
    private fun showSnackBarSuccess(alertMessage: String) {
        MessageUtils.showToast(
            alertMessage,
            errorToast!!,
            this,
            true,
            ToastType.SUCCESS
        )
    }


    /*  ChangePasswordListener    */
    override fun onSuccess() {
        /*Loggly*/
        val logglyEvent = LogglyEvent()
        // Logs a password-change success event, notifies the listener if one is set, then leaves
        // through onBackPressed.
        logglyEvent.setCategory("_user.login")
        logglyEvent.setRegion("Profile")
        logglyEvent.setState(Loggly.LogglyLevel.INFO)
        logglyEvent.setQuality("Password change success")
        Loggly.logIfEnabled(logglyEvent)
        /*Loggly*/

        if (mListener != null) {
            mListener!!.onChangePasswordSuccess()
        }

        onBackPressed()
    }

    /**
     * The helper's own message is shown unchanged; the callbacks below show fixed English texts
     * that are not translated.
     */
    override fun showError(message: String) {
        showSnackBar(message)
    }

    override fun onMissingUserName() {
        showSnackBar("User name is missing")
    }

    override fun onMissingOldPassword() {
        showSnackBar("Old password is missing")
    }

    override fun onMissingNewPassword() {
        showSnackBar("Missing new password")
    }

    override fun onUnauthorizedPassword() {
        showSnackBar("Incorrect password")
    }

    override fun onMissingSomething() {
        showSnackBar("Something is missing")
    }

    /**
     * Sends nothing until verification has stored a token, and shows an error instead.
     */
    private fun proceedChangePassword(changePassword: ChangePassword) {
        // Copying the property into a local val lets the null check hold, because Kotlin cannot
        // smart-cast a mutable property. The result arrives through setPasswordLiveData.
        val token = tempAuthToken
        if (token != null) {
            setPasswordViewModel!!.setPassword(
                token,
                changePassword.getNewPassword()
            )
        } else {
            showSetPasswordFailure()
        }
    }

    private fun setPasswordWithOutToken(passwordObj: ChangePassword) {
        // A request goes out only when the code, type and email are all non-empty; otherwise this
        // method returns without sending anything.
        val confirmCode = passwordObj.getConfirmCode()
        if (!confirmCode.isNullOrEmpty()) {
            val type = passwordObj.getType()
            if (!type.isNullOrEmpty()) {
                val email = passwordObj.getUserName()
                if (!email.isNullOrEmpty()) {
                    setPasswordViewModel!!.setPasswordWithoutToken(
                        email,
                        passwordObj.getNewPassword(),
                        confirmCode,
                        type
                    )
                }
            }
        }
    }

    /**
     * Integer division drops milliseconds, for example 12,345,999 ms gives 12,345 s; the refresh
     * stamp is computed in these units.
     */
    private fun getCurrentTimeStampInSec(): Long {
        return System.currentTimeMillis() / 1000
    }

    /**
     * Its single callback is invoked from onSuccess through mListener.
     */
    interface OnChangePasswordFragmentInteractionListener {
        fun onChangePasswordSuccess()
    }
}
