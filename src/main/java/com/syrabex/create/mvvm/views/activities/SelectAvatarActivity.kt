/*
 * Lets the user pick an avatar from the profile-management avatar URLs and sends the choice back
 * to the caller. onCreate reads the intent extras, themes the buttons and toolbar, and then
 * setData builds one ProfileSelectionImageView per URL in a grid, moving the caller's previous
 * avatar to the front. At the start, that previous avatar gets a background-only mark; otherwise
 * the stored profile avatar is shown as selected. A tap goes through setSelected, which moves the
 * highlight and enables Done, and Done returns the chosen URL under AVATAR_EXTRA.
 */
package com.syrabex.create.mvvm.views.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import com.syrabex.create.custom.CustomButton
import com.syrabex.create.custom.ProfileSelectionImageView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.ProfileSettings
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R

class SelectAvatarActivity : BaseActivity() {
    /**
     * URL list from featureProfileManagement.avatars, reordered by setData so the previous avatar
     * comes first.
     */
    private lateinit var avatarsList: ArrayList<String>
    private var previousAvatar: String? = null

    /**
     * Taken from the IS_ADMIN_PROFILE extra (default true) and passed to setBackButtonEnabled.
     */
    private var needBack = true
    private var isNewProfile = false

    private lateinit var rootview: ConstraintLayout
    private lateinit var mainToolBar: Toolbar
    private lateinit var navigation_icon: ThemableImageView
    private lateinit var kids_info: TextView
    private lateinit var avatar_container_view: GridLayout
    private lateinit var doneButton: CustomButton
    private lateinit var cancelButton: CustomButton
    /**
     * One view per URL, in the same order as the grid and avatarsList.
     */
    private var avatarList: ArrayList<ProfileSelectionImageView> = ArrayList()
    /**
     * The view that is currently highlighted; Done does nothing while this is null.
     */
    private var selectedView: ProfileSelectionImageView? = null
    private var featureProfileManagement: ProfileSettings = ContentfulUtil.getFeatureProfileManagement()

    companion object {
        const val AVATAR_REQUEST_CODE = 123
        // Passed to setResult instead of RESULT_OK, so the caller has to compare the result code
        // with this constant.
        const val AVATAR_RESULT_CODE = 1321
        const val AVATAR_EXTRA = "avatar_extra"
        const val IS_KIDS_PROFILE = "isKidsProfileExtra"
        const val IS_ADMIN_PROFILE = "isAdminProfile"
        const val IS_NEW_PROFILE = "isNewProfile"
        // Intent extra that holds the caller's previously chosen avatar URL.
        const val SELECTED_AVATAR = "avatar_url"
    }

    private fun initCancelButton() {
        cancelButton.setTextColor(featureProfileManagement.primaryTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor());
        cancelButton.applyStyle(featureProfileManagement.primaryTheme.getCompositeStyle().getSecondaryButton(), applicationContext);
        cancelButton.setText(Translations.translate("label_profile_cancel"))
        cancelButton.setOnClickListener {
            finish()
        }
    }

    private fun initDoneButton() {
        // Done starts enabled only if currentAvatar is set; otherwise it is dimmed to half alpha
        // and unclickable until setSelected turns it on.
        if(currentAvatar!=null)
        {
            doneButton.setClickable(true)
            doneButton.setEnabled(true)
            doneButton.setAlpha(1f)
        }
        else {
            doneButton.setClickable(false)
            doneButton.setEnabled(false)
            doneButton.setAlpha(0.5f)
        }
        doneButton.setText(Translations.translate("label_profile_save_button"))
        doneButton.setTextColor(featureProfileManagement.getPrimaryTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor())
        doneButton.applyStyle(featureProfileManagement.getPrimaryTheme().getCompositeStyle().getPrimaryButton(), applicationContext);
        doneButton.setOnClickListener {
            // The click is ignored when nothing is selected, so no result is set.
            if (selectedView != null) {
                val avatarIntent = Intent()
                avatarIntent.putExtra(AVATAR_EXTRA, selectedView?.image)
                setResult(AVATAR_RESULT_CODE, avatarIntent)
                finish()
            }
        }
    }

    /**
     * Every view whose image equals url is shown as selected, and the last match ends up in
     * selectedView; if none match, nothing is selected.
     */
    private fun selectAvatar(url: String) {
        avatarList.forEach {
            if (url == it.image) {
                it.showSelected()
                selectedView = it
            }
        }
    }

    /**
     * Marks the previous avatar with its background only and records it in previousView, without
     * making it the selection, so Done stays disabled.
     */
    private fun selectPreviousAvatar(url: String) {
        avatarList.forEach {
            if (url == it.image) {
                previousView = it
                it.showBackgroundOnly()
            }
        }
    }

    private fun setContent() {
        kids_info.visibility = View.VISIBLE
        kids_info.text = Translations.translate("label_profile_tap_avatars_create")
    }

    private fun setData() {
        // The previously chosen avatar is shown first
        previousAvatar?.let {
            val index = avatarsList.indexOf(it)
            if (index != -1) {
                avatarsList.removeAt(index)
                avatarsList.add(0, it)
            }
        }
        for (i in 0..avatarsList.size-1) {
            val imageView = ProfileSelectionImageView(this)
            imageView.image = avatarsList[i]
            avatarList.add(imageView)
            avatar_container_view.addView(imageView)
        }

        // Runs after all views exist, because both selection helpers search avatarList.
        setDefaultSelectedView()
        avatarList.forEach { avatarView ->
            avatarView.setStrokeColor(featureProfileManagement.profileListTheme.getCompositeStyle().selectorStyle.selected.strokeColor.code)
            avatarView.setOnClickListener {
                setSelected(avatarView)
            }

        }
    }

    private var previousView: ProfileSelectionImageView? = null

    private fun setDefaultSelectedView() {
        // A null or empty previous avatar falls back to the avatar stored in AppPreferences.
        if (previousAvatar != null && previousAvatar!!.isNotEmpty()) {
            selectPreviousAvatar(previousAvatar!!)
            return
        } else {
            val avatar_url = AppPreferences().profileAvatar
            selectAvatar(avatar_url)
        }
    }

    private var currentAvatar : String? = null
    private fun setSelected(imageView: ProfileSelectionImageView) {
        doneButton.setClickable(true)
        doneButton.setEnabled(true)
        doneButton.setAlpha(1f)
        // If the view being left is the previous avatar, it goes back to its background-only mark
        // rather than to plain, so the caller's earlier choice stays visible.
        if(previousView== selectedView)
        {
            selectedView?.hideSelection()
            previousView?.showBackgroundOnly()
        }
        else{
            selectedView?.hideSelection()
        }
        imageView.showSelected()
        selectedView = imageView

        }


    override fun backPressed() {
        // The toolbar back action follows the same path as the system back button.
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_avatar)
        rootview = findViewById(R.id.root_view)
        mainToolBar = findViewById(R.id.main_toolbar)
        rootview.setBackgroundColor(
            ThemeEngine.getColor(
                featureProfileManagement.primaryTheme.body.background.primaryColor.code
            )
        )
        navigation_icon = findViewById(R.id.navigation_icon)
        kids_info = findViewById(R.id.kids_info)
        avatar_container_view = findViewById(R.id.avatar_container_view)
        doneButton = findViewById(R.id.done_btn)
        cancelButton = findViewById(R.id.cancel_btn)

        setPageTitle(Translations.translate("label_profile_select_avatar"))
        navigation_icon.setTint(ThemeEngine.getColor(featureProfileManagement.profileListTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()))
        avatarsList = featureProfileManagement.avatars
        val isKidsProfile = intent.getBooleanExtra(IS_KIDS_PROFILE, false)
        // A missing extra counts as admin, so the back button is shown.
        needBack = intent.getBooleanExtra(IS_ADMIN_PROFILE, true)
        isNewProfile = intent.getBooleanExtra(IS_NEW_PROFILE, false)

        // Null when the caller sends no previous avatar; setDefaultSelectedView then uses the
        // stored profile avatar.
        previousAvatar = intent.getStringExtra(SELECTED_AVATAR)
        setContent()

        // The buttons are set up before setData, because a tap on an avatar calls setSelected,
        // which changes doneButton.
        initDoneButton()
        initCancelButton()

        navigation_icon!!.setOnClickListener {
            finish()
        }

        setBackButtonEnabled(needBack)
        setUpToolBar(mainToolBar, featureProfileManagement.profileListTheme)
        setSearchEnabled(false)

        // Filled last, after the buttons and toolbar are ready.
        setData()
    }

    override fun openDrawer() {
    }
}
