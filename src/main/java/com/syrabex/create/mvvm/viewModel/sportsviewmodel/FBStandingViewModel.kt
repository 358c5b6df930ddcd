/*
 * Fetches league standings for a competition and season and publishes them built around the two
 * teams of a match. loadData runs in viewModelScope, takes the first entry of the response and
 * passes the home and away team ids to buildStandings.
 */
package com.syrabex.create.mvvm.viewModel.sportsviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.match.FootballStanding
import app.match.buildStandings
import com.syrabex.create.mvvm.rest.sportstats.RetrofitInstance
import kotlinx.coroutines.launch

class FBStandingViewModel: ViewModel() {

    private val _data = MutableLiveData<FootballStanding?>()
    val data: LiveData<FootballStanding?> = _data

    fun loadData(
        competitionCode: String,
        season: String,
        homeTeamId: String,
        awayTeamId: String
    ) {
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.api.getStandings(
                    token = "YOUR_SPORTS_API_KEY",
                    season = season,
                    competition = competitionCode.toInt()
                )
                val standingInfo = response.apiInfo.firstOrNull()
                // An empty response list sets data to null, so observers receive an explicit empty
                // result.
                _data.value = standingInfo?.let { it.buildStandings(homeTeamId, awayTeamId) }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
