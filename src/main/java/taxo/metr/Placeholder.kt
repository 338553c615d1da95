/*
 * Empty event that ProfiHelper posts on the EventBus after checking purchases.
 */
package taxo.metr

class Placeholder
