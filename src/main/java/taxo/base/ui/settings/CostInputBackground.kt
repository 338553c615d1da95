/*
 * Init callback for the cost input layout, painting it with SizeConfig's window background color.
 */
package taxo.base.ui.settings

import com.google.android.material.textfield.TextInputLayout

import app.localization.SizeConfig

object CostInputBackground : (TextInputLayout) -> Unit {

    override fun invoke(it: TextInputLayout) {
        it.setBackgroundColor(SizeConfig.windowBackground)
    }
}
