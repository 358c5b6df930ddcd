/*
 * Supplies the ViewPager2 tabs of a details screen, with one PageFragment for each Page in
 * appPages. createFragment picks the kind of fragment from the page's identifierExt. For the
 * related and episodes pages it first rewrites the playlist of the page's first component using
 * the media item. Every fragment it builds is recorded by position and added to fragmentsList, so
 * the host can reach it later. The episode methods act on the episodes fragment that was created
 * most recently.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent

/**
 * fm is force-unwrapped, so a null FragmentManager throws at construction. A null appPages gives
 * zero tabs.
 */
class DetailsTabAdapter(fm: FragmentManager?, private val appPages: List<Page>?, private val mediaItem: MediaItem, var uid: String, var mContext: Context, lifecycle: Lifecycle) : FragmentStateAdapter(fm!!, lifecycle) {
    /**
     * Each of these lateinit fields holds the last fragment created of its kind. Reading one
     * before that kind has been created throws UninitializedPropertyAccessException.
     */
    private lateinit var episodeFragment: PageFragment
    private lateinit var relatedFragment: PageFragment
    private lateinit var reelsFragment: PageFragment
    private lateinit var trailerFragment: PageFragment
    private lateinit var promoFragment: PageFragment
    private var episodeComponent: PageComponent? = null
    var fragmentsList: ArrayList<PageFragment> = arrayListOf()
    /**
     * Keeps the fragment created for each position. A later createFragment call for the same
     * position replaces the earlier entry.
     */
    private val positionFragments = HashMap<Int, PageFragment>()
    override fun createFragment(position: Int): Fragment {
        // A position outside appPages, or a page matching no branch, falls through to the empty
        // fragment at the end.
        if (position < appPages!!.size) {
            // identifierExt is compared without regard to case. The page must have at least one
            // component, because index 0 is read directly.
            if ("related_details_page".equals(appPages[position].identifierExt, ignoreCase = true)) {
                val helper = DetailPageHelper()
                var params = appPages[position].pageComponents[0].playlist.params
                params = helper.createParamsForPlaylist(params, "", true, mediaItem, false)
                val ignoredMediaItems = ArrayList<MediaItem>()
                ignoredMediaItems.add(mediaItem)
                // These writes change the shared Page object itself, so the new params and ignore
                // list stay on the page after the fragment is built.
                appPages[position].pageComponents[0].playlist.params = params
                appPages[position].pageComponents[0].playlist.ignoreMediaItems = ignoredMediaItems
                relatedFragment = PageFragment.newInstance(appPages[position])
                fragmentsList.add(relatedFragment)
                positionFragments[position] = relatedFragment
                return relatedFragment
            } else if ("trailers_details_page".equals(appPages[position].identifierExt, ignoreCase = true)) {
                trailerFragment = PageFragment.newInstance(appPages[position], mediaItem)
                fragmentsList.add(trailerFragment)
                positionFragments[position] = trailerFragment
                return trailerFragment
            } else if ("promo_component_page".equals(appPages[position].identifierExt, ignoreCase = true)) {
                promoFragment = PageFragment.newInstance(appPages[position], mediaItem, true)
                fragmentsList.add(promoFragment)
                positionFragments[position] = promoFragment
                return promoFragment
            } else {
                // The episodes branch runs only for SERIES, PODCAST and EPISODE items. A
                // details_episodes page for any other type gets the empty fragment.
                if ("details_episodes".equals(appPages[position].identifierExt, ignoreCase = true) && (mediaItem.type == MediaItem.TYPE.SERIES || mediaItem.type == MediaItem.TYPE.PODCAST || mediaItem.type == MediaItem.TYPE.EPISODE)) {
                    val helper = DetailPageHelper()
                    var params = appPages[position].pageComponents[0].playlist.params
                    // Unlike the related branch, this call passes the item's seasonUid instead of
                    // "" and passes false as the third argument.
                    params = helper.createParamsForPlaylist(params, mediaItem.seasonUid, false, mediaItem, false)
                    if (mediaItem.origin != null && mediaItem.origin!!.length > 0) {
                        // Replace an existing origin parameter with the media item's origin
                        val start = params.indexOf("origin=")
                        // When params already contains "origin=", the text from there up to the
                        // next "&" (or to the end) is removed, and "&origin=" plus the item's
                        // origin is appended. If params has no "origin=", it is left unchanged.
                        if (start != -1) {
                            val end = params.indexOf("&", start)
                            params = params.removeRange(start, if (end == -1) params.length else end) + "&origin=" + mediaItem.origin
                        }
                        // The playlist source is set whenever the origin is non-empty, even if
                        // params had no origin parameter.
                        appPages[position].pageComponents[0].playlist.source = mediaItem.origin
                    }
                    appPages[position].pageComponents[0].playlist.params = params
                    episodeFragment = PageFragment.newInstance(appPages[position], mediaItem)
                    fragmentsList.add(episodeFragment)
                    positionFragments[position] = episodeFragment
                    return episodeFragment
                } else if ("reels".equals(appPages[position].identifierExt, ignoreCase = true)
                ) {
                    reelsFragment = PageFragment.newInstance(appPages[position], mediaItem)
                    fragmentsList.add(reelsFragment)
                    positionFragments[position] = reelsFragment
                    return reelsFragment
                }
            }
        }
        // The fallback fragment has a null page. It is still recorded, so getFragmentAt returns it
        // for that position.
        return PageFragment.newInstance(null as Page?).also { positionFragments[position] = it }
    }

    /**
     * Returns null when no fragment has been created for position so far.
     */
    fun getFragmentAt(position: Int): PageFragment? {
        return positionFragments[position]
    }

    override fun getItemCount(): Int {
        return appPages?.size ?: 0
    }

    fun getPageAtPosition(position: Int): Page? {
        // Returns null when appPages is null or the position is out of range.
        return appPages?.getOrNull(position)
    }

    fun updateEpisodeFragment(mMediaItem: MediaItem) {
        // Requires that an episodes fragment has already been created, otherwise the lateinit read
        // throws.
        episodeFragment.updatePage(mMediaItem, episodeComponent)
    }

    fun updateEpisodeProgress() {
        // The progress update is skipped while the episodes fragment is not attached.
        if (episodeFragment.isAdded()) {
            episodeFragment.updateProgressContent()
        }
    }
}
