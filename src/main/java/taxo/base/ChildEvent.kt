/*
 * Enumerates five kinds of child-level change notification, cancellation included.
 */
package taxo.base

enum class ChildEvent {
    Moved,
    Changed,
    Added,
    Removed,
    Cancelled
}
