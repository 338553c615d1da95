/*
 * Event holding the quanetros with rides; rides refers to the passed ArrayList itself.
 */
package taxo.metr

import taxo.metr.math.AbstractQuanetro

class RideList(rides: ArrayList<AbstractQuanetro>) {
    val rides: List<AbstractQuanetro> = rides
}
