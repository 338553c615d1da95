/*
 * Setting-line init that paints the line with SizeConfig's window background.
 */
package taxo.base.ui.settings

import app.localization.SizeConfig

object LineBackground : (VSettingLine) -> Unit {

    override fun invoke(it: VSettingLine) {
        it.setBackgroundColor(SizeConfig.windowBackground)
    }
}
