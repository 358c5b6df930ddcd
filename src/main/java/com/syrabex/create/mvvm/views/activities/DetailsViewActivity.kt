package com.syrabex.create.mvvm.views.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.media.MediaContent
import com.syrabex.create.custom.SeasonsPopupDialog
import com.syrabex.create.helpers.PlaybackLauncher
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.helpers.MovieDetailsDialog
import com.syrabex.create.mvvm.repositories.DetailsRepository
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.viewModel.DetailsViewModel
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.createv2.databinding.ActivityDetailsViewBinding
import com.google.android.material.tabs.TabLayout
import com.quanenia.dcn.R
import com.google.android.material.snackbar.Snackbar

/**
 * The details page of a movie, series, episode, reel or sporting event: the metadata panel the
 * item's type calls for, filled from the details the platform returns, with its play, trailer,
 * favourite, share, download and season actions.
 */
class DetailsViewActivity : CastActivity(), CountDownState, MediaActionListener {

    private lateinit var binding: ActivityDetailsViewBinding
    private lateinit var viewModel: DetailsViewModel
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var mediaItem: MediaItem? = null

    companion object {
        const val EXTRA_MEDIA_ITEM = "details_media_item"
        const val EXTRA_IS_SERIES = "details_is_series"
        const val EXTRA_FROM_REEL = "details_from_reel"

        /**
         * The intent that opens the details page of mediaItem; isSeries opens it as a series page
         * (null, as a link to a title that is not a series passes, is not a series).
         */
        @JvmStatic
        @JvmOverloads
        fun getStartIntent(context: Context, mediaItem: MediaItem?, isSeries: Boolean?, fromReel: Boolean = false): Intent {
            return Intent(context, DetailsViewActivity::class.java)
                .putExtra(EXTRA_MEDIA_ITEM, mediaItem as Parcelable?)
                .putExtra(EXTRA_IS_SERIES, isSeries == true)
                .putExtra(EXTRA_FROM_REEL, fromReel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_details_view)
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = DetailsViewModel(DetailsRepository()) as T
        })[DetailsViewModel::class.java]

        @Suppress("DEPRECATION")
        val item = intent.getParcelableExtra<MediaItem>(EXTRA_MEDIA_ITEM)
        if (item == null) {
            finish()
            return
        }
        mediaItem = item
        viewModel.showAvailableDataWhileLoadingMediaItem.observe(this) { showMetaData(it) }
        viewModel.mediaItemAvailable.observe(this) { showMetaData(it) }
        viewModel.mediaItemAvailableForDetails.observe(this) { showMetaData(it) }
        // once the full details came: the panel's loading shimmer ends (from then on it follows the item's
        // download), and the tabs the catalogue configures for the item's type
        viewModel.mediaItemAvailable.observe(this) { metaDataFragment?.showShimmeringEffect(false); showTabs(it) }
        viewModel.favouriteIcon.observe(this) { metaDataFragment?.setItemAsFavorite(it) }
        // a refused download: the limit and the device rules are error codes of the configuration,
        // the low-space refusal is a translated text
        viewModel.downloadable.observe(this) { message ->
            if (message == null) return@observe
            if (ErrorCodes.values().any { it.value == message }) ErrorUtil(this, binding.root).showError(message)
            else Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
        }
        viewModel.mediaItemAvailableForPlayback.observe(this) { playable ->
            dismissProgress()
            if (playable != null) {
                PlaybackLauncher.startPlayback(this, MediaContent(playable), playable.progress ?: 0L, null)
            }
        }
        viewModel.initMainPage(item, true)
    }

    private fun showMetaData(item: MediaItem?) {
        if (item == null) return
        // a series carries the episode the view model chose to play (its season picks the selector's season)
        if (item.playbackEpisode == null) item.playbackEpisode = viewModel.playBackEpisode.value
        // the view model's season (setSeason: the playback episode's, or the one picked in the seasons pop-up) is
        // shown; another season than the playback episode's shows its own metadata (number, episode count)
        val season = viewModel.seasonForMetadataUpdate
        if (season != null && season.seasonNumber != item.playbackEpisode?.seasonNumber) {
            item.playbackEpisode = DetailPageHelper().getSeriesMediaitem(season, item.type)
        }
        mediaItem = item
        val shown = metaDataFragment
        if (shown != null) {
            shown.setMetaData(item)
            return
        }
        val fragment = BaseMetaDataFragment.newInstance(item, this, this) ?: return
        metaDataFragment = fragment
        // committed now: the fragment has its view when the next data come (at the start they may come at once)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * The details tabs (on a match's page the match centre: commentary, standings, head to head,
     * lineup, stats), set up once; each opens below them the page DetailsViewModel.createFragment
     * makes for its position, the first one at once.
     */
    private fun showTabs(item: MediaItem?) {
        if (item == null || viewModel.isTabItemPopulated) return
        val tabs = binding.detailsTabLayout
        viewModel.setTabItems(tabs)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        if (tabs.tabCount > 0) showTab(tabs.selectedTabPosition.coerceAtLeast(0))
    }

    private fun showTab(position: Int) {
        val fragment = viewModel.createFragment(position, mediaItem) ?: return
        supportFragmentManager.beginTransaction()
            .replace(R.id.details_tabs_item, fragment)
            .commitAllowingStateLoss()
    }

    override fun countDownStateOnNow() {
        // The event has started: its details are fetched again, now as an event on now.
        mediaItem?.let { viewModel.initMainPage(it, true) }
    }

    override fun onFavouriteClicked(mediaId: String, mediaItem: MediaItem, addFavorite: Boolean) {
        viewModel.callFavoriteApi()
    }

    override fun onPlayClicked() {
        val item = mediaItem ?: return
        val id = item.id ?: return
        val type = item.stringType ?: return
        showProgress()
        viewModel.getMediaItemForPlay(id, type)
    }

    override fun onShareClicked() {
        val item = mediaItem ?: return
        val link = viewModel.createShareLink(item, this) ?: return
        val share = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(share, item.title))
    }

    override fun showseasonPopUp() {
        val seasons = mediaItem?.seasons ?: return
        lateinit var dialog: SeasonsPopupDialog
        dialog = SeasonsPopupDialog(this, Translations.translate("label_details_seasons")) { picked ->
            viewModel.setSeason(picked.seasonNumber)
            dialog.dismiss()
        }
        dialog.show()
        dialog.setSeasons(ArrayList(seasons))
    }

    override fun onDownloadClicked() {
        viewModel.downloadMediaApi(this)
    }

    override fun showMetaDataPopUpOnTablet() {
        val item = mediaItem ?: return
        val catalog = ContentfulUtil.getFeatureCatalog() ?: return
        MovieDetailsDialog(this, item, layoutInflater, catalog).show()
    }

    override fun onPlayTrailerClicked(trailers: List<Trailer>) {
        val trailer = trailers.firstOrNull() ?: return
        PlaybackLauncher.startPlayback(this, MediaContent(trailer), 0L, null)
    }
}
