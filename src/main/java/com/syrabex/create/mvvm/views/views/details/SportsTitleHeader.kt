/*
 * Shows a sports match header with team logos and names, the score, the league logo and a
 * duration-and-date line, coloured from the screen's theme or the view model's theme.
 * initTitleHeader stores its inputs through the parent, starts a shimmer placeholder and applies
 * the text colours. setItemData later swaps the shimmer for the data container and fills the views
 * from the item's Sports data. The shimmer reference is set only in initTitleHeader, so if
 * setItemData runs first the shimmer calls do nothing and only the data is filled.
 */
package com.syrabex.create.mvvm.views.views.details

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.syrabex.create.models.ScreenConfig
import com.syrabex.create.mvvm.rest.models.mpx.asset.Sports
import com.syrabex.create.mvvm.viewModel.DetailsViewModel
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible
import com.syrabex.createv2.databinding.SportsTitleLayoutBinding
import com.facebook.shimmer.ShimmerFrameLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SportsTitleHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TitleHeader(context, attrs) {
    /**
     * Inflating with attachToRoot true adds the layout as this view's child, so the first access
     * to binding builds the view tree.
     */
    val binding: SportsTitleLayoutBinding by lazy {
        SportsTitleLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * Read from the item in setItemData; when the item or its sports data is null it stays null,
     * and every logo, name and score lookup then passes null.
     */
    private var mSports: Sports? = null

    override fun initTitleHeader(
        mediaItem: MediaItem,
        viewModel: DetailsViewModel?,
        featureCatalog: ScreenConfig?
    ) {
        // The parent call must come first, because setTheme reads mFeatureCatalog and mViewModel,
        // which it assigns.
        super.initTitleHeader(mediaItem, viewModel, featureCatalog)
        shimmerLayout = binding.shimmerContainer.shimmerLayout
        shimmerLayout?.startShimmer()
        setViews()
        setTheme()
    }

    override fun setItemData(mediaItem: MediaItem?) {
        super.setItemData(mediaItem)
        mSports = mediaItem?.getSports()
        shimmerLayout?.stopShimmer()
        binding.dataContainer.visible()
        shimmerLayout?.gone()
        setLogo()
    }

    // Builds "<h> h <min> min <DAY dd MON>" from the media item's start and end dates.
    private fun getDuration(): String {
        val m = mMediaItem
        if (m != null) {
            val diff = m.endDate - m.startDate
            val hours = TimeUnit.MILLISECONDS.toHours(diff)
            // The remainder keeps only the minutes past whole hours: a 5,400,000 ms span gives 1
            // hour and 90 % 60 = 30 minutes, so the text is "1 h 30 min".
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60
            val durationText = StringBuilder()
            // Under one hour the hour part is left out, so a 45-minute span reads "45 min".
            if (hours > 0) {
                durationText.append("$hours h ")
            }
            durationText.append("$minutes min")

            val date = Date(m.startDate)
            val formatter = SimpleDateFormat("EEE dd MMM", Locale.ENGLISH)
            // The start time is shown in the device's default zone, and the English locale keeps
            // day and month abbreviations in English before they are uppercased.
            formatter.timeZone = TimeZone.getDefault()
            val formattedDate = formatter.format(date)

            return "$durationText ${formattedDate.uppercase(Locale.ENGLISH)}"
        }
        // With no media item the duration view is given empty text.
        return ""
    }

    private fun setTheme() {
        // Each colour prefers the screen config's theme and falls back to the view model's catalog
        // theme when any link in the config chain is null; this fallback reads the body accent
        // colour, not a text colour.
        val secondaryColorCode = this.mFeatureCatalog?.theme?.body?.text?.secondaryColor?.code
            ?: this.mViewModel?.getCatalogMetaTheme()?.body?.accent?.primaryColor?.code
        val secondaryColor = ThemeEngine.getColor(secondaryColorCode)

        val primaryColorCode = this.mFeatureCatalog?.theme?.header?.text?.primaryColor?.code
            ?: this.mViewModel?.getCatalogMetaTheme()?.header?.text?.primaryColor?.code
        val primaryColor = ThemeEngine.getColor(primaryColorCode)

        binding.homeName.setTextColor(primaryColor)
        binding.awayName.setTextColor(primaryColor)
        binding.scoreAway.setTextColor(primaryColor)
        binding.scoreHome.setTextColor(primaryColor)
        binding.duration.setTextColor(secondaryColor)

    }

    private fun setViews() {
        binding.leagueLogo
    }

    private fun setLogo() {
        Glide.with(binding.homeLogo.context)
            .load(mSports?.match?.homeTeam?.logoImage?.url)
            .placeholder(ColorDrawable(Color.parseColor("#383C4A")))
            .into(binding.homeLogo)

        Glide.with(binding.awayLogo.context)
            .load(mSports?.match?.awayTeam?.logoImage?.url)
            .placeholder(ColorDrawable(Color.parseColor("#383C4A")))
            .into(binding.awayLogo)
        Glide.with(binding.leagueLogo.context)
            .load(mSports?.competition?.competitionLogo?.url)
            .placeholder(ColorDrawable(Color.parseColor("#383C4A")))
            .into(binding.leagueLogo)
        binding.homeName.setText(mSports?.match?.homeTeam?.title)
        binding.awayName.setText(mSports?.match?.awayTeam?.title)
        val score = mSports?.match?.score
        val listScore = score?.split("-")
        // A score such as "2-1" splits into home "2" and away "1"; a missing score or any other
        // number of parts leaves both score views unchanged.
        if (listScore != null && listScore.size == 2) {
            binding.scoreHome.setText(listScore[0])
            binding.scoreAway.setText(listScore[1])
        }
        binding.duration.setText(getDuration())

    }
}
