/*
 * Serializable owner, company and driver triple; makeUniqId joins all three with underscores, e.g.
 * "a_b_c".
 */
package taxo.base

import java.io.Serializable

class FBCompanyDriver(
    val owner: String = "",
    val company: String = "",
    val driver: String = ""
) : Serializable {

    fun makeUniqId() = "${owner}_${company}_${driver}"

}
