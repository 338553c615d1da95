/*
 * Parses a JSON reply into FBSimpleResult with the shared Gson; onDriverDisconnected maps through
 * its single instance.
 */
package taxo.base.firebase

import io.reactivex.rxjava3.functions.Function
import taxo.base.FBSimpleResult
import taxo.base.getGson

internal class SimpleResultMapper: Function<String, FBSimpleResult> {
    companion object {
        val instance = SimpleResultMapper()
    }

    override fun apply(json: String): FBSimpleResult {
        return getGson().fromJson(json, SimpleResultTypeToken().type) as FBSimpleResult
    }
}
