package taxo.base.ui.settings

import android.view.View

import com.google.android.material.textfield.TextInputLayout

import taxo.base.*

class AcronymClick(
    private val acronymLayout: TextInputLayout,
    private val dopEditor: FDopEditor
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Empty input is ignored, so the current acronym and label stay as they are.
        if (acronymLayout.getInputText().isNotEmpty()) {
            dopEditor.acronym = acronymLayout.getInputText()
            // The acronym is limited to three characters
            if (dopEditor.acronym!!.length > 3) {
                // For example, "ABCD" is stored and shown as "ABC".
                dopEditor.acronym = dopEditor.acronym?.substring(0, 3)
            }
            dopEditor.iconView.setLabel(dopEditor.acronym)
            dopEditor.hideDialog()
        }
    }
}
