package com.syrabex.tvguide.util

import com.syrabex.tvguide.model.ChannelResponse
import com.syrabex.tvguide.model.Entries
import com.syrabex.tvguide.model.Program
import com.syrabex.tvguide.util.EpgDataWrapper.convertToEpgTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class EpgDataWrapperTest {

    @Test
    fun eachEntryBecomesAChannelWhoseProgrammesShareItsStream() {
        val entry = Entries(
            id = "e1", pId = "p1", guid = "g1", title = "News HD", streams = "https://media.example/live/1",
            channelNumber = 7, thumbnail = Entries.Thumbnail("https://cdn.example/logo.png", 320, 180, "logo"),
            listings = arrayListOf(
                Entries.Listings(id = "l1", startTime = 100, endTime = 200,
                    program = Program(id = "pr1", title = "Morning", image = arrayListOf(Program.Image("a.png", 1, 1), null))),
                Entries.Listings(id = "l2", startTime = 200, endTime = 300, program = Program(id = "pr2", title = "Noon"))
            )
        )

        val channels = EpgDataWrapper.convertToEpgData(ChannelResponse(arrayListOf(entry)))

        val channel = channels.single()
        assertEquals("e1", channel.idValue)
        assertEquals("p1", channel.channelInfo?.pId)
        assertEquals(7, channel.channelInfo?.channelNumberValue)
        val programs = channel.program!!
        assertEquals(listOf("Morning", "Noon"), programs.map { it.title })
        assertEquals(listOf("https://media.example/live/1", "https://media.example/live/1"), programs.map { it.liveUrl })
        assertSame(programs[0].channel, programs[1].channel)
        assertEquals("g1", programs[0].channelGuid)
        // The null image is dropped
        assertEquals(1, programs[0].images?.size)
    }

    @Test
    fun noThemeGivesAThemeWithNoColours() {
        val theme = null.convertToEpgTheme()
        assertNull(theme.header?.accent?.primaryColor)
        assertNull(theme.button?.primaryButton)
    }
}
