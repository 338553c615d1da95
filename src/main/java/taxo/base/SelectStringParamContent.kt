/*
 * Builds a dialog body: a header, then one button per string, where each button closes the dialog
 * before reporting its string.
 */
package taxo.base

import android.widget.LinearLayout

private class SelectStringParamContent(
        private val header: String,
        private val items: Array<String>,
        private val onSelectParam: (String) -> Unit,
        private val activity: BaseActivity
) : (LinearLayout) -> Unit {
    override fun invoke(dialogLayout: LinearLayout) {
        dialogLayout.textViewMain(header)
        for (item in items) {
            dialogLayout.workButton(item, onClick = SelectStringParamItemClick(onSelectParam, item, activity))
        }
    }
}
