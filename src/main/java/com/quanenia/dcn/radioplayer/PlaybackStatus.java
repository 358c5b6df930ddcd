/*
 * Player state names as String constants, compared with equals. Each value carries a
 * "PlaybackStatus_" prefix.
 */
package com.quanenia.dcn.radioplayer;

public class PlaybackStatus {

    public static final String LOADING = "PlaybackStatus_LOADING";
    public static final String ERROR = "PlaybackStatus_ERROR";
    public static final String IDLE = "PlaybackStatus_IDLE";
    public static final String STOPPED = "PlaybackStatus_STOPPED";
    public static final String PLAYING = "PlaybackStatus_PLAYING";
    public static final String PAUSED = "PlaybackStatus_PAUSED";
}
