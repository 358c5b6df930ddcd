/*
 * Hosts SubscriptionListFragment in accountInfo_holder under the tag "subscription_list", with the
 * toolbar and background styled from the user-management theme. Both the system back button and
 * the toolbar back go through backPressed. backPressed first closes the fragment's error dialog if
 * one is showing, then pops the back stack if it holds more than one entry, and otherwise
 * finishes. onStart turns off the transition animation.
 */
package com.syrabex.create.mvvm.views.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.fragments.SubscriptionListFragment
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R

class SubscriptionActivity : BaseActivity() {
  private var fragmentManager: FragmentManager? = null
  private var theme: Theme? = null
  private var subscriptionFragment: Fragment? = null
  private var toolbar: Toolbar? = null
  private var rootView: View? = null

  override fun backPressed() {
    val fragmentManager = supportFragmentManager
    val fragment = subscriptionFragment
    if (fragment != null) {
      if (fragment is SubscriptionListFragment) {
        // Comparing with true means a null result counts as no dialog shown.
        if (fragment.isErrorDialogShown() == true) {
          (fragment as SubscriptionListFragment).hideErrorDialog()
          return
        }
      }
    }
    // Example: with 2 entries, one is popped and the screen stays; with 1 or 0, the activity
    // finishes rather than leaving the container empty.
    if (fragmentManager.backStackEntryCount > 1) {
      fragmentManager.popBackStack()
      return
    }
    finish()
  }

  override fun onBackPressed() {
    backPressed()
  }

  override fun onStart() {
    super.onStart()
    // A pair of zeros means no enter or exit animation.
    overridePendingTransition(0, 0)
  }

  override fun openDrawer() {
    //Not Used
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_subscription_page)
    fragmentManager = supportFragmentManager
    // A new fragment instance is made on every onCreate; setSubscriptionFragment swaps out any
    // restored copy.
    subscriptionFragment = SubscriptionListFragment.newInstance(this)
    theme = pageTheme
    setViews()
    // If the layout has no rootView, neither the fragment nor the toolbar is set up.
    if (rootView != null) {
      setSubscriptionFragment()
      setActionBarProperties()
      setTheme()
    }
  }

  private val pageTheme: Theme
    get() = ContentfulUtil.getFeatureUserManagement().getTheme()

  private fun setActionBarProperties() {
    setBackButtonEnabled(true)
    setSearchEnabled(false)
    // The toolbar is styled only when a theme is available.
    theme?.let {
      setUpToolBar(toolbar, it)
    }
  }

  private fun setSubscriptionFragment() {
    val transaction = supportFragmentManager.beginTransaction()
    // An existing fragment with this tag, for example one restored after recreation, is removed in
    // the same transaction so that only one copy remains.
    if (fragmentManager!!.findFragmentByTag("subscription_list") != null) {
      transaction.remove(fragmentManager!!.findFragmentByTag("subscription_list")!!)
    }
    transaction.add(
      R.id.accountInfo_holder, subscriptionFragment!!,
      "subscription_list"
    )
    transaction.commit()
  }

  private fun setTheme() {
    // The theme's background colour code is turned into a colour int by ThemeEngine.getColor.
    if (theme != null) {
      rootView!!.setBackgroundColor(ThemeEngine.getColor(theme!!.body.background.primaryColor.code))
    }
  }

  private fun setViews() {
    toolbar = findViewById(R.id.main_toolbar)
    rootView = findViewById(R.id.rootView)
  }
}
