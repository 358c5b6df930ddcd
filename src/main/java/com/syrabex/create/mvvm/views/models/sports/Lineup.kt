/*
 * Holds one team's lineup: name, formation, manager, and untyped starting and bench player lists.
 */
package com.syrabex.create.mvvm.views.models.sports

data class Lineup(
        val teamName: String,
        val formation: String,
        val manager: String,
        val playing: List<Any>,
        val bench: List<Any>
)
