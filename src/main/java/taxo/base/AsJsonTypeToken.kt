/*
 * Subclasses Gson's TypeToken with Any as the captured type argument.
 */
package taxo.base

import com.google.gson.reflect.TypeToken

class AsJsonTypeToken : TypeToken<Any>()
