/*
 * Captures CountryInfo as a full generic type for Gson.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import taxo.base.data.CountryInfo

class CountryInfoTypeToken : TypeToken<CountryInfo>() {
}
