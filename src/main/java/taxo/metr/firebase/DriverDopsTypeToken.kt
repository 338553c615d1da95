/*
 * Gson type token that keeps the ArrayList<RecordData> element type for deserialization.
 */
package taxo.metr.firebase

import com.google.gson.reflect.TypeToken
import taxo.base.RecordData

class DriverDopsTypeToken : TypeToken<ArrayList<RecordData>>()
