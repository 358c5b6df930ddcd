package com.syrabex.create.utils

import app.epg.EpgData

/*
    Callbacks for live EPG program data
*/
interface LiveDataListener {
    fun onDataFetchedFromEpg(epgData : List<EpgData>)
    fun onProgramEnded(mediaItemTime : Long)
    /**
     * Receives the program whose geo rules restrict playback.
     */
    fun onGeoRestricted(program : EpgData.Program)
}
