/*
 * Fills in and styles the title block of a details screen from a MediaItem, a DetailsViewModel and
 * a ScreenConfig, which are read through the inherited fields mMediaItem, mViewModel and
 * mFeatureCatalog. initTitleHeader links the base-class view fields to the bound views, applies
 * theme colours, and sets the title and the free or premium badge. setItemData then rechecks
 * whether each info field should be shown and rebuilds the info row with dot separators. Each
 * field setter asks checkFieldsVisibility whether its field name is enabled in the config.
 * applyDotDividers must run last, because it only keeps views that are VISIBLE at that moment.
 */
package com.syrabex.create.mvvm.views.views.details

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.syrabex.create.CreateApp
import com.syrabex.create.models.ScreenConfig
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.viewModel.DetailsViewModel
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.toDensityValue
import com.syrabex.createv2.databinding.MovieTitleLayoutBinding
import com.quanenia.dcn.R

class MovieTitleHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TitleHeader(context, attrs) {

    /**
     * The layout is inflated and attached to this view the first time binding is read, which
     * happens in setViews during initTitleHeader.
     */
    val binding: MovieTitleLayoutBinding by lazy {
        MovieTitleLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // Rebuilds the info row, putting a dot separator between the visible items.
    private fun applyDotDividers() {
        val parent = binding.constraintLayout5

        // The order is fixed as duration, year, then rating. For example, if duration is hidden
        // and year and rating are visible, the row becomes year, dot, rating.
        val visibleViews = listOf(
            binding.mediaDuration,
            binding.mediaReleaseYear,
            binding.mediaParentalGuidanceLayout
        ).filter { it.visibility == View.VISIBLE }

        // This clears every child, including old dots and hidden items. Hidden items are not added
        // back, but they are added again on a later call once they become VISIBLE.
        parent.removeAllViews()

        for ((index, view) in visibleViews.withIndex()) {
            if (index > 0) {
                val dot = createDotView()
                dot.tag = "dot"
                parent.addView(dot)
            }
            parent.addView(view)
        }
    }

    /**
     * On series pages the field name is looked up in the config's tags, and otherwise in its
     * categories. A null config or list, or a name that is not in the list, returns false and
     * hides that field.
     */
    private fun checkFieldsVisibility(fieldName: String): Boolean {
        if (mViewModel != null && mViewModel!!.isSeriesPage()) {
            mFeatureCatalog?.tags?.let {
                return it.isNotEmpty() && it.contains(fieldName)
            }
            return false
        }
        mFeatureCatalog?.categories?.let {
            return it.isNotEmpty() && it.contains(fieldName)
        }
        return false
    }

    /**
     * Builds a 6dp oval separator. In left-to-right locales it has a -2dp start margin, a 6dp end
     * margin and a 2dp bottom margin. In RTL locales the left and right margins are swapped.
     */
    private fun createDotView(): View {
        return View(context).apply {
            val size = 6f.toDensityValue().toInt()
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                if (CreateApp.getInstance().isRtlLocale) {
                    setMargins(
                        6f.toDensityValue().toInt(),
                        0,
                        -2f.toDensityValue().toInt(),
                        2f.toDensityValue().toInt()
                    )
                } else {
                    setMargins(
                        -2f.toDensityValue().toInt(),
                        0,
                        6f.toDensityValue().toInt(),
                        2f.toDensityValue().toInt()
                    )
                }
                gravity = Gravity.CENTER
            }
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                val color =
                    mFeatureCatalog?.theme?.header?.accent?.secondaryColor?.code?.let {
                        ThemeEngine.getColor(
                            it
                        )
                    }
                // If the header accent secondary colour is missing, the colour comes from
                // ThemeEngine.getColor(null).
                setColor(color ?: ThemeEngine.getColor(null))
            }
        }
    }

    private fun setFreeEpisodeStatus() {
        // The badge is hidden when accessType is not enabled, when data collection is allowed, or
        // when there is no media item.
        if (!checkFieldsVisibility("accessType") || CreateApp.isDataCollectionAllowed()) {
            binding.freeEpisodeLayout.visibility = View.GONE
            return
        }

        val media = mMediaItem ?: run {
            binding.freeEpisodeLayout.visibility = View.GONE
            return
        }

        // This gives three outcomes. true means free, false means premium, and null means the type
        // is not a movie, series or podcast, so the badge is hidden.
        val isFreeOrLocked = when (media.type) {
            MediaItem.TYPE.MOVIE -> media.purchaseMode == "free"
            MediaItem.TYPE.SERIES, MediaItem.TYPE.PODCAST -> media.isFreeContentAvailable || media.purchaseMode == "free"
            else -> null
        }

        if (isFreeOrLocked == true) {
            // A series with purchaseMode "free" shows "label_free_content". A paid series that has
            // some free content shows "label_free_content_available". Free movies and podcasts
            // always show "label_free_content".
            val text = when (media.type) {
                MediaItem.TYPE.SERIES -> if (media.purchaseMode == "free") Translations.translate("label_free_content")
                else Translations.translate("label_free_content_available")

                else -> Translations.translate("label_free_content")
            }

            binding.freeEpisodeText.text = text
            binding.contentTypeIcon.setImageResource(R.drawable.ic_free_episodes)

        } else if (isFreeOrLocked == false) {
            binding.freeEpisodeText.text = Translations.translate("label_premium_content")
            binding.contentTypeIcon.setImageResource(R.drawable.ic_premium_content)

        } else {
            binding.freeEpisodeLayout.visibility = View.GONE
        }
    }


    private fun setRating() {
        // The rating is shown only when the parental control list is non-empty, the
        // parentalControl text is non-null and non-empty, and the parentalControl field is
        // enabled.
        if (mMediaItem?.parentalControlList?.isNotEmpty() != true || mMediaItem?.parentalControl == null || mMediaItem?.parentalControl?.isEmpty() == true || !checkFieldsVisibility("parentalControl")) {
            binding.mediaParentalGuidanceLayout.visibility = View.GONE
        } else {
            binding.mediaParentalGuidanceLayout.visibility = View.VISIBLE
            binding.mediaParentalGuidance.text = mMediaItem?.parentalControl
        }
    }

    private fun setReleaseYear() {
        // Games never show a release year, even when one is present and the year field is enabled.
        if (mMediaItem?.releaseYear != null && mMediaItem?.releaseYear?.isNotEmpty() == true && checkFieldsVisibility(
                "year"
            ) && mMediaItem?.type != MediaItem.TYPE.GAME
        ) {
            binding.mediaReleaseYear.visibility = View.VISIBLE
            binding.mediaReleaseYear.text = mMediaItem?.releaseYear
        } else {
            binding.mediaReleaseYear.visibility = View.GONE
        }
    }

    private fun setResolution() {
        // The elvis operator binds tighter than the comparison here, so a null quality string
        // counts as length 0 and the tag is hidden.
        if (mMediaItem?.maxQualityAvailable != null && mMediaItem?.maxQualityAvailable?.length ?: 0 > 0 && checkFieldsVisibility(
                "qualityIndicator"
            )
        ) {
            binding.resolutionTag.text = mMediaItem?.maxQualityAvailable
            binding.resolutionLayout.visibility = View.VISIBLE
        } else {
            binding.resolutionLayout.visibility = View.GONE
        }
    }

    private fun setSubtitle() {
        if (mMediaItem?.subtitleLanguages != null && mMediaItem!!.subtitleLanguages!!.isNotEmpty() && checkFieldsVisibility(
                "subTitle"
            )
        ) {
            binding.subtitleLayout.visibility = View.VISIBLE
        } else {
            binding.subtitleLayout.visibility = View.GONE
        }
    }

    private fun setTheme() {
        // If the screen config has no secondary body text colour, the catalog meta theme's primary
        // body accent colour is used instead.
        val subtextColor = ThemeEngine.getColor(
            mFeatureCatalog?.theme?.body?.text?.secondaryColor?.code
                ?: mViewModel?.getCatalogMetaTheme()?.body?.accent?.primaryColor?.code
        )
        val primaryColor =
            ThemeEngine.getColor(mViewModel?.getCatalogMetaTheme()?.header?.text?.primaryColor?.code)
        binding.primaryTitle.setTextColor(primaryColor)
        binding.mediaDuration.setTextColor(subtextColor)
        binding.mediaReleaseYear.setTextColor(subtextColor)
        binding.mediaParentalGuidance.setTextColor(subtextColor)
        binding.resolutionTag.setTextColor(subtextColor)
        // The badge text uses the header's primary colour, not the subtext colour.
        binding.freeEpisodeText.setTextColor(primaryColor)
    }

    private fun setTitle() {
        if (checkFieldsVisibility("title")) {
            binding.primaryTitle.visibility = View.VISIBLE
            // On series pages the title comes from the series' main item, not from the current
            // episode item. When the title field is disabled, the view's visibility and text are
            // left as they are.
            val title = if (mViewModel?.isSeriesPage() == true) {
                mViewModel?.seriesMainmediaItem?.title
            } else {
                mMediaItem?.title
            }
            binding.primaryTitle.text = title
        }
    }

    private fun setViews() {
        primaryTitle = binding.primaryTitle
        mediaDuration = binding.mediaDuration
        freeEpisodeLayout = binding.freeEpisodeLayout
    }

    override fun initTitleHeader(
        mediaItem: MediaItem, viewModel: DetailsViewModel?, featureCatalog: ScreenConfig?
    ) {
        // The base initialisation runs first, and the setters below then read the inherited
        // fields.
        super.initTitleHeader(mediaItem, viewModel, featureCatalog)
        setViews()
        setTheme()
        setFreeEpisodeStatus()
        setTitle()
    }

    /**
     * Each call re-evaluates every field for the new item. The visibility setters must run before
     * applyDotDividers so that the row is built from up-to-date visibility.
     */
    override fun setItemData(mediaItem: MediaItem?) {
        super.setItemData(mediaItem)
        setSubtitle()
        setResolution()
        setRating()
        setReleaseYear()
        setTitle()
        setFreeEpisodeStatus()

        applyDotDividers()
    }
}
