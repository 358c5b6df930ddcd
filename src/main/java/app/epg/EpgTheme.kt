package app.epg

/**
 * Every field at every level is nullable and defaults to null, so any part of the theme may be
 * left unset and readers must handle null.
 */
data  class EpgTheme(
    var header: HeaderStyle2? = null,
    var body: BodyStyle2? = null,
    var button: CompositeStyle2? = null,
    ) {
    val bodyRef get() = body
    val buttonRef get() = button

    data class HeaderStyle2 (
        var textColor: ColorPallet? = null,
        var backgroundColor: ColorPallet? = null,
        var accent: ColorPallet? = null
    )

    data class BodyStyle2 (
        var textColor: ColorPallet? = null,
        var backgroundColor: ColorPallet? = null,
        var accent: ColorPallet? = null,
    ) {
        val accentRef get() = accent
        val backgroundColorRef get() = backgroundColor
    }

    data class CompositeStyle2(
        var primaryButton: ButtonStyle2? = null,
        var secondaryButton: ButtonStyle2? = null,
        var tertiaryButton: ButtonStyle2? = null,
    ) {
        val primaryButtonRef get() = primaryButton
        val secondaryButtonRef get() = secondaryButton
    }

    data class ButtonStyle2(
        var edgeRadius: Float? = null,
        var normal: ButtonColor2? = null,
        var focussed: ButtonColor2? = null,
        var selected: ButtonColor2? = null,
        var disabled: ButtonColor2? = null,
    ) {
        val edgeRadiusRef get() = edgeRadius
        val normalRef get() = normal
        val selectedRef get() = selected
    }

    /**
     * Colors are held as plain strings, and no format is checked here.
     */
    data class ButtonColor2(
        var textColor: String? = null,
        var secondaryTextColor: String? = null,
        var backgroundColor: String? = null,
    ) {
        val textColorRef get() = textColor
        val secondaryTextColorRef get() = secondaryTextColor
        val backgroundColorRef get() = backgroundColor
    }

    data class ColorPallet(
        var primaryColor: String? = null,
        var secondaryColor: String? = null,
        var tertiaryColor: String? = null,
    ) {
        val primaryColorRef get() = primaryColor
        val secondaryColorRef get() = secondaryColor
        val tertiaryColorRef get() = tertiaryColor
    }

}
