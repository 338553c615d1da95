/*
 * An empty class; it has no members beyond its type.
 */
package taxo.base

class PasswordStateEvent
