package taxo.metr

/**
 * Stateless class with no members. Any instance is interchangeable with another.
 */
class EmptyMarker
