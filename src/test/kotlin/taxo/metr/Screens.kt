/*
 * Helpers for UI tests that drive Act through Robolectric. They start it, find what is on top,
 * look up shown views by text or hint, tap or type into them, and wait for work that comes back
 * through the main looper. Lookups walk only visible branches, so a view under a GONE or INVISIBLE
 * parent never matches. Every tap idles the looper afterwards, so the next lookup sees the screen
 * the tap produced.
 */
package taxo.metr

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseActivity

/** Starts the app's activity as the launcher does and lets its start-up work run. */
fun startAct(intent: Intent? = null): Act =
    Robolectric.buildActivity(Act::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }

/** What the user sees on top: the open dialog, else the top screen's page. */
fun BaseActivity.top(): View = vDialog ?: vFragmentContainer.getChildAt(vFragmentContainer.childCount - 1)

/** The views shown under this one (hidden branches left out), this one first. */
fun View.shown(): Sequence<View> = sequence {
    // A non-visible view ends its branch, so neither it nor any descendant is yielded; the
    // sequence is lazy, so firstOrNull stops walking at the first match.
    if (visibility != View.VISIBLE) return@sequence
    yield(this@shown)
    // Pre-order: a parent comes before its children, and children in index order.
    if (this@shown is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).shown())
}

/** The shown text view whose text is [text]. */
fun View.text(text: CharSequence): TextView =
    shown().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text.toString() }
        ?: error("no \"$text\" among ${shown().filterIsInstance<TextView>().map { it.text }.toList()}")

/** Taps what shows [text]: the nearest view up from it that takes clicks. */
fun View.tap(text: CharSequence) {
    // The label is matched by toString, so a styled or spanned text still matches the plain
    // string.
    var v: View = text(text)
    // Climbs to the first ancestor with an OnClickListener; if none exists, the cast fails once
    // the climb leaves the view tree.
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
    // Idles the looper so the click's posted work, such as a fragment change, finishes before the
    // next lookup.
    ShadowLooper.idleMainLooper()
}

/** The input field labelled [hint]. */
fun View.field(hint: CharSequence): TextInputLayout =
    shown().filterIsInstance<TextInputLayout>().firstOrNull { it.hint.toString() == hint.toString() }
        ?: error("no field \"$hint\" among ${shown().filterIsInstance<TextInputLayout>().map { it.hint }.toList()}")

/** Types [value] into the field labelled [hint]. */
fun View.type(hint: CharSequence, value: String) = field(hint).editText!!.setText(value)

/** Starts Act as the system would, and lets its first screen settle. */
fun launchAct(): ActivityController<Act> =
    Robolectric.buildActivity(Act::class.java).setup().also { ShadowLooper.idleMainLooper() }

/** The visible texts of the top screen (the last view in the fragment container). */
fun Act.screenTexts(): List<TextView> =
    vFragmentContainer.getChildAt(vFragmentContainer.childCount - 1).shown().filterIsInstance<TextView>().toList()

/** The visible texts of the open dialog, none without one. */
fun Act.dialogTexts(): List<TextView> = vDialog?.shown()?.filterIsInstance<TextView>()?.toList() ?: emptyList()

/**
 * Plain strings of the texts, for comparing a screen's content in assertions.
 */
fun List<TextView>.texts(): List<String> = map { it.text.toString() }

/** Taps the view showing exactly [text] and lets the main looper run what follows. */
fun List<TextView>.tap(text: String) {
    // Unlike View.tap, this clicks the TextView itself and never climbs to a clickable parent.
    first { it.text.toString() == text }.performClick()
    ShadowLooper.idleMainLooper()
}

/** Runs the main looper until [done] holds, up to [millis]; io-thread results come back through it. */
fun waitFor(millis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    // Each round idles the looper, then sleeps 5 ms so results posted from io threads can reach
    // it.
    while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }
    // Checks done once more after the loop, so a timeout fails the test instead of returning
    // quietly.
    org.junit.Assert.assertTrue(done())
}

/** New ride on the work screen, then the account's first tariff: returns the meter screen's id. */
fun Act.startRide(): String {
    // Indexing [0] needs at least one tariff; the !! fails if that tariff has no fullLabel.
    screenTexts().tap(taxo.base.BaseSingletone.strings.newQuanetro())
    screenTexts().tap(driverAccount.fares.getEntries()[0].fullLabel!!)
    // The cast fails if the tariff tap did not open the meter screen.
    return (getCurrentFragment() as taxo.metr.ui.quanetro.FQuanetro).taxiId
}
