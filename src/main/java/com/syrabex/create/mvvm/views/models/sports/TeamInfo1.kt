/*
 * Identifies one team with its ID, display name, image URL and home-or-away flag.
 */
package com.syrabex.create.mvvm.views.models.sports

data class TeamInfo1(
        val TeamID: String,
        val TeamDisplayName: String,
        val TeamImageUrl: String,
        val HomeAway: String,
)
