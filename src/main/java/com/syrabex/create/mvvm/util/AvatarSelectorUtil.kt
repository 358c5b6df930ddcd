/*
 * A chained builder that shows a full-screen dialog of avatar images taken from the
 * profile-management settings, tracks one highlighted avatar and reports its URL through a
 * listener when Done is pressed. Callers set options such as selectedAvatar, setClickListener and
 * setIsNewProfile, then call build(context). build inflates and binds the views, configures the
 * window, and hands off to initDialogContent, which styles the controls and calls setData to fill
 * the grid. avatarUrl and selectedView are the shared selection state: the first decides whether
 * Done starts enabled, and the second is what Done reports. The options must be set before build,
 * because they are read only while the dialog is built.
 */
package com.syrabex.create.mvvm.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import com.syrabex.create.custom.CustomButton
import com.syrabex.create.custom.ProfileSelectionImageView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.ProfileSettings
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.quanenia.dcn.R

class AvatarSelectorUtil {

    /**
     * Filled by setData with one view per avatar URL, in the order of avatarsList, and scanned
     * later when the default highlight is chosen.
     */
    private val avatarList: ArrayList<ProfileSelectionImageView> = ArrayList()
    private var labelView: TextView? = null
    private var imageSelectionView: GridLayout? = null
    private lateinit var avatarsList: ArrayList<String>
    private var isKidsProfile: Boolean = false
    private var isNewProfile: Boolean = false
    private var dialogClose: ImageView? = null
    private var mainContainer: ConstraintLayout? = null
    private lateinit var doneButton: CustomButton
    /**
     * The highlighted avatar view. It stays null until a default match or a tap, and Done does
     * nothing while it is null.
     */
    private var selectedView: ProfileSelectionImageView? = null
    lateinit var context: Context
    private var avatarSelectorClickListener: AvatarSelectorClickListener? = null
    private lateinit var cancelButton: CustomButton
    /**
     * An empty string means nothing has been chosen yet. It is set by selectedAvatar before build,
     * and by setSelected on each tap.
     */
    private var avatarUrl: String = ""

    /**
     * Resolved once, when the instance is created, and reused for every style and the avatar list.
     */
    private val featureProfileManagement: ProfileSettings = ContentfulUtil.getFeatureProfileManagement()

    interface AvatarSelectorClickListener {
        fun onAvatarSelected(url: String)
    }

    private fun initDialogContent(dialogView: View, dialog: Dialog) {
        if (isNewProfile) {
            labelView?.text = Translations.translate("label_profile_tap_avatars_create")
        } else {
            labelView?.text = Translations.translate("label_profile_select_avatar")
        }
        // Done starts enabled only if a URL was preset. For example, a profile that is not new and
        // has no preset can get its highlight from the stored preference, yet Done stays disabled
        // at alpha 0.5 until a tap.
        if (avatarUrl != "") {
            doneButton.isClickable = true
            doneButton.isEnabled = true
            doneButton.alpha = 1.0f
        } else {
            doneButton.isClickable = false
            doneButton.isEnabled = false
            doneButton.alpha = 0.5f
        }

        doneButton.text = Translations.translate("label_profile_save_button")
        doneButton.setTextColor(featureProfileManagement.primaryTheme.compositeStyle.primaryButton.normal.textColor)
        doneButton.applyStyle(
            featureProfileManagement.primaryTheme.compositeStyle.primaryButton,
            context
        )
        // Done reports the image of the highlighted view and then dismisses. With no listener set,
        // it still dismisses.
        doneButton.setOnClickListener {
            selectedView?.let {
                avatarSelectorClickListener?.onAvatarSelected(it.image)
                dialog.dismiss()
            }
        }

        cancelButton.setTextColor(featureProfileManagement.primaryTheme.compositeStyle.secondaryButton.normal.textColor)
        cancelButton.applyStyle(
            featureProfileManagement.primaryTheme.compositeStyle.secondaryButton,
            context
        )
        cancelButton.text = Translations.translate("label_profile_cancel")
        cancelButton.setOnClickListener { dialog.dismiss() }
        labelView?.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.profileListTheme.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        // avatarsList is lateinit, so it must be assigned here before setData iterates it.
        avatarsList = featureProfileManagement.avatars
        dialogClose?.setColorFilter(
            ThemeEngine.getColor(
                featureProfileManagement.accentTheme.header.text.primaryColor.code
            )
        )
        dialogClose?.setOnClickListener {
            dialog.dismiss()
        }
        // The close icon is styled and wired but hidden. Because the dialog is not cancelable,
        // only Done and Cancel can dismiss it.
        dialogClose?.visibility = View.GONE
        setData(dialogView, dialog)
    }

    private fun setData(dialogView: View, dialog: Dialog) {
        for (avatarUrl in avatarsList) {
            val profileImage = ProfileSelectionImageView(context)
            profileImage.image = avatarUrl
            avatarList.add(profileImage)
            imageSelectionView?.addView(profileImage)
        }

        // New profiles open with no highlighted avatar.
        if (!isNewProfile)
            setDefaultSelectedView()

        for (avatarView in avatarList) {
            avatarView.setStrokeColor(
                featureProfileManagement.profileListTheme.compositeStyle.selectorStyle.selected.strokeColor.code)
            avatarView.setOnClickListener {
                setSelected(avatarView, dialog)
            }
        }
    }

    /**
     * Without a preset URL, each view is compared with the stored profile avatar; otherwise it is
     * compared with avatarUrl. Every match is highlighted, and the last match becomes
     * selectedView.
     */
    private fun setDefaultSelectedView() {
        avatarList.forEach {
            if (avatarUrl.isEmpty()) {
                if (AppPreferences().getProfileAvatar() == it.image) {
                    it.showSelected()
                    selectedView = it
                }
            } else {
                if (avatarUrl == it.image) {
                    it.showSelected()
                    selectedView = it
                }
            }
        }
    }

    /**
     * The parameter shadows the field. this.selectedView is the previous choice, which is
     * un-highlighted before the tapped view is highlighted, keeping a single visible selection.
     */
    private fun setSelected(selectedView: ProfileSelectionImageView, dialog: Dialog) {
        avatarUrl = selectedView.image
        doneButton.isClickable = true
        doneButton.isEnabled = true
        doneButton.alpha = 1.0f
        this.selectedView?.hideSelection()
        selectedView.showSelected()
        this.selectedView = selectedView
    }

    /**
     * The views must be bound before initDialogContent runs, because it dereferences the lateinit
     * buttons.
     */
    fun build(context: Context) {
        this.context = context
        val dialog = Dialog(context)
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.avatar_selection_dialog, null, false)
        labelView = dialogView.findViewById(R.id.label_view)
        imageSelectionView = dialogView.findViewById(R.id.image_selection_view)
        dialogClose = dialogView.findViewById(R.id.dialog_close)
        mainContainer = dialogView.findViewById(R.id.main_container)
        doneButton = dialogView.findViewById(R.id.done_btn)
        cancelButton = dialogView.findViewById(R.id.cancel_btn)
        mainContainer?.setBackgroundColor(
            ThemeEngine.getColor(
                featureProfileManagement.profileListTheme.body.background.primaryColor.code
            )
        )
        dialog.setContentView(dialogView)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT
            , LinearLayout.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        initDialogContent(dialogView, dialog)
        // The back key and outside touches cannot dismiss the dialog.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * This returns the same instance for chaining. The value takes effect only if it is set before
     * build.
     */
    fun selectedAvatar(avatar: String): AvatarSelectorUtil {
        avatarUrl = avatar
        return this
    }

    fun setClickListener(avatarSelectorClickListener: AvatarSelectorClickListener): AvatarSelectorUtil {
        this.avatarSelectorClickListener = avatarSelectorClickListener
        return this
    }

    fun setIsKidsProfile(isKidsProfile: Boolean): AvatarSelectorUtil {
        this.isKidsProfile = isKidsProfile
        return this
    }

    fun setIsNewProfile(isNewProfile: Boolean): AvatarSelectorUtil {
        this.isNewProfile = isNewProfile
        return this
    }

}
