/*
 * Declares the soccer statistics endpoints as suspend Retrofit calls, so each must run in a
 * coroutine; every call sends the key as x-api-key and passes match, competition or season as
 * query parameters.
 */
package com.syrabex.create.mvvm.rest.sportstats

import app.match.HeadToHeadResponse
import app.match.LineupResponse
import app.match.StandingResponse
import app.match.data.MatchStatResponse
import app.commentary.CommentaryResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SoccerApi {

    /**
     * Example: getStats(key, "42", "en") requests Soccer/matchstat?match=42&lang=en relative to
     * the base URL.
     */
    @GET("Soccer/matchstat")
    suspend fun getStats(
        @Header("x-api-key") token: String,
        @Query("match") matchId: String,
        @Query("lang") lang: String
    ): MatchStatResponse

    /**
     * lang defaults to "en" here, unlike getStats and getHeadToHead, which require it.
     */
    @GET("Soccer/lineupprematch")
    suspend fun getLineupPreMatch(
        @Header("x-api-key") token: String,
        @Query("match") matchId: String,
        @Query("lang") lang: String = "en"
    ): LineupResponse

    @GET("Soccer/resultsstandings")
    suspend fun getStandings(
        @Header("x-api-key") token: String,
        @Query("competition") competition: Int,
        @Query("season") season: String
    ): StandingResponse

    @GET("Soccer/prematch")
    suspend fun getHeadToHead(
        @Header("x-api-key") token: String,
        @Query("match") matchId: String,
        @Query("lang") lang: String
    ): HeadToHeadResponse

    /**
     * Returns the same CommentaryResponse type as getCommentary; includeCommentary is sent as true
     * or false.
     */
    @GET("Soccer/matchhighlights")
    suspend fun getHighlights(
        @Header("x-api-key") token: String,
        @Query("match") matchId: String,
        @Query("competition") competition: Int,
        @Query("season") season: String,
        @Query("includeCommentary") includeCommentary: Boolean,
        @Query("lang") lang: String = "en"
    ): CommentaryResponse

    @GET("Soccer/commentary")
    suspend fun getCommentary(
        @Header("x-api-key") token: String,
        @Query("match") matchId: String,
        @Query("lang") lang: String = "en"
    ): CommentaryResponse


}
