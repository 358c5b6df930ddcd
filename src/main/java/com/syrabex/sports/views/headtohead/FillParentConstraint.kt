/*
 * Constraint block that centers an element on both axes within its parent, with the width sized to
 * its content.
 */
package com.syrabex.sports.views.headtohead

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class FillParentConstraint : (ConstrainScope) -> Unit {
    companion object {
        /**
         * Holds no state, so one shared object serves every caller and is the same object on each
         * recomposition.
         */
        val instance = FillParentConstraint()
    }
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.wrapContent
        }
    }

}
