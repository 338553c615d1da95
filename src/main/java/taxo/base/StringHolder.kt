/*
 * Wraps a single immutable String value in an object.
 */
package taxo.base

class StringHolder(val value: String)
