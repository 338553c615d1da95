package taxo.base

/**
 * Wraps one string that is fixed at construction.
 */
class StringHolder(private val value: String) {
    fun getValue(): String = value
}
