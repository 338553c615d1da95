package taxo.base.ui.settings

import android.view.View

internal class ActionClickListener(private val kind: Int, private val action: (View) -> Unit)
    : View.OnClickListener {
    override fun onClick(view: View) {
        // kind 0 goes through the setting line's click handler, any other kind invokes the action directly
        when(kind) {
            0 ->
                SettingLineClick.dispatchClick(action, view)
            else ->
                action(view)
        }
    }
}
