/*
 * Declares an empty class that carries no data or behaviour of its own.
 */
package taxo.base

class AccountActivatedEvent
