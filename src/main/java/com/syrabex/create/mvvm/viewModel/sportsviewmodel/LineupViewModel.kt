package com.syrabex.create.mvvm.viewModel.sportsviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lineup.model.LineUpData
import app.match.toMatches
import com.syrabex.create.mvvm.rest.sportstats.RetrofitInstance
import kotlinx.coroutines.launch

class LineupViewModel : ViewModel() {

    private val _lineUp = MutableLiveData<List<LineUpData>>()
    val lineUp: LiveData<List<LineUpData>> = _lineUp

    fun fetchLineup(matchId: String) {
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.api.getLineupPreMatch(
                    token = "YOUR_SPORTS_API_KEY",
                    matchId = matchId
                )
                _lineUp.value = response.toMatches()
            } catch (e: Exception) {
                // On failure nothing is posted, and the view keeps its skeleton.
                e.printStackTrace()
            }
        }
    }
}
