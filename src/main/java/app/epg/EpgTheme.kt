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

    data class HeaderStyle2 (
        var textColor: ColorPallet? = null,
        var backgroundColor: ColorPallet? = null,
        var accent: ColorPallet? = null
    )

    data class BodyStyle2 (
        var textColor: ColorPallet? = null,
        var backgroundColor: ColorPallet? = null,
        var accent: ColorPallet? = null,
    )

    data class CompositeStyle2(
        var primaryButton: ButtonStyle2? = null,
        var secondaryButton: ButtonStyle2? = null,
        var tertiaryButton: ButtonStyle2? = null,
    )

    data class ButtonStyle2(
        var edgeRadius: Float? = null,
        var normal: ButtonColor2? = null,
        var focussed: ButtonColor2? = null,
        var selected: ButtonColor2? = null,
        var disabled: ButtonColor2? = null,
    )

    /**
     * Colors are held as plain strings, and no format is checked here.
     */
    data class ButtonColor2(
        var textColor: String? = null,
        var secondaryTextColor: String? = null,
        var backgroundColor: String? = null,
    )

    data class ColorPallet(
        var primaryColor: String? = null,
        var secondaryColor: String? = null,
        var tertiaryColor: String? = null,
    )

}
