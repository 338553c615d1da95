/*
 * The default init block for digitsView, so callers can omit a configuration lambda.
 */
package taxo.metr.ui

import taxo.metr.ui.quanetro.DigitsView

/**
 * Does nothing; one shared instance for required (DigitsView) -> Unit callbacks.
 */
internal object DigitsViewCallback : (DigitsView) -> Unit {
    override fun invoke(board: DigitsView) {}
}
