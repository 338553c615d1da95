/*
 * Captures IPInfo as a full generic type for Gson.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import taxo.base.data.IPInfo

class IPInfoTypeToken : TypeToken<IPInfo>() {
}
