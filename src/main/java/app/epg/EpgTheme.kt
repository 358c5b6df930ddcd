/*
 * Models a display theme as a tree of nullable, mutable data classes: header and body styles hold
 * colour palettes, and a button group holds three button styles whose colours vary by state. Every
 * property defaults to null, so a partly filled theme is valid and readers must handle missing
 * branches. The Ref getters re-read their var on each access.
 */
package app.epg

/**
 * copy() is shallow, so a copied theme still shares its nested style objects with the source.
 */
data  class EpgTheme(
    var header: HeaderStyle? = null,
    var body: BodyStyle? = null,
    var button: CompositeStyle? = null,
    ) {
    val bodyRef get() = body
    val buttonRef get() = button

    data class HeaderStyle (
        var textColor: ColorPallet? = null,
        var backgroundColor: ColorPallet? = null,
        var accent: ColorPallet? = null
    )

    data class BodyStyle (
        var textColor: ColorPallet? = null,
        var backgroundColor: ColorPallet? = null,
        var accent: ColorPallet? = null,
    ) {
        val accentRef get() = accent
        val backgroundColorRef get() = backgroundColor
    }

    data class CompositeStyle(
        var primaryButton: ButtonStyle? = null,
        var secondaryButton: ButtonStyle? = null,
        var tertiaryButton: ButtonStyle? = null,
    ) {
        val primaryButtonRef get() = primaryButton
        val secondaryButtonRef get() = secondaryButton
    }

    /**
     * Each state has its own colours; nothing here falls back to normal when focussed, selected or
     * disabled is unset.
     */
    data class ButtonStyle(
        var edgeRadius: Float? = null,
        var normal: ButtonColor? = null,
        var focussed: ButtonColor? = null,
        var selected: ButtonColor? = null,
        var disabled: ButtonColor? = null,
    ) {
        val edgeRadiusRef get() = edgeRadius
        val normalRef get() = normal
        val selectedRef get() = selected
    }

    data class ButtonColor(
        var textColor: String? = null,
        var secondaryTextColor: String? = null,
        var backgroundColor: String? = null,
    ) {
        val textColorRef get() = textColor
        val secondaryTextColorRef get() = secondaryTextColor
        val backgroundColorRef get() = backgroundColor
    }

    /**
     * Colours are plain strings with no format check here.
     */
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
