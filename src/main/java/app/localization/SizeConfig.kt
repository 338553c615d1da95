package app.localization

import taxo.base.BaseSingletone

/**
 * settings is read once, when the object is first used; a later theme change shows only if
 * settings is reassigned.
 */
object SizeConfig {
    var settings: Theme

    val mainTextColor: Int get() = settings.primary
    val secondaryTextColor: Int get() = settings.primary10
    val hintTextColor: Int get() = settings.primary25
    val accentColor: Int get() = settings.secondary
    val pageBackgroundColor: Int get() = settings.tertiary
    val selectedColor = 1090511104
    fun offsetLarge(): Int {
        return -1596991268
    }

    fun offsetSmall(): Int {
        return -1073741824
    }
    fun overlayColor(): Int {
        return settings.tertiary10
    }
    fun iconPaddingB(): Int {
        return settings.background
    }
    fun iconPaddingC(): Int {
        return settings.background10
    }
    fun iconPaddingD(): Int {
        return settings.surface
    }
    fun getHeaderColor(): Int {
        return settings.outline
    }

    // Множители размера по выбранному индексу
    private val sizeMultipliers = floatArrayOf(0.75f, 1.0f, 1.25f, 1.5f)


    // Размеры по "типу" (0-5)
    fun pickFloatSize(type: Int): Float {
        // Every size looks up sizeMultipliers by the font size index, which must be in 0..3, or the
        // lookup throws ArrayIndexOutOfBoundsException.
        return when (type) {
            0 -> sizeSmall
            1 -> sizeMediumSmall
            2 -> sizeMedium
            3 -> sizeTiny
            // Type 4 is the only size built on a base of 14, e.g. index 1 with fontScale 1 gives
            // 1.0 * 14 = 14f.
            4 -> sizeMultipliers[BaseSingletone.preferences.fontSize] * 14f * BaseSingletone.fontScale
            5 -> sizeMediumLarge
            else -> sizeSmall
        }
    }

    fun pickIconPadding(i: Int): Int {
        // Any index outside 0..3 gets the same padding as index 0.
        return when (i) {
            0 -> iconPaddingC()
            1 -> iconPaddingD()
            2 -> iconPaddingB()
            3 -> overlayColor()
            else -> iconPaddingC()
        }
    }

    /**
     * Unlike the other sizes, this one ignores fontScale: index 2 gives 1.25 * 50 = 62.5f at any
     * font scale.
     */
    val sizeLarge: Float
        get() = sizeMultipliers[BaseSingletone.preferences.fontSize] * 50f

    val sizeMediumLarge: Float
        get() = sizeMultipliers[BaseSingletone.preferences.fontSize] * 40f * BaseSingletone.fontScale

    val sizeMedium: Float
        get() = sizeMultipliers[BaseSingletone.preferences.fontSize] * 30f * BaseSingletone.fontScale

     val sizeSmall: Float
         get() = sizeMultipliers[BaseSingletone.preferences.fontSize] * 20f * BaseSingletone.fontScale

    val sizeMediumSmall: Float
        get() = sizeMultipliers[BaseSingletone.preferences.fontSize] * 25f * BaseSingletone.fontScale

    val sizeTiny: Float
        get() = sizeMultipliers[BaseSingletone.preferences.fontSize] * 16f * BaseSingletone.fontScale

    // The colours the views take from settings. Text: primary (87%), primary10 (51%) and primary25
    // (25%) of the text colour; secondary is the accent of dividers and buttons.
    val iconColor: Int get() = settings.primary
    val colorHighlight: Int get() = settings.secondary
    val colorBorder: Int get() = settings.secondary
    val dividerColor: Int get() = settings.secondary

    // Backgrounds: tertiary is the page, tertiary10 the translucent page behind dialogs, hints and
    // progress, outline the header and menu, surface the panels, rows and tiles.
    fun getMenuColor(): Int = settings.outline
    val windowBackground: Int get() = settings.surface

    // Lines and pressed states: background is the scheme's outline colour at 12%.
    val thinDividerColor: Int get() = settings.background
    val highlightColor: Int get() = settings.background

    val textSizeIcon: Float get() = sizeMedium
    val textSizeQuanetro: Float get() = sizeMediumSmall

    const val ZERO = 0

    init {
        settings = BaseSingletone.preferences.getCurrentTheme()
    }
}
