/*
 * Subclasses Gson's TypeToken, capturing Any as its type.
 */
package taxo.base

import com.google.gson.reflect.TypeToken

class FromJsonTypeToken : TypeToken<Any>()
