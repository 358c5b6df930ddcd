/*
 * Loads match commentary for a match, competition and season and publishes it as a list.
 * fetchCommentary runs in viewModelScope, so the request is cancelled when the ViewModel is
 * cleared. CommentaryMapper maps the response before it reaches commentary.
 */
package com.syrabex.create.mvvm.viewModel.sportsviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.commentary.CommentaryMapper
import com.syrabex.create.mvvm.rest.sportstats.RetrofitInstance
import com.syrabex.sports.views.commentary.CommentaryData
import kotlinx.coroutines.launch

class CommentaryViewModel : ViewModel() {

    private val _commentary = MutableLiveData<List<CommentaryData>>()
    val commentary: LiveData<List<CommentaryData>> = _commentary

    fun fetchCommentary(
        matchId: String,
        competition: Int,
        season: String
    ) {
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.api.getHighlights(
                    token = "YOUR_SPORTS_API_KEY",
                    matchId = matchId,
                    competition = competition,
                    season = season,
                    true
                )

                _commentary.value = CommentaryMapper.toEventInfoList(response)
            } catch (e: Exception) {
                // Any failure, including one thrown by the mapper, is only printed. commentary
                // keeps its previous value, so observers get no error signal.
                e.printStackTrace()
            }
        }
    }

}
