package com.syrabex.sports

/**
 * Icons for the commentary events, by kind.
 */
object EventDrawables {
    val goalIcon = R.drawable.ic_event_goal
    val penaltyWonIcon = R.drawable.ic_event_penalty_won
    val saveIcon = R.drawable.ic_event_save
    val penaltyLostIcon = R.drawable.ic_event_penalty_lost
    val yellowCardIcon = R.drawable.ic_event_yellow_card
    val secondYellowRedCardIcon = R.drawable.ic_event_second_yellow_red_card
    val redCardIcon = R.drawable.ic_event_red_card
    val startIcon = R.drawable.ic_event_start
    val endIcon = R.drawable.ic_event_end
    val substitutionIcon = R.drawable.ic_event_substitution
    val cornerIcon = R.drawable.ic_event_corner
    val postIcon = R.drawable.ic_event_post
    val missIcon = R.drawable.ic_event_miss
    val attemptBlockedIcon = R.drawable.ic_event_attempt_blocked
    val contentiousRefereeIcon = R.drawable.ic_event_contentious_referee
}
