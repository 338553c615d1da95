/*
 * Click handler that opens the service-type chooser through the editor's activity and passes the
 * picked index to DopTypeSelected; it does nothing while activity is null.
 */
package taxo.base.ui.settings

import android.view.View

import taxo.base.BaseSingletone

class DopTypeClick(private val dopEditor: FDopEditor) : (View) -> Unit {

    override fun invoke(it: View) {
        dopEditor.activity?.selectSimpleParam(
            BaseSingletone.strings.serviceType(),
            BaseSingletone.strings.serviceTypeOptions(),
            DopTypeSelected(dopEditor)
        )
    }
}
