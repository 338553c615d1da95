/*
 * A singleton no-argument function object whose invocation does nothing.
 */
package taxo.base

object BaseFragmentShowAllert : () -> Unit {

    private fun doNothing() {
    }

    override fun invoke() {
        doNothing()
    }

}
