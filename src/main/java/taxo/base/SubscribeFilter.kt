/*
 * A singleton predicate that returns true for every argument, so it filters nothing out.
 */
package taxo.base

object SubscribeFilter : (Any) -> Boolean {

    override fun invoke(it: Any): Boolean {
        return true
    }

}
