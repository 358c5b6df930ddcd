// Stand-in for Squint (com.github.IntruderShanky:Squint), which the registry does not serve: the direction
// and side of a DiagonalView's slanted edge.
package com.intrusoft.squint;

public final class Squint {

    private Squint() {
    }

    /** Which way the slanted edge runs. */
    public enum DIRECTION {
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP
    }

    /** The side of the view that is cut. */
    public enum Gravity {
        LEFT,
        RIGHT
    }
}
