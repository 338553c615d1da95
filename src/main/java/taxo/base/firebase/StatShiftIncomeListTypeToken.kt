/*
 * Gson token for StatListJSON, identical in target to the other list tokens.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken

class StatShiftIncomeListTypeToken : TypeToken<FBFunctions.StatListJSON>() {}
