package taxo.metr

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseActivity

/** Starts the app's activity as the launcher does and lets its start-up work run. */
fun startAct(): Act = Robolectric.buildActivity(Act::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

/** What the user sees on top: the open dialog, else the top screen's page. */
fun BaseActivity.top(): View = vDialog ?: vFragmentContainer.getChildAt(vFragmentContainer.childCount - 1)

/** The views shown under this one (hidden branches left out), this one first. */
fun View.shown(): Sequence<View> = sequence {
    if (visibility != View.VISIBLE) return@sequence
    yield(this@shown)
    if (this@shown is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).shown())
}

/** The shown text view whose text is [text]. */
fun View.text(text: CharSequence): TextView =
    shown().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text.toString() }
        ?: error("no \"$text\" among ${shown().filterIsInstance<TextView>().map { it.text }.toList()}")

/** Taps what shows [text]: the nearest view up from it that takes clicks. */
fun View.tap(text: CharSequence) {
    var v: View = text(text)
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
    ShadowLooper.idleMainLooper()
}

/** The input field labelled [hint]. */
fun View.field(hint: CharSequence): TextInputLayout =
    shown().filterIsInstance<TextInputLayout>().firstOrNull { it.hint.toString() == hint.toString() }
        ?: error("no field \"$hint\" among ${shown().filterIsInstance<TextInputLayout>().map { it.hint }.toList()}")

/** Types [value] into the field labelled [hint]. */
fun View.type(hint: CharSequence, value: String) = field(hint).editText!!.setText(value)
