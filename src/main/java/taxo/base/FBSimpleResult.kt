/*
 * A serializable result holding a result string plus an optional message and error code.
 */
package taxo.base

import java.io.Serializable

class FBSimpleResult(
    val result: String = "",
    val message: String? = null,
    val errorCode: Int? = null
) : Serializable
