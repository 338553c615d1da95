package taxo.metr.accounts

/**
 * This class declares no members and holds no state.
 */
class EmptyAccountHolder {

}
