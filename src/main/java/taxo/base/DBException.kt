/*
 * An Exception subclass that only requires a message string.
 */
package taxo.base

class DBException(msg: String) : Exception(msg)
