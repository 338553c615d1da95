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
import taxo.base.topInsetLayout
import taxo.base.trimFloatString
import taxo.base.views.CountBadgeView

class FDopEditor(dopId: Int?, private val config: QuanetroConfig, private val dopsInteractor: OrderStorage) :
    AbstractFragment(1, BaseSingletone.strings().service()) {
    /**
     * A null dopId starts a new record; a given id must exist in storage, or the !! throws.
     */
    private var dop: RecordData = dopId?.run { dopsInteractor.getItem(this)!! } ?: RecordData()
    /**
     * Working copies, written back to dop only on save.
     */
    private var kind: Int = dop.count
    private var comment: String? = dop.note
    lateinit var vName: TextInputLayout
    lateinit var vSimpleCost: TextInputLayout
    lateinit var vMulDist: TextInputLayout
    lateinit var vMulTime: TextInputLayout
    lateinit var extraView: CountBadgeView
    lateinit var vType: VSettingLine

    /**
     * Runs after the layout builder has set the lateinit fields; a null min or max shows as empty
     * text.
     */
    override fun injectView(view: FrameLayout) {
        view.topInsetLayout {
        }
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
