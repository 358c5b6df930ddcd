/*
 * Empty final type with only a no-argument constructor and no state.
 */
package com.syrabex.create.player.chromecast.ui;

public final class SyntheticTag {


    public SyntheticTag() {
    }

}
