/*
 * Serializable, mutable holder of company name, logo and print header and footer strings.
 */
package taxo.metr.firebase

import java.io.Serializable

class CompanyInfo(
    var name: String? = null,
    var logo: String? = null,
    var printHeader: String? = null,
    var printFooter: String? = null
) : Serializable
