/*
 * A marker class with no state; an instance carries meaning only by its type.
 */
package taxo.base

class TakePhotoEvent
