/*
 * Pairs a team name with its logo, which is given as a string.
 */
package com.syrabex.create.mvvm.views.models.sports

data class TeamResult(
        val teamName: String,
        val logoRes: String

)
