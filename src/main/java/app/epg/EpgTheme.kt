package app.epg

/**
 * Every field at every level is nullable and defaults to null, so any part of the theme may be
 * left unset and readers must handle null.
 */
data  class EpgTheme(
    var header: Header? = null,
    var body: Body? = null,
    var button: Button? = null,
    ) {

    data class Header (
        var textColor: ColorPallet? = null,
        var backgroundColor: ColorPallet? = null,
        var accent: ColorPallet? = null
    )

    data class Body (
        var textColor: ColorPallet? = null,
        var backgroundColor: ColorPallet? = null,
        var accent: ColorPallet? = null,
    )

    data class Button(
        var primaryButton: ButtonStyle? = null,
        var secondaryButton: ButtonStyle? = null,
        var tertiaryButton: ButtonStyle? = null,
    )

    data class ButtonStyle(
        var edgeRadius: Float? = null,
        var normal: ButtonColor? = null,
        var focussed: ButtonColor? = null,
        var selected: ButtonColor? = null,
        var disabled: ButtonColor? = null,
    )

    /**
     * Colors are held as plain strings, and no format is checked here.
     */
    data class ButtonColor(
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
