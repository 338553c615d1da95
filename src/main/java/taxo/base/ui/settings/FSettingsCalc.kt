/*
 * Shows a scrollable screen for calculation settings and writes every edit straight into the
 * shared QuanetroConfig. Each setting line gets a refresh lambda that applyValues re-runs to
 * redraw its text, so each edit handler first changes settings, then refreshes its line, then
 * calls markChanged. Rounding values are edited in dialogs whose handlers call applyRoundCost or
 * applyRoundDist, which close the dialog. Tariff and service lines are redrawn on resume and on
 * change events, with a timestamp tag that skips rebuilding text that has not changed.
 */
package taxo.base.ui.settings

import app.localization.Strings
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.scrollView
import app.quanetro.Bounds
import app.quanetro.QuanetroConfig
import taxo.base.AbstractFragment
import taxo.base.BaseSingletone
import taxo.base.DopsChangedEvent
import taxo.base.FaresChangedEvent
import taxo.base.OrderStorage
import taxo.base.RouteStorage
import taxo.base.formatMoneyWithUnit
import taxo.base.formatOneDecimal
import taxo.base.fragmentLayout
import taxo.base.getInputText
import taxo.base.hasInputText
import taxo.base.textViewMain
import taxo.base.parseFloatOrZero
import taxo.base.setInputText
import taxo.base.settingLine
import taxo.base.switchLine
import taxo.base.textInputLayout
import taxo.base.trimFloatString
import taxo.base.workButton
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares
import taxo.base.entries
import taxo.base.items
import taxo.base.timestamp

/**
 * The fragment's title comes from BaseSingletone.strings() and is read once, when the fragment is
 * built. metricsChangedListener runs only when the user picks a different measure unit.
 */
class FSettingsCalc(
	val settings: QuanetroConfig,
	fareOptions: DriverFares?,
	dopsOptions: DriverDopRules?,
	val metricsChangedListener: () -> Unit)
	: AbstractFragment(BaseSingletone.strings().calculationSettings(), false)
{
	/**
	 * The constructor's DriverFares and DriverDopRules are stored here under their RouteStorage
	 * and OrderStorage types, and only these types are used below.
	 */
	val fareOptions: RouteStorage? = fareOptions
	val dopsOptions: OrderStorage? = dopsOptions

	// элементы для дальнейшего обновления
	lateinit var vCurrency: VSettingLine
	var fareLine: VSettingLine? = null
	var dopsLine: VSettingLine? = null
	lateinit var vRoundDist: VSettingLine
	lateinit var vRoundCost: VSettingLine
	lateinit var vMetric: VSettingLine

	/**
	 * Set by any edit and read by onBackPressed; nothing in this class clears it.
	 */
	private var changed = false
	val settingsListener: ((QuanetroConfig) -> Unit)? = null

	/**
	 * The preset buttons apply their value at once; 0 means rounding is off.
	 */
	fun editRoundCost() {
		var vValue : TextInputLayout? = null
		showDialog {
			textViewMain(BaseSingletone.strings().roundMoney())

			workButton(BaseSingletone.strings().turnedOff()) { applyRoundCost(0f) }
			workButton(formatMoneyWithUnit(10f, settings)) { applyRoundCost(10f) }
			workButton(formatMoneyWithUnit(1f, settings)) { applyRoundCost(1f) }
			workButton(formatMoneyWithUnit(0.5f, settings)) { applyRoundCost(0.5f) }
			workButton(formatMoneyWithUnit(0.1f, settings)) { applyRoundCost(0.1f) }

			textViewMain(BaseSingletone.strings().other())

			vValue = textInputLayout(BaseSingletone.strings().getValue(), TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL)

			workButton(BaseSingletone.strings().ok()) {
				// Empty or unparsable text, such as "1,5" if the parse expects a dot, applies
				// nothing, so the dialog stays open.
				vValue?.let { if (it.hasInputText()) it.getInputText().toFloatOrNull()?.let { cost -> applyRoundCost(cost) } }
			}
		}
		// The field is filled in after the dialog content is built, so the user sees the current
		// custom step, such as 0.25. An off setting leaves it empty.
		if (settings.costRounding != 0f) vValue?.setInputText(settings.costRounding.trimFloatString())
	}

	fun editRoundDist() {
		var vValue : TextInputLayout? = null
		var vFree : TextInputLayout? = null
		showDialog {
			textViewMain(BaseSingletone.strings().roundDistance())

			workButton(BaseSingletone.strings().turnedOff()) { applyRoundDist(0f, 0f) }
			workButton(formatOneDecimal(0.1f, settings)) { applyRoundDist(0.1f, 0f) }
			workButton(formatOneDecimal(1f, settings)) { applyRoundDist(1f, 0f) }

			textViewMain(BaseSingletone.strings().other())

			linearLayout {
				orientation = LinearLayout.HORIZONTAL
				vValue = textInputLayout(BaseSingletone.strings().getValue(), TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL, weight = 1f, rightMargin = 5f)
				vFree = textInputLayout(BaseSingletone.strings().free(), TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL, 6, 1f)
			}

			workButton(BaseSingletone.strings().ok()) {
				vValue?.let {
					// Both fields must hold text before anything is applied; a missing free amount
					// does not count as 0.
					if (it.hasInputText() and vFree!!.hasInputText()) {
						val l = parseFloatOrZero(vValue!!.getInputText())
						val h = parseFloatOrZero(vFree!!.getInputText())
						applyRoundDist(l, h) } }
			}
		}

		// A step of 0 means no distance rounding, so both custom fields stay empty.
		if (settings.distanceRounding.step != 0f) {
			vValue?.setInputText(settings.distanceRounding.step.trimFloatString())
			vFree?.setInputText(settings.distanceRounding.free.trimFloatString())
		}
	}

	/**
	 * The cost rounding step is kept in costRounding, and 0 disables it. The dialog is closed
	 * before the line redraws with the new value.
	 */
	fun applyRoundCost(f: Float) {
		settings.costRounding = f
		activity?.hideDialog(false)
		vRoundCost.applyValues()
		// A completed edit lets onBackPressed ask before leaving.
		changed = true
	}

	/**
	 * step is the rounding step and free the free amount. For example, Bounds(0.1, 2)
	 * is shown as the formatted 0.1 followed by the free label and the formatted 2.
	 */
	fun applyRoundDist(step: Float, free: Float) {
		val d = Bounds(step, free)
		settings.distanceRounding = d
		activity?.hideDialog(false)
		vRoundDist.applyValues()
		changed = true
	}

	fun markChanged() {
		changed = true
	}

	override fun injectView(layout: FrameLayout) {
		layout.fragmentLayout {
			scrollView {
				linearLayout {
					orientation = LinearLayout.VERTICAL

					if (fareOptions != null)
						fareLine = settingLine({
							// tagValue keeps the timestamp of the last rendered state, so the
							// codes are joined only after the fares change. With an unchanged
							// timestamp, applyValues keeps the old text. Every entry's code must
							// be non-null, or !! throws.
							if (tagValue != fareOptions.timestamp) {
								setTexts(BaseSingletone.strings().tariffs(), fareOptions.entries.joinToString { it.code!! })
								tagValue = fareOptions.timestamp
							}
						}, null) {
							activity?.addFragment(FFareList(fareOptions, settings))
						}

					if (dopsOptions != null)
						dopsLine = settingLine({
							if (tagValue != dopsOptions.timestamp) {
								setTexts(BaseSingletone.strings().services(), dopsOptions.items.joinToString { it.label })
								tagValue = dopsOptions.timestamp
							}
						}, null) {
							activity?.addFragment(FDopsList(dopsOptions, settings))
						}

					// The currency is picked from Strings.StringTables.symbolTable(), and the line
					// is redrawn inside the callback.
					vCurrency = settingLine({ setTexts(BaseSingletone.strings().currency(), settings.currency) }, null) {
						activity?.enterStringParam(
							BaseSingletone.strings().currency(), Strings.StringTables.symbolTable(), settings.currency) {
						settings.currency = it
						vCurrency.applyValues()
						markChanged()
					} }

					switchLine(BaseSingletone.strings().autoIdle(), settings.autoIdle) {
						settings.autoIdle = it
						markChanged()
					}

					vRoundDist = settingLine({
						val rounding = settings.distanceRounding
						val b = rounding.step
						// A step of 0 shows the off label whatever free holds. A step of 0.5 with
						// free 0 shows only the formatted step, because the free part is appended
						// only when it is nonzero.
						if (b == 0f)
							setTexts(BaseSingletone.strings().roundDistance(), BaseSingletone.strings().turnedOff())
						else {
							val builder = formatOneDecimal(rounding.step, settings)
							if (rounding.free != 0f)
								builder.append(", ${BaseSingletone.strings().free()} ")
									.append(formatOneDecimal(rounding.free, settings))
							setTexts(BaseSingletone.strings().roundDistance(), builder)
						} }, null) { editRoundDist() }
					// The money format also uses settings, so the shown step carries the current
					// currency.
					vRoundCost = settingLine({ if (settings.costRounding == 0f) setTexts(BaseSingletone.strings().roundMoney(), BaseSingletone.strings().turnedOff()) else setTexts(BaseSingletone.strings().roundMoney(), formatMoneyWithUnit(settings.costRounding, settings)) }, null) { editRoundCost() }

					// measureUnit is used as an index into metricNames(), so it must stay within
					// that list.
					vMetric = settingLine({ setTexts(BaseSingletone.strings().measureUnit(), BaseSingletone.strings().distanceUnitOptions()[settings.measureUnit]) }, null) {
						activity?.selectSimpleParam(BaseSingletone.strings().measureUnit(), BaseSingletone.strings().distanceUnitOptions()) {
							// Picking the unit that is already set returns early, so neither
							// metricsChangedListener nor markChanged runs.
							if (settings.measureUnit == it) return@selectSimpleParam
							settings.measureUnit = it
							vMetric.applyValues()
							metricsChangedListener()
							markChanged()
					} }

					switchLine(BaseSingletone.strings().allowEditSum(), settings.allowEditSum) {
						settings.allowEditSum = it
						markChanged()
					}

					// The save button exists only when a settingsListener is present, and it
					// passes the edited settings to that listener.
					if (settingsListener != null)
						workButton(BaseSingletone.strings().save()) { settingsListener.invoke(settings) }
				}
			}
		}
	}

	/**
	 * Returns true to consume the back press and show the prompt; close() runs only if the user
	 * confirms. Otherwise it returns false, and the default back handling runs.
	 */
	override fun onBackPressed() = if (changed && settingsListener != null) {
		activity?.showYesNoDialog(BaseSingletone.strings().exitWithoutSavingPrompt()) { close() }
		true
	} else
		false

	override fun onResume() {
		super.onResume()

		// Redraws on resume to pick up edits made in FFareList or FDopsList. A line that was never
		// created is null and is skipped.
		fareLine?.applyValues()
		dopsLine?.applyValues()

		// обновление строк при изменении тарифов и допов
		events.subscribe(FaresChangedEvent::class) { fareLine?.applyValues() }
		events.subscribe(DopsChangedEvent::class) { dopsLine?.applyValues() }
	}
}
