package taxo.base.ui.settings

import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout
import app.quanetro.QuanetroConfig
import taxo.base.AbstractFragment
import taxo.base.BaseSingletone
import taxo.base.OrderStorage
import taxo.base.RecordData
import taxo.base.getInputText
import taxo.base.hasInputText
import taxo.base.hide
import taxo.base.inputFloat
import taxo.base.parseFloatOrZero
import taxo.base.setInputText
import taxo.base.show
import taxo.base.fragmentLayout
import taxo.base.topInsetLayout
import taxo.base.trimFloatString
import taxo.base.views.CountBadgeView

class FDopEditor(dopId: Int?, private val config: QuanetroConfig, private val dopsInteractor: OrderStorage) :
    AbstractFragment(1, BaseSingletone.strings().service()) {
    /**
     * A null dopId starts a new record; a given id must exist in storage, or the !! throws.
     */
    var dop: RecordData = dopId?.run { dopsInteractor.getItem(this)!! } ?: RecordData()
    /**
     * Working copies, written back to dop only on save.
     */
    var iconIndex: Int = dop.icon
    var acronym: String? = dop.acronym
    lateinit var nameLayout: TextInputLayout
    lateinit var simpleCostLayout: TextInputLayout
    lateinit var mulDistLayout: TextInputLayout
    lateinit var mulTimeLayout: TextInputLayout
    lateinit var iconView: CountBadgeView
    lateinit var typeLine: VSettingLine

    /**
     * Runs after the layout builder has set the lateinit fields; a null multiplier shows as empty
     * text.
     */
    override fun injectView(view: FrameLayout) {
        view.fragmentLayout(DopEditorLayout(this))
        nameLayout.setInputText(dop.label)
        simpleCostLayout.setInputText(dop.cost.trimFloatString())
        mulDistLayout.setInputText(dop.distanceMultiplier?.trimFloatString() ?: "")
        mulTimeLayout.setInputText(dop.timeMultiplier?.trimFloatString() ?: "")
        refreshFields()
    }

    fun save() {
        val hasName = hasInputText(nameLayout)
        // Type 0 needs both a name and a cost, and other types only a name; if that check fails,
        // nothing is stored.
        if (if (dop.type == 0) hasName and hasInputText(simpleCostLayout) else hasName) {
            dop.label = nameLayout.getInputText()

            // Type 0 keeps only cost and clears both multipliers; other types zero cost and read
            // both multipliers from the fields.
            if (dop.type == 0) {
                dop.cost = simpleCostLayout.getInputText().parseFloatOrZero()
                dop.distanceMultiplier = null
                dop.timeMultiplier = null
            } else {
                dop.cost = 0f
                dop.distanceMultiplier = mulDistLayout.inputFloat()
                dop.timeMultiplier = mulTimeLayout.inputFloat()
            }
            dop.icon = iconIndex
            dop.acronym = acronym
            dopsInteractor.addItem(dop)

            close()
        }
    }

    fun delete() {
        dopsInteractor.removeItem(dop)
        close()
    }

    fun refreshFields() {
        // dop.type indexes typeNames(), so it must lie within that list.
        typeLine.setTexts(BaseSingletone.strings().serviceType(), BaseSingletone.strings().serviceTypeOptions()[dop.type])

        if (dop.type == 0) {
            simpleCostLayout.show()
            mulDistLayout.hide()
            mulTimeLayout.hide()
        } else if (dop.type == 1) {
            simpleCostLayout.hide()
            mulDistLayout.show()
            mulTimeLayout.show()
        } else {
            simpleCostLayout.hide()
            mulDistLayout.hide()
            mulTimeLayout.hide()
        }
    }

}
