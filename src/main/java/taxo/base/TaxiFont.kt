package taxo.base

import android.graphics.Typeface

// Кастомный шрифт "Taxi" из файла taxi.ttf в assets
object TaxiFont {
    /**
     * Loaded on first access to TaxiFont, so appContext must be set by then.
     */
    @JvmStatic
    val typeface: Typeface = Typeface.createFromAsset(
        appContext.assets,
        "taxi.ttf"
    )
}
