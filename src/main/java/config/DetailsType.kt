package config

/**
 * Where the programme details of the TV guide open: inside the page, or in a bottom sheet.
 */
enum class DetailsType {
    IN_PAGE,
    FLOATING
}
