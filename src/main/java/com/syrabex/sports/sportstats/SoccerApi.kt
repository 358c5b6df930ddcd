/*
 * Retrofit service with suspending GET calls for one soccer match's pre-match data, stats,
 * commentary, highlights and lineups, plus competition standings. Each call sends the key in the
 * x-api-key header and passes identifiers as query parameters, so callers supply the key on every
 * request. Retrofit generates the implementation and parses each body into the declared response
 * type.
 */
package com.syrabex.sports.sportstats

import app.commentary.CommentaryResponse
import app.match.HeadToHeadResponse
import app.match.LineupResponse
import app.match.StandingResponse
import app.match.data.MatchStatResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SoccerApi {

    /**
     * lang has no default here or in getStats, so callers must always pass it.
     */
    @GET("Soccer/prematch")
    suspend fun getHeadToHead(
        @Header("x-api-key") token: String,
        @Query("match") matchId: String,
        @Query("lang") lang: String
    ): HeadToHeadResponse

    @GET("Soccer/matchstat")
    suspend fun getStats(
        @Header("x-api-key") token: String,
        @Query("match") matchId: String,
        @Query("lang") lang: String
    ): MatchStatResponse

    @GET("Soccer/commentary")
    suspend fun getCommentary(
        @Header("x-api-key") token: String,
        @Query("match") matchId: String,
        @Query("lang") lang: String = "en"
    ): CommentaryResponse

    /**
     * Returns the same CommentaryResponse type as getCommentary; includeCommentary is sent as a
     * query flag alongside competition and season.
     */
    @GET("Soccer/matchhighlights")
    suspend fun getHighlights(
        @Header("x-api-key") token: String,
        @Query("match") matchId: String,
        @Query("competition") competition: String,
        @Query("season") season: String,
        @Query("includeCommentary") includeCommentary: Boolean,
        @Query("lang") lang: String = "en"
    ): CommentaryResponse

    @GET("Soccer/lineupprematch")
    suspend fun getLineupPreMatch(
        @Header("x-api-key") token: String,
        @Query("match") matchId: String,
        @Query("lang") lang: String = "en"
    ): LineupResponse

    @GET("Soccer/resultsstandings")
    suspend fun getStandings(
        @Header("x-api-key") token: String,
        @Query("competition") competition: String,
        @Query("season") season: String
    ): StandingResponse

}
