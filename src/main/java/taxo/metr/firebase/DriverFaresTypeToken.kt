/*
 * Gson type token that keeps the ArrayList<Fare> element type for deserialization.
 */
package taxo.metr.firebase

import com.google.gson.reflect.TypeToken
import taxo.base.Fare

class DriverFaresTypeToken : TypeToken<ArrayList<Fare>>()
