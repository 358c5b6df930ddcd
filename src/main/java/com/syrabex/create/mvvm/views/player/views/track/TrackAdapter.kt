/*
 * Supplies CustomTextView rows to a DynamicRowAdapter for picking an audio or subtitle track from
 * a TrackInfo. createView builds and styles each row and appends it to tracksToShow. bindView then
 * fills the row for its position according to the track type, setting a translated label, theme
 * colours, the initial selection and a click handler. The isSelected flag is shared by every row,
 * so at most one row is marked selected during binding. A click marks its row, resets every other
 * created row to the normal colour and reports the chosen track through the callback.
 */
package com.syrabex.create.mvvm.views.player.views.track

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.FontStyle
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.dynamicLinearRow.DynamicRowAdapter
import com.quanenia.dcn.R

class TrackAdapter(
    private val trackInfo: TrackInfo,
    private val currentTrack: String?,
    private val pageTheme: Theme,
    private val isAudioAvailable: Boolean,
    private val trackSelectorCallback: TrackSelectorCallBack,
    private val isChromecast: Boolean,
) : DynamicRowAdapter() {
    /**
     * Holds rows in creation order; updateTracksToNotSelected pairs index i here with
     * trackInfo[i], so rows must be created in position order for the callback to report the right
     * track.
     */
    var tracksToShow: ArrayList<CustomTextView> = ArrayList()
    /**
     * Set once any row is marked selected during binding and never cleared, so later binds do not
     * mark a second row.
     */
    private var isSelected = false

    private fun bindAudioTrack(audioTrack: CustomTextView, position: Int) {
        // Blank track names are shown as the "unknown" label
        if ("".equals(trackInfo[position].text?.trim { it <= ' ' }, ignoreCase = true)) {
            audioTrack.text = Translations.translate("audio_un")
        } else if (Translations.translate("audio_" + trackInfo[position].text).equals("audio_" + trackInfo[position].text, ignoreCase = true)) {
            audioTrack.text = Translations.translate(trackInfo[position].text)
        } else {
            audioTrack.text = Translations.translate("audio_" + trackInfo[position].text)
        }
        audioTrack.setTextColor(pageTheme.compositeStyle.selectorStyle.getNormal().textColor)
        audioTrack.gravity = Gravity.CENTER
        audioTrack.setSelector(pageTheme.compositeStyle.selectorStyle)

        // Initial selection needs audio to be available, no row already selected, and a non-empty
        // currentTrack equal to this row's trackId, ignoring case.
        if (isAudioAvailable && !isSelected) {
            if (currentTrack != null && currentTrack.isNotEmpty() &&
                trackInfo[position].trackId.equals(currentTrack, ignoreCase = true)
            ) {
                audioTrack.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme.compositeStyle.selectorStyle.getSelected().textColor.code,
                    ),
                )
                audioTrack.isSelected = true
                isSelected = true
            }
        }
        // Clicking a row that is already selected does nothing, so the callback fires only when
        // the selection changes.
        audioTrack.setOnClickListener {
            if (!audioTrack.isSelected) {
                audioTrack.isSelected = true
                audioTrack.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme.compositeStyle.selectorStyle.getSelected().textColor.code,
                    ),
                )
                updateTracksToNotSelected(audioTrack)
            }
        }

        // A row whose raw name equals the twice-translated "audio_" key is also marked selected,
        // but only when no earlier row was.
        if (Translations.translate(Translations.translate("audio_")) == trackInfo[position].text) {
            if (!isSelected) {
                audioTrack.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme.compositeStyle.selectorStyle.getSelected().textColor.code,
                    ),
                )
                audioTrack.isSelected = true
                isSelected = true
            }
        }
    }

    private fun bindSubtitleTrack(subTitleTrack: CustomTextView, position: Int) {
        // Blank track names are shown as the "unknown" label
        if ("".equals(trackInfo[position].text?.trim { it <= ' ' }, ignoreCase = true)) {
            subTitleTrack.text = Translations.translate("subtitle_un")
        } else if (Translations.translate("subtitle_" + trackInfo[position].text).equals("subtitle_" + trackInfo[position].text, ignoreCase = true)) {
            subTitleTrack.text = Translations.translate(trackInfo[position].text)
        } else {
            subTitleTrack.text = Translations.translate("subtitle_" + trackInfo[position].text)
        }
        subTitleTrack.setTextColor(pageTheme.compositeStyle.selectorStyle.getNormal().textColor)

        // Unlike the audio check, this one does not depend on isAudioAvailable or on currentTrack
        // being non-empty.
        if (!isSelected) {
            if (currentTrack != null &&
                trackInfo[position].trackId.equals(currentTrack, ignoreCase = true)
            ) {
                subTitleTrack.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme.compositeStyle.selectorStyle.getSelected().textColor.code,
                    ),
                )
                subTitleTrack.isSelected = true
                isSelected = true
            }
        }

        subTitleTrack.gravity = Gravity.CENTER
        subTitleTrack.setSelector(pageTheme.compositeStyle.selectorStyle)

        subTitleTrack.setOnClickListener {
            if (!subTitleTrack.isSelected) {
                subTitleTrack.isSelected = true
                subTitleTrack.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme.compositeStyle.selectorStyle.getSelected().textColor.code,
                    ),
                )
                updateTracksToNotSelected(subTitleTrack)
            }
        }
    }

    private fun updateTracksToNotSelected(selectedTrack: CustomTextView) {
        // Visits every created row; the callback fires once, for the row identical to
        // selectedTrack, and not at all if that view was never added to tracksToShow.
        for (i in 0 until tracksToShow.size) {
            if (tracksToShow[i] !== selectedTrack) {
                tracksToShow[i].isSelected = false
                tracksToShow[i].setTextColor(
                    ThemeEngine.getColor(
                        pageTheme
                            .compositeStyle
                            .selectorStyle
                            .getNormal().textColor.code,
                    ),
                )
            } else {
                // trackInfo is indexed by the row's position in tracksToShow.
                trackSelectorCallback.onTrackSelected(trackInfo[i], trackInfo.trackType)
            }
        }
    }

    override fun bindView(customView: View, position: Int) {
        // Every row comes from createView, so the cast holds for views this adapter built; any
        // other view throws ClassCastException.
        val track = customView as CustomTextView

        // Track types other than audio and subtitle leave the row unbound, with no text or click
        // handler.
        when (trackInfo.trackType) {
            TrackInfo.Type.AUDIO_LANGUAGE -> {
                bindAudioTrack(track, position)
            }
            TrackInfo.Type.SUBTITLE_LANGUAGE -> {
                bindSubtitleTrack(track, position)
            }
            else -> {}
        }
    }

    override fun itemCount(): Int = trackInfo.size

    override fun createView(parentView: View): View {
        // Chromecast rows wrap their content in height, while the others are 35dp tall.
        val track = CustomTextView(parentView?.context)
        track.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (isChromecast) ViewGroup.LayoutParams.WRAP_CONTENT else DisplayUtil.dpToPx(parentView?.context, 35f).toInt(),
        )

        val params = track.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin and the Chromecast right margin are raw pixels, while the other right
        // margin is 20dp converted to pixels.
        params.setMargins(
            params.leftMargin,
            30,
            if (isChromecast) {
                20
            } else {
                DisplayUtil.dpToPx(
                    parentView?.context,
                    20f,
                ).toInt()
            },
            params.bottomMargin,
        )

        // The minimum width comes from a dimension resource; 90 or 120 pixels are used only when
        // the resources lookup yields null.
        val minWidthResId: Int =
            if (isChromecast) {
                parentView?.resources?.getDimension(R.dimen.player_track_selector_portrait_item_min_width)?.toInt() ?: 90
            } else {
                parentView
                    ?.resources
                    ?.getDimension(R.dimen.player_track_selector_item_min_width)
                    ?.toInt() ?: 120
            }
        track.setMinimumWidth(minWidthResId)

        val verticalPadding: Int = DisplayUtil.dpToPx(parentView?.context, 5f).toInt()

        // For horizontal padding, Chromecast uses a dimension resource (40 if the lookup yields
        // null) and other rows use 30dp; vertical padding is 5dp in both cases.
        val padding: Int =
            if (isChromecast) {
                (
                    parentView?.resources?.getDimension(
                        R.dimen.track_selector_padding_vertical_cast,
                    )?.toInt()
                        ?: 40
                    )
            } else {
                DisplayUtil.dpToPx(parentView?.context, 30f).toInt()
            }

        track.setPadding(
            padding,
            verticalPadding,
            padding,
            verticalPadding,
        )

        track.gravity = Gravity.CENTER
        track.setIncludeFontPadding(false)
        track.setFont(FontStyle.GENERIC_FONT_MEDIUM)

        // Registering the row here is what lets a click reset the other rows.
        tracksToShow.add(track)

        return track
    }
}
