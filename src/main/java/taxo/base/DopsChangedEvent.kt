/*
 * Declares an empty class with no fields, methods or constructor parameters.
 */
package taxo.base

class DopsChangedEvent
