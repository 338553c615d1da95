/*
 * Per tick, it looks up the widget's meter by id. It shows the meter's last saved ride income, or
 * hides the widget once the meter is gone.
 */
package taxo.metr.ui

import app.report.formatMoneyPlain
import io.reactivex.rxjava3.functions.Consumer
import taxo.metr.quanetroList

/**
 * Every tick shows the running price of the widget's quanetro. Once that quanetro is gone (the
 * ride was finished), the widget is taken off the screen.
 */
class TickCounter(private val widget: TaxiWidget) : Consumer<Long> {

    override fun accept(tick: Long) {
        val quanetro = quanetroList.find(widget.quanetroId)
        if (quanetro == null) {
            // The identity check hides only the widget currently shown, so a leftover counter of a
            // replaced widget cannot close the new one.
            if (TaxiWidget.current === widget) TaxiWidget.WidgetManager.hideWidget()
            return
        }
        // When no ride has been saved yet, the label keeps its old text.
        val ride = quanetro.ride ?: return
        widget.label.text = ride.income.formatMoneyPlain()
    }
}
