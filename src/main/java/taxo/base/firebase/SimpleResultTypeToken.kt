/*
 * Captures FBSimpleResult as a full generic type for Gson.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import taxo.base.FBSimpleResult

internal class SimpleResultTypeToken : TypeToken<FBSimpleResult>() {
}
