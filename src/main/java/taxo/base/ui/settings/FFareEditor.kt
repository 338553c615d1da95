/*
 * Provides a settings screen that creates or edits one FareClassic fare and stores it through
 * RouteStorage. The constructor loads the fare, or starts an empty one, and copies its icon and
 * label into editable fields. injectView builds the form and fills it from the fare, then save
 * validates the form, writes every field back into the same fare object and hands it to addEntry.
 * The two selector lines change initialMode and costMethod on the fare as soon as an option is
 * picked, while the text fields reach the fare only in save. The stepped price rows live in
 * costDistSteps and costTimeSteps, and a non-empty list hides the matching flat price field.
 */
package taxo.base.ui.settings

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.android.material.textfield.TextInputLayout

import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

import app.quanetro.QuanetroConfig
import taxo.base.*
import taxo.base.views.SelectableIconView
import app.localization.Icons

/**
 * With a null fareId the fragment edits a new FareClassic. Otherwise it edits the stored entry
 * with that id, and fareInitType is only consulted for a new fare.
 */
class FFareEditor(
    private val fareId: Int?,
    private val fareInitType: EFareType,
    private val faresInteractor: RouteStorage,
    val config: QuanetroConfig
) : AbstractFragment(1, BaseSingletone.strings().tariff()) {

    /**
     * The fare is edited in place. The selectors write initialMode and costMethod at once, while
     * the text fields are read only in save.
     */
    var fare: FareClassic
        /**
         * Reassigned only in init, so the object that save writes into and passes to addEntry is
         * the one loaded at construction.
         */
        private set
    /**
     * Starts as fare.icon and changes only when a grid icon is picked. It reaches the fare only in
     * save.
     */
    var iconIndex: Int
    /**
     * Starts as fare.label and is set by the acronym dialog or cleared to null by picking a grid
     * icon. save copies it to fare.label as it stands.
     */
    var acronym: String?
    lateinit var costMethodLine: VSettingLine
    lateinit var minimalkaTypeLine: VSettingLine
    lateinit var iconView: SelectableIconView
    lateinit var nameLayout: TextInputLayout
    lateinit var initialChargeLayout: TextInputLayout
    lateinit var minimalChargeLayout: TextInputLayout

    /**
     * Distance inputs. inclDistInfo is the "∞" shortcut next to the included-distance field, kept
     * so a new by-time fare can hide it.
     */
    lateinit var inclDistLayout: TextInputLayout
    lateinit var inclDistInfo: View
    lateinit var costDistLayout: TextInputLayout
    /**
     * Container holding the stepped-distance header row plus one child row per StepRow added by
     * addCostDistStep.
     */
    lateinit var costDistStepped: LinearLayout

    /**
     * Time inputs, mirroring the distance group above.
     */
    lateinit var inclTimeLayout: TextInputLayout
    lateinit var inclTimeInfo: View
    lateinit var costTimeLayout: TextInputLayout
    lateinit var costTimeStepped: LinearLayout

    /**
     * Idle and speed inputs. speedLimitSection wraps the speed field, its "∞" icon and its hint,
     * so the whole row can be hidden at once.
     */
    lateinit var costIdleTimeLayout: TextInputLayout
    lateinit var freeIdleLayout: TextInputLayout
    lateinit var speedLimitLayout: TextInputLayout
    lateinit var speedLimitSection: View

    init {
        if (fareId == null) { // Если создаем с нуля
            fare = FareClassic() // Создаем пустой
        } else { // Если редактируем существующий
            // Both !! throw if the storage has no entry for fareId or the entry carries no
            // fareClassic, so an unknown id fails at construction.
            fare = faresInteractor.getEntry(fareId)?.fareClassic!! // Берем тот, который редактируем
        }
        iconIndex = fare.icon
        acronym = fare.label
    }

    /**
     * Each list holds one StepRow per visible step row, in insertion order. Its size decides in
     * save whether stepped or flat pricing is validated and stored.
     */
    val costDistSteps = ArrayList<StepRow>()
    val costTimeSteps = ArrayList<StepRow>()

    /**
     * Shows an alert whose positive action calls the activity's onSetup and whose negative action
     * does nothing. It runs when a step row is requested below license level 2.
     */
    private fun askProfi() {
        showAlert(
            BaseSingletone.strings().profiSubscription(),
            BaseSingletone.strings().steppedTariffActivateHint(),
            { activity?.onSetup() },
            { }
        )
    }

    /**
     * Appends one editable "after X distance / price" row to costDistStepped, registers it in
     * costDistSteps, hides the flat distance price field and returns the row so the caller can
     * pre-fill it.
     */
    fun addCostDistStep(): StepRow {
        // Declared as nullable vars before the layout exists because the remove listener inside
        // the builder captures them. By the time the listener can run, both have been assigned
        // below.
        var vLayout: View? = null
        var result: StepRow? = null
        lateinit var fromLayout: TextInputLayout
        lateinit var priceLayout: TextInputLayout
        vLayout = costDistStepped.linearLayout {
            orientation = LinearLayout.HORIZONTAL
            // Both inputs take decimal numbers and share the row width equally through weight 1.
            fromLayout = textInputLayout(BaseSingletone.strings().afterWord() + " X " + config.distanceAbbrev, InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL, weight = 1f)
            priceLayout = textInputLayout(formatTemplate(BaseSingletone.strings().priceForFormat(), config), InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL, weight = 1f)
            iconView("\ue63b") {
                layoutParams = LinearLayout.LayoutParams(wrapContent, matchParent)
                textColor = Icons.iconColor
                textSize = Icons.iconSize
                gravity = Gravity.CENTER
                // Deleting a row removes both its view and its StepRow. When the last one goes,
                // the flat price field is shown again, so exactly one pricing mode stays visible.
                setOnClickListener {
                    costDistStepped.removeView(vLayout!!)
                    costDistSteps.remove(result!!)
                    if (costDistSteps.size == 0) {
                        costDistLayout.show()
                    }
                }
            }
        }
        result = StepRow(fromLayout, priceLayout)
        costDistSteps.add(result!!)
        // Called on every add, so a second row leaves an already hidden field hidden.
        hide(costDistLayout)
        return result!!
    }

    /**
     * Same construction as addCostDistStep, but for per-minute steps. It uses costTimeStepped,
     * costTimeSteps and costTimeLayout, and labels the first input in minutes.
     */
    fun addCostTimeStep(): StepRow {
        var vLayout: View? = null
        var result: StepRow? = null
        lateinit var fromLayout: TextInputLayout
        lateinit var priceLayout: TextInputLayout
        vLayout = costTimeStepped.linearLayout {
            orientation = LinearLayout.HORIZONTAL
            fromLayout = textInputLayout(BaseSingletone.strings().afterWord() + " X " + BaseSingletone.strings().getMin(), InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL, weight = 1f)
            priceLayout = textInputLayout(BaseSingletone.strings().pricePerMinute(), InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL, weight = 1f)
            iconView("\ue63b") {
                layoutParams = LinearLayout.LayoutParams(wrapContent, matchParent)
                textColor = Icons.iconColor
                textSize = Icons.iconSize
                gravity = Gravity.CENTER
                setOnClickListener {
                    costTimeStepped.removeView(vLayout!!)
                    costTimeSteps.remove(result!!)
                    if (costTimeSteps.size == 0) {
                        costTimeLayout.show()
                    }
                }
            }
        }
        result = StepRow(fromLayout, priceLayout)
        costTimeSteps.add(result!!)
        hide(costTimeLayout)
        return result!!
    }

    /**
     * Opens a dialog offering two ways to mark the fare: a short text acronym confirmed with OK,
     * or one of the icons in a grid. Each path overwrites what the other set.
     */
    private fun showIconSelector() {
        showDialog {
            textViewMain(BaseSingletone.strings().tariffIcon()) {
                gravity = Gravity.CENTER
            }
            linearLayout {
                orientation = LinearLayout.HORIZONTAL
                val acronymLayout = textInputLayout(BaseSingletone.strings().acronym(), weight = 1f)
                // Pre-fills the current acronym so reopening the dialog shows the label in use.
                if (acronym != null) {
                    acronymLayout.setInputText(acronym!!)
                }
                workButton(BaseSingletone.strings().ok()) {
                    // OK with empty text does nothing and leaves the dialog open. Only a non-empty
                    // acronym is accepted.
                    if (acronymLayout.getInputText().isNotEmpty()) {
                        acronym = acronymLayout.getInputText()
                        // Аббревиатура не длиннее трех символов
                        if (acronym!!.length > 3) {
                            // Example: "TAXI" becomes "TAX". The shortened text is what goes onto
                            // the icon and later into fare.label.
                            acronym = acronym?.substring(0, 3)
                        }
                        iconView.setLabel(acronym)
                        hideDialog()
                    }
                }.lparams(matchParent, wrapContent) {
                    weight = 1f
                }
            }
            // Сетка иконок: 9 строк по 5
            linearLayout {
                orientation = LinearLayout.VERTICAL
                // 9 rows of 5 give 45 cells. Indices 0 to 41 get icons, and row 8 columns 2 to 4
                // give indices 42 to 44, which become blank 50dp views that keep the last row
                // aligned.
                for (row in 0..8) {
                    linearLayout {
                        orientation = LinearLayout.HORIZONTAL
                        for (column in 0..4) {
                            val index = row * 5 + column
                            if (index < 42) {
                                fareIcon(index, null).setOnClickListener {
                                    iconView.setIcon(index)
                                    iconIndex = index
                                    // Picking an icon drops any acronym, so save stores a null
                                    // label with the chosen index.
                                    acronym = null
                                    hideDialog()
                                }
                            } else {
                                view().lparams(dip(50), dip(50))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the scrollable form with a Save button pinned below it, then either applies the
     * new-fare presets or fills every field from the stored fare.
     */
    override fun injectView(root: FrameLayout) {
        root.fragmentLayout {
            linearLayout {
                orientation = LinearLayout.VERTICAL
                scrollView {
                    linearLayout {
                        orientation = LinearLayout.VERTICAL

                        linearLayout {
                            setBackgroundColor(Icons.backgroundColor)
                            orientation = LinearLayout.HORIZONTAL
                            // The header icon starts from the fare's stored icon and label.
                            // Tapping it opens the selector, which updates this view through
                            // iconView.
                            val icon = fareIcon(fare.icon, fare.label)
                            icon.setOnClickListener { showIconSelector() }
                            iconView = icon
                            nameLayout = textInputLayout(BaseSingletone.strings().getName()).lparams(matchParent, wrapContent) {
                                weight = 1f
                            }
                            // The toolbar icon deletes the fare straight away, with no
                            // confirmation in this code.
                            iconToolbarView().setOnClickListener { delete() }
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }

                        linearLayout {
                            setBackgroundColor(Icons.backgroundColor)
                            initialChargeLayout = textInputLayout(BaseSingletone.strings().initialCharge(), InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                .lparams(matchParent, wrapContent, 1f)
                            infoText(BaseSingletone.strings().initialChargeHint())
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }

                        // Настройка минималки
                        minimalkaTypeLine = settingLine({ setBackgroundColor(Icons.backgroundColor) }, BaseSingletone.strings().initialMethod()) {
                            // The chosen position is written into the fare immediately, not in
                            // save, and the line text is refreshed from it.
                            activity?.selectSimpleParam(BaseSingletone.strings().initialMethod(), BaseSingletone.strings().complexModeOptions()) { position ->
                                fare.initialMode = position
                                updateMinimalkaType()
                            }
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }

                        linearLayout {
                            setBackgroundColor(Icons.backgroundColor)
                            orientation = LinearLayout.HORIZONTAL
                            inclDistLayout = textInputLayout(formatTemplate(BaseSingletone.strings().includesFormat(), config), InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL, weight = 1f)
                            // Tapping "∞" writes that character into the field. save cannot parse
                            // it as a number and stores -1.
                            inclDistInfo = iconView("\u221e") {
                                textColor = Icons.iconColor
                                textSize = Icons.iconSize
                                gravity = Gravity.CENTER
                                rightPadding = dip(5)
                                setOnClickListener { inclDistLayout.setInputText("\u221e") }
                            }.lparams(wrapContent, matchParent) {
                                rightMargin = dip(5)
                            }
                            // Plain integer input, since save parses included minutes with toInt.
                            inclTimeLayout = textInputLayout(BaseSingletone.strings().includesMin(), InputType.TYPE_CLASS_NUMBER, weight = 1f)
                            inclTimeInfo = iconView("\u221e") {
                                layoutParams = LinearLayout.LayoutParams(wrapContent, matchParent)
                                textColor = Icons.iconColor
                                textSize = Icons.iconSize
                                gravity = Gravity.CENTER
                                setOnClickListener { inclTimeLayout.setInputText("\u221e") }
                            }
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }

                        linearLayout {
                            setBackgroundColor(Icons.backgroundColor)
                            minimalChargeLayout = textInputLayout(BaseSingletone.strings().minimumCost(), InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                .lparams(matchParent, wrapContent, 1f)
                            infoText(BaseSingletone.strings().minimumCostHint())
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }

                        costDistLayout = textInputLayout(formatTemplate(BaseSingletone.strings().priceForFormat(), config), InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                            setBackgroundColor(Icons.backgroundColor)
                        }.lparams(matchParent, wrapContent)

                        // Starts with just the header row. addCostDistStep appends step rows after
                        // it.
                        costDistStepped = linearLayout {
                            orientation = LinearLayout.VERTICAL
                            setBackgroundColor(Icons.backgroundColor)
                            linearLayout {
                                dialogTitle(BaseSingletone.strings().steppedDistanceCost()).lparams(matchParent, wrapContent, 1f) {
                                    gravity = Gravity.CENTER_VERTICAL
                                }
                                iconView("\ue633") {
                                    textColor = Icons.iconColor
                                    textSize = Icons.iconSize
                                    gravity = Gravity.CENTER_VERTICAL
                                    leftPadding = dip(10)
                                    setOnClickListener {
                                        // Step rows are added only at license level 2. Any other
                                        // level gets the subscription prompt instead.
                                        if (BaseSingletone.licenseLevel().value == 2) {
                                            addCostDistStep()
                                        } else {
                                            askProfi()
                                        }
                                    }
                                }.lparams(wrapContent, wrapContent)
                                infoText(BaseSingletone.strings().steppedDistanceHint())
                            }.lparams(matchParent, wrapContent)
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }

                        costTimeLayout = textInputLayout(BaseSingletone.strings().pricePerMinute(), InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                            setBackgroundColor(Icons.backgroundColor)
                        }.lparams(matchParent, wrapContent)

                        costTimeStepped = linearLayout {
                            orientation = LinearLayout.VERTICAL
                            setBackgroundColor(Icons.backgroundColor)
                            linearLayout {
                                dialogTitle(BaseSingletone.strings().steppedTimeCost()).lparams(matchParent, wrapContent, 1f) {
                                    gravity = Gravity.CENTER_VERTICAL
                                }
                                iconView("\ue633") {
                                    textColor = Icons.iconColor
                                    textSize = Icons.iconSize
                                    gravity = Gravity.CENTER_VERTICAL
                                    leftPadding = dip(10)
                                    setOnClickListener {
                                        if (BaseSingletone.licenseLevel().value == 2) {
                                            addCostTimeStep()
                                        } else {
                                            askProfi()
                                        }
                                    }
                                }.lparams(wrapContent, wrapContent)
                                infoText(BaseSingletone.strings().steppedTimeHint())
                            }.lparams(matchParent, wrapContent)
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }

                        // Метод расчета стоимости
                        costMethodLine = settingLine({ setBackgroundColor(Icons.backgroundColor) }, BaseSingletone.strings().countMethod()) {
                            // Same pattern as the initial method line: the position goes into
                            // fare.costMethod at once and the line text is refreshed.
                            activity?.selectSimpleParam(BaseSingletone.strings().countMethod(), BaseSingletone.strings().calcModeOptions()) { position ->
                                fare.costMethod = position
                                updateCostMethod()
                            }
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }

                        speedLimitSection = linearLayout {
                            setBackgroundColor(Icons.backgroundColor)
                            orientation = LinearLayout.HORIZONTAL
                            speedLimitLayout = textInputLayout(formatTemplate(BaseSingletone.strings().minimalSpeedFormat(), config), InputType.TYPE_CLASS_NUMBER)
                                .lparams(matchParent, wrapContent) {
                                    weight = 1f
                                }
                            iconView("\u221e") {
                                layoutParams = LinearLayout.LayoutParams(wrapContent, matchParent)
                                textColor = Icons.iconColor
                                textSize = Icons.iconSize
                                gravity = Gravity.CENTER
                                setOnClickListener { speedLimitLayout.setInputText("\u221e") }
                            }
                            infoText(BaseSingletone.strings().minimalSpeedHint())
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }

                        // Простой
                        linearLayout {
                            setBackgroundColor(Icons.backgroundColor)
                            costIdleTimeLayout = textInputLayout(BaseSingletone.strings().priceForIdleMinute(), InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                .lparams(matchParent, wrapContent, 1f) // Платный простой
                            infoText(BaseSingletone.strings().idleHint())
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }

                        linearLayout {
                            setBackgroundColor(Icons.backgroundColor)
                            freeIdleLayout = textInputLayout(BaseSingletone.strings().freeIdleMinLabel(), InputType.TYPE_CLASS_NUMBER, 6)
                                .lparams(matchParent, wrapContent, 1f) // Бесплатный простой
                            infoText(BaseSingletone.strings().freeIdleMinutes())
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(10)
                        }
                    }
                }.lparams(matchParent, matchParent, 1f)
                // save reads the fields only at this point. Leaving the screen any other way
                // discards text edits, but not the selector changes already made to the fare.
                workButton(BaseSingletone.strings().save()) { save() }
            }
        }
        // The lines are filled before the new-fare branch below, which changes initialMode and
        // costMethod.
        updateCostMethod()
        // Both updates index option lists with values from the fare, so they run only after the
        // setting lines exist.
        updateMinimalkaType()
        if (fareId == null) {
            // A new by-time fare hides every distance control and the two selectors. It pre-fills
            // the hidden required fields so save's validation passes: "-1" included distance is
            // stored as -1000, and "0" distance price is stored as 0.
            if (fareInitType == EFareType.BY_TIME) {
                hide(minimalkaTypeLine)
                hide(inclDistLayout)
                hide(inclDistInfo)
                hide(costDistLayout)
                hide(costDistStepped)
                hide(costMethodLine)
                hide(speedLimitSection)
                inclDistLayout.setInputText("-1")
                // Both modes are forced to 1 without refreshing the lines, because the lines are
                // hidden in this branch.
                fare.initialMode = 1
                costDistLayout.setInputText("0")
                fare.costMethod = 1
                speedLimitLayout.setInputText("-1")
            } else if (fareInitType == EFareType.BY_DISTANCE) {
                hide(minimalkaTypeLine)
                hide(inclTimeLayout)
                hide(inclTimeInfo)
                hide(costTimeLayout)
                hide(costTimeStepped)
                hide(costMethodLine)
                hide(speedLimitSection)
                inclTimeLayout.setInputText("-1")
                fare.initialMode = 1
                costTimeLayout.setInputText("0")
                fare.costMethod = 1
                speedLimitLayout.setInputText("-1")
            }
            // A new fare keeps empty inputs apart from these presets. Nothing below this point
            // runs for it.
            return
        }
        // Если редактируем
        nameLayout.setInputText(fare.code ?: "")
        initialChargeLayout.setInputText(fare.initialCharge.trimFloatString())
        // A null minimumCost shows as an empty field, which save turns back into null through
        // toFloatOrNull.
        minimalChargeLayout.setInputText(fare.minimumCost?.trimFloatString() ?: "")
        // A negative includedDistance is shown as "∞". Otherwise it is divided by 1000 to undo the scaling
        // in save: 2500 shows as 2.5. A new by-time fare saved with "-1" stores -1000 and comes
        // back here as "∞".
        inclDistLayout.setInputText((fare.includedDistance / 1000f).let { if (it < 0) "∞" else it.trimFloatString() })
        // A negative includedTime is shown as "∞". Otherwise it is divided by 60 to undo save: 900
        // shows as 15.
        inclTimeLayout.setInputText((fare.includedTime / 60f).let { if (it < 0) "∞" else it.trimFloatString() })
        costTimeLayout.setInputText(fare.minutePrice.trimFloatString())
        costIdleTimeLayout.setInputText(fare.waitRate.trimFloatString())
        // Speed is shown unscaled. A negative value appears as "∞", which save parses back to -1.
        speedLimitLayout.setInputText(fare.minimalSpeed.let { if (it < 0) "∞" else it.toString() })
        freeIdleLayout.setInputText(fare.freeIdleMinutes.toString())
        if (fare.distanceSteps != null) {
            for (x in fare.distanceSteps!!) {
                // The per-distance step rows are read from fare.distanceSteps; save writes them
                // back there.
                val e = addCostDistStep()
                e.fromLayout.setInputText(x.from.trimFloatString())
                e.priceLayout.setInputText(x.price.trimFloatString())
            }
        } else {
            // The flat per-distance field is backed by fare.distancePrice, which save writes at the
            // same place.
            costDistLayout.setInputText(fare.distancePrice.trimFloatString())
        }
        if (fare.minuteSteps != null) {
            for (x in fare.minuteSteps!!) {
                // The per-minute step rows are read from fare.minuteSteps, the mirror of the
                // mapping above.
                val e = addCostTimeStep()
                e.fromLayout.setInputText(x.from.trimFloatString())
                e.priceLayout.setInputText(x.price.trimFloatString())
            }
        } else {
            // This sets again the minutePrice value put into the same field earlier. The per-minute
            // field is backed by fare.minutePrice, as in save.
            costTimeLayout.setInputText(fare.minutePrice.trimFloatString())
        }
    }

    /**
     * Shows the option name that matches fare.initialMode on the selector line.
     */
    fun updateMinimalkaType() {
        // fare.initialMode must be a valid index into minimalkaTypes, or this throws.
        minimalkaTypeLine.setTexts(BaseSingletone.strings().initialMethod(), BaseSingletone.strings().complexModeOptions()[fare.initialMode])
    }

    /**
     * Shows the option name for fare.costMethod. It fails the same way for an index outside
     * calcModeOptions.
     */
    fun updateCostMethod() {
        costMethodLine.setTexts(BaseSingletone.strings().countMethod(), BaseSingletone.strings().calcModeOptions()[fare.costMethod])
    }

    /**
     * Holds the two inputs of one step row. save reads them into a FareClassic.Breakpoint of from
     * and price.
     */
    class StepRow(
        val fromLayout: TextInputLayout,
        val priceLayout: TextInputLayout
    )

    /**
     * Stores the fare only when every required field is filled. The minimum cost field is optional
     * and is never checked.
     */
    fun save() {
        var answer = true
        /**
         * Kotlin's infix `and` on Boolean does not short-circuit, so hasInputText runs on every
         * field even after one has failed.
         */
        answer = answer and nameLayout.hasInputText()
        answer = answer and initialChargeLayout.hasInputText()
        answer = answer and inclDistLayout.hasInputText()
        answer = answer and inclTimeLayout.hasInputText()
        answer = answer and costIdleTimeLayout.hasInputText()
        answer = answer and speedLimitLayout.hasInputText()
        answer = answer and freeIdleLayout.hasInputText()
        /**
         * With step rows present, each row's two inputs are required and the flat price field is
         * skipped. With no rows, the flat field is required instead.
         */
        if (costDistSteps.size > 0) {
            for (step in costDistSteps) {
                answer = answer and step.fromLayout.hasInputText() and step.priceLayout.hasInputText()
            }
        } else {
            answer = answer and costDistLayout.hasInputText()
        }
        if (costTimeSteps.size > 0) {
            for (step in costTimeSteps) {
                answer = answer and step.fromLayout.hasInputText() and step.priceLayout.hasInputText()
            }
        } else {
            answer = answer and costTimeLayout.hasInputText()
        }
        if (answer) {
            fare.code = nameLayout.getInputText()
            // Unparsable text becomes 0 through parseFloatOrZero, while minimumCost below becomes
            // null instead.
            fare.initialCharge = initialChargeLayout.getInputText().parseFloatOrZero()
            fare.minimumCost = minimalChargeLayout.getInputText().toFloatOrNull()
            // The field shows fare.includedDistance divided by 1000, so the value is scaled back up here:
            // 2.5 becomes 2500. Text that doesn't parse as a float, including the "∞" put in by
            // the info icon, is stored as -1.
            fare.includedDistance = try { inclDistLayout.getInputText().toFloat() * 1000f } catch (e: Exception) { -1f }
            // The field shows fare.includedTime divided by 60, so it is multiplied back: 15
            // becomes 900. Only whole numbers parse; anything else, including "∞", is stored as
            // -1.
            fare.includedTime = try { inclTimeLayout.getInputText().toInt() * 60 } catch (e: Exception) { -1 }
            fare.waitRate = costIdleTimeLayout.getInputText().parseFloatOrZero()
            // Multiplying by 1 keeps the speed unscaled. "∞" or any non-integer text becomes -1.
            fare.minimalSpeed = try { speedLimitLayout.getInputText().toInt() * 1 } catch (e: Exception) { -1 }
            // A non-integer free idle entry falls back to 0 rather than -1.
            fare.freeIdleMinutes = try { freeIdleLayout.getInputText().toInt() } catch (e: Exception) { 0 }
            fare.icon = iconIndex
            fare.label = acronym
            // Stepped pricing replaces the flat price: the list is rebuilt from the rows and
            // distancePrice is zeroed.
            if (costDistSteps.size > 0) {
                fare.distanceSteps = arrayListOf()
                for (step in costDistSteps) {
                    fare.distanceSteps!!.add(
                        FareClassic.Breakpoint(
                            step.fromLayout.getInputText().parseFloatOrZero(),
                            step.priceLayout.getInputText().parseFloatOrZero()
                        )
                    )
                }
                fare.distancePrice = 0f
                // Rows are stored ordered by their threshold whatever order they were entered in.
                // Thresholds entered as 5 then 0 are stored as 0 then 5.
                fare.distanceSteps!!.sortBy { it.from }
            } else {
                fare.distancePrice = try { costDistLayout.getInputText().toFloat() } catch (e: Exception) { 0f }
                // With no rows, any earlier step list is cleared so only the flat price remains.
                fare.distanceSteps = null
            }
            if (costTimeSteps.size > 0) {
                fare.minuteSteps = arrayListOf()
                for (step in costTimeSteps) {
                    fare.minuteSteps!!.add(
                        FareClassic.Breakpoint(
                            step.fromLayout.getInputText().parseFloatOrZero(),
                            step.priceLayout.getInputText().parseFloatOrZero()
                        )
                    )
                }
                fare.minutePrice = 0f
                fare.minuteSteps!!.sortBy { it.from }
            } else {
                // Unlike the distance price, which uses try and toFloat, this uses
                // parseFloatOrZero. Both end at 0 for text that doesn't parse.
                fare.minutePrice = costTimeLayout.getInputText().parseFloatOrZero()
                fare.minuteSteps = null
            }
            // addEntry is called for both new and edited fares, with the same wrapper and constant
            // that delete uses.
            faresInteractor.addEntry(Fare(fare, 2))
            close()
        } else {
            // Nothing is written to storage here. The fields written so far remain only in the
            // in-memory fare.
            showHint(BaseSingletone.strings().fillAllFields())
        }
    }

    /**
     * Removes the edited fare through the storage wrapper and closes the screen. It is reached
     * from the header's toolbar icon.
     */
    fun delete() {
        faresInteractor.removeEntry(Fare(fare, 2))
        close()
    }
}
