/*
 * Runs a staged PIN change in a four-box dialog. First the entered digits are checked against the
 * value given to setOldPin, then a new PIN is typed, then typed again to confirm it. Callers chain
 * the setters, attach a PinUpdateListener and call build, which inflates the dialog, binds its
 * views into the class fields, wires the input handling and themes it from the profile settings.
 * Every build rebinds those view fields, so each helper acts on the most recently built dialog. A
 * matching confirmation goes to onPinUpdated, while too many wrong current PINs or the forgot link
 * open a popup that either calls onForgotPin or restarts at LoginActivity.
 */
package com.syrabex.create.mvvm.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.syrabex.create.custom.CustomButton
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.ProfileSettings
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.views.activities.LoginActivity
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.CustomPasswordTransformationMethod
import com.syrabex.create.views.base.ProgressActivity
import com.quanenia.dcn.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Holds one PIN change session. Its stage flags, texts and counter persist across the rebuild that
 * showConfirmationDialog triggers, and isResetValid is never set back to false here.
 */
class ResetKidsPinUtil {
    private lateinit var trustedAuthUtil: TrustedAuthUtil
    private var alertTitle: String = ""
    private var alertMessage: String = ""
    /**
     * Current PIN that the first stage compares with the four boxes joined in order; for example,
     * boxes 1, 2, 3, 4 must form "1234".
     */
    private var oldPin: String = ""
    /**
     * First entry of the new PIN, kept so the confirmation stage can compare the second entry
     * against it.
     */
    private var newPin: String = ""
    lateinit var circleImageView: CircleImageView
    /**
     * Only consulted once isResetValid is true: false while the new PIN is typed, true while it is
     * being confirmed.
     */
    private var isInConfirmMode: Boolean = false
    /**
     * Titles and descriptions for the three stages. build shows titleOne and descOne,
     * showConfirmationDialog shifts two and three down one slot, and resetDialog shows the
     * slot-two values, so the confirm stage ends up showing titleThree and descThree.
     */
    private var titleOne: String = ""
    private var titleTwo: String = ""
    private var titleThree: String = ""
    private var descOne: String = ""
    private var descTwo: String = ""
    private var descThree: String = ""
    /**
     * Becomes true once the current PIN has been verified; from then on Next handles the new PIN
     * instead of checking oldPin.
     */
    private var isResetValid: Boolean = false
    /**
     * Read by initDialogContent to show or hide the forgot link; showConfirmationDialog clears it
     * so later stages never offer the link.
     */
    private var isForgetPinVisible: Boolean = false
    /**
     * Wrong current-PIN attempts since the last wrong-PIN popup; it goes back to 0 only when the
     * limit is reached.
     */
    private var incorrectCount: Int = 0
    /**
     * Read once when the instance is created and used for the retry limit and for every theme
     * color below.
     */
    private var featureProfileManagement: ProfileSettings =
        ContentfulUtil.getFeatureProfileManagement()
    private var pinUpdateListener: PinUpdateListener? = null

    /**
     * These view fields are reassigned by every build call, so after a rebuild they refer to the
     * new dialog's views.
     */
    lateinit var next_parent: View
    lateinit var incorrect_password_text: TextView
    private lateinit var pinDialogView: View
    lateinit var context: Context
    lateinit var kids_dialog_title: TextView
    lateinit var kids_dialog_desc: TextView
    lateinit var input_1: EditText
    lateinit var input_2: EditText
    lateinit var input_3: EditText
    lateinit var input_4: EditText
    lateinit var pass_hint_text: TextView
    lateinit var next_btn: CustomButton
    lateinit var cancel_dialog_btn: Button
    lateinit var forgot_pin_btn: TextView
    lateinit var kids_progress: ProgressBar
    lateinit var parent_view: View
    /**
     * One flag per box, set by the text watchers when that box holds a character; validate enables
     * Next only when all four are true.
     */
    private var firstChecked: Boolean = false
    private var secondChecked: Boolean = false
    private var thirdChecked: Boolean = false
    private var fourthChecked: Boolean = false

    /**
     * Creates and shows a non-cancelable PIN dialog for the current stage. The view fields must be
     * bound before initDialogContent and setContentful run, since both work through the fields
     * rather than dialogView. With setCancelable(false), back presses and outside taps do not
     * close it, so it closes only through its buttons or the listener.
     */
    fun build(context: Context) {
        this.context = context
        val dialog = Dialog(context)
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.kids_pin_dialog, null, false)
        dialog.setContentView(dialogView)
        kids_dialog_title = dialogView.findViewById(R.id.kids_dialog_title)
        kids_dialog_desc = dialogView.findViewById(R.id.kids_dialog_desc)
        input_1 = dialogView.findViewById(R.id.input_1)
        input_2 = dialogView.findViewById(R.id.input_2)
        input_3 = dialogView.findViewById(R.id.input_3)
        input_4 = dialogView.findViewById(R.id.input_4)
        incorrect_password_text = dialogView.findViewById(R.id.incorrect_password_text)
        pass_hint_text = dialogView.findViewById(R.id.pass_hint_text)
        next_parent = dialogView.findViewById(R.id.next_parent)
        next_btn = dialogView.findViewById(R.id.next_btn)
        cancel_dialog_btn = dialogView.findViewById(R.id.cancel_dialog_btn)
        forgot_pin_btn = dialogView.findViewById(R.id.forgot_pin_btn)
        kids_progress = dialogView.findViewById(R.id.kids_progress)
        parent_view = dialogView.findViewById(R.id.parent_view)
        // In stage one this shows titleOne and descOne; after showConfirmationDialog shifts the
        // texts, the same lines show the new-PIN texts.
        kids_dialog_title.text = titleOne
        kids_dialog_desc.text = descOne
        // A transparent window background leaves parent_view's own shape, colored in
        // setContentful, as the visible card. The window spans the screen width and is centered.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)

        initDialogContent(dialogView, dialog)
        setContentful(dialogView, dialog)
        pinDialogView = dialogView
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Each setter stores a value read later by build or the Next handler and returns this, so
     * calls can be chained before build.
     */
    fun setOldPin(oldPin: String): ResetKidsPinUtil {
        this.oldPin = oldPin
        return this
    }


    fun setTitleOne(titleOne: String): ResetKidsPinUtil {
        this.titleOne = titleOne
        return this
    }

    fun setTitleTwo(titleTwo: String): ResetKidsPinUtil {
        this.titleTwo = titleTwo
        return this
    }

    fun setTitleThree(titleThree: String): ResetKidsPinUtil {
        this.titleThree = titleThree
        return this
    }

    fun setDescOne(descOne: String): ResetKidsPinUtil {
        this.descOne = descOne
        return this
    }

    fun setDescTwo(descTwo: String): ResetKidsPinUtil {
        this.descTwo = descTwo
        return this
    }

    fun setDescThree(descThree: String): ResetKidsPinUtil {
        this.descThree = descThree
        return this
    }

    fun setAlertTitle(alertTitle: String): ResetKidsPinUtil {
        this.alertTitle = alertTitle
        return this
    }

    fun setAlertMessage(alertMessage: String): ResetKidsPinUtil {
        this.alertMessage = alertMessage
        return this
    }

    /**
     * Must be called before build, since initDialogContent reads the flag only while building.
     */
    fun setForgetPin(visible: Boolean): ResetKidsPinUtil {
        this.isForgetPinVisible = visible
        return this
    }

    /**
     * Hides the hint line that showError fills, on whichever dialog the fields currently point at.
     */
    private fun hideError(dialog: Dialog) {
        pass_hint_text.visibility = View.GONE
    }

    /**
     * Clears all four boxes and disables Next before showing the message; a blank message only
     * clears the boxes and leaves the hint as it was.
     */
    private fun showError(message: String, dialogView: View, dialog: Dialog) {
        resetPinDialog(dialogView)
        if (!message.isBlank()) {
            pass_hint_text.text = message
            pass_hint_text.visibility = View.VISIBLE
        }
    }

    /**
     * Wires the input behavior: masking, focus movement between boxes, the enabled state of Next,
     * and the three stage branches of the Next click.
     */
    private fun initDialogContent(dialogView: View, dialog: Dialog) {
        input_1.transformationMethod = CustomPasswordTransformationMethod()
        input_2.transformationMethod = CustomPasswordTransformationMethod()
        input_3.transformationMethod = CustomPasswordTransformationMethod()
        input_4.transformationMethod = CustomPasswordTransformationMethod()
        input_1.requestFocus()
        // Asks for the soft keyboard to be shown when the window opens, with focus already on box
        // 1.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Runs once with the current flags so that Next starts disabled. This relies on the flags
        // having been cleared before any rebuild.
        validate(dialogView)
        // When box 1 already holds a digit and another digit key goes down, that digit spills into
        // box 2 (only if box 2 is empty) and focus moves there. Returning false lets the box
        // handle the key as usual.
        input_1.setOnKeyListener { v, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
                if (input_1.text.isNotEmpty() && event.action == KeyEvent.ACTION_DOWN && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    if (input_2.text.isEmpty()) {
                        // KEYCODE_0 is 7, so this turns a digit key code into its digit
                        input_2.setText((keyCode - KeyEvent.KEYCODE_0).toString())
                        // Puts the cursor after the single digit.
                        input_2.setSelection(1)
                    }
                    input_2.requestFocus()
                }
            }
            false
        }

        input_2.setOnKeyListener { v, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
                if (input_2.text.isNotEmpty() && event.action == KeyEvent.ACTION_DOWN && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    if (input_3.text.isEmpty()) {
                        input_3.setText((keyCode - KeyEvent.KEYCODE_0).toString())
                        input_3.setSelection(1)
                    }
                    input_3.requestFocus()
                }
            } else if (event.action == KeyEvent.ACTION_DOWN) {
                if (input_2.text.isEmpty()) {
                    input_1.requestFocus()
                    input_1.setText("")
                }
            }
            false
        }
        // Same forward spill and backward delete as box 2, shifted one box along.
        input_3.setOnKeyListener { v, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
                if (input_3.text.isNotEmpty() && event.action == KeyEvent.ACTION_DOWN && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    if (input_4.text.isEmpty()) {
                        input_4.setText((keyCode - KeyEvent.KEYCODE_0).toString())
                        input_4.setSelection(1)
                    }
                    input_4.requestFocus()
                }
            } else if (event.action == KeyEvent.ACTION_DOWN) {
                if (input_3.text.isEmpty()) {
                    input_2.requestFocus()
                    input_2.setText("")
                }
            }
            false
        }
        // Box 4 has no next box, so only the backward delete applies here.
        input_4.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (input_4.text.isEmpty()) {
                        input_3.requestFocus()
                        input_3.setText("")
                    }
                }
            }
            false
        }

        // The keyboard's done action acts like tapping Next, but only when all four boxes are
        // filled. Returning false leaves the IME's default handling in place.
        input_4.setOnEditorActionListener { v, actionCode, event ->
            if (actionCode == EditorInfo.IME_ACTION_DONE && next_btn.isEnabled) {
                next_btn.callOnClick()
            }
            false
        }


        // Each watcher keeps its box's flag and border in step with whether the box holds text,
        // re-runs validate, and after a character arrives moves focus to the next box.
        input_1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                firstChecked = if (s.isNotEmpty()) {
                    setInputSelectedBg(input_1)
                    true
                } else {
                    setInputUnSelectedBg(input_1)
                    false
                }
                validate(dialogView)
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    input_2.requestFocus();
                }
            }
        })

        input_2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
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
                val length = s.length
                if (s.isNotEmpty()) {
                    input_3.requestFocus()
                }
            }
        })

        input_3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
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
                val length = s.length
                if (s.isNotEmpty()) {
                    input_4.requestFocus()
                }
                // Sets the flag again from the final text, the same value onTextChanged already
                // set.
                thirdChecked = s.isNotEmpty()
            }
        })

        input_4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // On empty text this branch leaves the flag alone. afterTextChanged below sets it from
            // the final length, so clearing box 4 still turns it off and disables Next.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    setInputSelectedBg(input_4)
                    fourthChecked = true
                } else {
                    setInputUnSelectedBg(input_4)
                }
                validate(dialogView)
            }

            override fun afterTextChanged(s: Editable) {
                val length = s.length
                fourthChecked = length > 0
                validate(dialogView)
            }
        })

        // The forgot link dismisses the PIN dialog before the popup appears, so cancelling the
        // popup leaves no dialog open.
        if (isForgetPinVisible) {
            forgot_pin_btn.visibility = View.VISIBLE
            forgot_pin_btn.setOnClickListener {
                dialog.dismiss()
                showForgotPinDialog(
                    dialogView,
                    dialog,
                    "label_profile_popup_forgot_pin_popup_title",
                    "label_profile_popup_forgot_pin_popup_description",
                    "label_profile_popup_forgot_pin_popup_button_reset",
                    "label_profile_popup_forgot_pin_popup_button_cancel"
                )
            }
        } else {
            forgot_pin_btn.visibility = View.GONE
        }
        // Closes the dialog and calls hideKeyboard, which goes through toggleSoftInput.
        cancel_dialog_btn.setOnClickListener {
            dialog.dismiss()
            hideKeyboard()
        }
        next_btn.setOnClickListener {
            val input1 = input_1.text
            val input2 = input_2.text
            val input3 = input_3.text
            val input4 = input_4.text
            // Joins the boxes in order; for example, 5, 0, 7, 2 gives "5072", and the empty
            // strings add nothing.
            val pinString =
                input1.toString() + "" + input2.toString() + "" + input3.toString() + "" + input4.toString()
            // Three stages, chosen by isResetValid and isInConfirmMode: verify the current PIN,
            // take the new PIN, confirm it.
            if (isResetValid) { // New pin confirmation
                if (isInConfirmMode) {
                    // A match hands the PIN, this instance and the still-open dialog to the
                    // listener; nothing here dismisses the dialog. A mismatch clears the boxes and
                    // stays in confirm mode.
                    if (newPin == pinString) {
                        hideKeyboard()
                        pinUpdateListener?.onPinUpdated(newPin, this, dialog)
                    } else {
                        val message = Translations.translate("label_profile_pin_must_be_same")
                        showError(message, dialogView, dialog)
                    }
                } else { //Change New Pin
                    // Stores the first entry, switches to confirm mode and clears the same dialog.
                    // It also retitles it with the slot-two texts and the done label.
                    newPin = pinString
                    isInConfirmMode = !isInConfirmMode
                    resetDialog(dialogView)
                }
            } else { // verify old pin

                // On a match a new dialog is built for the new-PIN stage. hideError runs after
                // that build, so it acts on the new dialog's hint.
                if (pinString == oldPin) {
                    showConfirmationDialog(dialogView, dialog)
                    hideError(dialog)
                } else {
                    // With a retry count of 3, the third wrong entry resets the counter to 0 and
                    // opens the wrong-PIN popup over the still-open PIN dialog. The error message
                    // shows beneath either way, and a count of 0 or less opens the popup on every
                    // wrong entry.
                    incorrectCount++
                    if (incorrectCount >= featureProfileManagement.inCorrectPinRetryCount.toInt()) {
                        incorrectCount = 0
                        showForgotPinDialog(
                            dialogView,
                            dialog,
                            "label_profile_popup_wrong_pin_popup_title",
                            "label_profile_popup_wrong_pin_popup_description",
                            "label_profile_popup_wrong_pin_popup_button_confirm",
                            "label_profile_popup_wrong_pin_popup_button_cancel"
                        )
                    }
                    val message =
                        Translations.translate("label_profile_popup_verify_pin_popup_wrong_pin_toast")
                    showError(message, dialogView, dialog)
                    resetPinDialog(dialogView)
                }
            }
        }
        // Boxes start with the unselected border; the watchers switch it as text arrives.
        setInputUnSelectedBg(input_1)
        setInputUnSelectedBg(input_2)
        setInputUnSelectedBg(input_3)
        setInputUnSelectedBg(input_4)
        // The spinner is tinted with the primary button background from profileListTheme, not
        // accentTheme, multiplied over its indeterminate drawable.
        val color = ThemeEngine.getColor(
            featureProfileManagement.profileListTheme.compositeStyle.primaryButton.normal.backgroundColor.code
        )
        kids_progress.indeterminateDrawable.setColorFilter(
            color, PorterDuff.Mode.MULTIPLY
        )
    }

    /**
     * Shows a themed two-button popup whose texts come from the given translation keys; both the
     * forgot link and the wrong-PIN limit use it. oldDialog is the PIN dialog that confirming will
     * close.
     */
    private fun showForgotPinDialog(
        dialogView: View,
        oldDialog: Dialog,
        title: String,
        desc: String,
        positiveBtn: String,
        Negative: String
    ) {

        // Each call builds a new popup and rebinds the popup fields to its views.
        val yesnoDialog = Dialog(context)
        val yesnoDialogView =
            LayoutInflater.from(context).inflate(R.layout.confirmation_dialog, null, false)
        // These are class fields and point at the views of the most recently shown popup.
        cancel_button = yesnoDialogView.findViewById(R.id.cancel_button)
        okay_button = yesnoDialogView.findViewById(R.id.okay_button)
        dialog_title_pin = yesnoDialogView.findViewById(R.id.dialog_title)
        dialog_message_pin = yesnoDialogView.findViewById(R.id.dialog_message)
        circleImageView = yesnoDialogView.findViewById(R.id.circleImageView)
        yesnoDialog.setContentView(yesnoDialogView)
        yesnoDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // Cancel closes only the popup; the PIN dialog remains if it was still showing.
        cancel_button.setOnClickListener {
            yesnoDialog.dismiss()
        }
        // Confirming records a PIN reset request for the current user. For the "vdt" identity
        // provider it swaps the activity to a loader and hands off to onForgotPin; for any other
        // or null provider it starts LoginActivity with "profile_deleted" set and finishes this
        // activity. Both branches cast context to Activity, so build must have been given an
        // Activity.
        okay_button.setOnClickListener {
            oldDialog.dismiss()
            yesnoDialog.dismiss()
            AppPreferences().setPinResetRequest(true, AppPreferences().userId)
            if (AppPreferences().identityProvider != null) {
                if (AppPreferences().identityProvider == "vdt") {
                    // The progress call happens only when the context is a ProgressActivity; the
                    // loader layout is set either way.
                    if (context is ProgressActivity) {
                        (context as ProgressActivity).showProgressGuarded("webViewLogin")
                    }
                    (context as Activity).setContentView(R.layout.loader_layout)

                    // Returns early so the LoginActivity path below does not also run.
                    pinUpdateListener?.onForgotPin()
                    return@setOnClickListener
                }
            }
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("profile_deleted", true)
            // CLEAR_TASK together with NEW_TASK clears the existing task, so LoginActivity starts
            // with an empty back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            (context as Activity).finish()
        }

        // Here cancel takes the primary button style and okay takes the secondary, the reverse of
        // Next and Cancel in the PIN dialog. The casts need shape backgrounds in the layout, and
        // the stroke is 2 pixels wide.
        cancel_button.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.primaryButton.normal.textColor.code
            )
        )
        var background = cancel_button.background as GradientDrawable
        background.setColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        background.setStroke(
            2, ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.primaryButton.normal.strokeColor.code
            )
        )

        okay_button.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.secondaryButton.normal.textColor.code
            )
        )
        background = okay_button.background as GradientDrawable
        background.setColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.secondaryButton.normal.backgroundColor.code
            )
        )
        background.setStroke(
            2, ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.secondaryButton.normal.strokeColor.code
            )
        )

        dialog_title_pin.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.header.text.primaryColor.code
            )
        )

        dialog_message_pin.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.body.text.primaryColor.code
            )
        )
        // This popup keeps the layout's image hidden.
        circleImageView.visibility = View.GONE

        dialog_title_pin.text = Translations.translate(title)
        dialog_message_pin.text = Translations.translate(desc)
        okay_button.text = Translations.translate(positiveBtn)
        cancel_button.text = Translations.translate(Negative)
        yesnoDialog.show()


    }

    /**
     * Colors the PIN dialog from accentTheme and sets the link and button labels from translation
     * keys; the title and description texts come from build instead. Each background cast needs a
     * GradientDrawable in the layout, otherwise a ClassCastException is thrown.
     */
    private fun setContentful(dialogView: View, dialog: Dialog) {
        kids_dialog_title.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.header.text.primaryColor.code
            )
        )

        forgot_pin_btn.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.header.text.primaryColor.code
            )
        )
        kids_dialog_desc.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.body.text.primaryColor.code
            )
        )
        pass_hint_text.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.body.text.primaryColor.code
            )
        )
        next_btn.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.primaryButton.normal.textColor.code
            )
        )
        val background = next_btn.background as GradientDrawable
        background.setColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        background.setStroke(
            2, ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.primaryButton.normal.strokeColor.code
            )
        )

        cancel_dialog_btn.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.secondaryButton.normal.textColor.code
            )
        )
        val cancelBackground = cancel_dialog_btn.background as GradientDrawable
        cancelBackground.setColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.secondaryButton.normal.backgroundColor.code
            )
        )
        cancelBackground.setStroke(
            2, ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.secondaryButton.normal.strokeColor.code
            )
        )

        // Fills the dialog card's shape, which is what shows through the transparent window set in
        // build.
        val front = parent_view.background as GradientDrawable
        front.setColor(
            ThemeEngine.getColor(
                featureProfileManagement.accentTheme.body.background.primaryColor.code
            )
        )
        /*InputBox*/
        input_1.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.inputBox.text.primaryColor.code
            )
        )
        input_2.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.inputBox.text.primaryColor.code
            )
        )
        input_3.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.inputBox.text.primaryColor.code
            )
        )
        input_4.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.inputBox.text.primaryColor.code
            )
        )
        forgot_pin_btn.text =
            Translations.translate("label_profile_popup_verify_pin_popup_forgot_pin")
        next_btn.text =
            Translations.translate("label_profile_popup_verify_pin_popup_button_next")
        cancel_dialog_btn.text =
            Translations.translate("label_profile_popup_verify_pin_popup_button_cancel")

    }

    /**
     * Moves from verification to the new-PIN stage. It shifts the stage texts down a slot, turns
     * on isResetValid, hides the forgot link for later builds, closes the current dialog and
     * builds a fresh one. resetDialog on the old views must run before build: clearing the old
     * boxes fires their watchers and turns the four flags off, so the new dialog's first validate
     * leaves Next disabled.
     */
    private fun showConfirmationDialog(dialogView: View, oldDialog: Dialog) {

        titleOne = titleTwo
        titleTwo = titleThree
        descOne = descTwo
        descTwo = descThree
        isResetValid = true
        isForgetPinVisible = false
        oldDialog.dismiss()
        resetDialog(dialogView)
        build(context)
    }


    /**
     * Clears the boxes, which through the watchers also clears the flags. It then shows the
     * slot-two title and description, switches Next to the done label and disables it, and returns
     * focus to box 1.
     */
    private fun resetDialog(dialogView: View) {
        input_1.setText("")
        input_2.setText("")
        input_3.setText("")
        input_4.setText("")
        kids_dialog_title.text = "" + titleTwo
        kids_dialog_desc.text = "" + descTwo
        next_btn.text =
            Translations.translate("label_profile_popup_change_pin_popup_button_done")
        next_btn.isEnabled = false
        input_1.requestFocus()
    }

    /**
     * Like resetDialog but leaves the title, description and Next label unchanged; the wrong-entry
     * paths use it.
     */
    private fun resetPinDialog(dialogView: View) {
        input_1.setText("")
        input_2.setText("")
        input_3.setText("")
        input_4.setText("")
        next_btn.isEnabled = false
        input_1.requestFocus()
    }

    /**
     * Relies on toggleSoftInput, so the result depends on whether the keyboard is showing at the
     * time.
     */
    private fun hideKeyboard() {
        val inputMethodManager: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


    /**
     * Both border helpers use the same inputBox fill color and a 4 pixel stroke; only the stroke
     * color differs between filled and empty boxes.
     */
    private fun setInputSelectedBg(input: EditText) {
        val background = input.background as GradientDrawable
        background.setColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.inputBox.background.primaryColor.code
            )
        )
        background.setStroke(4, ThemeEngine.getColor("#535353"))
    }

    private fun setInputUnSelectedBg(input: EditText) {
        val background = input.background as GradientDrawable
        background.setColor(
            ThemeEngine.getColor(
                featureProfileManagement
                    .accentTheme.compositeStyle.inputBox.background.primaryColor.code
            )
        )
        background.setStroke(4, ThemeEngine.getColor("#363636"))
    }

    /**
     * The listener is used when the confirmed PIN matches and on the popup's "vdt" path; with none
     * set, both calls are skipped.
     */
    fun setPinUpdateListener(listener: PinUpdateListener): ResetKidsPinUtil {
        this.pinUpdateListener = listener
        return this
    }

    /**
     * onPinUpdated receives the confirmed PIN, this instance and the dialog, which is still
     * showing. onForgotPin is called only from the popup's confirm button on the "vdt" identity
     * provider path.
     */
    interface PinUpdateListener {
        fun onPinUpdated(newPin: String, dialogUtil: ResetKidsPinUtil, dialog: Dialog)
        fun onForgotPin()
    }

    /**
     * Enables Next only when all four flags are set and swaps next_parent's foreground overlay
     * between two colors to match.
     */
    fun validate(dialogView: View) {
        if (firstChecked && secondChecked && thirdChecked && fourthChecked) {
            next_btn.isEnabled = true
            next_parent.foreground = ColorDrawable(ThemeEngine.getColor("#00FFFFFF"))
        } else {
            next_btn.isEnabled = false
            next_parent.foreground = ColorDrawable(ThemeEngine.getColor("#50000000"))
        }
    }

    fun setTrustedAuth(trustedAuthUtil: TrustedAuthUtil): ResetKidsPinUtil {
        this.trustedAuthUtil = trustedAuthUtil
        return this
    }

    /**
     * Bound by showForgotPinDialog each time the popup is shown.
     */
    lateinit var cancel_button: Button
    lateinit var okay_button: Button
    lateinit var dialog_title: TextView
    lateinit var dialog_message: TextView
    lateinit var dialog_title_pin: TextView
    lateinit var dialog_message_pin: TextView
    /**
     * This and cancelProgress() act on the Next and cancel buttons of the most recently built PIN
     * dialog.
     */
    fun showProgress() {
        // Disabling both buttons blocks another Next tap or a cancel while the spinner shows.
        kids_progress.visibility = View.VISIBLE
        next_btn.isEnabled = false
        cancel_dialog_btn.isEnabled = false
    }

    /**
     * Turns Next back on regardless of the four flags, without calling validate.
     */
    fun cancelProgress() {
        kids_progress.visibility = View.GONE
        next_btn.isEnabled = true
        cancel_dialog_btn.isEnabled = true
    }

}
