package com.syrabex.create.player.chromecast;

/**
 * The receiver's liveTimeBuffer message: how many seconds the cast live stream plays behind the
 * live edge.
 */
public class CastHelper {

    private double liveTimeBuffer;

    public double getLiveTimeBuffer() {
        return liveTimeBuffer;
    }
}
