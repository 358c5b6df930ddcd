/*
 * Fetches the head-to-head record for a match and turns it into a HeadToHead for the UI.
 * fetchHeadToHead runs in viewModelScope and reads only the first info entry. It picks the home
 * and away teams by their HomeAway label, maps each previous meeting to a MatchStatResult and
 * parses the win and draw totals. Any exception is logged, and headToHeadData keeps its previous
 * value.
 */
package com.syrabex.create.mvvm.viewModel.sportsviewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.match.HeadToHead
import app.match.MatchStatResult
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
                    token = "YOUR_SPORTS_API_KEY",
                    matchId = matchId,
                    lang = "en"
                )
                val firstInfo = response.APIinfo.firstOrNull()

                // With an empty list nothing is posted, so observers keep the last value rather
                // than receiving null.
                firstInfo?.let { info ->
                    val homeTeam = info.TeamInfo.first { it.HomeAway == "Home" }
                    val awayTeam = info.TeamInfo.first { it.HomeAway == "Away" }

                    val previousMatches = info.PreviousMeetings.map { match ->
                        MatchStatResult(
                            date = match.MatchDateTime,
                            competition = "Premier League",
                            homeLogo = match.HomeTeamImageUrl,
                            awayLogo = match.AwayTeamImageUrl,
                            homeScore = match.HomeTeamScore.toIntOrNull() ?: 0,
                            awayScore = match.AwayTeamScore.toIntOrNull() ?: 0,
                            homeName = match.HomeTeamDisplayName,
                            awayName = match.AwayTeamDisplayName
                        )
                    }

                    _headToHeadData.value = HeadToHead(
                        homeTeam = TeamResult(
                            homeTeam.TeamDisplayName,
                            logoRes = homeTeam.TeamImageUrl
                        ),
                        awayTeam = TeamResult(
                            awayTeam.TeamDisplayName,
                            logoRes = awayTeam.TeamImageUrl
                        ),
                        homeWins = info.headToHead.Wins.Home.toIntOrNull() ?: 0,
                        awayWins = info.headToHead.Wins.Away.toIntOrNull() ?: 0,
                        draws = info.headToHead.Drawn.toIntOrNull() ?: 0,
                        matches = previousMatches
                    )
                }

            } catch (e: Exception) {
                Log.e("HeadToHeadVM", "Error fetching head to head: ${e.localizedMessage}")
            }
        }
    }
}
