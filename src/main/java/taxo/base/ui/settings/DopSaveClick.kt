/*
 * Save-button click handler that calls the editor's save and ignores the view.
 */
package taxo.base.ui.settings

import android.view.View

class DopSaveClick(private val dopEditor: FDopEditor) : (View) -> Unit {

    override fun invoke(view: View) {
        dopEditor.save()
    }
}
