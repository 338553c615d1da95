package app.driver3

import taxo.metr.accounts.ENetType

/**
 * The account while none is chosen (accMode Undefined): the app shows the accounts screen.
 */
class UndefinedDriverAccount : PlainDriverAccount(ENetType.Undefined)
