/*
 * An empty marker type; only the event's class carries meaning.
 */
package taxo.base

class StoragePermissionRequestEvent
