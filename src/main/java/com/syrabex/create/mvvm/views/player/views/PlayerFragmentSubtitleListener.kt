/*
 * A player listener that routes subtitle cues to a SubtitleView and decides whether that view is
 * visible.
 */
package com.syrabex.create.mvvm.views.player.views

import androidx.core.view.isVisible
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.ui.SubtitleView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.Translations

class PlayerFragmentSubtitleListener(
    private val subView: SubtitleView,
    private val fragment: PlayerFragment
) : Player.Listener {

    override fun onCues(cueGroup: CueGroup) {
        // The view is hidden in picture-in-picture, or when the saved subtitle choice matches the
        // translated "off" label, ignoring case; a null preference leaves it visible.
        subView.isVisible = when {
            fragment.isPipMode -> false
            AppPreferences().playerCurrentSubtitle?.equals(
                Translations.translate("label_player_off"),
                ignoreCase = true
            ) == true -> false
            else -> true
        }
        // Cues are set even while the view is hidden.
        subView.setCues(cueGroup.cues)
    }
}
