/*
 * Converts TV guide network models into the EpgData and EpgTheme types of the app.epg package.
 * convertToEpgData walks each channel entry of a ChannelResponse and builds one EpgData.Channel
 * for it. It hands that channel and the entry's streams value to getEpgProgram, which maps the
 * listings to programs and uses getImages for their pictures. convertToEpgTheme copies a Theme's
 * header, body and button colours group by group, calling getEpgButtonStyle for each button that
 * is present. The object keeps no state, so the calls need no order, and each call returns newly
 * built lists and objects.
 */
package com.syrabex.tvguide.util

import app.epg.EpgData
import app.epg.EpgTheme
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.tvguide.model.ChannelResponse
import com.syrabex.tvguide.model.Entries
import com.syrabex.tvguide.model.Program

/**
 * The two theme conversions are extension functions declared inside this object, so a caller needs
 * EpgDataWrapper in scope to call them on a Theme or ButtonStyle, for example through
 * with(EpgDataWrapper) or an import of the member.
 */
object EpgDataWrapper {

    /**
     *[(listings,liveUrl,channel) into program type]
     * */
    private fun getEpgProgram(
        listings: List<Entries.Listings>,
        liveUrl: String,
        channel: EpgData.Channel
    ): List<EpgData.Program> {
        // Every program built here receives the same channel instance and the same liveUrl, so all
        // programs of one channel share them.
        val epgProgramList = mutableListOf<EpgData.Program>()
        // Builds one Program per listing, in listing order. An empty listings list gives an empty
        // list.
        listings.forEach {
                // Title, description, genre and image come from the nested program, and times,
                // pId, originalTitle and geo-blocking come from the listing itself. catchUpUrl
                // takes the program's own streams, while liveUrl is the entry-level value passed
                // in.
                epgProgramList.add(
                    EpgData.Program(
                        title = it.program.title,
                        description = it.program.description,
                        images = getImages(it.program.image),
                        startTime = it.startTime,
                        id = it.program.id,
                        pId = it.pId,
                        endTime = it.endTime,
                        programType = it.programType,
                        channel = channel,
                        genre = it.program.genre,
                        isGeoBlocked = it.isGeoBlocked,
                        originalTitle = it.originalTitle,
                        catchUpUrl = it.program.streams,
                        liveUrl = liveUrl,
                        channelGuid = channel.channelGuidValue
                    )
                )

        }
        return epgProgramList
    }

    /**
     *[Image list to MediaImage into program type]
     * */
    private fun getImages(
        image: ArrayList<Program.Image?>?
    ): List<EpgData.MediaImage> {
        val mediaImageList = mutableListOf<EpgData.MediaImage>()
        // A null or empty input skips the loop, so the method returns an empty list and never
        // null.
        if (!image.isNullOrEmpty())
            image.forEach {
                // Null elements are dropped, so the result can be shorter than the input. For
                // example, [a, null, b] gives two MediaImages. These images carry no title, unlike
                // the channel thumbnail built in convertToEpgData.
                it?.run {
                    mediaImageList.add(
                        EpgData.MediaImage(
                            height = it.height,
                            width = it.width,
                            url = it.url
                        )
                    )
                }
            }
        return mediaImageList
    }

    /**
     *[(epgResponse) into epg data type]
     * */
    fun convertToEpgData(epgResponse: ChannelResponse): List<EpgData> {
        // Builds one EpgData per entry, in the order of entries. An empty entries list gives an
        // empty result.
        val epgDataList = mutableListOf<EpgData>()
        epgResponse.entries.forEach {
            // Channel id comes from pId, while the EpgData idValue below comes from id.
            // isLocked always starts false.
            val channel = EpgData.Channel(
                channelNumber = it.channelNumber,
                thumbnails = EpgData.MediaImage(
                    height = it.thumbnail.height,
                    title = it.thumbnail.title,
                    url = it.thumbnail.url,
                    width = it.thumbnail.width
                ),
                channelName = it.title,
                updated = it.updated,
                presentationType = it.presentationType,
                isLocked = false,
                originalTitle = it.originalTitle,
                channelGuid = it.guid,
                programType = it.programType,
                pId = it.pId
            )
            // The entry's streams value is used twice: as EpgData.streams and as the liveUrl of
            // every program under this channel.
            epgDataList.add(
                EpgData(
                    idValue = it.id,
                    channel = channel,
                    title = it.title,
                    streams = it.streams,
                    channelType = it.channelType,
                    program = getEpgProgram(it.listings, it.streams, channel),
                    presentationType = it.presentationType
                )
            )
        }
        return epgDataList
    }

    /**
     *[(create theme) into epg theme type]
     * */
    fun Theme?.convertToEpgTheme(): EpgTheme {
        // A null receiver still produces a full EpgTheme with every colour null, so callers always
        // get a non-null object. The source tertiaryColor is stored in tertiaryColor.
        val header = EpgTheme.HeaderStyle(
            textColor = EpgTheme.ColorPallet(
                primaryColor = this?.header?.text?.primaryColor?.code,
                secondaryColor = this?.header?.text?.secondaryColor?.code,
                tertiaryColor = this?.header?.text?.tertiaryColor?.code
            ),
            backgroundColor = EpgTheme.ColorPallet(
                primaryColor = this?.header?.background?.primaryColor?.code,
                secondaryColor = this?.header?.background?.secondaryColor?.code,
                tertiaryColor = this?.header?.background?.tertiaryColor?.code
            ),
            accent = EpgTheme.ColorPallet(
                primaryColor = this?.header?.accent?.primaryColor?.code,
                secondaryColor = this?.header?.accent?.secondaryColor?.code,
                tertiaryColor = this?.header?.accent?.tertiaryColor?.code
            )
        )
        // Each colour reads the code of its source colour through a safe-call chain. If any link
        // in that chain is missing, only that one colour becomes null, and the other colours in
        // the group are still copied.
        val body = EpgTheme.BodyStyle(
            textColor = EpgTheme.ColorPallet(
                primaryColor = this?.body?.text?.primaryColor?.code,
                secondaryColor = this?.body?.text?.secondaryColor?.code,
                tertiaryColor = this?.body?.text?.tertiaryColor?.code
            ),
            backgroundColor = EpgTheme.ColorPallet(
                primaryColor = this?.body?.background?.primaryColor?.code,
                secondaryColor = this?.body?.background?.secondaryColor?.code,
                tertiaryColor = this?.body?.background?.tertiaryColor?.code
            ),
            accent = EpgTheme.ColorPallet(
                primaryColor = this?.body?.accent?.primaryColor?.code,
                secondaryColor = this?.body?.accent?.secondaryColor?.code,
                tertiaryColor = this?.body?.accent?.tertiaryColor?.code
            )
        )
        // When a button is absent, the safe call skips getEpgButtonStyle and leaves the field
        // null. It does not get an all-null ButtonStyle.
        val compositeStyle = EpgTheme.CompositeStyle(
            primaryButton = this?.compositeStyle?.primaryButton?.getEpgButtonStyle(),
            secondaryButton = this?.compositeStyle?.secondaryButton?.getEpgButtonStyle(),
            tertiaryButton = this?.compositeStyle?.tertiaryButton?.getEpgButtonStyle()
        )
        // The CompositeStyle built above is passed as the button argument, so the three buttons
        // reach EpgTheme under that name.
        return EpgTheme(
            header = header,
            body = body,
            button = compositeStyle
        )
    }

    /**
     *[(create buttons) into epg theme buttons type]
     * */
    fun ButtonStyle?.getEpgButtonStyle(): EpgTheme.ButtonStyle {
        // A null receiver gives a ButtonStyle whose edgeRadius and colours are all null.
        return EpgTheme.ButtonStyle(
            edgeRadius = this?.edgeRadius,
            normal = EpgTheme.ButtonColor(
                textColor = this?.normal?.textColor?.code,
                secondaryTextColor = this?.normal?.secondaryText?.code,
                backgroundColor = this?.normal?.backgroundColor?.code
            ),
            focussed = EpgTheme.ButtonColor(
                textColor = this?.focussed?.textColor?.code,
                secondaryTextColor = this?.focussed?.secondaryText?.code,
                backgroundColor = this?.focussed?.backgroundColor?.code
            ),
            selected = EpgTheme.ButtonColor(
                textColor = this?.selected?.textColor?.code,
                secondaryTextColor = this?.selected?.secondaryText?.code,
                backgroundColor = this?.selected?.backgroundColor?.code
            )
        )
    }
}
