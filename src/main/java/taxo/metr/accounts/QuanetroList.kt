package taxo.metr.accounts

/** The old meter base's name for the meter registry. */
typealias QuanetroList = AccountStore
