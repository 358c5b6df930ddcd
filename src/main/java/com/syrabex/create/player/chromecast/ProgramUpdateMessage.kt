package com.syrabex.create.player.chromecast

/**
 * The receiver's programUpdate message: the programme now on air on the cast live stream.
 */
class ProgramUpdateMessage {
    var type: String? = null
    var data: Data? = null

    class Data {
        var program: Program? = null
    }

    class Program {
        var title: String? = null
    }
}
