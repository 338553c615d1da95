/*
 * Provides a singleton () -> Unit callback; invoking it has no effect.
 */
package taxo.base

object BaseFragmentShowDialog : () -> Unit {

    private fun doNothing() {
    }

    override fun invoke() {
        doNothing()
    }

}
