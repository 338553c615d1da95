package taxo.base.ui.settings

import android.widget.TextView
import org.jetbrains.anko.dip

// Equal padding on all sides of a theme line's main text.
internal object VThemeLineText : (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        // This is 10 dp in pixels for the view's density, e.g. 20 px at density 2.
        val padding = tv.dip(10)
        tv.setPadding(padding, padding, padding, padding)
    }
}
