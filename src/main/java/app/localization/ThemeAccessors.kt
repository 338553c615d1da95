/*
 * Map the small integer codes of the T* widget attributes to the current colours and sizes held in
 * SizeConfig.
 */
package app.localization

/**
 * Colour code of the T* widgets' tColor attribute: 0 text, 1 secondary text, 2 hint, 3 accent.
 * Like the size codes, any other code gets the colour of code 0.
 */
fun Int.toColor(): Int = when (this) {
    1 -> SizeConfig.secondaryTextColor
    2 -> SizeConfig.hintTextColor
    3 -> SizeConfig.accentColor
    else -> SizeConfig.mainTextColor
}

/** Size code of the T* widgets' tSize attribute. */
fun Int.toTextSize(): Float = SizeConfig.pickFloatSize(this)
