/*
 * Shows a dialog for entering a four-digit PIN in four one-character fields, sends the joined PIN
 * to MpxApi's verifyPin call and reports the result through OnUpdateListener. Callers chain the
 * setters and then call build, which inflates the layout, binds the lateinit view fields, wires
 * focus and key handling in initDialogContent and applies theme colors in setContentful before
 * showing the dialog. Text watchers on the fields write the four *Checked flags, and validate
 * reads them to enable or disable the next button. On a wrong PIN the listener receives the
 * running count, the dialog and its view, which it can pass back to showError.
 */
package com.syrabex.create.mvvm.util

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.syrabex.create.custom.CustomButton
import com.syrabex.create.models.ProfileSettings
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.theme.Color
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.models2.UserProfile
import com.syrabex.create.rest.models2.VerifyPinRequest
import com.syrabex.create.utils.CustomPasswordTransformationMethod
import com.quanenia.dcn.R
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view fields are lateinit and are bound only in build, so every method that touches them
 * needs build to have run first; titleOne and descOne are copied into the views inside build, so
 * their setters must come before it.
 */
class ConfirmKidsPinUtil {
    private var titleOne: String = ""
    private var profilePin: String = ""
    lateinit var context: Context
    lateinit var root_view: FrameLayout
    lateinit var input_1: EditText
    lateinit var input_2: EditText
    lateinit var input_3: EditText
    lateinit var input_4: EditText
    lateinit var next_parent:View
    lateinit var incorrect_password_text:TextView
    lateinit var pass_hint_text:TextView
    lateinit var next_btn: CustomButton
    lateinit var cancel_dialog_btn: CustomButton
    lateinit var forgot_pin_btn:TextView
    lateinit var kids_dialog_title: TextView
    /**
     * Read when the next button is clicked and passed unchanged to verifyPin; it may be null.
     */
    private var authToken: String? = null
    internal var onUpdateListener: OnUpdateListener? = null
    /**
     * Goes up by one on each failed or non-200 verify call and is passed to onWrongPin;
     * setIncorrectPinCount can seed it and resetIncorrectPinCount sets it back to zero.
     */
    var incorrectCount:Int = 0
    /**
     * There is one flag per field, each true while its field holds text; validate enables the next
     * button only when all four are true.
     */
    private var firstChecked:Boolean = false
    private var secondChecked:Boolean = false
    private var thirdChecked:Boolean = false
    private var fourthChecked:Boolean = false
    private var descOne: String = ""
    private var dialogView:View? = null
    private var userProfile:UserProfile? = null
    lateinit var  kids_dialog_desc:TextView
    lateinit var parent_view:View
    lateinit var kids_progress:ProgressBar
    /**
     * Both theme sources are read once, when the instance is created, so the dialog uses whatever
     * theme data is available at that moment.
     */
    private var featureProfileManagement:ProfileSettings = ContentfulUtil.getFeatureProfileManagement()
    private var defaultTheme:Theme = ThemeEngine.getInstance().getStaticPageTheme("default_page")
    private var onForgetPasswordListener:OnForgetPasswordListener? = null
    private var onVerifyPinProgressListener:OnVerifyPinProgressListener? = null
    private lateinit var dialog:Dialog

    /**
     * Runs at the start of every validate call, so the hint disappears as soon as any field
     * changes.
     */
    private fun hideError(dialogView:View) {
        pass_hint_text.setVisibility(View.GONE)
    }

    /**
     * Sets up masking, focus movement between fields, button actions and the initial look. Every
     * listener captures dlg and dialogView, so callbacks report the same dialog that build
     * created.
     */
    private fun initDialogContent(dialogView:View,dlg:Dialog) {
        input_1.setTransformationMethod(CustomPasswordTransformationMethod())
        input_2.setTransformationMethod(CustomPasswordTransformationMethod())
        input_3.setTransformationMethod(CustomPasswordTransformationMethod())
        input_4.setTransformationMethod(CustomPasswordTransformationMethod())
        // Focus goes to the first field and the window asks for the soft keyboard, so typing can
        // start at once.
        input_1.requestFocus()
        if(dlg.getWindow() != null) {
            dlg.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        // All flags are still false here, so this disables the next button and puts the disabled
        // overlay on it.
        validate(dialogView)
        forgot_pin_btn.setVisibility(View.VISIBLE)
        // Digit key codes start at 7 (KEYCODE_0), so keyCode - KEYCODE_0 is the typed digit
        input_1.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
                val currentDigit = input_1.getText()
                // Handles a digit key pressed while this field already holds a digit: the digit
                // goes into the next field if that field is empty, then focus moves there. For
                // example, with input_1 holding "3", pressing KEYCODE_7 puts "7" into input_2.
                if (currentDigit.length > 0 && event.getAction() == KeyEvent.ACTION_DOWN && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    val nextDigit = input_2.getText()
                    if (nextDigit.length == 0) {
                        input_2.setText((keyCode - KeyEvent.KEYCODE_0).toString())
                        input_2.setSelection(1)
                    }
                    input_2.requestFocus()
                }
            }
            // Returning false leaves the key event unconsumed, so the field's default handling
            // still runs.
            false
        })
        input_2.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
                val currentDigit = input_2.getText()
                if (currentDigit.length > 0 && event.getAction() == KeyEvent.ACTION_DOWN && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    val nextDigit = input_3.getText()
                    if (nextDigit.length == 0) {
                        input_3.setText((keyCode - KeyEvent.KEYCODE_0).toString())
                        input_3.setSelection(1)
                    }
                    input_3.requestFocus()
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                val currentDigit = input_2.getText()
                if (currentDigit.length == 0) {
                    input_1.requestFocus()
                    input_1.setText("")
                }
            }
            false
        })
        input_3.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
                val currentDigit = input_3.getText()
                if (currentDigit.length > 0 && event.getAction() == KeyEvent.ACTION_DOWN && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    val nextDigit = input_4.getText()
                    if (nextDigit.length == 0) {
                        input_4.setText((keyCode - KeyEvent.KEYCODE_0).toString())
                        input_4.setSelection(1)
                    }
                    input_4.requestFocus()
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                val currentDigit = input_3.getText()
                if (currentDigit.length == 0) {
                    input_2.requestFocus()
                    input_2.setText("")
                }
            }
            false
        })
        input_4.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DEL) && event.getAction() == KeyEvent.ACTION_DOWN) {
                val currentDigit = input_4.getText()
                if (currentDigit.length == 0) {
                    input_3.requestFocus()
                    input_3.setText("")
                }
            }
            false
        })
        // The keyboard's Done action submits only when the next button is enabled, which means all
        // four fields are filled.
        input_4.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE && next_btn.isEnabled) {
                next_btn.callOnClick()
            }
            false
        })
        // onTextChanged sets the border and flag for input_1 and re-runs validate;
        // afterTextChanged moves focus forward once a character is present.
        input_1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                if (charSequence.length > 0) {
                    setInputSelectedBg(input_1)
                    // Typing into input_1 clears the wrong-PIN borders and message. After
                    // showError, resetPinDialog leaves focus on input_1, so this is where a new
                    // attempt begins.
                    removeWrongPinUI(dlg)
                    firstChecked = true
                }else{
                    setInputUnSelectedBg(input_1)
                    firstChecked = false
                }
                validate(dialogView)
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.length > 0) {
                    input_2.requestFocus()
                }
            }
        })
        input_3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                if (charSequence.length > 0) {
                    setInputSelectedBg(input_3)
                    thirdChecked = true
                }else{
                    setInputUnSelectedBg(input_3)
                    thirdChecked = false
                }
                validate(dialogView)
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.length > 0) {
                    input_4.requestFocus()
                }

                // The flag is set again after the edit and validate runs a second time, so the
                // button state matches the final text.
                thirdChecked = editable.length > 0
                validate(dialogView)

            }
        })
        input_2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                if (charSequence.length > 0) {
                    setInputSelectedBg(input_2)
                    secondChecked = true
                }else{
                    setInputUnSelectedBg(input_2)
                    secondChecked = false
                }
                validate(dialogView)
            }

            override fun afterTextChanged(editable: Editable) {
               if (editable.length > 0) {
                    input_3.requestFocus()
                }
            }
        })
        input_4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                if (charSequence.length > 0) {
                    setInputSelectedBg(input_4)
                    fourthChecked = true
                }else{
                    setInputUnSelectedBg(input_4)
                }
                validate(dialogView)
            }

            override fun afterTextChanged(editable: Editable) {
                fourthChecked = editable.length > 0
                validate(dialogView)
            }
        })

        // Dismisses the dialog, reports it as cancelled, and then shows the error dialog for the
        // RESET_PROFILE_PIN code.
        forgot_pin_btn.setOnClickListener {
            dlg.dismiss()
            if (onUpdateListener != null) onUpdateListener!!.onDialogCancelled()
            showForgotPinDialog()
        }
        cancel_dialog_btn.setOnClickListener {
            if (onUpdateListener != null) onUpdateListener!!.onDialogCancelled()
            dlg.dismiss()
        }

        // Joins the four fields in order, so "1", "2", "3", "4" become "1234". An empty field
        // would add nothing, but the button is enabled only when all four hold text.
        next_btn.setOnClickListener {
            onVerifyPinProgressListener?.onShowProgress()
            val firstDigit: Editable = input_1.getText()
            val secondDigit: Editable = input_2.getText()
            val thirdDigit: Editable = input_3.getText()
            val fourthDigit: Editable = input_4.getText()
            val pin = "" + firstDigit + secondDigit + thirdDigit + fourthDigit
            val verifyPinRequest = VerifyPinRequest()
            verifyPinRequest.setProfilePin(pin)
            verifyPinRequest.setPlatform("android")

            // The verify request is sent from inside the TokenRefreshHelper callback, so it goes
            // out only after the helper calls back.
            TokenRefreshHelper().init(context, TokenRefreshHelper.TokenRefreshCallback {
                val mpxApi: MpxApi = MpxApi.getInstance(context)
                mpxApi.verifyPin(
                    verifyPinRequest,
                    authToken,
                    object : Callback<ResponseBody> {
                        // A network failure is counted the same way as a wrong PIN: the count goes
                        // up and onWrongPin receives it.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            incorrectCount ++
                            if (onUpdateListener != null) onUpdateListener!!.onWrongPin(incorrectCount,dlg,dialogView)
                        }

                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            // Only status 200 counts as verified. Any other code, including other
                            // 2xx codes, goes up by one and goes to onWrongPin.
                            if (response.code() == 200) {

                                if (onUpdateListener != null) onUpdateListener!!.onVerifiedListener(this@ConfirmKidsPinUtil,dlg)
                            } else {
                                incorrectCount ++
                                if (onUpdateListener != null) onUpdateListener!!.onWrongPin(incorrectCount,dlg,dialogView)
                            }
                        }
                    })
            })

        }

        // Every field starts with the thin unselected border; the selected and wrong-PIN styles
        // replace it later.
        setInputUnSelectedBg(input_1)
        setInputUnSelectedBg(input_2)
        setInputUnSelectedBg(input_3)
        setInputUnSelectedBg(input_4)
        input_1.setTextColor(ThemeEngine.getColor("#fff"))
        input_2.setTextColor(ThemeEngine.getColor("#fff"))
        input_3.setTextColor(ThemeEngine.getColor("#fff"))
        input_4.setTextColor(ThemeEngine.getColor("#fff"))
        val contentString = Translations.translate("label_profile_popup_forgot_pin")
        val content = SpannableString(contentString)
        // The underline covers the whole translated label, from index 0 to its length.
        content.setSpan(UnderlineSpan(), 0, contentString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        forgot_pin_btn.setText(content)
        next_btn.text = Translations.translate("label_profile_admin_popup_primary_button")
        cancel_dialog_btn.text = Translations.translate("label_profile_admin_popup_secondary_button")
    }

    /**
     * Clearing the fields fires their watchers, which reset the flags and borders. The button is
     * then disabled outright and focus goes back to the first field.
     */
    private fun resetPinDialog(dialogView: View) {
        input_1.setText("")
        input_2.setText("")
        input_3.setText("")
        input_4.setText("")
        next_btn.setEnabled(false)
        input_1.requestFocus()
    }

    private fun setContentful(dialogView: View,dlg:Dialog) {
        kids_dialog_title.setTextColor(ThemeEngine.getColor(defaultTheme.compositeStyle.tertiaryButton.normal.textColor.code))
        forgot_pin_btn.setTextColor(ThemeEngine.getColor(defaultTheme.compositeStyle.tertiaryButton.normal.textColor.code))
        var textColor: String? = featureProfileManagement.accentTheme.body.text.primaryColor.code
        if (textColor == null) {
            textColor = defaultTheme.body.text.primaryColor.code
        }
        kids_dialog_desc.setTextColor(ThemeEngine.getColor(textColor))
        var textStateColor: Color? = featureProfileManagement.accentTheme.compositeStyle.primaryButton.normal.textColor
        if (textStateColor == null) {
            textStateColor = defaultTheme.compositeStyle.primaryButton.normal.textColor
        }
        next_btn.setTextColor(textStateColor)
        next_btn.applyStyle(defaultTheme.compositeStyle.primaryButton, context)
        var cancelTextColor = featureProfileManagement.accentTheme.compositeStyle.secondaryButton.normal.textColor.code
        if (cancelTextColor == null) {
            cancelTextColor = defaultTheme.compositeStyle.secondaryButton.normal.textColor.code
        }
        cancel_dialog_btn.setTextColor(ThemeEngine.getColor(cancelTextColor))
        cancel_dialog_btn.applyStyle(
            featureProfileManagement.accentTheme.compositeStyle.secondaryButton,
            context
        )
        pass_hint_text.setTextColor(ThemeEngine.getColor(featureProfileManagement.accentTheme.body.text.primaryColor.code))
        val gd = parent_view.background as GradientDrawable
        gd.setColor(ThemeEngine.getColor(featureProfileManagement.accentTheme.body.background.primaryColor.code))
    }

    /**
     * The selected and unselected styles share the input-box fill and the same stroke color and
     * differ only in stroke width, 6 against 2. Each field's background must be a GradientDrawable
     * for the cast to succeed.
     */
    private fun setInputSelectedBg(inputEt: EditText) {
        val shape = inputEt.background as GradientDrawable
        val inputTheme = featureProfileManagement.accentTheme.compositeStyle.inputBox
        shape.setColor(ThemeEngine.getColor(inputTheme.background.primaryColor.code))
        shape.setStroke(6, ThemeEngine.getColor("#FFFFFF"))
    }

    private fun setInputUnSelectedBg(inputEt: EditText) {
        val shape = inputEt.background as GradientDrawable
        val inputTheme = featureProfileManagement.accentTheme.compositeStyle.inputBox
        shape.setColor(ThemeEngine.getColor(inputTheme.background.primaryColor.code))
        shape.setStroke(2, ThemeEngine.getColor("#FFFFFF"))
    }

    /**
     * Uses the same width, 2, as the unselected style but a different stroke color, so only the
     * color signals the error.
     */
    private fun setInputWrongPinBg(inputEt: EditText) {
        val shape = inputEt.background as GradientDrawable
        val inputTheme = featureProfileManagement.accentTheme.compositeStyle.inputBox
        shape.setColor(ThemeEngine.getColor(inputTheme.background.primaryColor.code))
        shape.setStroke(2, ThemeEngine.getColor("#FF0000"))
    }

    /**
     * Marks all four fields with the wrong-PIN border and shows the translated wrong-PIN message.
     */
    private fun showWrongPinUI(dialog: Dialog) {
        setInputWrongPinBg(input_1)
        setInputWrongPinBg(input_2)
        setInputWrongPinBg(input_3)
        setInputWrongPinBg(input_4)
        incorrect_password_text.setVisibility(View.VISIBLE)

        incorrect_password_text.setText(Translations.translate("label_profile_popup_wrong_pin"))

    }

    /**
     * Views are bound before initDialogContent and setContentful run, because both read the
     * lateinit fields. dialogView is stored before show.
     */
    fun build(context: Context) {
        this.context = context
        dialog = Dialog(context)
        val inflater = LayoutInflater.from(context)
        val view :View = inflater.inflate(R.layout.kids_pin_dialog, null, false)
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
        kids_dialog_title.setText(titleOne)
        kids_dialog_desc.setText(descOne)
        if(dialog.getWindow() != null) {
            dialog.getWindow()!!.setBackgroundDrawable( ColorDrawable(android.graphics.Color.TRANSPARENT))
        }

        if(dialog.getWindow() != null) {
            dialog.getWindow()!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // A tap on the root view dismisses the dialog without calling onDialogCancelled, unlike
        // the cancel button.
        root_view.setOnClickListener(View.OnClickListener { dialog.dismiss() })

        if(dialog.getWindow() != null) {
            dialog.getWindow()!!.setGravity(Gravity.CENTER )
        }
        initDialogContent(view,dialog)
        setContentful(view,dialog)
        dialog.setCancelable(true)
        dialogView = view
        dialog.show()
    }

    /**
     * input_1 gets the selected border because it is the field just typed into; the others return
     * to unselected. INVISIBLE keeps the message's space in the layout, whereas GONE would remove
     * it.
     */
    fun removeWrongPinUI(dialog: Dialog) {
        setInputSelectedBg(input_1)
        setInputUnSelectedBg(input_2)
        setInputUnSelectedBg(input_3)
        setInputUnSelectedBg(input_4)
        incorrect_password_text.setVisibility(View.INVISIBLE)
    }

    fun resetIncorrectPinCount() {
        incorrectCount = 0
    }

    /**
     * The setters store a value and return this, so they can be chained before build.
     */
    fun setAuthToken(authToken: String?): ConfirmKidsPinUtil {
        this.authToken = authToken
        return this
    }

    fun setDescOne(descOne: String): ConfirmKidsPinUtil {
        this.descOne = descOne
        return this
    }

    /**
     * The count reported to onWrongPin continues from the seeded value. For example, seeding 2
     * makes the next failure report 3.
     */
    fun setIncorrectPinCount(incorrectPinCount: Int): ConfirmKidsPinUtil {
        incorrectCount = incorrectPinCount
        return this
    }

    fun setOnForgetListener(onForgetPasswordListener: OnForgetPasswordListener): ConfirmKidsPinUtil {
        this.onForgetPasswordListener = onForgetPasswordListener
        return this
    }
    fun setOnProgressShowListener(onVerifyPinProgressListener: OnVerifyPinProgressListener): ConfirmKidsPinUtil {
        this.onVerifyPinProgressListener = onVerifyPinProgressListener
        return this
    }
    fun setOnUpdateListener(onUpdateListener: OnUpdateListener): ConfirmKidsPinUtil {
        this.onUpdateListener = onUpdateListener
        return this
    }

    fun setPin(profilePin: String): ConfirmKidsPinUtil {
        this.profilePin = profilePin
        return this
    }

    fun setTitleOne(titleOne: String): ConfirmKidsPinUtil {
        this.titleOne = titleOne
        return this
    }

    fun setUserProfile(user: UserProfile): ConfirmKidsPinUtil {
        userProfile = user
        return this
    }

    /**
     * Clears the fields before applying the wrong-PIN styling. Clearing fires the watchers, which
     * set unselected borders, so reversing the order would overwrite the error borders.
     */
    fun showError(dialogView: View, dialog: Dialog) {
        resetPinDialog(dialogView)
        showWrongPinUI(dialog)
    }

    fun showForgotPinDialog() {
        ErrorUtil(context).showError(ErrorCodes.RESET_PROFILE_PIN.value)
    }

    /**
     * Disables both buttons and shows the spinner. A later validate call, for example from a text
     * change, can enable the next button again once all four flags are true.
     */
    fun showProgress() {
        this.kids_progress.setVisibility(View.VISIBLE)
        this.next_btn.setEnabled(false)
        this.cancel_dialog_btn.setEnabled(false)
    }

    /**
     * With all four flags true the button is enabled and next_parent gets one foreground overlay
     * color; any false flag disables the button and applies the other overlay color.
     */
    fun validate(dialogView: View) {
        hideError(dialogView)
        if (firstChecked && secondChecked && thirdChecked && fourthChecked) {
            this.next_btn.setEnabled(true)
            this.next_parent.setForeground(ColorDrawable(ThemeEngine.getColor("#00FFFFFF")))
        } else {
            this.next_btn.setEnabled(false)
            this.next_parent.setForeground(ColorDrawable(ThemeEngine.getColor("#50000000")))
        }
    }

    interface OnForgetPasswordListener {
        fun onResetDialog(dialog: Dialog?, oldDialog: Dialog)
    }

    /**
     * onWrongPin receives the running count, the dialog and its view, so the implementer can pass
     * the last two back to showError.
     */
    interface OnUpdateListener {
        fun onDialogCancelled()
        fun onVerifiedListener(kidsPinUtil:ConfirmKidsPinUtil,dialog: Dialog)
        fun onWrongPin(incorrectPinCount: Int, dialog: Dialog, dialogView:View)
    }

    /**
     * onShowProgress is called when the next button is clicked, before the token refresh and
     * verify request start.
     */
    interface OnVerifyPinProgressListener {
        fun onShowProgress()
        fun onHideProgress()
    }

    companion object {
        const val IS_RESET_PIN = "is_forget_password"
    }


}
