/*
 * A TypeToken subclass whose captured type argument is Any.
 */
package taxo.base

import com.google.gson.reflect.TypeToken

class GetValueJsonTypeToken : TypeToken<Any>()
