/*
 * Constraint block that centers an element vertically on a reference and places it just before
 * that reference's start edge.
 */
package com.syrabex.sports.views.headtohead

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBeforeReference(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.top)
        scope.bottom.linkTo(reference.bottom)
        // Pinning only the end edge lets the element grow away from the reference.
        scope.end.linkTo(reference.start, margin = 20.dp)
    }
}
