/*
 * Gson token for StatListJSON, giving a sorted map of string keys to doubles.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken

class StatMonthDistListTypeToken : TypeToken<FBFunctions.StatListJSON>() {}
