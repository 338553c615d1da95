package taxo.base

import android.view.View

internal class SelectStringParamItemClick(
        private val onSelectParam: (String) -> Unit,
        private val item: String,
        private val activity: BaseActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The callback runs before the dialog closes, so the hideDialog that follows removes any
        // dialog it opens.
        onSelectParam(item)
        activity.hideDialog()
    }
}
