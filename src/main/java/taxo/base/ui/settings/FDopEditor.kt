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
    var kind: Int = dop.count
    var comment: String? = dop.note
    lateinit var vName: TextInputLayout
    lateinit var vSimpleCost: TextInputLayout
    lateinit var vMulDist: TextInputLayout
    lateinit var vMulTime: TextInputLayout
    lateinit var extraView: CountBadgeView
    lateinit var vType: VSettingLine

    // The names the layout builder and the icon dialogs set and read these views by.
    var nameLayout: TextInputLayout
        get() = vName
        set(value) { vName = value }
    var simpleCostLayout: TextInputLayout
        get() = vSimpleCost
        set(value) { vSimpleCost = value }
    var mulDistLayout: TextInputLayout
        get() = vMulDist
        set(value) { vMulDist = value }
    var mulTimeLayout: TextInputLayout
        get() = vMulTime
        set(value) { vMulTime = value }
    var vIcon: CountBadgeView
        get() = extraView
        set(value) { extraView = value }
    var typeLine: VSettingLine
        get() = vType
        set(value) { vType = value }

    /**
     * Runs after the layout builder has set the lateinit fields; a null min or max shows as empty
     * text.
     */
    override fun injectView(view: FrameLayout) {
        view.fragmentLayout(DopEditorLayout(this))
        vName.setInputText(dop.label)
        vSimpleCost.setInputText(dop.weight.trimFloatString())
        vMulDist.setInputText(dop.minValue?.trimFloatString() ?: "")
        vMulTime.setInputText(dop.maxValue?.trimFloatString() ?: "")
        refreshFields()
    }

    fun save() {
        val vi = hasInputText(vName)
        // Level 0 needs both a name and a cost, and other levels only a name; if that check fails,
        // nothing is stored.
        if (if (dop.level == 0) vi and hasInputText(vSimpleCost) else vi) {
            dop.label = vName.getInputText()

            // Level 0 keeps only weight and clears both limits; other levels zero weight and read
            // both limits from the fields.
            if (dop.level == 0) {
                dop.weight = vSimpleCost.getInputText().parseFloatOrZero()
                dop.minValue = null
                dop.maxValue = null
            } else {
                dop.weight = 0f
                dop.minValue = vMulDist.inputFloat()
                dop.maxValue = vMulTime.inputFloat()
            }
            dop.count = kind
            dop.note = comment
            dopsInteractor.addItem(dop)

            refresh()
        }
    }

    fun delete() {
        dopsInteractor.removeItem(dop)
        refresh()
    }

    fun refreshFields() {
        // dop.level indexes typeNames(), so it must lie within that list.
        vType.setTexts(BaseSingletone.strings().serviceType(), BaseSingletone.strings().serviceTypeOptions()[dop.level])

        if (dop.level == 0) {
            vSimpleCost.show()
            vMulDist.hide()
            vMulTime.hide()
        } else if (dop.level == 1) {
            vSimpleCost.hide()
            vMulDist.show()
            vMulTime.show()
        } else {
            vSimpleCost.hide()
            vMulDist.hide()
            vMulTime.hide()
        }
    }

}

/** The name the extras list and its rows open this editor by. */
typealias DopEditor = FDopEditor

/** The extra's type (0 simple, 1 multiplier, 2 flexible) as the type dialog reads and sets it. */
fun RecordData.getMode(): Int = level
fun RecordData.setMode(mode: Int) {
    level = mode
}
