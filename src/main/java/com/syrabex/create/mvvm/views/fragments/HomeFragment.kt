/*
 * Shows one page's secondary navigation as a non-swipeable pager of child PageFragments.
 * newInstance packs the page, a margin flag and a toolbar height into the arguments, and onCreate
 * restores them. onCreateView inflates the binding and applies the margin. onViewCreated then
 * builds one pager position per navigation item, and onSubMenuSelected moves the pager.
 */
package com.syrabex.create.mvvm.views.fragments

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrabex.create.models.MenuItem2
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.utils.applyMarginLayoutParam
import com.syrabex.create.views.base.BaseActivity
import com.syrabex.createv2.databinding.FragmentHomeBinding
import com.quanenia.dcn.R
import com.google.android.material.tabs.TabLayout

class HomeFragment : Fragment(), ErrorButtonClickListener {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHomeBinding
        private set
    /**
     * The adapter keeps this same list, so setTabLayout refills it before setting the adapter.
     */
    private val mSecondaryMenu = ArrayList<Page>()

    var page: Page = Page()

    /**
     * HomeFragment never calls these itself; it passes the host context, when it implements this,
     * on to each PageFragment.
     */
    interface TabVisibilityHost {
        fun showTabs()
        fun hideTabs()
        fun updateToolbarTheme(isTransparent: Boolean = false)
    }

    companion object {

        private const val ARG_PAGE = "arg_page"
        const val TOOLBAR_MARGIN = "toolbar_margin"

        fun newInstance(page: Page, isMarginNeeded: Boolean, toolbarHeight: Int): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle().apply {
                putParcelable(ARG_PAGE, page)
                putBoolean("margin_needed", isMarginNeeded)
                putInt(TOOLBAR_MARGIN, toolbarHeight)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            page = it.getParcelable(ARG_PAGE) ?: Page()
            // The margin fields are declared below, but their initializers run during
            // construction, before onCreate, so these values are kept.
            isMarginNeeded = it.getBoolean("margin_needed")
            toolbarHeight = it.getInt(TOOLBAR_MARGIN)
        }
    }

    private var isMarginNeeded: Boolean = false
    private var toolbarHeight: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        binding.root.applyMarginLayoutParam(isMarginNeeded, toolbarHeight)
        return binding.root
    }

    /**
     * Compares the measured width with the screen width in pixels. The screen width comes from the
     * real display metrics on API 30 and later, and from the default display before that.
     * measuredWidth is 0 until a layout pass has run.
     */
    private fun isTabLayoutWidthGreaterThanScreenWidth(tabLayout: TabLayout): Boolean {
        val displayMetrics = DisplayMetrics()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        }

        val screenWidth = displayMetrics.widthPixels
        val tabLayoutWidth = tabLayout.measuredWidth

        return tabLayoutWidth > screenWidth
    }

    private fun adjustTabLayoutPadding() {
    }

    private fun setTabLayout(menu: ArrayList<MenuItem2>) {

        // Cleared first, so that a repeated call does not append to the old pages.
        mSecondaryMenu.clear()
        for (subMenu: MenuItem2 in menu) {
            mSecondaryMenu.add(subMenu.page)
        }
        // Get submenu on activity
        (context as? BaseActivity)?.setUpSubMenu(menu)

        adjustTabLayoutPadding()

        // Setup ViewPager
        requireContext()
        binding.secondaryViewPager.adapter =
            HomeAdapter(childFragmentManager, lifecycle, mSecondaryMenu,context as? TabVisibilityHost)

        // With swiping off, the page changes only through onSubMenuSelected.
        binding.secondaryViewPager.isUserInputEnabled = false

    }

    /**
     * fm and appPages must be non-null, because the !! checks throw NullPointerException
     * otherwise.
     */
    class HomeAdapter(
        fm: FragmentManager?, lifecycle: Lifecycle, private val appPages: List<Page>?,private val mTabVisibilityHost: TabVisibilityHost?
    ) : FragmentStateAdapter(fm!!, lifecycle) {
        override fun getItemCount(): Int {
            return appPages?.size!!
        }

        override fun createFragment(position: Int): Fragment {
            // With three pages, position 1 gives the second page, and position 5 falls back to the
            // first page; an empty list gives a null page.
            if (position < appPages?.size!!) {
                return PageFragment.newInstance(appPages!![position],mTabVisibilityHost)
            } else if (appPages!!.isNotEmpty()) {
                return PageFragment.newInstance(
                    appPages[0],mTabVisibilityHost
                )
            }

            return PageFragment.newInstance(null,mTabVisibilityHost)
        }
    }

    override fun onPrimaryOuterClickListener(errorType: String?) {

    }

    override fun onSecondaryOuterClickListener(errorType: String?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without navigation, no adapter is set and the pager stays empty.
        if (page.navigation != null) {
            setTabLayout(page.navigation!!)
        }
    }

    // Switches the pager to the selected submenu tab
    fun onSubMenuSelected(tab: TabLayout.Tab) {
        // tab.position indexes mSecondaryMenu directly, so the tabs must follow the order of the
        // menu passed to setTabLayout.
        binding.secondaryViewPager.setCurrentItem(tab.position)
    }
}
