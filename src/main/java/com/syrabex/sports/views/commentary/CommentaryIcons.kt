/*
 * Lookup table from event type keys to the icon values in EventDrawables. Several types share one
 * icon: the three goal kinds, both yellow-card kinds, penalty and attempt saves, and the five end
 * keys.
 */
package com.syrabex.sports.views.commentary

import com.syrabex.sports.EventDrawables

/**
 * Map.get is case-sensitive and returns null for any unlisted key, so event strings must match
 * these lowercase keys exactly and callers need to handle a missing icon.
 */
val eventIcons: Map<String, Int> = mapOf(
    "goal" to EventDrawables.goalIcon,
    "owngoal" to EventDrawables.goalIcon,
    "penaltygoal" to EventDrawables.goalIcon,
    "penaltywon" to EventDrawables.penaltyWonIcon,
    "penaltysaved" to EventDrawables.saveIcon,
    "penaltylost" to EventDrawables.penaltyLostIcon,
    "yellowcard" to EventDrawables.yellowCardIcon,
    "secondyellowcard" to EventDrawables.yellowCardIcon,
    "second_yellowredcard" to EventDrawables.secondYellowRedCardIcon,
    "redcard" to EventDrawables.redCardIcon,
    "start" to EventDrawables.startIcon,
    "end1" to EventDrawables.endIcon,
    "end2" to EventDrawables.endIcon,
    "end3" to EventDrawables.endIcon,
    "end4" to EventDrawables.endIcon,
    "end5" to EventDrawables.endIcon,
    "substitution" to EventDrawables.substitutionIcon,
    "corner" to EventDrawables.cornerIcon,
    "post" to EventDrawables.postIcon,
    "miss" to EventDrawables.missIcon,
    "attemptblocked" to EventDrawables.attemptBlockedIcon,
    "attemptsaved" to EventDrawables.saveIcon,
    "contentiousrefereedecisions" to EventDrawables.contentiousRefereeIcon
)
