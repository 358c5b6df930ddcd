/*
 * Shows a four-digit PIN dialog where a PIN is typed, then typed again to confirm, and reports the
 * outcome through OnUpdateListener. A caller chains the set… methods and then calls build. build
 * inflates the layout, binds the views, wires the key, text and click listeners, applies the theme
 * colours and shows the dialog. Each digit box drives one checked flag, and validate enables Next
 * only when all four flags are true. The first Next press stores the PIN and starts the confirm
 * step; the second press compares the entries and either hands off to the listener or shows the
 * wrong-PIN state. callCreatePinApi sends a PIN to the server and counts failed calls in
 * incorrectCount.
 */
package com.syrabex.create.mvvm.util

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.syrabex.create.custom.CustomButton
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.models2.CreateProfileResponse
import com.syrabex.create.rest.models2.UserProfile
import com.syrabex.create.rest.models2.VerifyPinRequest
import com.syrabex.create.utils.CustomPasswordTransformationMethod
import com.quanenia.dcn.R

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the dialog, its bound views and the entry state between calls. The digit flags and confirm
 * mode live on the instance and build does not reset them, so a second build on the same object
 * starts with whatever values they already held.
 */
@StabilityInferred(parameters = 0)
class CreateKidsPinUtil {
    private var titleOne = ""
    private var descOne = ""
    private var titleTwo = ""
    private var descTwo = ""
    lateinit var context: Context
    /**
     * Each failed server call in callCreatePinApi adds one. setIncorrectPinCount seeds it,
     * resetIncorrectPinCount sets it back to 0, and the current value is passed to onWrongPin.
     */
    private var incorrectCount = 0
    /**
     * False for the first entry and true for the confirm entry. It flips only on the first Next
     * press and stays true after a mismatch, so later presses keep comparing against the stored
     * PIN.
     */
    private var isInConfirmMode = false
    /**
     * One flag per digit box, set from that box's TextWatcher according to whether it holds text;
     * validate needs all four to be true before it enables Next.
     */
    private var firstChecked = false
    private var secondChecked = false
    private var thirdChecked = false
    private var fourthChecked = false
    /**
     * Written from the four boxes on the first Next press, then compared with the re-entered
     * digits in confirm mode.
     */
    private var profilePin = ""
    private var userProfile: UserProfile? = null
    /**
     * Assigned only at the end of build, so until then the server callbacks skip onWrongPin
     * because of their null check.
     */
    private var dialogView: View? = null
    private var authToken: String? = null
    private var onUpdateListener: OnUpdateListener? = null
    private var onVerifyPinProgressListener: OnVerifyPinProgressListener? = null
    private var onForgetPasswordListener: OnForgetPasswordListener? = null
    /**
     * Both theme sources, this one and defaultTheme below, are read once when the object is
     * created, not when build runs.
     */
    private var featureProfileManagement = ContentfulUtil.getFeatureProfileManagement()
    /**
     * lateinit: any method that touches dialog or the bound views before build runs throws
     * UninitializedPropertyAccessException, including the callbacks in callCreatePinApi.
     */
    private lateinit var dialog: Dialog
    lateinit var kids_dialog_title: TextView
    lateinit var kids_dialog_desc: TextView
    lateinit var input_1: EditText
    lateinit var input_2: EditText
    lateinit var input_3: EditText
    lateinit var input_4: EditText

    lateinit var root_view: FrameLayout
    lateinit var incorrect_password_text: TextView
    lateinit var forgot_pin_btn: TextView
    lateinit var pass_hint_text: TextView
    lateinit var next_parent: View
    lateinit var cancel_dialog_btn: CustomButton
    lateinit var next_btn: CustomButton
    lateinit var parent_view: View
    lateinit var kids_progress: ProgressBar
    private var defaultTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page")

    /**
     * Must run after setTitleOne and setDescOne, because the first-step title and description are
     * copied into the views here and never refreshed. The steps run in order: bind views, set up
     * the window, wire listeners, apply theme colours, then show.
     */
    fun build(context: Context) {
        this.context = context
        dialog = Dialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.kids_pin_dialog, null, false)
        dialog.setContentView(view)
        kids_dialog_title = view.findViewById(R.id.kids_dialog_title)
        kids_dialog_desc = view.findViewById(R.id.kids_dialog_desc)
        input_1 = view.findViewById(R.id.input_1)
        input_2 = view.findViewById(R.id.input_2)
        input_3 = view.findViewById(R.id.input_3)
        input_4 = view.findViewById(R.id.input_4)
        root_view = view.findViewById(R.id.rootView)
        incorrect_password_text = view.findViewById(R.id.incorrect_password_text)
        pass_hint_text = view.findViewById(R.id.pass_hint_text)
        next_parent = view.findViewById(R.id.next_parent)
        next_btn = view.findViewById(R.id.next_btn)
        cancel_dialog_btn = view.findViewById(R.id.cancel_dialog_btn)
        forgot_pin_btn = view.findViewById(R.id.forgot_pin_btn)
        kids_progress = view.findViewById(R.id.kids_progress)
        parent_view = view.findViewById(R.id.parent_view)
        kids_dialog_title.text = titleOne
        kids_dialog_desc.text = descOne
        // ColorDrawable(0) gives the window a transparent background, so only the inflated layout
        // is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Tapping the outer root dismisses the dialog without calling onDialogCancelled, unlike
        // the cancel button.
        root_view.setOnClickListener { dialog.dismiss() }

        dialog.window?.setGravity(Gravity.CENTER)
        initDialogContent(view, dialog)
        setContentful(view, dialog)
        dialog.setCancelable(true)
        // Stored after wiring so that callCreatePinApi can pass it to onWrongPin.
        dialogView = view

        dialog.show()
    }

    private fun initDialogContent(dialogView: View, dialog: Dialog) {
        input_1.transformationMethod = CustomPasswordTransformationMethod()
        input_2.transformationMethod = CustomPasswordTransformationMethod()
        input_3.transformationMethod = CustomPasswordTransformationMethod()
        input_4.transformationMethod = CustomPasswordTransformationMethod()
        input_1.requestFocus()
        // Asks for the soft keyboard on open, since focus has just been placed in the first box.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Runs once before any text is entered, so Next starts disabled behind the dimming
        // overlay.
        validate(dialogView)
        forgot_pin_btn.visibility = View.GONE
        // Acts when the first box already holds a digit and another digit key goes down. KEYCODE_0
        // to KEYCODE_9 are consecutive, so code minus KEYCODE_0 is the digit: KEYCODE_7 gives 7,
        // which is written into the second box if that box is empty. Returning false leaves the
        // event to normal handling.
        input_1.setOnKeyListener { _, code, event ->
            if (code != KeyEvent.KEYCODE_BACK && code != KeyEvent.KEYCODE_DEL && input_1.text.isNotEmpty() && event.action == KeyEvent.ACTION_DOWN && code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9) {
                if (input_2.text.isEmpty()) {
                    input_2.setText((code - KeyEvent.KEYCODE_0).toString())
                    input_2.setSelection(1)
                }
                input_2.requestFocus()
            }
            false
        }

        // OnKey listener for second edit text
        input_2.setOnKeyListener { _, code, event ->
            if (code != KeyEvent.KEYCODE_BACK && code != KeyEvent.KEYCODE_DEL) {
                // Same forwarding as the first box: a digit pressed while this box is full goes
                // into the third box if it is empty, and focus moves there.
                if (input_2.text.isNotEmpty() && event.action == KeyEvent.ACTION_DOWN && code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9) {
                    if (input_3.text.isEmpty()) {
                        input_3.setText((code - KeyEvent.KEYCODE_0).toString())
                        input_3.setSelection(1)
                    }
                    input_3.requestFocus()
                }
            } else if (event.action == KeyEvent.ACTION_DOWN) {
                // Back or delete on an empty second box moves focus to the first box and clears
                // it, so one press erases the previous digit.
                if (input_2.text.isEmpty()) {
                    input_1.requestFocus()
                    input_1.setText("")
                }
            }
            false
        }

        // OnKey listener for third edit text
        input_3.setOnKeyListener { _, code, event ->
            if (code != KeyEvent.KEYCODE_BACK && code != KeyEvent.KEYCODE_DEL) {
                // A digit pressed while the third box is full fills an empty fourth box and moves
                // focus to it.
                if (input_3.text.isNotEmpty() && event.action == KeyEvent.ACTION_DOWN && code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9) {
                    if (input_4.text.isEmpty()) {
                        input_4.setText((code - KeyEvent.KEYCODE_0).toString())
                        input_4.setSelection(1)
                    }
                    input_4.requestFocus()
                }
            } else if (event.action == KeyEvent.ACTION_DOWN) {
                // Back or delete on an empty third box steps back to the second box and clears it.
                if (input_3.text.isEmpty()) {
                    input_2.requestFocus()
                    input_2.setText("")
                }
            }
            false
        }

        // OnKey listener for fourth edit text

        input_4.setOnKeyListener { _, code, event ->
            if (code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (input_4.text.isEmpty()) {
                        input_3.requestFocus()
                        input_3.setText("")
                    }
                }
            }
            false
        }

        // On editor action - Done listener
        input_4.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && next_btn.isEnabled) {
                // callOnClick runs the listener directly, without the enabled check that a tap
                // goes through, so the enabled state is checked here first.
                next_btn.callOnClick()
            }
            // Returning false leaves the Done action unconsumed, so the keyboard's default
            // handling still runs.
            false
        }

        // Adding text change listener to inputs
        input_1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Besides setting the flag, typing into the first box calls removeWrongPinUI. That
            // clears the wrong-PIN borders and hides the message left by a failed confirm.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                firstChecked = if (s.isNotEmpty()) {
                    setInputSelectedBg(input_1)
                    removeWrongPinUI(dialog)
                    true
                } else {
                    setInputUnSelectedBg(input_1)
                    false
                }
                validate(dialogView)
            }

            // Moving focus in afterTextChanged hands focus straight to the next box once a digit
            // is typed; clearing a box leaves focus where it is.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    input_2.requestFocus()
                }
            }
        })

        input_2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                secondChecked = if (s.isNotEmpty()) {
                    setInputSelectedBg(input_2)
                    true
                } else {
                    setInputUnSelectedBg(input_2)
                    false
                }
                validate(dialogView)
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    input_3.requestFocus()
                }
            }
        })

        input_3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                thirdChecked = if (s.isNotEmpty()) {
                    setInputSelectedBg(input_3)
                    true
                } else {
                    setInputUnSelectedBg(input_3)
                    false
                }
                validate(dialogView)
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    input_4.requestFocus()
                }

                // Sets the flag again from the final text and revalidates, which gives the same
                // result that onTextChanged already produced for this box.
                thirdChecked = s.isNotEmpty()
                validate(dialogView)
            }
        })
        input_4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Here the flag is only ever set to true; afterTextChanged below is what sets it back
            // to false when the box is emptied.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    setInputSelectedBg(input_4)
                    fourthChecked = s.isNotEmpty()
                } else {
                    setInputUnSelectedBg(input_4)
                }
                validate(dialogView)
            }

            override fun afterTextChanged(s: Editable) {
                fourthChecked = s.isNotEmpty()
                validate(dialogView)
            }
        })

        // Dismisses the dialog, tells the listener it was cancelled, then opens the reset-PIN
        // error. The button itself is set to GONE earlier in this method.
        forgot_pin_btn.setOnClickListener {
            dialog.dismiss()
            onUpdateListener?.onDialogCancelled()
            showForgotPinDialog()
        }

        cancel_dialog_btn.setOnClickListener {
            onUpdateListener?.onDialogCancelled()
            dialog.dismiss()
        }

        // Two-step flow, for example: typing 1, 2, 3, 4 and pressing Next stores "1234" and clears
        // the boxes. Typing 1, 2, 3, 4 again and pressing Next matches, locks the buttons and
        // calls onCorrectPinEntered. Typing 1, 2, 3, 5 instead clears the boxes and shows the
        // wrong-PIN borders.
        next_btn.setOnClickListener {
            if (isInConfirmMode) {
                // Starting with an empty string turns each Editable into its text, so the four
                // digits join into one String.
                val enteredPin = "" + input_1.text + input_2.text + input_3.text + input_4.text
                if (profilePin == enteredPin) {
                    showProgress()
                    onUpdateListener?.onCorrectPinEntered(enteredPin, dialog, dialogView)
                } else {
                    showError(dialogView, dialog)
                }
            } else {
                profilePin = "" + input_1.text + input_2.text + input_3.text + input_4.text
                isInConfirmMode = !isInConfirmMode
                // Clearing the boxes fires the TextWatchers, which reset all four flags and
                // disable Next before the confirm entry starts.
                resetDialog(dialogView)
            }
        }

        // Starting borders; the TextWatchers repaint them as boxes fill or empty.
        setInputUnSelectedBg(input_1)
        setInputUnSelectedBg(input_2)
        setInputUnSelectedBg(input_3)
        setInputUnSelectedBg(input_4)
        input_1.setTextColor(ThemeEngine.getColor("#fff"))
        input_2.setTextColor(ThemeEngine.getColor("#fff"))
        input_3.setTextColor(ThemeEngine.getColor("#fff"))
        input_4.setTextColor(ThemeEngine.getColor("#fff"))
        val content = Translations.translate("label_profile_popup_forgot_pin")
        val spannableString = SpannableString(content)
        val underlineSpan = UnderlineSpan()
        // Underlines the whole label, from index 0 to its length.
        spannableString.setSpan(underlineSpan, 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        forgot_pin_btn.text = spannableString
        next_btn.text = Translations.translate("label_profile_popup_create_kids_pin_popup_button_next")
        cancel_dialog_btn.text = Translations.translate("label_profile_admin_popup_secondary_button")
    }

    fun showForgotPinDialog() {
        ErrorUtil(context).showError(ErrorCodes.RESET_PROFILE_PIN.value)
    }

    /**
     * Clears the four boxes for another try but keeps the titles and button labels. The cleared
     * text makes the watchers paint plain borders, which showError then paints over.
     */
    private fun resetPinDialog(dialogView: View?) {
        input_1.setText("")
        input_2.setText("")
        input_3.setText("")
        input_4.setText("")
        next_btn.isEnabled = false
        input_1.requestFocus()
    }

    /**
     * Switches the dialog to the confirm step: empty boxes, the second title and description, and
     * the Done label on Next.
     */
    private fun resetDialog(dialogView: View?) {
        input_1.setText("")
        input_2.setText("")
        input_3.setText("")
        input_4.setText("")
        kids_dialog_title.text = titleTwo
        kids_dialog_desc.text = descTwo
        next_btn.text = Translations.translate("label_profile_popup_new_kids_pin_confirm_popup_button_done")
        cancel_dialog_btn.text = Translations.translate("label_profile_admin_popup_secondary_button")
        next_btn.isEnabled = false
        input_1.requestFocus()
    }

    /**
     * Colours the title, description, buttons, hint and card background. Where an accent-theme
     * value is null, the elvis operator falls back to the default page theme. parent_view's
     * background must be a GradientDrawable, or the cast throws ClassCastException.
     */
    private fun setContentful(dialogView: View, dialog: Dialog) {
        // Dialog Title
        kids_dialog_title.setTextColor(ThemeEngine.getColor(defaultTheme.compositeStyle.tertiaryButton.normal.textColor.code))
        forgot_pin_btn.setTextColor(ThemeEngine.getColor(defaultTheme.compositeStyle.tertiaryButton.normal.textColor.code))
        // Description text
        kids_dialog_desc.setTextColor(ThemeEngine.getColor(featureProfileManagement.accentTheme.body.text.primaryColor.code ?: defaultTheme.body.text.primaryColor.code))
        next_btn.setTextColor(featureProfileManagement.accentTheme.compositeStyle.primaryButton.normal.textColor
                ?: defaultTheme.compositeStyle.primaryButton.normal.textColor)
        next_btn.applyStyle(defaultTheme.compositeStyle.primaryButton, context)
        cancel_dialog_btn.setTextColor(ThemeEngine.getColor(featureProfileManagement.accentTheme.compositeStyle.secondaryButton.normal.textColor.code
                ?: defaultTheme.compositeStyle.secondaryButton.normal.textColor.code))
        cancel_dialog_btn.applyStyle(featureProfileManagement.accentTheme.compositeStyle.secondaryButton, context)
        pass_hint_text.setTextColor(ThemeEngine.getColor(featureProfileManagement.accentTheme.body.text.primaryColor.code))
        val viewDrawable: Drawable = parent_view.background
        (viewDrawable as GradientDrawable).setColor(ThemeEngine.getColor(featureProfileManagement.accentTheme.body.background.primaryColor.code))
    }

    /**
     * All three border helpers require each digit box background to be a GradientDrawable. They
     * share the fill colour and differ only in stroke: width 6 for a filled box, width 2 for an
     * empty one, and width 2 with a different colour for a wrong PIN.
     */
    private fun setInputSelectedBg(editText: EditText) {
        var background = editText.background
        background = background as GradientDrawable
        background.setColor(ThemeEngine.getColor(featureProfileManagement.accentTheme.compositeStyle.inputBox.background.primaryColor.code))
        background.setStroke(6, ThemeEngine.getColor("#FFFFFF"))
    }

    private fun setInputUnSelectedBg(editText: EditText) {
        var background: Drawable = editText.background
        background = background as GradientDrawable
        background.setColor(ThemeEngine.getColor(featureProfileManagement.accentTheme.compositeStyle.inputBox.background.primaryColor.code))
        background.setStroke(2, ThemeEngine.getColor("#FFFFFF"))
    }

    private fun setInputWrongPinBg(editText: EditText) {
        var background = editText.background
        background = background as GradientDrawable
        background.setColor(ThemeEngine.getColor(featureProfileManagement.accentTheme.compositeStyle.inputBox.background.primaryColor.code))
        background.setStroke(2, ThemeEngine.getColor("#FF0000"))
    }

    /**
     * Order matters: clearing first lets the watchers paint plain borders, and showWrongPinUI then
     * paints the wrong-PIN borders over them. In the reverse order, the clearing would erase those
     * borders.
     */
    fun showError(dialogView: View, dialog: Dialog) {
        resetPinDialog(dialogView)
        showWrongPinUI(dialog)
    }

    /**
     * Locks both buttons while the listener handles the correct PIN. No method in this class hides
     * kids_progress or re-enables the buttons afterwards.
     */
    fun showProgress() {
        kids_progress.visibility = View.VISIBLE
        next_btn.isEnabled = false
        cancel_dialog_btn.isEnabled = false
    }

    private fun hideError(dialogView: View?) {
        pass_hint_text.visibility = View.GONE
    }

    /**
     * Marks the first box as selected and the other three as plain, and hides the wrong-PIN
     * message; the first box's TextWatcher calls it whenever that box gains text.
     */
    fun removeWrongPinUI(dialog: Dialog) {
        setInputSelectedBg(input_1)
        setInputUnSelectedBg(input_2)
        setInputUnSelectedBg(input_3)
        setInputUnSelectedBg(input_4)
        incorrect_password_text.visibility = View.INVISIBLE
    }

    private fun showWrongPinUI(dialog: Dialog) {
        setInputWrongPinBg(input_1)
        setInputWrongPinBg(input_2)
        setInputWrongPinBg(input_3)
        setInputWrongPinBg(input_4)
        incorrect_password_text.visibility = View.VISIBLE
        incorrect_password_text.text = Translations.translate("label_profile_popup_wrong_pin")
    }

    /**
     * Sends the PIN with platform "android" and the token given to setAuthToken. Only HTTP 200
     * counts as success and calls onVerifiedListener. Any other code, 201 included, or a network
     * failure adds one to incorrectCount and reports it through onWrongPin; for example, a seeded
     * count of 2 becomes 3.
     */
    fun callCreatePinApi(enteredPin: String, createProfileResponse: CreateProfileResponse) {
        val profileService = MpxApi.getInstance(context)
        val request = VerifyPinRequest()
        request.profilePin = enteredPin
        request.platform = "android"
        profileService.createPin(request, authToken, object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    onUpdateListener?.onVerifiedListener(this@CreateKidsPinUtil, dialog, createProfileResponse)
                } else {
                    incorrectCount += 1
                    if (null != dialogView) onUpdateListener?.onWrongPin(incorrectCount, dialog, dialogView!!)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                incorrectCount += 1
                if (null != dialogView) onUpdateListener?.onWrongPin(incorrectCount, dialog, dialogView!!)
            }
        })
    }

    /**
     * Runs once from initDialogContent and again after each text change. hideError hides the hint
     * on every call, and the overlay on next_parent switches between two colours so Next looks
     * dimmed while disabled.
     */
    fun validate(dialogView: View) {
        hideError(dialogView)
        if (firstChecked && secondChecked && thirdChecked && fourthChecked) {
            next_btn.isEnabled = true
            next_parent.foreground = ColorDrawable(ThemeEngine.getColor("#00FFFFFF"))
        } else {
            next_btn.isEnabled = false
            next_parent.foreground = ColorDrawable(ThemeEngine.getColor("#50000000"))
        }
    }

    /**
     * These setters return this so they can be chained. titleOne and descOne only take effect if
     * they are set before build.
     */
    fun setTitleOne(titleOne: String): CreateKidsPinUtil {
        this.titleOne = titleOne
        return this
    }

    fun setDescOne(descOne: String): CreateKidsPinUtil {
        this.descOne = descOne
        return this
    }

    /**
     * Read when the first Next press calls resetDialog, so these can be set any time before that
     * press.
     */
    fun setTitleTwo(titleTwo: String): CreateKidsPinUtil {
        this.titleTwo = titleTwo
        return this
    }

    fun setDescTwo(descTwo: String): CreateKidsPinUtil {
        this.descTwo = descTwo
        return this
    }

    fun setIncorrectPinCount(incorrectPinCount: Int): CreateKidsPinUtil {
        incorrectCount = incorrectPinCount
        return this
    }

    fun resetIncorrectPinCount() {
        incorrectCount = 0
    }

    /**
     * The first Next press overwrites this value with the typed entry, because the dialog always
     * starts outside confirm mode.
     */
    fun setPin(profilePin: String): CreateKidsPinUtil {
        this.profilePin = profilePin
        return this
    }

    fun setUserProfile(user: UserProfile): CreateKidsPinUtil {
        userProfile = user
        return this
    }

    fun setAuthToken(authToken: String?): CreateKidsPinUtil {
        this.authToken = authToken
        return this
    }

    fun setOnUpdateListener(onUpdateListener: OnUpdateListener): CreateKidsPinUtil {
        this.onUpdateListener = onUpdateListener
        return this
    }

    fun setOnProgressShowListener(onVerifyPinProgressListener: OnVerifyPinProgressListener): CreateKidsPinUtil {
        this.onVerifyPinProgressListener = onVerifyPinProgressListener
        return this
    }

    fun setOnForgetListener(onForgetPasswordListener: OnForgetPasswordListener): CreateKidsPinUtil {
        this.onForgetPasswordListener = onForgetPasswordListener
        return this
    }

    interface OnVerifyPinProgressListener {
        fun onShowProgress()
        fun onHideProgress()
    }

    interface OnForgetPasswordListener {
        fun onResetDialog(dialog: Dialog, oldDialog: Dialog)
    }

    /**
     * onCorrectPinEntered follows a matching confirm entry. onDialogCancelled comes from the
     * cancel and forgot-PIN buttons. onWrongPin and onVerifiedListener come only from
     * callCreatePinApi.
     */
    interface OnUpdateListener {
        fun onCorrectPinEntered(enteredPin: String, dialog: Dialog, dialogView: View)
        fun onDialogCancelled()
        fun onWrongPin(incorrectPinCount: Int, dialog: Dialog, dialogView: View)
        fun onVerifiedListener(kidsPinUtil: CreateKidsPinUtil, dialog: Dialog, createProfileResponse: CreateProfileResponse)
    }

    companion object {
        const val IS_RESET_PIN = "is_forget_password"
    }
}
