package com.syrabex.epg.manager

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.epg.EpgData
import app.epg.EpgTheme
import app.epg.EpgWrapper
import app.epg.FetchState
import app.epg.ProgramState
import app.epg.TabConfig
import epgcontract.RepoResult
import listener.EpgController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EpgDataManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun channel(id: String, programs: Int) =
        EpgData(idValue = id, program = List(programs) { EpgData.Program(id = "$id-$it") })

    private class Controller(val guide: List<EpgData>, val more: List<EpgData>) : EpgController {
        override val epgTheme = EpgTheme()
        override val refreshInterval = 1000L
        override val tabConfig = TabConfig("tabs", listOf(TabConfig.TabItem("up_coming", "Next")))
        override fun fetchEpgData(): RepoResult<List<EpgData>> = RepoResult.Success(guide)
        override fun loadMoreEpgData(channelId: String): RepoResult<List<EpgData>> =
            if (more.isEmpty()) RepoResult.Error(Exception("none")) else RepoResult.Success(more)
        override fun onProgramClicked(program: EpgData.Program, channelType: String?, nextLiveProgram: EpgData.Program?) {}
        override fun onCatchUpClicked(program: EpgData.Program, channelType: String?) {}
        override fun updateBottomView(scrollY: Float, animate: Boolean) {}
        override fun updatePlayerEpgData() {}
    }

    private fun <T> awaitResults(count: Int, results: List<T>) {
        val end = System.currentTimeMillis() + 5000
        while (results.size < count && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun guideShowsPlaceholdersThenOnePageAChannel() {
        val manager = EpgDataManager(context)
        manager.setEpgController(Controller(listOf(channel("c1", 2), channel("c2", 0)), emptyList()))
        val results = mutableListOf<EpgWrapper<EpgData>>()

        manager.fetchEpgData(context) { results += it.getOrThrow() }
        awaitResults(2, results)

        val loading = results[0]
        assertEquals(FetchState.LOADING, loading.fetchState)
        assertTrue(loading.pagedData.isNotEmpty())
        assertTrue(loading.pagedData.all { it.data?.type == ProgramState.PLACE_HOLDER })
        val done = results[1]
        assertEquals(FetchState.SUCCESS, done.fetchState)
        assertEquals(listOf("c1", "c2"), done.pagedData.map { it.data?.idValue })
        assertEquals(2, done.pagedData[0].loadedDataSize)
        assertTrue(done.pagedData.all { it.hasPagination })
    }

    @Test
    fun moreOfAChannelReplacesOnlyThatChannel() {
        val manager = EpgDataManager(context)
        manager.setEpgController(Controller(listOf(channel("c1", 1), channel("c2", 1)), listOf(channel("c2", 5))))
        val results = mutableListOf<EpgWrapper<EpgData>>()
        manager.fetchEpgData(context) { results += it.getOrThrow() }
        awaitResults(2, results)

        val updated = mutableListOf<EpgWrapper<EpgData>>()
        manager.fetchChannelById("c2", results[1]) { updated += it.getOrThrow() }
        awaitResults(1, updated)

        val pages = updated[0].pagedData
        assertEquals(5, pages[1].data?.program?.size)
        assertFalse(pages[1].hasPagination)
        assertTrue(pages[0].hasPagination)
    }

    @Test
    fun defaultTabsWithoutController() {
        val tabs = EpgDataManager(null).getTabConfig().tabItems.map { it.id }
        assertEquals(listOf("up_coming", "catch_up"), tabs)
    }

    @Test
    fun theGuideCacheKeepsOnlyTheLastSave() {
        EpgDataManager.cacheEpgData(context, 1000L, listOf(channel("old", 1)))
        EpgDataManager.cacheEpgData(context, 2000L, listOf(channel("c1", 2), channel("c2", 1)))

        assertEquals(1, EpgDataManager.getCachedChannels(context)?.size)
        val cached = EpgDataManager.getCachedEpg(context)!!
        assertEquals(2000L, cached.updatedAt)
        assertEquals(java.util.Locale.getDefault().language, cached.name)
        val channels = com.google.gson.Gson().fromJson(cached.logoUrl, Array<EpgData>::class.java)
        assertEquals(listOf("c1", "c2"), channels.map { it.idValue })
    }
}
