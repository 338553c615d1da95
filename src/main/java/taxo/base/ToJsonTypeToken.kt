/*
 * Subclasses Gson's TypeToken, fixing Any as the captured type.
 */
package taxo.base

import com.google.gson.reflect.TypeToken

class ToJsonTypeToken : TypeToken<Any>()
