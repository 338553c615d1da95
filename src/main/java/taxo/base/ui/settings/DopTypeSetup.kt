/*
 * Alert action that calls the activity's onSetup, skipped when activity is null.
 */
package taxo.base.ui.settings

class DopTypeSetup(private val dopEditor: FDopEditor) : () -> Unit {

    override fun invoke() {
        dopEditor.activity?.onSetup()
    }
}
