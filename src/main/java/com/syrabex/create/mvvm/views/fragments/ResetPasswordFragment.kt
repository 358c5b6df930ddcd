/*
 * Shows the screen where a user sets a new password after following a deep link, and sends the
 * request through ResetPasswordHelper. onCreate reads the link's confirmation code, email and
 * reset type. onCreateView builds the helpers and fetches the theme. onViewCreated then binds the
 * views, themes them, attaches listeners and fills in the texts, and it does these steps in that
 * order. Text watchers enable the button once both fields hold text, and a click runs
 * doSetPassword, which either submits or marks the fields with errors. The helper calls back
 * onSuccess, error or onInvalidCode, which open the login screen or pass a message to the host
 * listener. A user who is already logged in sees no form, only a link home.
 */
package com.syrabex.create.mvvm.views.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.custom.CustomButton
import com.syrabex.create.custom.CustomTextInputLayout
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.DeepLinkData
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.ResetPasswordHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.rest.models.mpx.login.SetPassword
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.activities.ForgotPasswordActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.LoginActivity
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.utils.InputValidationUtil
import com.syrabex.create.views.base.BaseActivity
import com.syrabex.downloadmanager.utils.StringUtil
import com.quanenia.dcn.R
import retrofit2.Response

/**
 * Receives the reset-password results from the helper and the trusted-auth callbacks; of the
 * trusted-auth overrides at the bottom, only onTrustedLoginSuccess does any work.
 */
class ResetPasswordFragment() : BaseFragment(), ResetPasswordHelper.ResetPasswordListener, TrustedAuthCallback {
    /**
     * Host callbacks: goToLogin is used by the contact-us link, and onMailSendError by the error
     * paths.
     */
    private var fragmentInteractionListener: ForgotPasswordFragment.OnFragmentInteractionListener? = null
    private var mContext: Context? = null
    private var resetPasswordHelper: ResetPasswordHelper? = null
    /**
     * Parcelable read from the "deepLinkData" argument; onCreate copies its fields into resetType,
     * userName and confirmCode and reads nothing else from it.
     */
    private var data: DeepLinkData? = null
    private var title: CustomTextView? = null
    private var description: CustomTextView? = null
    private var newPasswordEditTextLayout: CustomTextInputLayout? = null
    private var confirmNewPasswordEditTextLayout: CustomTextInputLayout? = null
    private var passwordChangeButton: CustomButton? = null
    private var inputFields: LinearLayout? = null
    /**
     * Sent as confirmationCode in the SetPassword request body.
     */
    private var confirmCode: String? = null
    /**
     * Chooses the texts in setTexts ("emailconfirmation", "migratepassword", anything else) and
     * the codes and quality strings written to Loggly.
     */
    private var resetType: String? = null
    private var errorToast: View? = null
    private var successToast: View? = null
    private var contactUs: CustomTextView? = null
    private var passwordError: CustomTextView? = null
    private var rootView: View? = null
    private var goToHomepage: CustomTextView? = null
    /**
     * Email from the deep link; it becomes the part before "::" in the string passed to the
     * helper.
     */
    private var userName: String? = null
    /**
     * Updated by the new-password watcher on every edit; the submit path reads the confirm field's
     * text directly instead.
     */
    private var newPassword: String? = null
    /**
     * Theme from the user-management configuration; while it is null, setThemes and
     * setEditTextBoxBackgroundWithStroke do nothing.
     */
    private var pageTheme: Theme? = null
    private var inputValidationUtil: InputValidationUtil? = null
    /**
     * True while the confirm field shows plain text; starts false to match the masking that
     * setThemes applies.
     */
    private var isPasswordChangeShown = false
    /**
     * Same flag for the new-password field.
     */
    private var isPasswordNewShown = false
    private var showHideNew: ThemableImageView? = null
    private var showHideConfirm: ThemableImageView? = null

    /**
     * Only a failure without a message reacts, by showing the network error toast and hiding
     * progress; the other two callbacks are empty.
     */
    private val loginErrorListener: TrustedAuthUtil.LoginListener = object : TrustedAuthUtil.LoginListener {
        override fun onLoginSuccess() {
            // No-Op
        }

        override fun onLoginFailed() {
            showSnackBar(Translations.translate("error_no_network_desc"))
            dismissProgress()
        }

        override fun onLoginFailedWithMessage(errorCode: Int?) {
            // No-Op
        }
    }

    /**
     * The listener and context are held only in fields. The framework recreates fragments through
     * the no-arg constructor, so on that path both start out null until onCreate takes them from
     * the host.
     */
    constructor(fragmentInteractionListener: ForgotPasswordFragment.OnFragmentInteractionListener, context: Context) : this() {
        this.fragmentInteractionListener = fragmentInteractionListener
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getParcelable overload exists only from API 33; older devices use the untyped
        // overload.
        data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("deepLinkData", DeepLinkData::class.java)
        } else {
            arguments?.getParcelable("deepLinkData")
        }
        // Without arguments, confirmType, email and confirmCode are not copied and the three
        // fields stay null.
        if (data != null) {
            resetType = data!!.confirmType
            userName = data!!.email
            confirmCode = data!!.confirmCode
        }
        // On the no-arg constructor path, the context and listener come from the host; the
        // listener is set only if the host implements it, otherwise every
        // fragmentInteractionListener?. call does nothing.
        if (mContext == null) mContext = context
        if (fragmentInteractionListener == null && mContext is ForgotPasswordFragment.OnFragmentInteractionListener) {
            fragmentInteractionListener = mContext as ForgotPasswordFragment.OnFragmentInteractionListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Stored in a field because onViewCreated and setThemes work on rootView rather than on
        // the view passed to them.
        rootView = inflater.inflate(R.layout.fragment_reset_password, container, false)
        this.inputValidationUtil = InputValidationUtil()
        // Depends on mContext being set by the second constructor or by onCreate; if neither set
        // it, the !! throws here.
        this.resetPasswordHelper = ResetPasswordHelper(this.mContext!!)
        // Fetched here so pageTheme is ready before setThemes and the text watchers use it.
        this.pageTheme = getPageTheme()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setViews must run first because every later step reads the bound fields; setThemes calls
        // setButtonStyle, so the button starts disabled.
        if (rootView != null) {
            setViews(rootView)
            setThemes()
            setListeners()
            setTexts(resetType)
            setPageTitle()
        }
    }

    /**
     * A missing id leaves its field null; ?. calls then skip that field, but the !! uses in the
     * watchers and button styling would throw.
     */
    private fun setViews(rootView: View?) {
        errorToast = rootView!!.findViewById(R.id.errorToast)
        successToast = rootView.findViewById(R.id.success_toast)
        title = rootView.findViewById(R.id.login_title)
        description = rootView.findViewById(R.id.login_description)
        newPasswordEditTextLayout = rootView.findViewById(R.id.new_password)
        confirmNewPasswordEditTextLayout = rootView.findViewById(R.id.confirm_new_password)
        passwordChangeButton = rootView.findViewById(R.id.password_reset_button)
        contactUs = rootView.findViewById(R.id.contact_us)
        passwordError = rootView.findViewById(R.id.password_error)
        inputFields = rootView.findViewById(R.id.input_fields)
        showHideNew = rootView.findViewById(R.id.showHide_new)
        showHideConfirm = rootView.findViewById(R.id.showHide_confirm)
        goToHomepage = rootView.findViewById(R.id.go_to_homepage)
    }

    private fun setListeners() {
        setTextWatchers()
        if (newPasswordEditTextLayout != null) {
            // Each field gets back its placeholder hint when it loses focus while empty.
            setFocusChangedListener(newPasswordEditTextLayout, Translations.translate("label_account_recovery_primary_placeholder"))
        }
        if (confirmNewPasswordEditTextLayout != null) {
            setFocusChangedListener(confirmNewPasswordEditTextLayout, Translations.translate("label_account_recovery_secondary_placeholder"))
        }
        // Both fields start invalid, so doSetPassword runs its error-marking blocks until
        // passwordAndConfirmPasswordCheck sets them valid.
        newPasswordEditTextLayout?.setFieldValid(false)
        confirmNewPasswordEditTextLayout?.setFieldValid(false)
        passwordChangeButton?.setOnClickListener { doSetPassword() }
        contactUs?.setOnClickListener { fragmentInteractionListener?.goToLogin() }
        // A logged-in user is sent to HomeActivity and the host activity is finished; otherwise
        // the host, cast to ForgotPasswordActivity, handles it as a back press.
        goToHomepage?.setOnClickListener {
            if (activity != null) {
                if (CreateApp.isLoggedIn()) {
                    startActivity(Intent(context, HomeActivity::class.java))
                    (context as Activity).finish()
                } else {
                    (activity as ForgotPasswordActivity?)?.backPressed()
                }
            }
        }
        showHideNew?.setOnClickListener { hideShowNewPassword() }
        showHideConfirm?.setOnClickListener { hideShowChangePassword() }
    }

    /**
     * Switches the confirm field between plain text (null transformation) and masked text; the eye
     * icon shows "off" while the text is visible.
     */
    private fun hideShowChangePassword() {
        if (confirmNewPasswordEditTextLayout?.editText != null) {
            if (isPasswordChangeShown) {
                confirmNewPasswordEditTextLayout!!.editText!!.transformationMethod = PasswordTransformationMethod()
                if (confirmNewPasswordEditTextLayout!!.editText != null) {
                    // Changing the transformation method can move the cursor, so it is put back
                    // after the last character.
                    confirmNewPasswordEditTextLayout!!.editText!!.setSelection(confirmNewPasswordEditTextLayout!!.editText!!.text!!.length)
                }
                isPasswordChangeShown = false
                showHideConfirm?.setImageResource(R.drawable.ic_visibility_on)
            } else {
                confirmNewPasswordEditTextLayout!!.editText!!.transformationMethod = null
                if (confirmNewPasswordEditTextLayout!!.editText != null) {
                    confirmNewPasswordEditTextLayout!!.editText!!.setSelection(confirmNewPasswordEditTextLayout!!.editText!!.text!!.length)
                }
                showHideConfirm?.setImageResource(R.drawable.ic_visibility_off)
                isPasswordChangeShown = true
            }
        }
    }

    /**
     * Same switch for the new-password field, tracked by isPasswordNewShown and the showHideNew
     * icon.
     */
    private fun hideShowNewPassword() {
        if (newPasswordEditTextLayout?.editText != null) {
            if (isPasswordNewShown) {
                newPasswordEditTextLayout!!.editText!!.transformationMethod = PasswordTransformationMethod()
                if (newPasswordEditTextLayout!!.editText != null) {
                    newPasswordEditTextLayout!!.editText!!.setSelection(newPasswordEditTextLayout!!.editText!!.text!!.length)
                }
                isPasswordNewShown = false
                showHideNew?.setImageResource(R.drawable.ic_visibility_on)
            } else {
                newPasswordEditTextLayout!!.editText!!.transformationMethod = null
                if (newPasswordEditTextLayout!!.editText != null) {
                    newPasswordEditTextLayout!!.editText!!.setSelection(newPasswordEditTextLayout!!.editText!!.text!!.length)
                }
                showHideNew?.setImageResource(R.drawable.ic_visibility_off)
                isPasswordNewShown = true
            }
        }
    }

    /**
     * When the field gains focus, or its layout is selected (holds text), the soft keyboard is
     * requested; only an empty field that loses focus gets the given hint back. For example, a
     * field holding "abc" that loses focus keeps its current hint.
     */
    private fun setFocusChangedListener(textInputLayout: CustomTextInputLayout?, hint: String) {
        if (textInputLayout!!.editText != null) {
            textInputLayout.editText!!.onFocusChangeListener =
                View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                    if (hasFocus || textInputLayout.isSelected) {
                        if (this.activity != null) {
                            val imm =
                                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(
                                textInputLayout.editText,
                                0
                            )
                        }
                    } else textInputLayout.hint = hint
                }
        }
    }

    /**
     * The selected state means the field holds text; the focus listener and doSetPassword both
     * read it.
     */
    private fun setSelectorsForEditText(textInputLayout: CustomTextInputLayout, editTextString: String) {
        textInputLayout.isSelected = !StringUtil.isEmpty(editTextString)
    }

    /**
     * The two watchers do the same work on every edit: reset the hint, clear the error stroke,
     * update the selected state, and enable the button only while both fields are non-empty.
     */
    private fun setTextWatchers() {
        newPasswordEditTextLayout!!.editText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Holds the latest text of the new field; nothing else in the class writes it.
                newPassword = s.toString()
                if (StringUtil.isEmpty(s.toString())) {
                    newPasswordEditTextLayout?.hint = Translations.translate("label_account_recovery_primary_placeholder")
                    newPasswordEditTextLayout?.setFieldValid(false)
                }
                newPasswordEditTextLayout?.hint = Translations.translate("label_account_recovery_primary_placeholder")
                // Width 0 removes the error border that doSetPassword may have drawn, so editing a
                // field clears its red outline.
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
                setSelectorsForEditText(newPasswordEditTextLayout!!, s.toString())
                // Example: new field "abc" with an empty confirm field gives false, so the button
                // stays half-transparent and disabled.
                if (checkFields()) {
                    enableResetPasswordButton()
                } else {
                    setButtonStyle()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // No-Op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // No-Op
            }
        })
        // Same steps for the confirm field; this watcher does not update newPassword.
        confirmNewPasswordEditTextLayout!!.editText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (StringUtil.isEmpty(s.toString())) {
                    confirmNewPasswordEditTextLayout?.hint = Translations.translate("label_sign_up_confirm_password")
                    confirmNewPasswordEditTextLayout?.setFieldValid(false)
                }
                confirmNewPasswordEditTextLayout?.hint = Translations.translate("label_account_recovery_secondary_placeholder")
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
                setSelectorsForEditText(confirmNewPasswordEditTextLayout!!, s.toString())
                if (checkFields()) {
                    enableResetPasswordButton()
                } else {
                    setButtonStyle()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // No-Op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // No-Op
            }
        })
    }

    /**
     * A new themed drawable is built on each call; 2 draws the error border and 0 draws none.
     */
    private fun setEditTextBoxBackgroundWithStroke(textInputLayout: CustomTextInputLayout, strokeWidth: Int) {
        if (pageTheme != null) {
            textInputLayout.background = getThemedGradient(strokeWidth)
        }
    }

    /**
     * Full opacity plus the theme's primary button style; a null default theme leaves the current
     * colours and only enables the button.
     */
    private fun enableResetPasswordButton() {
        passwordChangeButton!!.alpha = 1f
        val theme = ThemeEngine.getInstance().defaultPageTheme
        if (theme != null) {
            passwordChangeButton!!.setTextColor(theme.compositeStyle.primaryButton.normal.textColor)
            passwordChangeButton!!.applyStyle(theme.compositeStyle.primaryButton, requireContext())
        }
        passwordChangeButton!!.isEnabled = true
        passwordChangeButton!!.isClickable = true
    }

    /**
     * Same styling as enableResetPasswordButton, but at half opacity with clicks disabled;
     * setThemes uses it for the first state and the watchers use it whenever a field is empty.
     */
    private fun setButtonStyle() {
        val theme = ThemeEngine.getInstance().defaultPageTheme
        if (theme != null) {
            passwordChangeButton!!.setTextColor(theme.compositeStyle.primaryButton.normal.textColor)
            passwordChangeButton!!.applyStyle(theme.compositeStyle.primaryButton, requireContext())
        }
        passwordChangeButton!!.alpha = 0.5f
        passwordChangeButton!!.isEnabled = false
        passwordChangeButton!!.isClickable = false
    }

    /**
     * Returns false when either field's text is empty. A layout without an EditText counts as
     * filled, because its check is skipped.
     */
    private fun checkFields(): Boolean {
        if (newPasswordEditTextLayout?.editText != null && newPasswordEditTextLayout?.editText?.text.toString().isEmpty()
        ) return false
        return !(confirmNewPasswordEditTextLayout?.editText != null && confirmNewPasswordEditTextLayout?.editText?.text.toString().isEmpty())
    }

    private fun setTexts(resetType: String?) {
        // For a logged-in user the inputs, contact link and button are hidden and only the
        // underlined home link is shown.
        if (CreateApp.isLoggedIn()) {
            inputFields?.visibility = View.GONE
            contactUs?.visibility = View.GONE
            passwordChangeButton?.visibility = View.GONE
            goToHomepage?.visibility = View.VISIBLE
            val connectHomePage = Translations.translate("label_home_redirection")
            val connectHomePageUnderline = SpannableString(connectHomePage)
            // The underline runs from index 0 to the string's length, covering the whole
            // translated label.
            connectHomePageUnderline.setSpan(UnderlineSpan(), 0, connectHomePage.length, 0)
            goToHomepage?.text = connectHomePageUnderline
            title?.text = Translations.translate("label_logged_in_error")
            description?.text = Translations.translate("label_sign_up_complete")
        } else {
            // Any resetType other than these two values, including null, gets the plain
            // new-password texts.
            if (resetType == "emailconfirmation") {
                title?.text = Translations.translate("label_signup_password_title")
                description?.text = Translations.translate("label_signup_password_description")
                passwordChangeButton?.text = Translations.translate("label_signup_save_button")
            } else if (resetType == "migratepassword") {
                title?.text = Translations.translate("label_account_recovery_primary_placeholder")
                description?.text = Translations.translate("label_account_recovery_new_password")
                passwordChangeButton?.text = Translations.translate("label_account_recovery_button")
            } else {
                title?.text = Translations.translate("label_account_new_password")
                description?.text = Translations.translate("label_account_recovery_new_password")
                passwordChangeButton?.text = Translations.translate("label_account_recovery_button")
            }
            // Setting Contact US
            val connectToPartner = Translations.translate("label_contact_us_redirection_button")
            val connectToPartnerUnderline = SpannableString(connectToPartner)
            connectToPartnerUnderline.setSpan(UnderlineSpan(), 0, connectToPartner.length, 0)
            contactUs?.text = connectToPartnerUnderline
            passwordError?.text = Translations.translate("label_signup_password_error")

            // Setting Hint
            newPasswordEditTextLayout?.hint = Translations.translate("label_account_recovery_primary_placeholder")
            confirmNewPasswordEditTextLayout?.hint =
                Translations.translate("label_account_recovery_secondary_placeholder")
        }
    }

    /**
     * Submits only when checkPassword accepts both fields and checkConfirmPasswordMismatch returns
     * true. It then shows progress and sends the code, the "android" platform and the
     * name/password string. Otherwise it falls through and marks errors, first on the confirm
     * field and then on the new field.
     */
    private fun doSetPassword() {
        if (isAllFieldsAreValid()) {
            val isConfirmMatch = inputValidationUtil
                ?.checkConfirmPasswordMismatch(newPasswordEditTextLayout?.editText, confirmNewPasswordEditTextLayout?.editText)
            if (isConfirmMatch == true) {
                showProgress()
                val resetPassword = SetPassword()
                resetPassword.confirmationCode = confirmCode
                resetPassword.platform = "android"
                // The header carries the user name and the new password as "userName::password"
                proceedResetPassword(resetPassword, "$userName::${confirmNewPasswordEditTextLayout?.editText?.text?.toString()}")
                return
            }
        }
        // Runs only while the confirm field is still invalid. An empty, unselected field gets
        // focus and checkPassword's result as its hint; otherwise the two fields are compared.
        if (confirmNewPasswordEditTextLayout?.editText != null && confirmNewPasswordEditTextLayout?.fieldValid == false) {
            val isEmptyField = inputValidationUtil?.isEmpty(confirmNewPasswordEditTextLayout?.editText) == true
            if (isEmptyField) {
                if (confirmNewPasswordEditTextLayout?.isSelected == false) {
                    confirmNewPasswordEditTextLayout?.requestFocus()
                    confirmNewPasswordEditTextLayout?.hint =
                        inputValidationUtil?.checkPassword(confirmNewPasswordEditTextLayout?.editText)
                } else {
                    passwordAndConfirmPasswordCheck()
                }
            } else {
                passwordAndConfirmPasswordCheck()
            }
            // The confirm field gets the 2px error stroke whenever this block runs.
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 2)
        } else {
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
        }
        // For an invalid new field: if it is empty and unselected, it takes focus and a prompt
        // hint. A non-null checkPassword result is then shown as the hint and ends the method. If
        // the rule passes, the error styling is cleared and the two fields are compared when the
        // confirm field has text.
        if (newPasswordEditTextLayout?.editText != null && newPasswordEditTextLayout?.fieldValid == false) {
            val isEmptyField = inputValidationUtil?.isEmpty(newPasswordEditTextLayout?.editText) == true
            if (isEmptyField) {
                if (newPasswordEditTextLayout?.isSelected == false) {
                    newPasswordEditTextLayout?.requestFocus()
                    newPasswordEditTextLayout?.hint =
                        Translations.translate("label_sign_up_please_enter_password")
                }
            }
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 2)
            val passwordResult = inputValidationUtil?.checkPassword(newPasswordEditTextLayout?.editText)
            // A non-null result from checkPassword is the message to display; null means the
            // password passed.
            if (passwordResult != null) {
                newPasswordEditTextLayout?.hint = inputValidationUtil?.checkPassword(newPasswordEditTextLayout?.editText)
                newPasswordEditTextLayout?.setFieldValid(false)
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 2)
                return
            }
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
            newPasswordEditTextLayout?.hint =
                Translations.translate("label_account_recovery_primary_placeholder")
            if (confirmNewPasswordEditTextLayout?.editText != null) {
                val isConfrimPasswordEmpty = inputValidationUtil?.isEmpty(confirmNewPasswordEditTextLayout?.editText)
                if (isConfrimPasswordEmpty == false) {
                    passwordAndConfirmPasswordCheck()
                }
            }
        } else {
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
        }
    }

    /**
     * A non-null result from checkPasswordSet is shown on the confirm field and marks both fields
     * invalid with an error stroke. A null result restores the hints, marks both fields valid and
     * clears both strokes, so the next doSetPassword call skips its error-marking blocks.
     */
    private fun passwordAndConfirmPasswordCheck() {
        val validateMISMatch = inputValidationUtil?.checkPasswordSet(
            newPasswordEditTextLayout?.editText, confirmNewPasswordEditTextLayout
                ?.editText
        )
        if (validateMISMatch != null) {
            confirmNewPasswordEditTextLayout?.hint = inputValidationUtil
                ?.checkPasswordSet(
                    newPasswordEditTextLayout?.editText,
                    confirmNewPasswordEditTextLayout?.editText
                )
            newPasswordEditTextLayout?.setFieldValid(false)
            confirmNewPasswordEditTextLayout?.setFieldValid(false)
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 2)
        } else {
            confirmNewPasswordEditTextLayout?.hint = Translations.translate("label_account_recovery_secondary_placeholder")
            newPasswordEditTextLayout?.setFieldValid(true)
            confirmNewPasswordEditTextLayout?.setFieldValid(true)
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
        }
    }

    /**
     * Returns true only when checkPassword gives null for both fields, and in that case also
     * resets hints and strokes. A new field that fails returns false at once and changes nothing
     * on screen.
     */
    private fun isAllFieldsAreValid(): Boolean {
        if (inputValidationUtil?.checkPassword(newPasswordEditTextLayout?.editText) != null) {
            return false
        } else if (inputValidationUtil?.checkPassword(confirmNewPasswordEditTextLayout?.editText) == null) {
            confirmNewPasswordEditTextLayout?.hint = Translations.translate("label_account_recovery_secondary_placeholder")
            newPasswordEditTextLayout?.hint = Translations.translate("label_account_recovery_primary_placeholder")
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
            return true
        }
        return false
    }

    /**
     * Returns the first child of the input drawable's state list, which must be a GradientDrawable
     * or the cast throws. mutate gives this instance its own state, so recolouring the child does
     * not change other drawables loaded from the same resource.
     */
    private fun getThemedGradient(strokeWidth: Int): GradientDrawable {
        @SuppressLint("UseCompatLoadingForDrawables") val shape =
            ContextCompat.getDrawable(requireActivity(), R.drawable.input_layout_round_corners)?.mutate() as StateListDrawable
        val container = shape.constantState as DrawableContainer.DrawableContainerState
        val drawable = container.children[0] as GradientDrawable
        // The fill comes from the input box's secondary background colour, and the stroke always
        // uses the error accent colour; width 0 makes the stroke invisible.
        drawable.setColor(ThemeEngine.getColor(pageTheme?.compositeStyle?.inputBox?.background?.secondaryColor?.code))
        drawable.setStroke(strokeWidth, ThemeEngine.getColor(pageTheme?.compositeStyle?.inputBox?.accent?.errorColor?.code))
        return drawable
    }

    /**
     * Only with a theme: it sets the page background, disables the button and applies the input
     * backgrounds. Both fields are forced to masked password input, which matches the false
     * starting value of the show/hide flags.
     */
    private fun setThemes() {
        if (pageTheme != null) {
            if (rootView != null) {
                rootView!!.setBackgroundColor(ThemeEngine.getColor(pageTheme?.body?.background?.primaryColor?.code))
            }
            setButtonStyle()
            newPasswordEditTextLayout?.background = getThemedGradient(0)
            confirmNewPasswordEditTextLayout?.background = getThemedGradient(0)
            if (newPasswordEditTextLayout?.editText != null) {
                newPasswordEditTextLayout?.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                newPasswordEditTextLayout?.editText?.transformationMethod = PasswordTransformationMethod()
                newPasswordEditTextLayout?.editText?.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme?.compositeStyle?.inputBox?.text?.primaryColor?.code
                    )
                )
                // Hint colours come from the tertiary and secondary input text colours, passed in
                // that order.
                newPasswordEditTextLayout?.setHintColors(
                    ThemeEngine
                        .getColor(pageTheme?.compositeStyle?.inputBox?.text?.tertiaryColor?.code),
                    ThemeEngine.getColor(pageTheme?.compositeStyle?.inputBox?.text?.secondaryColor?.code)
                )
            }
            if (confirmNewPasswordEditTextLayout?.editText != null) {
                confirmNewPasswordEditTextLayout?.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                confirmNewPasswordEditTextLayout?.editText?.transformationMethod =
                    PasswordTransformationMethod()
                confirmNewPasswordEditTextLayout?.editText?.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme?.compositeStyle?.inputBox?.text?.primaryColor?.code
                    )
                )
                confirmNewPasswordEditTextLayout?.setHintColors(
                    ThemeEngine
                        .getColor(pageTheme?.compositeStyle?.inputBox?.text?.tertiaryColor?.code),
                    ThemeEngine.getColor(pageTheme?.compositeStyle?.inputBox?.text?.secondaryColor?.code)
                )
            }
            contactUs?.setTextColor(ThemeEngine.getColor(pageTheme?.compositeStyle?.tertiaryButton?.normal?.textColor?.code))
            if (goToHomepage != null) {
                goToHomepage!!.setTextColor(ThemeEngine.getColor(pageTheme?.compositeStyle?.tertiaryButton?.normal?.textColor?.code))
            }
        }
    }

    /**
     * Code choice: any resetType other than "resetpassword" (case ignored), including null, is
     * logged as USER_ACCOUNT_CREATION_FAILED. For example, "ResetPassword" gives API_ERROR and
     * migrated "false", and only "migratepassword" gives migrated "true".
     */
    private fun setLoggly(errorResponse: ErrorResponse?, response: Response<ErrorResponse>?, url: String?) {
        val loggly = LogglyEvent()
        loggly.eventName = "_user.login"
        loggly.state = Loggly.LogglyLevel.ERROR
        loggly.region = "Authentication"
        if (!resetType.equals("resetpassword", ignoreCase = true)) {
            loggly.setCode(ErrorCodes.USER_ACCOUNT_CREATION_FAILED)
        } else {
            loggly.setCode(ErrorCodes.API_ERROR)
        }
        loggly.setMigrated(if (resetType.equals("migratepassword", ignoreCase = true)) "true" else "false")
        loggly.errorMessage = errorResponse?.message
        // Details hold the url, this class's name, the HTTP status and the message; if building
        // them throws, only the message is kept.
        if (response != null) {
            try {
                loggly.setDetails(
                    LogglyEvent.Details2().setTitle(url)
                        .setLabel(ResetPasswordFragment::class.java.simpleName)
                        .setCount(
                            response
                                .code()
                        )
                        .setSubtitle(response.message())
                )
            } catch (e: Exception) {
                loggly.setDetails(
                    LogglyEvent.Details2().setSubtitle(response.message())
                )
            }
        }
        Loggly.logIfEnabled(loggly)
    }

    private fun showProgress() {
        // Assumes the host activity is a BaseActivity; the cast throws otherwise.
        if (activity != null) {
            (activity as BaseActivity).showProgress()
        }
    }

    override fun dismissProgress() {
        if (activity != null) {
            (activity as BaseActivity).dismissProgress()
        }
    }

    /**
     * Here the parameter named response is the parsed error body and errorResponse is the Retrofit
     * response, which is the order setLoggly expects. The host always gets the fixed "user does
     * not exist" translation, whatever message was passed.
     */
    override fun error(
        message: String, response: ErrorResponse?,
        errorResponse: Response<ErrorResponse>?, url: String
    ) {
        setLoggly(response, errorResponse, url)
        dismissProgress()
        fragmentInteractionListener
            ?.onMailSendError(Translations.translate("label_password_reset_user_not_exist"))
    }

    private fun setPageTitle() {
        // Passes a null title to the host's page title whenever the context is a BaseActivity.
        if (mContext != null && mContext is BaseActivity) {
            (mContext as BaseActivity).setPageTitle(null)
        }
    }

    /**
     * Navigation happens before logging. The quality check is case-sensitive: exactly
     * "resetpassword" gives "Password change success", and any other value, including null, gives
     * "Signup success".
     */
    override fun onSuccess() {
        dismissProgress()
        goToLoginPageAndShowSuccessSnack()
        val loggly = LogglyEvent()
        loggly.eventName = "_user.login"
        loggly.state = Loggly.LogglyLevel.INFO
        loggly.region = "Authentication"
        loggly.setQuality(if (!resetType.equals("resetpassword")) "Signup success" else "Password change success")
        Loggly.logIfEnabled(loggly)
    }

    override fun onInvalidCode(
        errorCode: String, message: String,
        errorResponse: ErrorResponse?, response: Response<ErrorResponse>?, url: String
    ) {
        // Error code "3005" is logged and answered with the title of the configured expired-code
        // entry, which may be null; every other code goes to error.
        if (errorCode == "3005") {
            setLoggly(errorResponse, response, url)
            val errorConfiguration = ContentfulUtil.getFeatureSupport()
                .findErrorConfiguration(ErrorCodes.CONFIRMATION_CODE_EXPIRED.value)
            fragmentInteractionListener?.onMailSendError(errorConfiguration?.title)
        } else {
            error(message, errorResponse, response, url)
        }
        // Runs on both branches; on the error branch, error has already dismissed progress once.
        dismissProgress()
    }

    /**
     * The success message travels to LoginActivity in the "resetPasswordSuccessSnackMessage"
     * extra, and the host is finished so back does not return to this form.
     */
    private fun goToLoginPageAndShowSuccessSnack() {
        val errorConfiguration = ContentfulUtil.getFeatureSupport()
            .findErrorConfiguration(ErrorCodes.PASSWORD_RESET_SUCCESS.value)
        val intent = Intent(mContext, LoginActivity::class.java)
        intent.putExtra("resetPasswordSuccessSnackMessage", errorConfiguration?.title)
        startActivity(intent)
        activity?.finish()
    }

    /**
     * The helper receives this fragment as its listener, so results arrive at onSuccess, error or
     * onInvalidCode.
     */
    private fun proceedResetPassword(setPassword: SetPassword, userNameWithConfirmPassword: String) {
        resetPasswordHelper?.proceedResetPassword(setPassword, userNameWithConfirmPassword, this)
    }

    /**
     * Same hand-off, but through the helper's set-password call.
     */
    private fun proceedSetPassword(setPassword: SetPassword, userNameWithConfirmPassword: String) {
        resetPasswordHelper?.proceedSetPassword(setPassword, userNameWithConfirmPassword, this)
    }

    override fun redirectToExternal(externalUrl: String?) {
        //No - Op
    }

    override fun onLogoutExtendPeriodReached() {
        //No - Op
    }

    override fun onTokenStillValid(accessToken: String?) {
        //No - Op
    }

    override fun onTokenRefreshSuccess(accessToken: String?) {
        //No - Op
    }

    override fun onWebViewLoadFailed(errorMessage: String?) {
        //No - Op
    }

    override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {
        //No - Op
    }

    override fun onTrustedAuthLoginFailed(errorCode: Int?, errorMessage: String?) {
        //No - Op
    }

    override fun onTrustedAuthLoginFailed(errorCode: Int?, errorMessage: String?, errorResponse: String?, response: okhttp3.Response?) {
        //No - Op
    }

    override fun onTrustedAuthLoginFailed(errorCode: Int?, errorMessage: String?, response: okhttp3.Response?) {
        //No - Op
    }

    /**
     * Refreshes the local user data, then loads recently watched items with the arguments shown,
     * and then opens the home screen.
     */
    override fun onTrustedLoginSuccess(showMyAccountsPage: Boolean) {
        UserListHelper.init(CreateApp.getInstance().applicationContext).clearAndUpdateLocalDbData()
        UserListHelper.init(CreateApp.getInstance().applicationContext).saveRecentlyWatchItems(null, 1, 100)
        redirectToHome()
    }

    override fun onTrustedAuthLoginFailed() {
        // No -OP
    }

    override fun onLoginButtonClicked(clicked: Boolean) {
        //No - Op
    }

    /**
     * The success event is always logged, but navigation happens only while the fragment is
     * attached. CLEAR_TASK together with NEW_TASK removes the existing activities, so back cannot
     * return to this flow.
     */
    private fun redirectToHome() {
        val loggly = LogglyEvent()
        loggly.eventName = "_user.login"
        loggly.state = Loggly.LogglyLevel.INFO
        loggly.quality = "Login success"
        loggly.region = "Authentication"
        Loggly.logIfEnabled(loggly)
        if (mContext != null && activity != null) {
            val intent = Intent(mContext, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            dismissProgress()
            startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * Show Toast
     */
    private fun showSnackBar(message: String) {
        // Shows a toast inside the errorToast view, not a snackbar; it does nothing before the
        // fragment has a context or after setViews failed to find the view.
        if (context != null && errorToast != null) {
            MessageUtils.showToast(message, errorToast!!, requireContext(), true, MessageUtils.ToastType.ERROR)
        }
    }

    /**
     * Builds a new TrustedAuthUtil on each call, with this fragment as its callback, so its
     * results reach the TrustedAuthCallback overrides above.
     */
    private fun getTrustedAuthUtil(): TrustedAuthUtil {
        return TrustedAuthUtil(mContext, requireActivity().application, this)
    }

    /**
     * Returns the user-management theme as it is, which may be null; callers check for that before
     * theming.
     */
    private fun getPageTheme(): Theme? {
        val compositeStyles = ContentfulUtil.getFeatureUserManagement()
            .theme
        return compositeStyles
    }
}
