/*
 * The event MessageStore posts, carrying the id of a message.
 */
package taxo.base

class MessageEvent(val messageId: Int)
