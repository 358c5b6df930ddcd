/*
 * Constraint block that centers an element vertically on a reference and places it just after that
 * reference's end edge.
 */
package com.syrabex.sports.views.headtohead

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainAfterReference(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.top)
        scope.bottom.linkTo(reference.bottom)
        // A 20dp margin keeps the element clear of the reference.
        scope.start.linkTo(reference.end, margin = 20.dp)
    }
}
