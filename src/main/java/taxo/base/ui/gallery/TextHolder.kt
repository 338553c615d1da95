/*
 * Immutable wrapper around a single String value, with no behavior.
 */
package taxo.base.ui.gallery

class TextHolder(val value: String) {}
