package taxo.base

/**
 * Posted when an account's calculation settings change on the server.
 */
class ConfigChangedEvent
