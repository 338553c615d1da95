/*
 * A Gson TypeToken subclass whose type argument is Any.
 */
package taxo.base

import com.google.gson.reflect.TypeToken

class UtilTypeToken : TypeToken<Any>()
