/*
 * Hold the click actions that the UI builders bind to views, as extension functions on the value
 * each listener captures: the field's TextView with its hint, or a lambda.
 */
package taxo.base

import android.app.AlertDialog
import android.view.View
import android.widget.TextView

// The click bodies of the view builders in ExtensionUIKt, in the form the listener classes
// (ClickBinding, LambdaClickListener, SwitchClickListener) call them.

/** The question mark beside a field: shows its hint. */
fun TextView.questionViewFOnClick(hint: CharSequence, v: View) {
    // Shown even for an empty hint, unlike the work button's question mark.
    AlertDialog.Builder(context).setMessage(hint).show()
}

/** The question mark of a work button: shows its hint, and nothing for an empty one. */
fun TextView.workButtonWithQViewOnClick(hint: CharSequence, v: View) {
    if (hint.isNotEmpty()) AlertDialog.Builder(context).setMessage(hint).show()
}

/**
 * Hands the clicked view on to the lambda.
 */
fun ((View) -> Unit).quanetroButtonOnClick(view: View) = invoke(view)

/** The toolbar icon and the save button ignore the view and call the listener. */
fun (() -> Unit).fragmentActionLayoutOnClick(v: View) = invoke()

fun (() -> Unit).fragmentSaveLayoutOnClick(v: View) = invoke()
