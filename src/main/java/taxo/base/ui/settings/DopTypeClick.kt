package taxo.base.ui.settings

import android.view.View

import taxo.base.AppAccessors

class DopTypeClick(private val dopEditor: FDopEditor) : (View) -> Unit {

    override fun invoke(it: View) {
        // Does nothing while dopEditor has no activity attached.
        dopEditor.activity?.selectSimpleParam(
            AppAccessors.baseSingleton.serviceType(),
            AppAccessors.baseSingleton.serviceTypeOptions(),
            DopTypeSelected(dopEditor)
        )
    }
}
