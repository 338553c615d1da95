/*
 * An empty class; instances carry no data beyond their type.
 */
package taxo.base

class EmptyTariffsEvent
