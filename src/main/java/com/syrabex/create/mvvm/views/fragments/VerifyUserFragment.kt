/*
 * Shows the screen that follows a sign-up or password-reset step, filling a verify,
 * migrated-account, check-your-email or link-error layout with translated, theme-colored text
 * chosen by a status code. The argument constructor stores theme, code, email and listener in
 * companion fields, so every instance shares them and the no-argument constructor keeps the last
 * values. onCreate reads the sign-up details, and onViewCreated then looks up views, picks the
 * layout from the code and wires the clicks. The resend button either repeats registration, kept
 * disabled by a countdown, or, in the error layout, opens the sign-up activity.
 */
package com.syrabex.create.mvvm.views.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AlignmentSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.SignInRegisterHelper
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.rest.models.mpx.login.RegistrationRequest
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpDetails
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.activities.SignUpActivity
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.models2.UserProfile
import com.syrabex.create.utils.InputValidationUtil
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R

import okhttp3.Response

/**
 * Acts as a TrustedAuthCallback so it can be handed to the TrustedAuthUtil built in
 * getTrustedAuthUtil, though every callback body below is empty.
 */
class VerifyUserFragment : BaseFragment, TrustedAuthCallback {
    private var errorToast: View? = null
    var rootView: View? = null
    private var verifyLayout: ConstraintLayout? = null
    private var verifyTitle: CustomTextView? = null
    private var verifySubtitle: CustomTextView? = null
    private var verifySubtitleEmail: CustomTextView? = null
    private var resendButton: CustomTextView? = null
    private var resendTitle: CustomTextView? = null
    private var contactDescription: CustomTextView? = null
    private var contactDesc: CustomTextView? = null
    private var contactUs: CustomTextView? = null
    private var description: CustomTextView? = null
    /**
     * Set only by the "3003" branch, and it must be set before setViewData runs; it then switches
     * both setViewData and the resend click from the countdown path to the sign-up-page path.
     */
    private var showErrorView: Boolean = false
    private var inputValidationUtil: InputValidationUtil? = null
    private var registerHelper: SignInRegisterHelper? = null

    /**
     * These companion values are per class, not per instance, so a fragment recreated through the
     * empty constructor reads whatever the last argument constructor stored, and a new instance
     * overwrites them for any older one.
     */
    companion object {
        private var successCode: String? = null
        private var email: String? = null
        private var theme: Theme? = null
        private var mListener: ForgotPasswordFragment.OnFragmentInteractionListener? = null
        private var signUpDetails: SignUpDetails? = null
    }


    /**
     * Leaves the companion values as they are, so theme, code and email come from an earlier
     * argument-constructor call or stay null.
     */
    constructor()
    constructor(
        theme: Theme?,
        successCode: String?,
        email: String?,
        mListener: ForgotPasswordFragment.OnFragmentInteractionListener?
    ) : this() {
        Companion.theme = theme
        Companion.successCode = successCode
        Companion.email = email
        Companion.mListener = mListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputValidationUtil = InputValidationUtil()
        // The helper is built from the context the fragment is attached to at this point, and
        // doSignUp relies on it being non-null.
        registerHelper = SignInRegisterHelper(context)
        // When arguments are present, the "signUpDetails" argument replaces any companion value.
        // Without arguments, the companion value is kept.
        if (arguments != null) {
            signUpDetails = arguments?.getParcelable<SignUpDetails>("signUpDetails")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_verify_user, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be looked up first, because setVerifyView and setListener only reach them
        // through these fields and null fields make every call a silent no-op.
        setViews()
        // With no code, the layout keeps its inflated texts and no countdown starts.
        successCode?.let { setVerifyView(it) }
        setListener()
    }

    /**
     * All lookups go through rootView, so this must run after onCreateView has inflated the
     * layout.
     */
    private fun setViews() {
        verifyLayout = rootView?.findViewById(R.id.verify_layout)
        verifyTitle = rootView?.findViewById(R.id.verify_title)
        verifySubtitle = rootView?.findViewById(R.id.verify_sub_title)
        verifySubtitleEmail = rootView?.findViewById(R.id.verify_sub_title_email)
        resendButton = rootView?.findViewById(R.id.resend_button)
        resendTitle = rootView?.findViewById(R.id.resend_text)
        description = rootView?.findViewById(R.id.verify_description1)
        contactDescription = rootView?.findViewById(R.id.verify_description2)
        contactDesc = rootView?.findViewById(R.id.contact_desc)
        contactUs = rootView?.findViewById(R.id.contact_us)
        errorToast = rootView?.findViewById(R.id.errorToast)
    }

    /**
     * Every branch calls setViewData first, since it hides both descriptions and resets colors,
     * and the branch then shows or overrides what it needs; a code outside the four listed gets
     * only that base setup with the countdown.
     */
    private fun setVerifyView(code: String) {
        when (code) {
            "301" -> {
                // Show verify page
                setViewData()
                verifyTitle?.text = Translations.translate("label_signup_verify_title")
                setEmailText(verifySubtitle, verifySubtitleEmail)
            }

            "2002" -> {
                // show migrated account page
                setViewData()
                verifyTitle?.text = Translations.translate("label_reset_migrated_title")
                verifySubtitle?.text =
                    Translations.translate("label_reset_migrated_description")
                description?.visibility = View.VISIBLE
                contactDescription?.visibility = View.VISIBLE
                resendButton?.visibility = View.GONE
                resendTitle?.visibility = View.GONE
                // Migrated accounts show the sent-to-email text with no resend row, as the resend
                // button and title are hidden above.
                description?.text = emailSentText()
                contactDescription?.text = contactUsText(contactDescription)
            }

            "2003" -> {
                // show check your email view
                setViewData()
                verifyTitle?.text =
                    Translations.translate("label_forgot_password_check_your_email")
                verifySubtitle?.text = emailSentText()
                contactDescription?.visibility = View.VISIBLE
                contactDescription?.text = contactUsText(contactDescription)
            }

            "3003" -> {
                // Show error page
                showErrorView = true
                setViewData()
                contactDesc?.visibility = View.VISIBLE
                contactUs?.visibility = View.VISIBLE
                val text = Translations.translate("customer_care_contact_us_title")
                val content = SpannableString(text)
                content.setSpan(UnderlineSpan(), 0, text.length, 0)
                contactUs?.text = content
                contactDesc?.text = Translations.translate("label_signup_error_subtitle")
                verifyTitle?.text = Translations.translate("label_signup_link_error")
                verifySubtitle?.text =
                    Translations.translate("label_signup_link_description")
            }

            else -> {
                setViewData()
            }
        }
    }

    /**
     * Splits the translated sentence at the email marker: the subtitle gets the text before it,
     * and the second view gets only the email, bold, centered and in the primary text color.
     * Example: "Sent to {email.} now" gives start 8 and end 16, so the subtitle shows "Sent to "
     * and the email view shows the address; " now" is shown nowhere. If the marker is missing,
     * neither view is changed.
     */
    private fun setEmailText(verifySubtitle: CustomTextView?, verifySubtitleEmail: CustomTextView?) {
        val text = Translations.translate("label_signup_already_sent")!!
        val emailMarker = "{email.}"
        val startIndex = text.indexOf(emailMarker)
        val endIndex = startIndex + emailMarker.length
        if (startIndex != -1) {
            val before = text.substring(0, startIndex)
            val marker = text.substring(startIndex, endIndex)
            // The extracted marker is exactly the marker, so after replacing it emailText equals
            // the email string, and the span runs from 0 to its length.
            val emailText = marker.replace(emailMarker, email.toString())
            val styledEmail = SpannableStringBuilder(emailText)
            val textcolor = theme?.body?.text?.primaryColor?.code
            val primaryColor = ThemeEngine.getColor(textcolor)
            // Needs a non-null email here; the null assertion throws otherwise.
            val start = emailText.indexOf(email!!)
            val end = emailText.indexOf(email!!) + email!!.length
            styledEmail.setSpan(
                ForegroundColorSpan(primaryColor),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledEmail.setSpan(
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledEmail.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            verifySubtitle?.text = before
            verifySubtitleEmail?.text = styledEmail
            resendTitle?.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        }
    }

    /**
     * The resend click branches on showErrorView as read at click time, and the countdown
     * withholds clicks by toggling isClickable.
     */
    private fun setListener() {
        resendButton?.setOnClickListener {
            if (!showErrorView) {
                doSignUp()
            } else {
                goToSignUpPage()
            }
        }
        contactUs?.setOnClickListener {
            mListener?.goToLogin()
        }
    }

    /**
     * Hides both description views and shows the main layout; in normal mode it starts the
     * countdown that labels the resend button, and in error mode it labels the button at once with
     * underlined text in the tertiary color.
     */
    private fun setViewData() {
        description?.visibility = View.GONE
        contactDescription?.visibility = View.GONE
        verifyLayout?.visibility = View.VISIBLE
        resendTitle?.text = Translations.translate("label_signup_resend_title")
        if (!showErrorView) {
            setTimer()
        } else {
            val resendText = Translations.translate("label_signup_resend_button")
            val boldString = SpannableStringBuilder(resendText)
            boldString.setSpan(
                UnderlineSpan(), 0, resendText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            resendButton?.text = boldString
            resendButton?.setTextColor(
                ThemeEngine.getColor(theme?.body?.text?.tertiaryColor?.code)
            )
        }

        verifyTitle?.setTextColor(
            ThemeEngine.getColor(
                theme?.body?.text?.primaryColor?.code
            )
        )

        verifySubtitle?.setTextColor(
            ThemeEngine.getColor(
                theme?.body?.text?.primaryColor?.code
            )
        )

        resendTitle?.setTextColor(
            ThemeEngine.getColor(
                theme?.body?.text?.primaryColor?.code
            )
        )

        description?.setTextColor(
            ThemeEngine.getColor(
                theme?.body?.text?.primaryColor?.code
            )
        )

        contactDescription?.setTextColor(
            ThemeEngine.getColor(
                theme?.body?.text?.primaryColor?.code
            )
        )

        contactDesc?.setTextColor(
            ThemeEngine.getColor(
                theme?.body?.text?.primaryColor?.code
            )
        )

        contactUs?.setTextColor(
            ThemeEngine.getColor(
                theme?.body?.text?.tertiaryColor?.code
            )
        )
    }

    // Keeps the resend button disabled and shows the remaining seconds until it can be used again
    private fun setTimer() {
        // sessionTimeout is in seconds and must be non-null, or the assertion throws; 30 becomes
        // 30000 ms with one tick per 1000 ms.
        val sessionTimeout = inputValidationUtil?.featureUserManagement?.sessionTimeout
        val timeoutMillis = sessionTimeout!! * 1000
        object : CountDownTimer(timeoutMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 29999 ms remaining shows 29 and anything under
                // 1000 ms gives 0.
                val seconds = millisUntilFinished / 1000
                // At zero seconds the finished state is applied right away instead of showing "0".
                if (seconds < 1) {
                    onFinish()
                    return
                }
                // Set on every tick, so the button stays unclickable for the whole countdown.
                resendButton?.isClickable = false
                val text = Translations.translate("label_signup_resend_time")
                resendButton?.text = text.replace("{second}", seconds.toString())
                resendButton?.setTextColor(
                    ThemeEngine.getColor(
                        theme?.body?.text?.disabledColor?.code
                    )
                )
            }

            /**
             * Re-enables the button and shows underlined resend text in the tertiary button color;
             * theme must be non-null here or the assertion throws.
             */
            override fun onFinish() {
                resendButton?.isClickable = true
                val text = Translations.translate("label_signup_verify_resend_button")
                val content = SpannableStringBuilder(text)
                content.setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                resendButton?.text = content
                resendButton?.setTextColor(
                    ThemeEngine.getColor(
                        theme!!.compositeStyle.tertiaryButton.normal.textColor.code
                    )
                )
            }
        }.start()
    }

    /**
     * Both branches send the same request, the stored email with an empty password, and differ
     * only in whether the sign-up details go to the multi-profile call; results come back through
     * registerErrorListener.
     */
    private fun doSignUp() {
        if (signUpDetails != null) {
            val registrationRequest =
                RegistrationRequest().setEmail(email).setPassword("").setIdentityProvider("mpx")
            showProgress()
            registerHelper?.doMultiProfileRegister(
                registrationRequest,
                signUpDetails,
                registerErrorListener
            )
        } else {
            showProgress()
            val registrationRequest =
                RegistrationRequest().setEmail(email).setPassword("").setIdentityProvider("mpx")
            registerHelper!!.doRegister(registrationRequest, registerErrorListener)
        }
    }

    /**
     * On success it dismisses progress and restarts the countdown; the other outcomes only dismiss
     * progress or do nothing.
     */
    private val loginErrorListener: TrustedAuthUtil.LoginListener = object : TrustedAuthUtil.LoginListener {
        override fun onLoginSuccess() {
            dismissProgress()
            setTimer()
        }

        override fun onLoginFailed() {
            dismissProgress()
        }

        override fun onLoginFailedWithMessage(code: Int?) {

        }
    }

    /**
     * Builds a new util on each call with this fragment as its callback; requireActivity throws if
     * the fragment is detached.
     */
    private fun getTrustedAuthUtil(): TrustedAuthUtil {
        return TrustedAuthUtil(context, requireActivity().application, this)
    }

    /**
     * Receives the results of the registration calls started in doSignUp.
     */
    private val registerErrorListener: SignInRegisterHelper.SignInRegisterListener = object : SignInRegisterHelper.SignInRegisterListener {
        override fun onCompleted(
            userName: String?,
            password: String?,
            token: String?,
            identityProvider: String?,
            subscriberId: String?,
            credentialId: String?,
            userProfile: UserProfile?
        ) {
            // A successful resend restarts the countdown so the button is disabled again.
            dismissProgress()
            setTimer()
        }

        // Each failure only removes the progress indicator; no message or state change follows.
        override fun onEmailExistError() {
            dismissProgress()
        }

        override fun onLoginError(errorMessage: ErrorResponse) {
            dismissProgress()
        }

        override fun onError(errorMsg: String) {
            dismissProgress()
        }
    }

    private fun emailSentText(): SpannableStringBuilder {
        val text = Translations.translate("label_signup_already_sent")!!
        // toString turns a null email into the text "null", so the lookup then searches for that
        // word.
        val emailText = text.replace("{email.}", email.toString())
        val content = SpannableStringBuilder(emailText)
        val primaryColor = ThemeEngine.getColor(
            theme?.compositeStyle?.primaryButton?.normal?.backgroundColor?.code
        )
        val span = ForegroundColorSpan(primaryColor)
        val underline = UnderlineSpan()
        val start = emailText.indexOf(email.toString())
        if (start >= 0) {
            val end = emailText.indexOf(email.toString())
                .plus(email?.length!!)
            content.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            content.setSpan(underline, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            return SpannableStringBuilder(
                Translations.translate("label_forgot_password_recover_email")
            )
        }
        return content
    }

    /**
     * Turns "{contact us}" into a colored, underlined link. Example: "Please {contact us}."
     * becomes "Please contact us.", spanning 7 to 17. The search is case-sensitive, so any other
     * casing returns the plain translation.
     */
    private fun contactUsText(contactDesc: CustomTextView?): SpannableStringBuilder {
        val text = Translations.translate("label_forgot_password_contact")!!
        val contactUs = "contact us"
        val changeText = text.replace("{contact us}", contactUs)
        val span = SpannableStringBuilder(changeText)

        val start = changeText.indexOf(contactUs)
        if (start >= 0) {
            val end = start + contactUs.length
            val color = ThemeEngine.getColor(
                theme?.compositeStyle?.primaryButton?.normal?.backgroundColor?.code
            )
            val clickSpan: ClickableSpan = object : ClickableSpan() {
                // A tap runs no action here; the span only draws the underline.
                override fun onClick(widget: View) {}
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }
            // LinkMovementMethod is needed for the clickable span to receive taps, and the
            // transparent highlight keeps the view from tinting the link when pressed.
            contactDesc?.highlightColor = Color.TRANSPARENT
            contactDesc?.movementMethod = LinkMovementMethod.getInstance()
            span.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(
                ForegroundColorSpan(color),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            return SpannableStringBuilder(
                Translations.translate("label_forgot_password_contact")
            )
        }
        return span
    }

    /**
     * Returns early if the fragment is detached, since both the intent and the finish call need
     * the host activity.
     */
    private fun goToSignUpPage() {
        if (context == null || activity == null) {
            return
        }
        val intent = Intent(context, SignUpActivity::class.java)
        dismissProgress()
        startActivity(intent)
        // Finishing the host activity takes it off the back stack, so back does not return here.
        activity?.finish()
    }

    /**
     * Delegates to the host, which is cast to BaseActivity; a host of another type makes the cast
     * throw.
     */
    private fun showProgress() {
        if (activity == null) return
        (activity as BaseActivity?)?.showProgress()
    }

    /**
     * Runs the base class's own dismissal first, then the host activity's.
     */
    override fun dismissProgress() {
        super.dismissProgress()
        if (activity == null) return
        (activity as BaseActivity?)?.dismissProgress()
    }

    /**
     * These TrustedAuthCallback members are accepted and ignored, so no trusted-auth outcome
     * changes this screen.
     */
    override fun onTrustedLoginSuccess(openMyAccounts: Boolean) {
    }

    override fun onTrustedAuthLoginFailed() {
    }

    override fun onLoginButtonClicked(show: Boolean) {
    }

    override fun onTokenStillValid(accessToken: String?) {
    }

    override fun onLogoutExtendPeriodReached() {
    }

    override fun onTokenRefreshSuccess(accessToken: String?) {
    }

    override fun onTrustedAuthLoginFailed(errorCode: Int?, errorMessage: String?) {
    }

    override fun onTrustedAuthLoginFailed(code: Int?, message: String?, content: String?, response: Response?) {
    }

    override fun onTrustedAuthLoginFailed(code: Int?, message: String?, response: Response?) {
    }

    override fun redirectToExternal(url: String?) {
    }

    override fun onWebViewLoadFailed(url: String?) {
    }

    override fun onWebViewStatusChanged(show: Boolean) {
    }

}
