package taxo.metr

/**
 * Posted when the list of running meters changes: loaded, or a meter added or removed.
 */
class QuanetroListChanged
