package com.syrabex.create.mvvm.viewModel.sportsviewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.match.HeadToHead
import match.HeadToHeadMatch
import com.syrabex.create.mvvm.rest.sportstats.RetrofitInstance
import com.syrabex.create.mvvm.views.models.sports.TeamResult
import kotlinx.coroutines.launch

class HeadToHeadViewModel : ViewModel() {

    private val _headToHeadData = MutableLiveData<HeadToHead?>()
    val headToHeadData: LiveData<HeadToHead?> get() = _headToHeadData

    fun fetchHeadToHead(matchId: String) {
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.api.getHeadToHead(
                    apikey = "YOUR_SPORTS_API_KEY",
                    eventId = matchId,
                    language = "en"
                )
                val firstInfo = response.apiInfoItems.firstOrNull()

                // An empty response posts nothing, so observers keep any earlier result.
                firstInfo?.let { info ->
                    val homeTeam = info.teamInfoValue.first { it.homeAwayValue == "Home" }
                    val awayTeam = info.teamInfoValue.first { it.homeAwayValue == "Away" }

                    // Every previous meeting gets the same fixed competition label. Scores that
                    // don't parse as integers become 0.
                    val previousMatches = info.previousMeetingsValue.map { match ->
                        HeadToHeadMatch(
                            date = match.matchDateTimeAlias,
                            competition = "Premier League",
                            homeTeamLogoUrl = match.homeTeamImageUrlAlias,
                            awayTeamLogoUrl = match.awayTeamImageUrlAlias,
                            homeScore = match.homeTeamScoreAlias.toIntOrNull() ?: 0,
                            awayScore = match.awayTeamScoreAlias.toIntOrNull() ?: 0,
                            homeTeamName = match.homeTeamDisplayNameAlias,
                            awayTeamName = match.awayTeamDisplayNameAlias
                        )
                    }

                    // All-time win and draw counts arrive as strings, and unparseable values fall
                    // back to 0.
                    _headToHeadData.value = HeadToHead(
                        homeTeam = TeamResult(
                            homeTeam.teamDisplayNameValue,
                            logoUrl = homeTeam.teamImageUrlValue
                        ),
                        awayTeam = TeamResult(
                            awayTeam.teamDisplayNameValue,
                            logoUrl = awayTeam.teamImageUrlValue
                        ),
                        homeAllTimeWins = info.headToHeadValue.winsAlias.homeWins.toIntOrNull() ?: 0,
                        awayAllTimeWins = info.headToHeadValue.winsAlias.awayWins.toIntOrNull() ?: 0,
                        drawMatches = info.headToHeadValue.drawnAlias.toIntOrNull() ?: 0,
                        previousMatches = previousMatches
                    )
                }

            } catch (e: Exception) {
                // Errors are only logged, and headToHeadData keeps its last value.
                Log.e("HeadToHeadVM", "Error fetching head to head: ${e.localizedMessage}")
            }
        }
    }
}
