package taxo.base

/**
 * Wraps one string that is fixed at construction.
 */
class StringHolder(@get:JvmName("heldValue") val value: String) {
    fun getValue(): String = value
}
