package com.syrabex.sports

/**
 * Icons of the lineup views.
 */
object Drawables {
    // The substitution marker, the same one the pitch cards show
    val substituteIcon = R.drawable.v1
}
