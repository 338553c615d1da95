/*
 * Holds the theme's colours as full ARGB ints and maps them back to the six-colour ColorScheme
 * they were built from.
 */
package app.localization

/**
 * The ten colours the UI draws with, built by ColorScheme.toTheme(): each is a scheme colour with
 * an alpha byte added (primary 0xDE, primary10 0x82, primary25 0x41, secondary and tertiary 0xFF,
 * tertiary10 0xE0, background 0x20, background10 0x10, surface 0xA0, outline 0xFF). background and
 * background10 come from the scheme's outline colour, and outline from its background colour.
 */
class Theme(
    val primary: Int,
    val primary10: Int,
    val primary25: Int,
    val secondary: Int,
    val tertiary: Int,
    val tertiary10: Int,
    val background: Int,
    val background10: Int,
    val surface: Int,
    val outline: Int
) {
    // The page colour and the main text colour, as a theme preview button shows them.
    val backgroundColor: Int get() = tertiary
    /**
     * Carries primary's alpha byte, so text drawn with it is partly transparent.
     */
    val textColor: Int get() = primary

    /**
     * A new ColorScheme is built on every read, and the extra shades such as primary10 and
     * tertiary10 are dropped. For example, a primary of 0xDE123456 comes back as 0x123456.
     */
    val colors: ColorScheme get() = toColorScheme()

    /**
     * Undoes toTheme(): the alpha byte is masked off, and background and outline are swapped back.
     */
    fun toColorScheme() = ColorScheme(
        primary = primary and 0xFFFFFF,
        secondary = secondary and 0xFFFFFF,
        tertiary = tertiary and 0xFFFFFF,
        outline = background and 0xFFFFFF,
        surface = surface and 0xFFFFFF,
        background = outline and 0xFFFFFF
    )
}
