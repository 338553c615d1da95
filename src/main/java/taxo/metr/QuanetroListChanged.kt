package taxo.metr

/**
 * Posted when the list of running meters changes: loaded or reloaded, or a meter removed.
 */
class QuanetroListChanged
