/*
 * Gson type token for ArrayList<RecordData>, the same type as DriverDopsTypeToken.
 */
package taxo.metr.firebase

import com.google.gson.reflect.TypeToken
import taxo.base.RecordData

class ObservedDriverDopsTypeToken : TypeToken<ArrayList<RecordData>>()
