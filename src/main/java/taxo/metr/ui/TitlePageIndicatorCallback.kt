/*
 * Shared function object whose invoke ignores its TitlePageIndicator argument and does nothing.
 */
package taxo.metr.ui

internal object TitlePageIndicatorCallback : (TitlePageIndicator) -> Unit {
    override operator fun invoke(it: TitlePageIndicator) {}
}
