/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package taxo.base

class FaresChangedEvent
