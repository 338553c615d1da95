/*
 * Action that does nothing, passed where a callback slot needs no effect.
 */
package taxo.base.ui.settings

object NoopAction : () -> Unit {

    override fun invoke() {
    }
}
