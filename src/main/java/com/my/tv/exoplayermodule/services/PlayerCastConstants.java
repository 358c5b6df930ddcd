package com.my.tv.exoplayermodule.services;

/**
 * State of the cast session shared by CastService and its notification: whether the device is paused.
 */
public class PlayerCastConstants {
    public static boolean SONG_PAUSED = false;
}
