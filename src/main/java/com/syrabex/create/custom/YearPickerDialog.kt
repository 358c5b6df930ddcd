/*
 * Shows a themed pop-up dialog that lists Gender items as years in a RecyclerView and passes the
 * tapped item to a YearSelectedListener. onCreate loads the feature catalog, binds the views, sets
 * the title and close button, applies theme colors and then builds the list, so each later step
 * can rely on the state the earlier ones set. The theme comes from the catalog when it has one,
 * otherwise from ThemeEngine's "default_page" static theme. setYears may be called before or after
 * the dialog is created, because the list is only built once both the views and the years exist.
 */
package com.syrabex.create.custom

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.models.ScreenConfig
import com.syrabex.create.mvvm.adapters.YearsListAdapter
import com.syrabex.create.mvvm.rest.models.contentful.Gender
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.quanenia.dcn.R

/**
 * The context is force-unwrapped when passed to Dialog, so a null context throws at construction
 * even though the property is nullable.
 */
class YearPickerDialog(
    private val context: Context?,
    private val title: String?,
    private val listener: YearSelectedListener?
) : Dialog(context!!, R.style.popUpTheme), YearsListAdapter.YearsSelectedListener {

    private var popupContainer: View? = null
    private var titleText: CustomTextView? = null
    private var yearsRecyclerView: RecyclerView? = null
    private var closeButton: ThemableImageView? = null
    /**
     * Loaded once in onCreate and read by resolveTheme, so it must be set before any theme lookup.
     */
    private var featureCatalog: ScreenConfig? = null
    /**
     * Caches only a theme taken from the catalog; the fallback theme is never stored here, so each
     * resolveTheme call fetches it from ThemeEngine again.
     */
    private var theme: Theme? = null
    private var years: List<Gender>? = null
    private var adapter: YearsListAdapter? = null
    private var backgroundDrawable: LayerDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_gender_list)

        this.loadFeatureCatalog()
        this.bindViews()
        this.setupTitle()
        this.setupCloseButton()
        this.applyTheme()
        this.setupRecyclerView()
    }

    /**
     * Called by the adapter; a null item or a missing listener means the selection is dropped
     * silently.
     */
    override fun onYearsSelected(year: Gender?) {
        if (listener != null && year != null) {
            listener.onYearSelected(year)
        }
    }

    private fun loadFeatureCatalog() {
        this.featureCatalog = ContentfulUtil.getFeatureCatalog()
    }

    /**
     * Before onCreate the views are still null, so no adapter is built here; onCreate's own
     * setupRecyclerView call builds it later.
     */
    fun setYears(years: List<Gender>?) {
        this.years = years
        this.setupRecyclerView()
    }

    private fun resolveTheme(): Theme? {
        if (this.theme != null) return this.theme

        return if (this.featureCatalog?.theme != null) {
            this.theme = this.featureCatalog?.theme
            this.theme
        } else {
            ThemeEngine.getInstance().getStaticPageTheme("default_page")
        }
    }

    private fun setupRecyclerView() {
        // The adapter is built once, after the views are bound and the years are set, when a theme
        // resolves. Later calls reuse it with that year list.
        if (adapter == null && yearsRecyclerView != null && this.years != null) {
            adapter = this.resolveTheme()?.let { YearsListAdapter(this.years, it, this) }
        }
        // The layout manager is replaced and the adapter set again on every call, including when
        // the adapter is still null.
        yearsRecyclerView?.setLayoutManager(LinearLayoutManager(context))
        yearsRecyclerView?.setAdapter(adapter)
    }

    private fun setupTitle() {
        titleText?.text = title
    }

    private fun setupCloseButton() {
        this.closeButton?.setOnClickListener { this.dismissOnClick(it) }
    }

    private fun dismissOnClick(view: View?) {
        this.dismiss()
    }

    private fun applyTheme() {
        // Does nothing when the accent color code is null, because tintView returns early.
        tintView(this.closeButton, this.resolveTheme()?.header?.accent?.secondaryColor?.code)
        titleText?.setTextColor(ThemeEngine.getColor(this.resolveTheme()?.header?.text?.primaryColor?.code))
        popupContainer?.background = createBackgroundDrawable()
    }

    private fun bindViews() {
        titleText = findViewById(R.id.popup_years_title)
        this.closeButton = findViewById(R.id.popup_years_close)
        this.yearsRecyclerView = findViewById(R.id.popup_years_rv)
        this.popupContainer = findViewById(R.id.years_popup)
    }

    private fun tintView(view: View?, color: String?) {
        if (view !is ImageView || color == null) {
            return
        }
        // The cast holds for the only caller, which passes closeButton; any other ImageView passed
        // here would throw.
        with(ThemeEngine.getColor(color)) { (view as ThemableImageView).setTint(this) }
    }

    fun getDialogContext(): Context? {
        return context
    }

    /**
     * Loads the rounded-corner layer drawable, picks its gradient layer and fills it with the body
     * background secondary color. It reads the cached theme field rather than resolveTheme, so
     * when the fallback theme is in use, the color code passed to getColor is null.
     */
    fun createBackgroundDrawable(): GradientDrawable {
        backgroundDrawable = context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.rounded_corners_6dp
            )
        } as LayerDrawable
        val gradientDrawable =
            backgroundDrawable?.findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable

        gradientDrawable.setColor(
            ThemeEngine.getColor(
                theme?.body?.background?.secondaryColor?.code
            )
        )
        return gradientDrawable
    }

    /**
     * Has no effect until the adapter exists, that is, before the views are bound and the years
     * are set.
     */
    fun setSelectedYear(yearName: Gender?) {
        adapter?.setCurrentYear(yearName)
    }

    interface YearSelectedListener {
        fun onYearSelected(year: Gender?)
    }
}
