package taxo.metr

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Starts Act as the system would, and lets its first screen settle. */
fun launchAct(): ActivityController<Act> =
    Robolectric.buildActivity(Act::class.java).setup().also { ShadowLooper.idleMainLooper() }

private fun collect(view: View?, out: MutableList<TextView>) {
    if (view == null || view.visibility != View.VISIBLE) return
    if (view is TextView) out.add(view)
    if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
}

/** The visible texts of the top screen (the last view in the fragment container). */
fun Act.screenTexts(): List<TextView> = ArrayList<TextView>().also {
    collect(vFragmentContainer.getChildAt(vFragmentContainer.childCount - 1), it)
}

/** The visible texts of the open dialog, none without one. */
fun Act.dialogTexts(): List<TextView> = ArrayList<TextView>().also { collect(vDialog, it) }

fun List<TextView>.texts(): List<String> = map { it.text.toString() }

/** Taps the view showing exactly [text] and lets the main looper run what follows. */
fun List<TextView>.tap(text: String) {
    first { it.text.toString() == text }.performClick()
    ShadowLooper.idleMainLooper()
}

/** Runs the main looper until [done] holds; io-thread results come back through it. */
fun waitFor(done: () -> Boolean) {
    val end = System.nanoTime() + 10_000_000_000L
    while (!done() && System.nanoTime() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }
    org.junit.Assert.assertTrue(done())
}

/** New ride on the work screen, then the account's first tariff: returns the meter screen's id. */
fun Act.startRide(): String {
    screenTexts().tap(taxo.base.BaseSingletone.strings.newQuanetro())
    screenTexts().tap(driverAccount.fares.getEntries()[0].fullLabel!!)
    return (getCurrentFragment() as taxo.metr.ui.quanetro.FQuanetro).taxiId
}
