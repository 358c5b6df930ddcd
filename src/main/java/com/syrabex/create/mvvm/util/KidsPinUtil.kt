/*
 * Runs a two-step PIN entry dialog with four input boxes: the user types a PIN, then types it
 * again, and the confirmed PIN is handed to a listener. Callers configure texts and the listener
 * through chained setters, then call build. build inflates the layout, binds the views, wires the
 * key and text listeners in initDialogContent, applies theme colors in setContent and shows the
 * dialog. Each box's text watcher updates one of four filled flags and calls validate, which gates
 * the next button. The first next press stores the digits and switches to confirm mode; the second
 * press compares them and either notifies the listener or clears the boxes.
 */
package com.syrabex.create.mvvm.util

import android.app.Dialog
import android.content.Context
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
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.syrabex.create.custom.CustomButton
import com.syrabex.create.models.ProfileSettings
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.CustomPasswordTransformationMethod
import com.quanenia.dcn.R

/**
 * Configured through the chained setters before build; the fields keep the dialog's state across
 * the entry step and the confirm step.
 */
class KidsPinUtil {
    /**
     * Read only by showCreatedDialog when it fills the separate alert.
     */
    private var alertTitle: String = ""
    private var alertMessage: String = ""
    /**
     * titleOne and descOne are shown during the first entry; titleTwo and descTwo replace them
     * when resetDialog starts confirm mode.
     */
    private var titleOne: String = ""
    private var titleTwo: String = ""
    private var descOne: String = ""
    private var descTwo: String = ""
    /**
     * Holds the four box texts joined in order from the first entry; the confirm step compares
     * against it and passes it to onVerifiedListener.
     */
    private var profilePin: String = ""

    /**
     * False during the first entry; the first next press flips it to true, and nothing in this
     * class sets it back.
     */
    private var isInConfirmMode: Boolean = false
    /**
     * Assigned in build; showCreatedDialog also uses it, so build must run first or the lateinit
     * access throws.
     */
    lateinit var context: Context
    /**
     * Nullable; when unset, both the cancel and verify paths skip the callback but still behave
     * otherwise.
     */
    private var onUpdateListener: OnUpdateListener? = null


    /**
     * One flag per box, true while that box holds any text; validate needs all four true to enable
     * next.
     */
    private var firstChecked = false
    private var secondChecked = false
    private var thirdChecked = false
    private var fourthChecked = false


    /**
     * Read once when the instance is created; every theme color below comes from this object.
     */
    private var featureProfileManagement: ProfileSettings = ContentfulUtil.getFeatureProfileManagement()

    /**
     * Bound in build from the PIN layout; touching any of these before build throws
     * UninitializedPropertyAccessException.
     */
    lateinit var kids_dialog_title: TextView
    lateinit var kids_dialog_desc: TextView

    lateinit var input_1: EditText
    lateinit var input_2: EditText
    lateinit var input_3: EditText
    lateinit var input_4: EditText

    lateinit var incorrect_password_text: TextView
    lateinit var pass_hint_text: TextView

    lateinit var next_parent: View
    lateinit var next_btn: CustomButton
    lateinit var cancel_dialog_btn: Button
    lateinit var forgot_pin_btn: TextView
    lateinit var kids_progress: ProgressBar

    /**
     * Bound only by showCreatedDialog, which is why showProgress and cancelProgress check
     * okay_button with isInitialized.
     */
    lateinit var dialog_title: TextView
    lateinit var dialog_message: TextView
    lateinit var okay_button: Button

    private var dialogView: View? = null

    lateinit var parent_view: View


    /**
     * Views must be bound before initDialogContent and setContent, because both read the lateinit
     * fields; the initial title and description come from whatever the setters stored before this
     * call.
     */
    fun build(context: Context) {
        this.context = context
        val dialog =
            Dialog(context)
        val createDialog: View =
            LayoutInflater.from(context).inflate(R.layout.kids_pin_dialog, null, false)
        dialog.setContentView(createDialog)

        kids_dialog_title = createDialog.findViewById(R.id.kids_dialog_title)
        kids_dialog_desc = createDialog.findViewById(R.id.kids_dialog_desc)
        input_1 = createDialog.findViewById(R.id.input_1)
        input_2 = createDialog.findViewById(R.id.input_2)
        input_3 = createDialog.findViewById(R.id.input_3)
        input_4 = createDialog.findViewById(R.id.input_4)
        incorrect_password_text = createDialog.findViewById(R.id.incorrect_password_text)
        pass_hint_text = createDialog.findViewById(R.id.pass_hint_text)
        next_parent = createDialog.findViewById(R.id.next_parent)
        next_btn = createDialog.findViewById(R.id.next_btn)
        cancel_dialog_btn = createDialog.findViewById(R.id.cancel_dialog_btn)
        forgot_pin_btn = createDialog.findViewById(R.id.forgot_pin_btn)
        kids_progress = createDialog.findViewById(R.id.kids_progress)
        parent_view = createDialog.findViewById(R.id.parent_view)


        kids_dialog_title.text = titleOne
        kids_dialog_desc.text = descOne

        // Clears the window's own background so only parent_view's themed drawable gives the
        // dialog its look.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)

        initDialogContent(createDialog, dialog)
        setContent(createDialog, dialog)
        // Back and outside touches do not close the dialog; only the cancel button or the
        // listener, through the dialog it receives, dismiss it.
        dialog.setCancelable(false)
        dialogView = createDialog
        dialog.show()
    }

    /**
     * Casts button, box and parent backgrounds to GradientDrawable, so the layout must give those
     * views shape drawables or this throws ClassCastException.
     */
    private fun setContent(dialogView: View, dialog: Dialog) {
        kids_dialog_title.setTextColor(
            ThemeEngine.getColor(featureProfileManagement.getAccentTheme().getHeader().getText().getPrimaryColor().getCode())
        )

        kids_dialog_desc.setTextColor(
            ThemeEngine.getColor(featureProfileManagement.getAccentTheme().getBody().getText().getPrimaryColor().getCode())
        )

        cancel_dialog_btn.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.getAccentTheme().getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()
            )
        )

        pass_hint_text.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.getAccentTheme().getBody().getText().getPrimaryColor().getCode()
            )
        )

        cancel_dialog_btn.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.getAccentTheme().getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()
            )
        )

        (cancel_dialog_btn.background as GradientDrawable)
            .setColor(
                ThemeEngine.getColor(
                    featureProfileManagement.accentTheme
                        .compositeStyle.secondaryButton.normal.backgroundColor.code
                )
            )
        (cancel_dialog_btn.background as GradientDrawable)
            .setStroke(
                2, ThemeEngine.getColor(
                    featureProfileManagement.accentTheme
                        .compositeStyle.secondaryButton.normal.strokeColor.code

                )
            )

        next_btn.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.getAccentTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor().getCode()
            )
        )
        (next_btn.background as GradientDrawable)
            .setColor(
                ThemeEngine.getColor(
                    featureProfileManagement.accentTheme
                        .compositeStyle.primaryButton.normal.backgroundColor.code
                )
            )
        (next_btn.background as GradientDrawable)
            .setStroke(
                2, ThemeEngine.getColor(
                    featureProfileManagement.accentTheme
                        .compositeStyle.primaryButton.normal.strokeColor.code
                )
            )
        (parent_view.background as GradientDrawable)
            .setColor(
                ThemeEngine.getColor(
                    featureProfileManagement.accentTheme
                        .body.background.primaryColor.code
                )
            )
        // Every box starts with the darker unfilled stroke; the text watchers switch it per box as
        // text appears or disappears.
        setInputUnSelectedBg(input_1)
        setInputUnSelectedBg(input_2)
        setInputUnSelectedBg(input_3)
        setInputUnSelectedBg(input_4)
        input_1.setTextColor(ThemeEngine.getColor("#fff"))
        input_2.setTextColor(ThemeEngine.getColor("#fff"))
        input_3.setTextColor(ThemeEngine.getColor("#fff"))
        input_4.setTextColor(ThemeEngine.getColor("#fff"))
    }

    private fun initDialogContent(dialogView: View, dialog: Dialog) {
        // Each box masks its character through CustomPasswordTransformationMethod.
        input_1.transformationMethod = CustomPasswordTransformationMethod()
        input_2.transformationMethod = CustomPasswordTransformationMethod()
        input_3.transformationMethod = CustomPasswordTransformationMethod()
        input_4.transformationMethod = CustomPasswordTransformationMethod()

        // Focuses the first box and asks for the soft keyboard so the user can type at once.
        input_1.requestFocus()
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)


        // At this point all four flags are false, so next starts disabled and the digits-only hint
        // is visible.
        validate(dialogView)

        // keyCode - KEYCODE_0 turns a KEYCODE_0..KEYCODE_9 key into its digit
        input_1.setOnKeyListener(object : View.OnKeyListener {
            // When this box already has a character and a digit key goes down, the digit is
            // written into an empty second box and focus moves there; e.g. box one holds 3 and
            // KEYCODE_7 arrives, so box two becomes "7" with the cursor after it. Returning false
            // leaves the key to default handling as well.
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
                    if (input_1.text.length > 0 && event?.action == KeyEvent.ACTION_DOWN) {
                        if (input_2.text.length == 0 && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                            input_2.setText((keyCode - KeyEvent.KEYCODE_0).toString())
                            (input_2.setSelection(1))
                        }
                        input_2.requestFocus()
                    }
                }
                return false
            }
        })

        // Same forward step into box three; back or delete clears this box and returns to box one,
        // and this branch runs for both down and up events because it has no action check.
        input_2.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if ((keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_DEL)) {
                    if (input_2.text.length > 0 && event?.action == KeyEvent.ACTION_DOWN) {
                        if (input_3.text.length == 0 && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                            input_3.setText((keyCode - KeyEvent.KEYCODE_0).toString())
                            (input_3.setSelection(1))
                        }
                        input_3.requestFocus()
                    }
                } else {
                    input_2.setText("")
                    input_1.requestFocus()
                }
                return false
            }
        })

        // Same forward step into box four; back or delete clears this box and moves to box two,
        // only on ACTION_DOWN.
        input_3.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if ((keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_DEL)) {
                    if (input_3.text.length > 0 && event?.action == KeyEvent.ACTION_DOWN) {
                        if (input_4.text.length == 0 && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                            input_4.setText((keyCode - KeyEvent.KEYCODE_0).toString())
                            (input_4.setSelection(1))
                        }
                        input_4.requestFocus()
                    }
                } else if (event?.action == KeyEvent.ACTION_DOWN) {
                    input_3.setText("")
                    input_2.requestFocus()
                }
                return false
            }
        })


        // The last box has no next box, so only back or delete on key down is handled: it clears
        // this box and moves to box three.
        input_4.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_DEL)) && event?.action == KeyEvent.ACTION_DOWN) {
                    input_4.setText("")
                    input_3.requestFocus()
                }
                return false
            }
        })


        // The keyboard Done action acts like pressing next, but only while validate has enabled
        // it, i.e. all four boxes are filled.
        input_4.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE && next_btn.isEnabled) {
                    next_btn.callOnClick()
                }
                return false
            }
        })

        // onTextChanged sets the flag and stroke and revalidates; afterTextChanged moves focus
        // forward once the box has text.
        input_1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    input_2.requestFocus()
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                firstChecked = if (s.length > 0) {
                    setInputSelectedBg(input_1)
                    true
                } else {
                    setInputUnSelectedBg(input_1)
                    false
                }
                validate(dialogView)
            }
        })

        // Emptying this box sends focus back to box one and filling it sends focus on to box
        // three, so clearing and typing walk the boxes in order.
        input_2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length == 0) input_1.requestFocus()
                if (s.length > 0) {
                    input_3.requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                secondChecked = if (s.length > 0) {
                    setInputSelectedBg(input_2)
                    true
                } else {
                    setInputUnSelectedBg(input_2)
                    false
                }
                validate(dialogView)
            }
        })

        // afterTextChanged sets thirdChecked and revalidates a second time with the same result as
        // onTextChanged.
        input_3.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length == 0) input_2.requestFocus()
                if (s.length > 0) {
                    input_4.requestFocus()
                }
                thirdChecked = s.length > 0
                validate(dialogView)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                thirdChecked = if (s.length > 0) {
                    setInputSelectedBg(input_3)
                    true
                } else {
                    setInputUnSelectedBg(input_3)
                    false
                }
                validate(dialogView)
            }
        })

        // onTextChanged only ever sets fourthChecked to true; the false case comes from
        // afterTextChanged, which runs after it for the same edit.
        input_4.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length == 0) input_3.requestFocus()
                fourthChecked = s.length > 0
                validate(dialogView)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    setInputSelectedBg(input_4)
                    fourthChecked = s.length > 0
                } else {
                    setInputUnSelectedBg(input_4)
                }
                validate(dialogView)
            }
        })


        // The listener hears about the cancel before the dialog is dismissed.
        cancel_dialog_btn.setOnClickListener {
            if (onUpdateListener != null) {
                onUpdateListener!!.onDialogCancelled()
            }
            dialog?.dismiss()
        }
        // In entry mode the press stores the digits and starts confirm mode; in confirm mode it
        // compares. E.g. first entry 1,2,3,4 stores "1234"; a confirm entry 1,2,4,3 gives "1243",
        // which differs, so showError clears the boxes and the class stays in confirm mode with
        // "1234" kept.
        next_btn.setOnClickListener {
            if (isInConfirmMode) {
                val pin = input_1.text.toString() +
                        input_2.text.toString() +
                        input_3.text.toString() +
                        input_4.text.toString()
                // On a match the progress bar shows and the cancel button locks; this class does
                // not dismiss the dialog, so the listener must later dismiss it or call
                // cancelProgress.
                if (profilePin == pin) {
                    showProgress()
                    if (onUpdateListener != null) {
                        onUpdateListener!!.onVerifiedListener(profilePin, this, dialog)
                    }
                } else {
                    showError(Translations.translate("label_profile_pin_must_be_same"), dialogView, dialog)
                }
            } else {
                profilePin = input_1.text.toString() +
                        input_2.text.toString() +
                        input_3.text.toString() +
                        input_4.text.toString()
                isInConfirmMode = !isInConfirmMode
                resetDialog(dialogView)
            }
        }

        // Labels for the first entry step; resetDialog swaps them for the confirm labels.
        next_btn.text = Translations.translate("label_profile_popup_create_kids_pin_popup_button_next")
        cancel_dialog_btn.text = Translations.translate("label_profile_popup_create_kids_pin_popup_button_cancel")
        pass_hint_text.text = Translations.translate("label_profile_popup_create_kids_pin_popup_only_number_warning")
    }

    /**
     * Clearing the boxes fires their watchers, which clear all four flags and move focus backwards
     * box by box; the final requestFocus puts the cursor back in box one after those moves.
     */
    private fun resetDialog(dialogView: View) {
        input_1.setText("")
        input_2.setText("")
        input_3.setText("")
        input_4.setText("")

        kids_dialog_title.text = titleTwo
        kids_dialog_desc.text = descTwo

        next_btn.text = Translations.translate("label_profile_popup_new_kids_pin_confirm_popup_button_done")
        cancel_dialog_btn.text = Translations.translate("label_profile_popup_new_kids_pin_confirm_popup_button_cancel")
        // Disables next directly, which matches what validate already decided from the cleared
        // flags.
        next_btn.isEnabled = false
        input_1.requestFocus()
    }

    /**
     * Clears the boxes after a mismatch while keeping the confirm-step titles and labels, so the
     * user retries only the confirmation.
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
     * A filled box keeps the same fill and gets the lighter of the two 4-pixel strokes.
     */
    private fun setInputSelectedBg(editText: EditText) {
        (editText.background as GradientDrawable).setColor(ThemeEngine.getColor("#1D1D1D"))
        (editText.background as GradientDrawable).setStroke(4, ThemeEngine.getColor("#535353"))
    }

    /**
     * An empty box gets the darker of the two 4-pixel strokes.
     */
    private fun setInputUnSelectedBg(editText: EditText) {
        (editText.background as GradientDrawable).setColor(ThemeEngine.getColor("#1D1D1D"))
        (editText.background as GradientDrawable).setStroke(4, ThemeEngine.getColor("#363636"))
    }

    /**
     * The boxes are cleared first because that fires validate, which shows the hint with the
     * default digits warning; setting the error afterwards overwrites it. With a blank error the
     * default warning stays.
     */
    private fun showError(error: String, dialogView: View, dialog: Dialog) {
        resetPinDialog(dialogView)
        if (error.isNotBlank()) {
            pass_hint_text.text = error
            pass_hint_text.visibility = View.VISIBLE
        }
    }

    private fun hideError(dialog: Dialog) {
        pass_hint_text.visibility = View.GONE
    }

    //Shows the progress bar and disables the dialog buttons; cancelProgress() reverts this.
    fun showProgress() {
        // The hint is hidden again by validate as soon as the user types into any box.
        kids_progress?.visibility = View.VISIBLE
        // okay_button exists only after showCreatedDialog, so the check avoids an uninitialized
        // access when that alert was never built.
        if (::okay_button.isInitialized) okay_button.isEnabled = false
        cancel_dialog_btn?.isEnabled = false
        // The spinner is tinted with the profile list theme's primary button color, taken from
        // profileListTheme rather than the accent theme used elsewhere.
        kids_progress?.indeterminateDrawable?.setColorFilter(
            ThemeEngine.getColor(featureProfileManagement.profileListTheme.compositeStyle.primaryButton.normal.backgroundColor.code),
            PorterDuff.Mode.MULTIPLY
        )
    }

    /**
     * Undoes showProgress; next_btn is left alone because showProgress never disables it.
     */
    fun cancelProgress() {
        kids_progress?.visibility = View.GONE
        if (::okay_button.isInitialized) okay_button.isEnabled = true
        cancel_dialog_btn?.isEnabled = true
    }

    /**
     * Enables next only when all four flags are true and shows the hint only when all four are
     * false. E.g. box one holds "1" and the others are empty: next stays disabled under the
     * darkening overlay and the hint is hidden.
     */
    fun validate(dialogView: View) {
        if (firstChecked && secondChecked && thirdChecked && fourthChecked) {
            next_btn.setEnabled(true)
            // The disabled state draws a dark translucent foreground over next_parent; the enabled
            // state replaces it with a transparent one.
            next_parent.setForeground(ColorDrawable(ThemeEngine.getColor("#00FFFFFF"))) // full transparent
        } else {
            next_btn.setEnabled(false)
            next_parent.setForeground(ColorDrawable(ThemeEngine.getColor("#50000000")))
        }
        if (!firstChecked && !secondChecked && !thirdChecked && !fourthChecked) {
            pass_hint_text.visibility = View.VISIBLE
            pass_hint_text.text =  Translations.translate("label_profile_popup_create_kids_pin_popup_only_number_warning")
        } else {
            pass_hint_text.visibility = View.GONE
        }
    }

    /**
     * Builds a second, separate alert from alertTitle and alertMessage, using the context stored
     * by build; its OK button only dismisses it.
     */
    fun showCreatedDialog() {
        val popupHeader = Dialog(context)
        val popupBody = LayoutInflater.from(context).inflate(R.layout.simple_alert_dialog, null, false)
        popupHeader.setContentView(popupBody)
        dialog_title = popupHeader.findViewById(R.id.dialog_title)
        dialog_message = popupHeader.findViewById(R.id.dialog_message)
        // After this assignment showProgress and cancelProgress also toggle this button.
        okay_button = popupHeader.findViewById(R.id.okay_button)
        dialog_title.text = alertTitle
        dialog_message.text = alertMessage
        popupHeader.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupHeader.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        okay_button.setOnClickListener { v: View? ->
            popupHeader.dismiss()
        }
        okay_button.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.getAccentTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor().getCode()
            )
        )
        (okay_button.background as GradientDrawable).setColor(
            ThemeEngine.getColor(
                featureProfileManagement.getAccentTheme().getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()
            )
        )
        (okay_button.background as GradientDrawable).setStroke(2, ThemeEngine.getColor(featureProfileManagement.getAccentTheme().getCompositeStyle().getPrimaryButton().getNormal().getStrokeColor().getCode()))


        dialog_title.setTextColor(
            ThemeEngine.getColor(featureProfileManagement.getAccentTheme().getHeader().getText().getPrimaryColor().getCode())
        )
        dialog_message.setTextColor(
            ThemeEngine.getColor(featureProfileManagement.getAccentTheme().getBody().getText().getPrimaryColor().getCode())
        )

        okay_button.text = Translations.translate("label_profile_popup_new_pin_created_popup_button_ok")
        // Like the PIN dialog, this alert ignores back and outside touches; only OK closes it.
        popupHeader.setCancelable(false)
        popupHeader.show()
    }

    /**
     * Each setter returns this for chaining and only stores the value; titleOne and descOne must
     * be set before build, since build reads them once.
     */
    fun setAlertTitle(alertTitle: String): KidsPinUtil {
        this.alertTitle = alertTitle
        return this
    }

    fun setAlertMessage(alertMessage: String): KidsPinUtil {
        this.alertMessage = alertMessage
        return this
    }

    /**
     * onVerifiedListener receives the confirmed PIN, this instance for cancelProgress or
     * showCreatedDialog, and the still-open PIN dialog; onDialogCancelled fires before the dialog
     * is dismissed.
     */
    interface OnUpdateListener {
        fun onVerifiedListener(profilePin: String, kidsPinUtil: KidsPinUtil, dialog: Dialog)
        fun onDialogCancelled()
    }

    /**
     * Can be set at any time before the buttons are pressed, since the click handlers read the
     * field when they run.
     */
    fun setOnUpdateListener(onUpdateListener: OnUpdateListener): KidsPinUtil {
        this.onUpdateListener = onUpdateListener
        return this
    }

    fun setTitleOne(titleOne: String): KidsPinUtil {
        this.titleOne = titleOne
        return this
    }

    /**
     * Read when confirm mode begins, so it can still be changed after build but before the first
     * next press.
     */
    fun setTitleTwo(titleTwo: String): KidsPinUtil {
        this.titleTwo = titleTwo
        return this
    }

    fun setDescOne(descOne: String): KidsPinUtil {
        this.descOne = descOne
        return this
    }

    /**
     * Also read only when confirm mode begins, together with titleTwo.
     */
    fun setDescTwo(descTwo: String): KidsPinUtil {
        this.descTwo = descTwo
        return this
    }
}
