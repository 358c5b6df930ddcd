/*
 * Exposes a match's commentary list as a StateFlow that starts with placeholder entries and is
 * replaced once fetchCommentary loads highlights with commentary. The request runs in
 * viewModelScope, so it is cancelled when the view model is cleared. On any exception the trace is
 * printed and the previous list stays.
 */
package com.syrabex.sports.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.commentary.CommentaryMapper
import network.NetworkModule
import com.syrabex.sports.views.commentary.CommentaryData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.collections.p0_2
import placeholder.PlaceholderDefaults

class SportsViewModel: ViewModel() {

    private val _commentary = MutableStateFlow(createPlaceholderList())
    val commentary: StateFlow<List<CommentaryData>> = _commentary

    fun fetchCommentary(matchId: String, competition: String, season: String) {
        viewModelScope.launch {
            try {
                val api = NetworkModule.soccerApi()
                val response = api.getHighlights(
                    token = "SOCCER_API_KEY_PLACEHOLDER",
                    matchId = matchId,
                    competition = competition,
                    season = season,
                    includeCommentary = true
                )
                // The response is mapped in full before assignment, so collectors receive one
                // complete replacement list.
                _commentary.value = CommentaryMapper.toEventInfoList(response)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each placeholder holds only an id from PlaceholderDefaults; every other field stays null.
     */
    private fun createPlaceholderList(): List<CommentaryData> {
        return List(p0_2.Z1(IntRange(0, 10))) {
            CommentaryData(eventId = PlaceholderDefaults.placeholderId())
        }
    }
}
