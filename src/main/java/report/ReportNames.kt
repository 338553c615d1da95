package report

import android.text.SpannableStringBuilder
import app.quanetro.QuanetroConfig
import app.report.formatMoneyPlain as plainMoney
import java.math.BigDecimal
import taxo.base.Fare
import taxo.base.data.StatMonth
import taxo.base.data.StatShift
import taxo.metr.accounts.AccountStore
import taxo.metr.math.RideTracker

// The names the screens import from `report`, in the call forms they use; each stands for the
// declaration of the same name in app.report.

fun monthReport(month: StatMonth, config: QuanetroConfig): String = app.report.monthReport(month, config)

fun shiftReport(shift: StatShift, config: QuanetroConfig): String = app.report.shiftReport(shift, config)

fun Float.formatSpeed(): SpannableStringBuilder = app.report.formatSpeed(this)

fun BigDecimal.formatMoney(): SpannableStringBuilder = app.report.formatMoney(this)

fun BigDecimal.formatMoneyPlain(): SpannableStringBuilder = plainMoney()

fun Fare.newCalculator(cfg: QuanetroConfig, quanetroList: AccountStore): RideTracker =
    app.report.newCalculator(this, cfg, quanetroList)
