/*
 * Shows a full-screen reels page. onCreate looks up the app page whose identifierExt is "reels",
 * wraps it in a ReelFragment, and puts that fragment into login_holder under the tag REEL. It then
 * paints the root background from the header theme and makes the back button close the screen. The
 * fragment's menu visibility follows the activity's resume and pause, and the back paths dismiss
 * progress before finishing.
 */
package com.syrabex.create.mvvm.views.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.views.fragments.ReelFragment
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R

class ReelScreenActivity : BaseActivity() {
  private var reelFragment: Fragment? = null
  private var fragmentManager: FragmentManager? = null
  private var theme: Theme? = null
  private var successToast: View? = null
  private var successToastMobile: View? = null
  private var rootView: View? = null
  private var errorUtil: ErrorUtil? = null
  private var back: View? = null

  companion object {
    /**
     * Fragment tag that setFragment checks so the reel fragment is added only once.
     */
    const val REEL = "reel"
  }

  override fun backPressed() {
    // Clears any pending PIN reset request before the screen closes.
    AppPreferences().setPinResetRequest(false, null)
    dismissProgress()
    finish()
  }

  override fun openDrawer() {
    //Not Used
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_reels)
    fragmentManager = supportFragmentManager
    // Needs a page with identifierExt "reels"; if several match, the last one wins, and if none
    // match, reelFragment stays null for setReelsFragment.
    for (page in CreateApp.getInstance().contentfulData.appPages) {
      if (page.identifierExt == "reels") {
        reelFragment = ReelFragment.newInstance(page)
      }
    }
    theme = pageTheme
    errorUtil = ErrorUtil(this)

    // setViews must run before setTheme, because setTheme reads rootView and back, which are found
    // there.
    setViews()
    setReelsFragment()
    setTheme()
  }

  private fun setFragment(fragment: Fragment) {
    // When a fragment tagged REEL already exists, for example one restored after recreation, it is
    // kept and no second copy is added.
    if (fragmentManager!!.findFragmentByTag(REEL) == null) {
      // commitAllowingStateLoss lets the replace go through even after the activity's state has
      // been saved.
      supportFragmentManager.beginTransaction().replace(R.id.login_holder, fragment, REEL)
          .commitAllowingStateLoss()
    }
  }

  private fun setPageTheme(pageTheme: Theme) {
    theme = pageTheme
  }

  private fun setReelsFragment() {
    setFragment(reelFragment!!)
  }

  private fun setTheme() {
    if (theme != null) {
      // The theme's colour code is turned into a colour int by ThemeEngine.getColor.
      rootView!!.setBackgroundColor(ThemeEngine.getColor(theme!!.body.background.primaryColor.code))
    }

    // The back button may be missing from the layout, so the click listener is only set when the
    // view was found.
    if (back != null) {
      back!!.setOnClickListener { finish() }
    }
  }

  private fun setViews() {
    rootView = findViewById(R.id.rootView)
    successToast = findViewById(R.id.success_toast)
    successToastMobile = findViewById(R.id.success_toast_mobile)
    back = findViewById(R.id.back_button)
  }

  override fun onResume() {
    super.onResume()
    if (reelFragment != null) {
      // Menu items are shown only while the activity is resumed and hidden again in onPause.
      reelFragment!!.setMenuVisibility(true)
    }
  }

  override fun onPause() {
    super.onPause()
    if (reelFragment != null) {
      reelFragment!!.setMenuVisibility(false)
    }
  }

  public override fun onBackPressed() {
    dismissProgress()
    super.onBackPressed()
    finish()
  }

  /**
   * Read fresh from the user-management header theme each time it is accessed.
   */
  private val pageTheme: Theme
    get() = ContentfulUtil.getFeatureUserManagement().getHeaderTheme()
}
