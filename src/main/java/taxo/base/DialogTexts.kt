package taxo.base

class DialogTexts(
    val driverName: String?,
    val carModel: String?,
    val registrationNumber: String?
) {
    /**
     * The company name and the print texts stay null unless they are assigned after construction.
     */
    var companyName: String? = null
    var printHeader: String? = null
    var printFooter: String? = null

}
