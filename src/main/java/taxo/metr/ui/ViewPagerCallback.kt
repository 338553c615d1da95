/*
 * Shared function object whose invoke ignores its TaxiPager argument and does nothing.
 */
package taxo.metr.ui

internal object ViewPagerCallback : (TaxiPager) -> Unit {
    override fun invoke(vPager: TaxiPager) {}
}
