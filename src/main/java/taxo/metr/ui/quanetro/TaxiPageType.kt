/*
 * Names the four page kinds: Buttons, Info, Fare and Dops.
 */
package taxo.metr.ui.quanetro

enum class TaxiPageType {
    Buttons,
    Info,
    Fare,
    Dops
}
