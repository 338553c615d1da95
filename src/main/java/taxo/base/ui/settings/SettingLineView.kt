/*
 * Builds one tappable settings row. It is a vertical layout with the overlay background, a
 * full-width main-text label and a divider below. Tapping the row hands the view to the given
 * action.
 */
package taxo.base.ui.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import org.jetbrains.anko._LinearLayout
import app.localization.SizeConfig
import taxo.base.divider
import taxo.base.textViewMain

internal class SettingLineView(context: Context, text: String, action: (View) -> Unit) :
        _LinearLayout(context) {
    companion object {
        const val TYPE_DEFAULT = 0
    }

    init {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(SizeConfig.overlayColor())

        textViewMain(this@SettingLineView, text, VThemeLineText)
                .layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        // The divider is added after the label, so it always sits at the bottom of the row.
        divider(0)

        // Kind 1 calls the action directly, bypassing SettingLineClick.dispatchClick.
        setOnClickListener(ActionClickListener(1, action))
    }
}
