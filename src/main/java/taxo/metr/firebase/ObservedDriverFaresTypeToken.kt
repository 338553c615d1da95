/*
 * Gson type token for ArrayList<Fare>, the same type as DriverFaresTypeToken.
 */
package taxo.metr.firebase

import com.google.gson.reflect.TypeToken
import taxo.base.Fare

class ObservedDriverFaresTypeToken : TypeToken<ArrayList<Fare>>()
