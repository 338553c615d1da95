/*
 * Init callback for the time multiplier input, which sets its background to the
 * SizeConfig.windowBackground color.
 */
package taxo.base.ui.settings

import com.google.android.material.textfield.TextInputLayout

import app.localization.SizeConfig

object TimeInputBackground : (TextInputLayout) -> Unit {

    override fun invoke(it: TextInputLayout) {
        it.setBackgroundColor(SizeConfig.windowBackground)
    }
}
