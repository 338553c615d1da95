/*
 * Kinds of driver account. AccountSelector saves and reads them by ordinal, so entry order
 * matters.
 */
package taxo.metr.accounts

enum class ENetType {
    Stub,
    Local,
    Net,
    Company,
    Undefined,
    Unknown;

    companion object
}
