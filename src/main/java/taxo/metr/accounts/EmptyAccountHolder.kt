package taxo.metr.accounts

import taxo.base.RecordData

/**
 * This class declares no members and holds no state.
 */
class EmptyAccountHolder {

    /**
     * An extra saved in the old format, as a current entry. The holder keeps none of the old
     * entry's fields, so the entry comes over as a default extra for the driver to edit.
     */
    fun mapToData(): RecordData = RecordData()
}
