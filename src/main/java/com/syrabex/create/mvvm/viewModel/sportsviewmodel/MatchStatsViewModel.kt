package com.syrabex.create.mvvm.viewModel.sportsviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.match.data.MatchStat
import app.match.data.toMatchStat
import com.syrabex.create.mvvm.rest.sportstats.RetrofitInstance
import kotlinx.coroutines.launch

class MatchStatsViewModel : ViewModel() {

    private val _matchStat = MutableLiveData<MatchStat?>()
    val matchStat: LiveData<MatchStat?> = _matchStat

    fun fetchMatchStat(matchId: String) {
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.api.getStats(
                    token = "YOUR_SPORTS_API_KEY",
                    matchId = matchId,
                    lang = "en"
                )
                // An empty response posts nothing, so the view keeps its placeholder.
                response.apiInfo.firstOrNull()?.let { _matchStat.value = it.toMatchStat() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
