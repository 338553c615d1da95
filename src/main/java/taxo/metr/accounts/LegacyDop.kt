package taxo.metr.accounts

import taxo.base.RecordData

/**
 * An extra as the old format of DriverDopRules stored it (under "a1"); no field of it is read.
 */
class LegacyDop {

    /**
     * An extra saved in the old format, as a current entry. The holder keeps none of the old
     * entry's fields, so the entry comes over as a default extra for the driver to edit.
     */
    fun mapToData(): RecordData = RecordData()
}
