/*
 * Holds a no-argument action to run and a fixed print icon.
 */
package taxo.base

import taxo.metr.R

class ActionItem(
    runnable: () -> Unit
) {
    val action: () -> Unit = runnable

    val icon = R.drawable.svg_print

}
