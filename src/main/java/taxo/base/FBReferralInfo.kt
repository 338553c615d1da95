/*
 * A serializable referral record holding an email, an id and an integer status from the companion
 * constants, plus a way to mask the email's local part.
 */
package taxo.base

import java.io.Serializable

class FBReferralInfo(
    val email: String = "",
    val id: String = "",
    val status: Int = STATUS_INSTALLED

) : Serializable {
    companion object {
        const val STATUS_INSTALLED = 0
        const val STATUS_PAID = 1
        const val STATUS_REWARDED = 2
        const val STATUS_FREEMODE = 4
    }

    fun getTrimmedEmail(): String {
        var result: String = email
        val x = result.indexOf("@")
        if (x > 1) {
            val name = result.substring(0, x)
            val domain = result.substring(x)
            result = "${name.first()}******${name.last()}$domain"
        }
        return result
    }

}
