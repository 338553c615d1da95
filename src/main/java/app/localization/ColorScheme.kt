/*
 * Holds six 24-bit RGB colours that Gson can read and write, and turns them into a Theme by adding
 * an alpha byte above each one. The presets build schemes through the secondary constructor with
 * values that carry no alpha, and toTheme is the step that adds opacity.
 */
package app.localization

import com.google.gson.annotations.SerializedName

class ColorScheme() {
    /**
     * Gson reads and writes these fields under the keys a1 to a6, not under the property names. If
     * a key changes, reading JSON that was written with the old key leaves that field at 0.
     */
    @SerializedName("a1") var primaryColor = 0
    @SerializedName("a2") var secondaryColor = 0
    @SerializedName("a3") var tertiaryColor = 0
    @SerializedName("a4") var outlineColor = 0
    @SerializedName("a5") var surfaceColor = 0
    @SerializedName("a6") var backgroundColor = 0

    constructor(
        primary: Int, secondary: Int, tertiary: Int,
        outline: Int, surface: Int, background: Int
    ) : this() {
        primaryColor = primary
        secondaryColor = secondary
        tertiaryColor = tertiary
        surfaceColor = surface
        backgroundColor = background
        outlineColor = outline
    }


    /**
     * Each Theme colour is an alpha byte added to one scheme colour, so a scheme colour must stay
     * within 0..0xFFFFFF or the sum carries into the alpha. For example, primaryColor 0xFFECB3
     * gives primary 0xDEFFECB3. background and background10 take outlineColor, and outline takes
     * backgroundColor.
     */
    fun toTheme(): Theme {
        return Theme(
                primary = 0xDE000000.toInt() + primaryColor ,
                primary10 = 0x82000000.toInt() + primaryColor ,
                primary25 = 0x41000000 + primaryColor ,
                secondary = 0xFF000000.toInt() +  secondaryColor ,
                tertiary = 0xFF000000.toInt() +  tertiaryColor ,
                tertiary10 = 0xE0000000.toInt() + tertiaryColor ,
                background = 0x20000000 + outlineColor ,
                background10 = 0x10000000 + outlineColor ,
                surface = 0xA0000000.toInt() + surfaceColor ,
                outline = 0xFF000000.toInt() + backgroundColor
        )
    }
    // Предустановленные цветовые схемы
    object ColorPresets {

        fun lightScheme() = ColorScheme(
            primary = 0xFFECB3,
            secondary = 0xFFE100,
            tertiary = 0x000321,
            background = 0x171931,
            surface = 0x000321,
            outline = 0xFFFFFF
        )

        fun darkScheme() = ColorScheme(
            primary = 0x000000,
            secondary = 0xAA6100,
            tertiary = 0xF0F0F0,
            background = 0xB0B0B0,
            surface = 0xFFFFFF,
            outline = 0x000000

        )

        fun contrastScheme() = ColorScheme(
            primary = 0xFFFFFF,
            secondary = 0xFFE100,
            tertiary = 0x202020,
            background = 0x505050,
            surface = 0x000000,
            outline = 0xFFFFFF


        )

    }
}
