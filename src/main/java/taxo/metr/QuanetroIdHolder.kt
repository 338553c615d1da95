package taxo.metr

/**
 * Immutable holder carrying a single quanetro id.
 */
class QuanetroIdHolder (val quanetroId:String)
